/*
 * Asks for page pageindex of the user's messages. Setting type narrows the list by message type;
 * leaving it unset does not.
 */
package GalviNex.App.Android.bll.net.model;

public class MyInfo_MessageList_Request {
	private String token;
	/**
	 * Starts at Integer.MIN_VALUE, not 0, so a field never set stays distinct from an explicit 0
	 * and is left out of the request.
	 */
	private int type = Integer.MIN_VALUE;
	/**
	 * Unlike type, this has no sentinel, so unset it is 0 and is sent as 0.
	 */
	private int pageindex;

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
}
