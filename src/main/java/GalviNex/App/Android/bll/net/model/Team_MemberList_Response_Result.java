/*
 * Holds one page of a team's members with rowcount and pagecount. getList returns the stored list
 * itself.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Team_MemberList_Response_Result {
	private ArrayList<Team_MemberList_Item> list;
	private int rowcount;
	private int pagecount;

	public ArrayList<Team_MemberList_Item> getList() {
		return list;
	}

	public int getRowcount() {
		return rowcount;
	}

	public int getPagecount() {
		return pagecount;
	}
}
