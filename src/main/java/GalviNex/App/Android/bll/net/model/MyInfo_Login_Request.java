/*
 * Login request of mobile and password. This class does no hashing itself; it only stores what it
 * is given.
 */
package GalviNex.App.Android.bll.net.model;

public class MyInfo_Login_Request {
	private String mobile;
	/**
	 * MD5 of the password, hashed by the caller.
	 */
	private String password;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
