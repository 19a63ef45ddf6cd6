/*
 * Holds one application message. Its fields are only ints and Strings, so it can be serialized
 * whole.
 */
package GalviNex.App.Android.bll.net.model;

import java.io.Serializable;

public class MyInfo_Message_Apply_Item_Respose implements Serializable {
	/**
	 * This is fixed at 1L so serialized copies stay readable.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String content;
	/**
	 * 1 once the application was answered.
	 */
	private int isread;
	/**
	 * 1 is an application to join a team; otherwise objectid is a team id.
	 */
	private int type;
	/**
	 * What this points at depends on type.
	 */
	private int objectid;

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public int getIsread() {
		return isread;
	}

	public int getType() {
		return type;
	}

	public int getObjectid() {
		return objectid;
	}
}
