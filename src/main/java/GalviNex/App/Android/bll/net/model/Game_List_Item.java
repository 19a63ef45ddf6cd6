/*
 * Holds one event in the event list as id, name and logo. It is read-only.
 */
package GalviNex.App.Android.bll.net.model;

public class Game_List_Item {
	private int id;
	private String name;
	private String logo;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}
}
