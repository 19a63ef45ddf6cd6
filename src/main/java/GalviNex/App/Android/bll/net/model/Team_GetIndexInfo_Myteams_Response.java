/*
 * Full team record, read-only, used in team lists and as Team_Info_Response_Result.team. Every
 * scalar is a String, so numbers such as id and the shirts are parsed by whoever needs them. The
 * nested pitch is a FootBallAreaInfo.
 */
package GalviNex.App.Android.bll.net.model;

import java.io.Serializable;

/**
 * A team. Serializable: it travels as the "myteaminfo" and "teamInfo" extras.
 */
public class Team_GetIndexInfo_Myteams_Response implements Serializable {
	/**
	 * Every member must stay Serializable. FootBallAreaInfo is; a member that is not would make
	 * writing this object throw NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Numeric, but read as a String and parsed where an int is needed.
	 */
	private String id;
	private String name;
	/**
	 * A picture URL, or the index of a built-in icon as text.
	 */
	private String logo;
	/**
	 * Share page of the team.
	 */
	private String url;
	private String captain;
	private String city;
	private String birthtime;
	private String shortname;
	private String content;
	/**
	 * Kept as text; nothing here limits its values.
	 */
	private String type;
	/**
	 * Shirt index as text.
	 */
	private String homeshirt;
	/**
	 * Uses the same text form as homeshirt.
	 */
	private String awayshirt;
	/**
	 * The home pitch.
	 */
	private FootBallAreaInfo field;

	/**
	 * Integer.parseInt on this throws NumberFormatException for null or non-numeric text such as
	 * "", so check it before parsing.
	 */
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getUrl() {
		return url;
	}

	public String getCaptain() {
		return captain;
	}

	public String getCity() {
		return city;
	}

	public String getBirthtime() {
		return birthtime;
	}

	public String getShortname() {
		return shortname;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	/**
	 * Parse this only after checking that it is not empty.
	 */
	public String getHomeshirt() {
		return homeshirt;
	}

	public String getAwayshirt() {
		return awayshirt;
	}

	public FootBallAreaInfo getField() {
		return field;
	}
}
