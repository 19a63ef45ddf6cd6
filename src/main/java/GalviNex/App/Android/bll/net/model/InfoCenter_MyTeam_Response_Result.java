/*
 * Holds one of the user's teams in the info center. The id is an int here, unlike the String id in
 * Team_GetIndexInfo_Myteams_Response.
 */
package GalviNex.App.Android.bll.net.model;

public class InfoCenter_MyTeam_Response_Result {
	private int id;
	private String name;
	/**
	 * A picture URL, or the index of a built-in icon as text.
	 */
	private String logo;
	private String captain;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getCaptain() {
		return captain;
	}
}
