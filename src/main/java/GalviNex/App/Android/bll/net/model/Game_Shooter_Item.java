/*
 * Game_Zhugong_Item extends this class, so changing these fields changes the assist ranking rows
 * too.
 */
package GalviNex.App.Android.bll.net.model;

/**
 * One row of a player ranking: goals for the scorer list.
 */
public class Game_Shooter_Item {
	/**
	 * A picture URL, or the index of a built-in icon as text.
	 */
	private String logo;
	/**
	 * Kept as received; nothing here orders the rows.
	 */
	private int rank;
	private String teamname;
	private String username;
	private int goals;

	public String getLogo() {
		return logo;
	}

	public int getRank() {
		return rank;
	}

	public String getTeamname() {
		return teamname;
	}

	public String getUsername() {
		return username;
	}

	public int getGoals() {
		return goals;
	}
}
