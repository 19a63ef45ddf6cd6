/*
 * Holds the token and module number sent with a picture upload; both fields are write-only here.
 */
package GalviNex.App.Android.bll.net.model;

public class UploadPic_Request {
	private String token;
	/**
	 * 1 for a user avatar, 2 for a team logo.
	 */
	private int module;

	public void setToken(String token) {
		this.token = token;
	}

	public void setModule(int module) {
		this.module = module;
	}
}
