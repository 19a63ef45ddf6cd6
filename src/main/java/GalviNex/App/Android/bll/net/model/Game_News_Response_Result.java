/*
 * Holds the news of an event as a single list, with no paging numbers.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Game_News_Response_Result {
	private ArrayList<Game_News_Item> list;

	public ArrayList<Game_News_Item> getList() {
		return list;
	}
}
