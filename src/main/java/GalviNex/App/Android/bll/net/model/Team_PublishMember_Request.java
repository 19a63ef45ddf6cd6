/*
 * Asks for the members of activity gameid, with a caller-set text timestamp and the user's token.
 */
package GalviNex.App.Android.bll.net.model;

public class Team_PublishMember_Request {
	private String _timestamp;
	private int gameid;
	private String token;

	public void set_timestamp(String _timestamp) {
		this._timestamp = _timestamp;
	}

	public void setGameid(int gameid) {
		this.gameid = gameid;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
