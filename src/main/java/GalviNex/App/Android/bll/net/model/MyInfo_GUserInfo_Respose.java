/*
 * Extends Rspinfo with one MyInfo_GUserInfo_Respose_Result, exposed through a getter and setter
 * that store the reference as given.
 */
package GalviNex.App.Android.bll.net.model;

public class MyInfo_GUserInfo_Respose extends Rspinfo {
    private MyInfo_GUserInfo_Respose_Result result;

    public MyInfo_GUserInfo_Respose_Result getResult() {
	return result;
    }

    public void setResult(MyInfo_GUserInfo_Respose_Result result) {
	this.result = result;
    }
}
