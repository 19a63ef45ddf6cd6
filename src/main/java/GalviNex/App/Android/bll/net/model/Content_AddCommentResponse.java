/*
 * Adds one Content_CommentResponse_Result field to Rspinfo; the getter returns whatever reference
 * setResult last stored, or null before that.
 */
package GalviNex.App.Android.bll.net.model;

public class Content_AddCommentResponse extends Rspinfo {

    private Content_CommentResponse_Result result;

    public Content_CommentResponse_Result getResult() {
	return result;
    }

    public void setResult(Content_CommentResponse_Result result) {
	this.result = result;
    }
    
    
}
