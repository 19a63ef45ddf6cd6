/*
 * Result of the create-team call and read-only, since it has only getters. Its id is an int, while
 * Team_GetIndexInfo_Myteams_Response keeps a team id as a String.
 */
package GalviNex.App.Android.bll.net.model;

import java.io.Serializable;

/**
 * The team just created. Serializable: it travels as the "create_teamInfo" extra.
 */
public class Build_CreateTeam_Response_Result implements Serializable {
	/**
	 * Keep this fixed at 1L when adding fields. Changing it makes older serialized copies fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * Share page of the team.
	 */
	private String url;
	private String name;
	private String birthtime;
	private String content;

	public int getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public String getBirthtime() {
		return birthtime;
	}

	public String getContent() {
		return content;
	}
}
