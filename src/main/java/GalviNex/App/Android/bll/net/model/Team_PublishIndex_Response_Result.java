/*
 * Activity detail: the activity, the members enrolled in it, the caller's own enroll status and
 * the caller's role.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Team_PublishIndex_Response_Result {
	private Team_Info_game game;
	/**
	 * Holds Team_MemberList_Item records, the same type as a team's member list.
	 */
	private ArrayList<Team_MemberList_Item> enrolllist;
	/**
	 * 0: not enrolled, 1: enrolled.
	 */
	private int status;
	/**
	 * An int code, like Team_Info_Response_Result.role.
	 */
	private int role;

	public Team_Info_game getGame() {
		return game;
	}

	public ArrayList<Team_MemberList_Item> getEnrolllist() {
		return enrolllist;
	}

	public int getStatus() {
		return status;
	}

	public int getRole() {
		return role;
	}
}
