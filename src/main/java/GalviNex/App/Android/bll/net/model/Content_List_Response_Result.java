/*
 * Holds one page of the content list: banner entries, the articles, and the paging numbers
 * pageindex and rowcount. Both getters return the stored lists themselves.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Content_List_Response_Result {
	private ArrayList<Team_GetIndexInfo_Banners_Response> banners;
	private ArrayList<Content_List_Item> list;
	private int pageindex;
	private int rowcount;

	public ArrayList<Team_GetIndexInfo_Banners_Response> getBanners() {
		return banners;
	}

	public ArrayList<Content_List_Item> getList() {
		return list;
	}

	public int getPageindex() {
		return pageindex;
	}

	public int getRowcount() {
		return rowcount;
	}
}
