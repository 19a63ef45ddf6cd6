/*
 * Holds the result part of a response: Rspinfo's inherited fields plus one
 * Team_PublishMember_Response, set and read through plain accessors.
 */
package GalviNex.App.Android.bll.net.model;

public class Team_PublishMember_Response_Result extends Rspinfo{
	private Team_PublishMember_Response result;
    public Team_PublishMember_Response_Result() {
    }
	public Team_PublishMember_Response getResult() {
		return result;
	}
	public void setResult(Team_PublishMember_Response result) {
		this.result = result;
	}


}
