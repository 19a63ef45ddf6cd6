/*
 * Asks to join team teamid under the user's token.
 */
package GalviNex.App.Android.bll.net.model;

public class Team_MemberJoin_Request {
	private int teamid;
	private String token;

	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
