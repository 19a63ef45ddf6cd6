/*
 * Wraps one InfoCenter_Setting_Response_Result, which also extends Rspinfo itself, in addition to
 * this class's own Rspinfo members.
 */
package GalviNex.App.Android.bll.net.model;

public class InfoCenter_Setting_Response extends Rspinfo {
    private InfoCenter_Setting_Response_Result result;

    public InfoCenter_Setting_Response_Result getResult() {
	return result;
    }

    public void setResult(InfoCenter_Setting_Response_Result result) {
	this.result = result;
    }
}
