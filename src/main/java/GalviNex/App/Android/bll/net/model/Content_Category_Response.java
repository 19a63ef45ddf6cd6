/*
 * Holds one content category, as an id plus the name to display.
 */
package GalviNex.App.Android.bll.net.model;

public class Content_Category_Response {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
