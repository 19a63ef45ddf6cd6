/*
 * Holds one page of comments. list holds the rows, and rowcount and pageindex are the paging
 * numbers a caller uses to decide whether to ask for the next page.
 */
package GalviNex.App.Android.bll.net.model;

import java.util.ArrayList;

public class Content_Comment_Response {
	private int rowcount;
	private int pageindex;
	private ArrayList<Content_CommentResponse_Result> list;

	public int getRowcount() {
		return rowcount;
	}

	public int getPageindex() {
		return pageindex;
	}

	public ArrayList<Content_CommentResponse_Result> getList() {
		return list;
	}
}
