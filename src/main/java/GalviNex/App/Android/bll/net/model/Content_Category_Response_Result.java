/*
 * Extends Rspinfo with an ArrayList of Content_Category_Response items, stored and returned by
 * reference; the list is null until setResult runs.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Content_Category_Response_Result extends Rspinfo {
    private ArrayList<Content_Category_Response> result;

    public ArrayList<Content_Category_Response> getResult() {
	return result;
    }

    public void setResult(ArrayList<Content_Category_Response> result) {
	this.result = result;
    }
    
    
}
