/*
 * Asks for page pageindex, pagesize items long, of the articles in category categoryid. All three
 * are ints, so an unset one holds 0.
 */
package GalviNex.App.Android.bll.net.model;

public class Content_List_Request {
	private int pageindex;
	private int categoryid;
	private int pagesize;

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
}
