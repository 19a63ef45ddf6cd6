/*
 * Answers one application message, picked by messageid, under the user's token.
 */
package GalviNex.App.Android.bll.net.model;

public class MyInfo_Message_Agree_Apply_Request {
	private int messageid;
	private String token;

	public void setMessageid(int messageid) {
		this.messageid = messageid;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
