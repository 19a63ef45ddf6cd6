/*
 * Each setter only stores its value. Nothing here stops several fields being set, and all the set
 * ones travel together.
 */
package GalviNex.App.Android.bll.net.model;

/**
 * Updates one profile field at a time: each caller sets the token and a single field. Fields left
 * unset (null, or gender at Integer.MIN_VALUE) are not sent, so the other fields keep their values.
 */
public class UpdateProfile_Request {
	private String token;
	private String name;
	private String city;
	/**
	 * 1 or 2. Starts at Integer.MIN_VALUE, not 0, so a field never set stays distinct from an explicit 0
	 * and is left out of the request.
	 */
	private int gender = Integer.MIN_VALUE;
	private String foot;
	/**
	 * For example, setting only token and city gives a request carrying token and city; name, foot
	 * and position stay null.
	 */
	private String position;

	public void setToken(String token) {
		this.token = token;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Passing 0 sends 0, because only Integer.MIN_VALUE marks the field as unset.
	 */
	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setFoot(String foot) {
		this.foot = foot;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
