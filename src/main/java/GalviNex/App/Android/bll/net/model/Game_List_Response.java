/*
 * Extends Rspinfo with one Game_List_Response_Result reachable through getResult, null until
 * setResult runs.
 */
package GalviNex.App.Android.bll.net.model;

public class Game_List_Response extends Rspinfo {
private Game_List_Response_Result result;

public Game_List_Response_Result getResult() {
	return result;
}

public void setResult(Game_List_Response_Result result) {
	this.result = result;
}
}
