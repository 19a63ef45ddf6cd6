/*
 * Team member record, read-only. It has only String and int fields, so it can be serialized whole.
 */
package GalviNex.App.Android.bll.net.model;

import java.io.Serializable;

/**
 * A team member. Serializable: it travels as the "memberinfo" extra.
 */
public class Team_MemberList_Item implements Serializable {
	/**
	 * This is fixed at 1L so serialized copies stay readable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	private int id;
	private String name;
	private String mobile;
	/**
	 * Shirt number as text.
	 */
	private String number;
	private String position;
	/**
	 * Kept as the received string.
	 */
	private String avatar;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNumber() {
		return number;
	}

	public String getPosition() {
		return position;
	}

	public String getAvatar() {
		return avatar;
	}
}
