/*
 * Team page data: the team, the caller's role in it, two activity lists and pagecount. It is
 * read-only, and the getters return the stored lists themselves.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Team_Info_Response_Result {
	private Team_GetIndexInfo_Myteams_Response team;
	/**
	 * An int code; its meanings are not defined in this class.
	 */
	private int role;
	/**
	 * Uses the same record type as game, kept as a separate list in received order.
	 */
	private ArrayList<Team_Info_game> newgames;
	private ArrayList<Team_Info_game> game;
	private int pagecount;

	public Team_GetIndexInfo_Myteams_Response getTeam() {
		return team;
	}

	public int getRole() {
		return role;
	}

	public ArrayList<Team_Info_game> getNewgames() {
		return newgames;
	}

	public ArrayList<Team_Info_game> getGame() {
		return game;
	}

	public int getPagecount() {
		return pagecount;
	}
}
