/*
 * Asks for activity gameid, or changes its status when status is set. content carries text
 * alongside.
 */
package GalviNex.App.Android.bll.net.model;

public class Team_PublishIndex_Request {
	/**
	 * A timestamp set by the caller as text; its format is not fixed here.
	 */
	private String _timestamp;
	private String token;
	/**
	 * This has no sentinel, so unset it is 0.
	 */
	private int gameid;
	/**
	 * Set only for a status change. Starts at Integer.MIN_VALUE, not 0, so a field never set stays distinct from an explicit 0
	 * and is left out of the request.
	 */
	private int status = Integer.MIN_VALUE;
	private String content;

	public void set_timestamp(String _timestamp) {
		this._timestamp = _timestamp;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setGameid(int gameid) {
		this.gameid = gameid;
	}

	/**
	 * setStatus(1) sends 1. If this is never called, status stays Integer.MIN_VALUE and the call
	 * is a plain query.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
