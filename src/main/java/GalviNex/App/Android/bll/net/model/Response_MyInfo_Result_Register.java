/*
 * Result of registration: the login token to use from now on, and the user's name.
 */
package GalviNex.App.Android.bll.net.model;

public class Response_MyInfo_Result_Register {
	private String token;
	private String name;

	public String getToken() {
		return token;
	}

	public String getName() {
		return name;
	}
}
