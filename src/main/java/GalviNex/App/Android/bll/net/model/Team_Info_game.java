/*
 * Activity record shared by the team page, the activity detail
 * (Team_PublishIndex_Response_Result.game) and the publish result, which extends it. Only id has a
 * setter, so the list can add rows of its own; every other field is read-only. Times, fee and
 * shirts stay text, and the scores and status codes are ints.
 */
package GalviNex.App.Android.bll.net.model;

import java.io.Serializable;

/**
 * An activity or match of a team. Serializable: it travels as the "Team_Info_game" extra.
 */
public class Team_Info_game implements Serializable {
	/**
	 * The nested FootBallAreaInfo is Serializable, which writing this object requires. This UID
	 * stays separate from the subclass's.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Id of the activity. The team page also puts rows of its own in its list, with ids -1 and -2.
	 */
	private int id;
	/**
	 * "比赛", "训练" or "团建".
	 */
	private String type;
	/**
	 * The opponent.
	 */
	private String beat;
	private String color;
	/**
	 * Kept as the received string; no parsing happens here.
	 */
	private String starttime;
	private String enrolltime;
	private String address;
	/**
	 * Kept as text, not a number.
	 */
	private String fee;
	private String content;
	private String formation;
	private String shoes;
	private String addresstype;
	/**
	 * Shirt index as text; empty or "-1" when none.
	 */
	private String homeshirt;
	/**
	 * Uses the same text form as homeshirt.
	 */
	private String beatshirt;
	/**
	 * Share page of the activity.
	 */
	private String url;
	/**
	 * An int code; its meanings are not defined in this class.
	 */
	private int status;
	private int enrollstatus;
	private int enrollcount;
	/**
	 * -1 while no score was entered.
	 */
	private int homescore;
	/**
	 * Read it together with homescore, and check homescore for -1 before showing either.
	 */
	private int beatscore;
	/**
	 * The pitch.
	 */
	private FootBallAreaInfo field;

	public int getId() {
		return id;
	}

	/**
	 * Lets a list carry rows with ids -1 and -2, which a caller can test to tell them apart from
	 * activities.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public String getBeat() {
		return beat;
	}

	public String getColor() {
		return color;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEnrolltime() {
		return enrolltime;
	}

	public String getAddress() {
		return address;
	}

	public String getFee() {
		return fee;
	}

	public String getContent() {
		return content;
	}

	public String getFormation() {
		return formation;
	}

	public String getShoes() {
		return shoes;
	}

	public String getAddresstype() {
		return addresstype;
	}

	/**
	 * Check for both "" and "-1" before parsing; Integer.parseInt("") throws.
	 */
	public String getHomeshirt() {
		return homeshirt;
	}

	public String getBeatshirt() {
		return beatshirt;
	}

	public String getUrl() {
		return url;
	}

	public int getStatus() {
		return status;
	}

	public int getEnrollstatus() {
		return enrollstatus;
	}

	public int getEnrollcount() {
		return enrollcount;
	}

	public int getHomescore() {
		return homescore;
	}

	public int getBeatscore() {
		return beatscore;
	}

	public FootBallAreaInfo getField() {
		return field;
	}
}
