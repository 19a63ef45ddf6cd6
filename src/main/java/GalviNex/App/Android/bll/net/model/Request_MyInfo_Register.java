/*
 * Registration request: mobile, password and the code obtained with a MyInfo_GetCode_Request of
 * type 0.
 */
package GalviNex.App.Android.bll.net.model;

public class Request_MyInfo_Register {
	private String mobile;
	/**
	 * MD5 of the password, hashed by the caller.
	 */
	private String password;
	private String code;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
