/*
 * Adds a member to team teamid, or edits one when memberid is set. The member data goes as text,
 * the shirt number included.
 */
package GalviNex.App.Android.bll.net.model;

public class Team_Build_Addmember_Request {
	private String mobile;
	/**
	 * Kept as text, matching Team_MemberList_Item.number.
	 */
	private String number;
	private String position;
	private String username;
	/**
	 * This has no sentinel, so unset it is 0.
	 */
	private int teamid;
	private String token;
	/**
	 * Set only when editing a member. Starts at Integer.MIN_VALUE, not 0, so a field never set stays distinct from an explicit 0
	 * and is left out of the request.
	 */
	private int memberid = Integer.MIN_VALUE;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * For a new member, skip this call: memberid stays Integer.MIN_VALUE and is left out. To edit,
	 * setMemberid(12) sends 12.
	 */
	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}
}
