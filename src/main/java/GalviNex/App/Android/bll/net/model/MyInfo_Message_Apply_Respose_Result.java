/*
 * Holds all application messages in one list, with no paging numbers.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class MyInfo_Message_Apply_Respose_Result {
	private ArrayList<MyInfo_Message_Apply_Item_Respose> list;

	public ArrayList<MyInfo_Message_Apply_Item_Respose> getList() {
		return list;
	}
}
