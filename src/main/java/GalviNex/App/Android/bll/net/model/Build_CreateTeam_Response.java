/*
 * Carries a single Build_CreateTeam_Response_Result on top of the members inherited from Rspinfo;
 * it stays null until setResult runs.
 */
package GalviNex.App.Android.bll.net.model;

public class Build_CreateTeam_Response extends Rspinfo{
private Build_CreateTeam_Response_Result result;

public Build_CreateTeam_Response_Result getResult() {
	return result;
}

public void setResult(Build_CreateTeam_Response_Result result) {
	this.result = result;
}
}
