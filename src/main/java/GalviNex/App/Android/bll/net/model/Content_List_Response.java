/*
 * Adds a single Content_List_Response_Result to Rspinfo, exposed through a plain getter and setter
 * pair.
 */
package GalviNex.App.Android.bll.net.model;

public class Content_List_Response extends Rspinfo {
private Content_List_Response_Result result;

public Content_List_Response_Result getResult() {
	return result;
}

public void setResult(Content_List_Response_Result result) {
	this.result = result;
}

    
}
