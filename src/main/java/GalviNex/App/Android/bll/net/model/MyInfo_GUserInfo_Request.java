/*
 * The request is write-only, with one setter and no getter.
 */
package GalviNex.App.Android.bll.net.model;

/**
 * Token-only request, shared by the calls that need nothing but the login token.
 */
public class MyInfo_GUserInfo_Request {
	private String token;

	public void setToken(String token) {
		this.token = token;
	}
}
