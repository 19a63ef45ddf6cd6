/*
 * Request to publish an activity for team teamid: its type, opponent, place, shirts, times, fee,
 * shoes, formation and a note. It is write-only, and nearly every value goes as text.
 */
package GalviNex.App.Android.bll.net.model;

public class Team_PublishAct_Request {
	private String token;
	/**
	 * Takes the same text values as Team_Info_game.type.
	 */
	private String type;
	/**
	 * The opponent, as in Team_Info_game.beat.
	 */
	private String beat;
	/**
	 * Kept as text; nothing here limits its values.
	 */
	private String addresstype;
	private String address;
	/**
	 * Shirt index as text; "-1" when none was chosen.
	 */
	private String homeshirt;
	/**
	 * Uses the same text form as homeshirt.
	 */
	private String beatshirt;
	/**
	 * This has no sentinel, so unset it is 0, unlike homeshirt, whose "none" is "-1".
	 */
	private int fieldid;
	private String content;
	/**
	 * Times go as the caller's text; this class does no formatting.
	 */
	private String enrolltime;
	/**
	 * Kept as text, so the caller's wording goes through unchanged.
	 */
	private String fee;
	private String shoes;
	private String starttime;
	private int teamid;
	private String formation;

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setBeat(String beat) {
		this.beat = beat;
	}

	public void setAddresstype(String addresstype) {
		this.addresstype = addresstype;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setHomeshirt(String homeshirt) {
		this.homeshirt = homeshirt;
	}

	public void setBeatshirt(String beatshirt) {
		this.beatshirt = beatshirt;
	}

	public void setFieldid(int fieldid) {
		this.fieldid = fieldid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEnrolltime(String enrolltime) {
		this.enrolltime = enrolltime;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setShoes(String shoes) {
		this.shoes = shoes;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}

	public void setFormation(String formation) {
		this.formation = formation;
	}
}
