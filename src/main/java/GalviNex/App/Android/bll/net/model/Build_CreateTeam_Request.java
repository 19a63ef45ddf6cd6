/*
 * Request body for creating a team, or editing one when teamid is set. It is write-only: every
 * field has a setter and none has a getter. Most values are text, including the shirts and the
 * logo. fieldid is the one int besides the primitive defaults.
 */
package GalviNex.App.Android.bll.net.model;

public class Build_CreateTeam_Request {
	/**
	 * Login token of the user making the change.
	 */
	private String token;
	/**
	 * Kept as the caller's text; this class does no date formatting.
	 */
	private String birthtime;
	private String shortname;
	private String city;
	/**
	 * A picture URL, or the index of a built-in icon as text.
	 */
	private String logo;
	private String content;
	private String name;
	private String type;
	private String captain;
	/**
	 * Id of the home pitch; the caller sends -1 when none was picked.
	 */
	private int fieldid;
	/**
	 * Uses the same text form as homeshirt.
	 */
	private String awayshirt;
	private String homeshirt;
	/**
	 * Set only when editing a team; null (not sent) when creating one.
	 */
	private String teamid;

	public void setToken(String token) {
		this.token = token;
	}

	public void setBirthtime(String birthtime) {
		this.birthtime = birthtime;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCaptain(String captain) {
		this.captain = captain;
	}

	/**
	 * fieldid is a primitive int, so it cannot be null. Left unset it reads 0, not -1, so "no
	 * pitch" has to be set explicitly.
	 */
	public void setFieldid(int fieldid) {
		this.fieldid = fieldid;
	}

	public void setAwayshirt(String awayshirt) {
		this.awayshirt = awayshirt;
	}

	public void setHomeshirt(String homeshirt) {
		this.homeshirt = homeshirt;
	}

	/**
	 * A String here, while fieldid and most other ids in these requests are ints.
	 */
	public void setTeamid(String teamid) {
		this.teamid = teamid;
	}
}
