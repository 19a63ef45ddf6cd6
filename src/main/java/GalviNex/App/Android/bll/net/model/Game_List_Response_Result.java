/*
 * Holds one page of the event list with pageindex and rowcount. getList returns the stored list
 * itself.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Game_List_Response_Result {
	private ArrayList<Game_List_Item> list;
	private int pageindex;
	private int rowcount;

	public ArrayList<Game_List_Item> getList() {
		return list;
	}

	public int getPageindex() {
		return pageindex;
	}

	public int getRowcount() {
		return rowcount;
	}
}
