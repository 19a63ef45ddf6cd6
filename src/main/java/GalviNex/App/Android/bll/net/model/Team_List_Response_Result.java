/*
 * Holds one team list page. list has the general rows as Team_List_Item, myteams has the user's
 * teams as full records, and rowcount and pagecount are the paging numbers.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Team_List_Response_Result {
	private int rowcount;
	private ArrayList<Team_List_Item> list;
	private ArrayList<Team_GetIndexInfo_Myteams_Response> myteams;
	private int pagecount;

	public int getRowcount() {
		return rowcount;
	}

	public ArrayList<Team_List_Item> getList() {
		return list;
	}

	public ArrayList<Team_GetIndexInfo_Myteams_Response> getMyteams() {
		return myteams;
	}

	public int getPagecount() {
		return pagecount;
	}
}
