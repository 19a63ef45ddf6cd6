/*
 * Holds one page of messages with pageindex and rowcount. getList returns the stored list itself.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class MyInfo_Message_Respose_Result {
	private int rowcount;
	private int pageindex;
	private ArrayList<MyInfo_Message_Item_Respose> list;

	public int getRowcount() {
		return rowcount;
	}

	public int getPageindex() {
		return pageindex;
	}

	public ArrayList<MyInfo_Message_Item_Respose> getList() {
		return list;
	}
}
