/*
 * Resets a password from mobile, the code received for that number and the new password.
 */
package GalviNex.App.Android.bll.net.model;

public class MyInfo_forgetpw_Request {
	private String mobile;
	/**
	 * The code obtained through a MyInfo_GetCode_Request with type 1.
	 */
	private String code;
	/**
	 * MD5 of the new password, hashed by the caller.
	 */
	private String password;
	private String token;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
