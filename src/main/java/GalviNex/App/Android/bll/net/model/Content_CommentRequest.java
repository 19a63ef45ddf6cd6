/*
 * Asks for one page of the comments of article newsid. pageindex picks the page and pagesize sets
 * its length.
 */
package GalviNex.App.Android.bll.net.model;

public class Content_CommentRequest {
	private int newsid;
	private int pageindex;
	private int pagesize;

	public void setNewsid(int newsid) {
		this.newsid = newsid;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
}
