/*
 * Asks for page pageindex, pagesize rows long, of the team list, under the user's token.
 */
package GalviNex.App.Android.bll.net.model;

public class Team_List_Request {
	private int pageindex;
	private int pagesize;
	private String token;

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
