/*
 * Holds one message of the message list. It is read-only, and createtime stays a string.
 */
package GalviNex.App.Android.bll.net.model;

public class MyInfo_Message_Item_Respose {
	private String createtime;
	private String content;
	/**
	 * 2 is an activity message; objectid is then the activity (game) id.
	 */
	private int type;
	/**
	 * It names a known target only when type is 2; for other types nothing here says what it
	 * holds.
	 */
	private int objectid;

	public String getCreatetime() {
		return createtime;
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}

	public int getObjectid() {
		return objectid;
	}
}
