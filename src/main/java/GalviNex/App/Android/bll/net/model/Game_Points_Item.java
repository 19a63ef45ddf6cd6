/*
 * Holds one row of an event's points table. It is read-only.
 */
package GalviNex.App.Android.bll.net.model;

public class Game_Points_Item {
	/**
	 * A picture URL, or the index of a built-in icon as text.
	 */
	private String logo;
	private String teamname;
	/**
	 * Kept as received; the rows are not sorted here.
	 */
	private int rank;
	/**
	 * Every count below is a primitive int, so a count never set reads 0 rather than null.
	 */
	private int session;
	private int win;
	private int draw;
	private int lost;
	private int goals;
	private int score;

	public String getLogo() {
		return logo;
	}

	public String getTeamname() {
		return teamname;
	}

	public int getRank() {
		return rank;
	}

	public int getSession() {
		return session;
	}

	public int getWin() {
		return win;
	}

	public int getDraw() {
		return draw;
	}

	public int getLost() {
		return lost;
	}

	public int getGoals() {
		return goals;
	}

	public int getScore() {
		return score;
	}
}
