/*
 * Asks for the page of team teamid under the user's token, with pageindex and pagesize for paging.
 * All the ints read 0 when unset.
 */
package GalviNex.App.Android.bll.net.model;

public class Team_Info_Request {
	private int pagesize;
	private int pageindex;
	private String token;
	private int teamid;

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}
}
