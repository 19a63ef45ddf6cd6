/*
 * Event news shares Content_List_Item's record.
 */
package GalviNex.App.Android.bll.net.model;

/**
 * One news article of an event. It has the same fields as an article of the content tab (id, url,
 * title, summary, logo, hits, content), so it takes them from Content_List_Item.
 */
public class Game_News_Item extends Content_List_Item {
	/**
	 * This is its own serialVersionUID, separate from the one in Content_List_Item.
	 */
	private static final long serialVersionUID = 1L;
}
