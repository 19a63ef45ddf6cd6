/*
 * Wraps one Content_Comment_Response in the result field alongside what Rspinfo provides; it stays
 * null until setResult is called.
 */
package GalviNex.App.Android.bll.net.model;

public class Content_Comment_Sum_Response extends Rspinfo {

    private Content_Comment_Response result;

    public Content_Comment_Response getResult() {
	return result;
    }

    public void setResult(Content_Comment_Response result) {
	this.result = result;
    }
    
    
}
