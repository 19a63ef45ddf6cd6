/*
 * A profile record that is both read and edited. Getters feed the display, and each setter lets a
 * screen change one field and pass the whole object on. mobile and number can be set but have no
 * getter, so they only travel along with the object.
 */
package GalviNex.App.Android.bll.net.model;

import java.io.Serializable;

/**
 * A user's profile. Serializable: it travels as the "MyInfo_GUserInfo" extra, and the pickers
 * hand it back changed.
 */
public class MyInfo_GUserInfo_Respose_Result implements Serializable {
	/**
	 * Keep this fixed, because changed copies are passed back and read again as the same class.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * Positions joined with ",".
	 */
	private String position;
	/**
	 * Kept as text; nothing here limits its values.
	 */
	private String foot;
	/**
	 * 1 or 2.
	 */
	private int gender;
	private String city;
	private String avatar;
	private String mobile;
	/**
	 * A primitive int, so a profile never given a number reads 0.
	 */
	private int number;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getFoot() {
		return foot;
	}

	public void setFoot(String foot) {
		this.foot = foot;
	}

	public int getGender() {
		return gender;
	}

	/**
	 * Takes any int as given; nothing here narrows it to the values noted on the field.
	 */
	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
