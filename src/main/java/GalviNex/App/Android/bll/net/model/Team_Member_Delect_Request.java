/*
 * Removes member memberid from team teamid under the user's token. The ids are ints with no
 * sentinel, so unset ones are 0.
 */
package GalviNex.App.Android.bll.net.model;

public class Team_Member_Delect_Request {
	private String token;
	private int teamid;
	private int memberid;

	public void setToken(String token) {
		this.token = token;
	}

	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}

	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}
}
