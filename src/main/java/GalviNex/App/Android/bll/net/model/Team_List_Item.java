/*
 * One row of the all-teams list. Team_GetIndexInfo_TeamList_Response extends it, so changes to
 * these fields reach the team index too.
 */
package GalviNex.App.Android.bll.net.model;

public class Team_List_Item {
	/**
	 * Numeric, but passed on as a String extra.
	 */
	private String id;
	/**
	 * A picture URL, or the index of a built-in icon as text.
	 */
	private String logo;
	private String name;
	private String content;

	public String getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
