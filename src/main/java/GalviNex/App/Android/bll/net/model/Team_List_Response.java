/*
 * Extends Rspinfo with one Team_List_Response_Result through a plain getter and setter.
 */
package GalviNex.App.Android.bll.net.model;

public class Team_List_Response extends Rspinfo {
private Team_List_Response_Result result;

public Team_List_Response_Result getResult() {
	return result;
}

public void setResult(Team_List_Response_Result result) {
	this.result = result;
}

}
