/*
 * Extends Rspinfo with one MyInfo_Message_Apply_Respose_Result, and pins serialVersionUID at 1 for
 * Java serialization of instances.
 */
package GalviNex.App.Android.bll.net.model;

public class MyInfo_Message_Apply_Respose  extends Rspinfo{
    private static final long serialVersionUID = 1L;
    private MyInfo_Message_Apply_Respose_Result result;
    
    public MyInfo_Message_Apply_Respose_Result getResult() {
        return result;
    }
    public void setResult(MyInfo_Message_Apply_Respose_Result result) {
        this.result = result;
    }
}
