/*
 * Holds one banner: a logo picture and the url that goes with it.
 */
package GalviNex.App.Android.bll.net.model;

public class Team_GetIndexInfo_Banners_Response {
	private String url;
	private String logo;

	public String getUrl() {
		return url;
	}

	public String getLogo() {
		return logo;
	}
}
