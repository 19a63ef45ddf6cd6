/*
 * Extends Rspinfo with a single InfoCenter_SendPic_Response_Result, stored by reference and null
 * until setResult is called.
 */
package GalviNex.App.Android.bll.net.model;

public class InfoCenter_SendPic_Response extends Rspinfo {
    private InfoCenter_SendPic_Response_Result result;

    public InfoCenter_SendPic_Response_Result getResult() {
	return result;
    }

    public void setResult(InfoCenter_SendPic_Response_Result result) {
	this.result = result;
    }
}
