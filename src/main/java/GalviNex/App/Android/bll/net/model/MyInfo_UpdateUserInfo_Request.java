/*
 * Sets the user's name and position in one call. Unlike UpdateProfile_Request it has no gender
 * field and no sentinel.
 */
package GalviNex.App.Android.bll.net.model;

public class MyInfo_UpdateUserInfo_Request {
	private String token;
	private String name;
	private String position;

	public void setToken(String token) {
		this.token = token;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
