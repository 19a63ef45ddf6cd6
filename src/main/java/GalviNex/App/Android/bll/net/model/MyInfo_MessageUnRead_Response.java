/*
 * Extends Rspinfo with a single MyInfo_MessageUnRead_Response_Result, and pins serialVersionUID at
 * 1 for Java serialization.
 */
package GalviNex.App.Android.bll.net.model;

public class MyInfo_MessageUnRead_Response extends Rspinfo {
    private static final long serialVersionUID = 1L;
private MyInfo_MessageUnRead_Response_Result result;

public MyInfo_MessageUnRead_Response_Result getResult() {
	return result;
}

public void setResult(MyInfo_MessageUnRead_Response_Result result) {
	this.result = result;
}
    

}
