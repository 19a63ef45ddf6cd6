/*
 * Reply to a picture upload: the URL returned for that picture.
 */
package GalviNex.App.Android.bll.net.model;

public class InfoCenter_SendPic_Response_Result {
	private String url;

	public String getUrl() {
		return url;
	}
}
