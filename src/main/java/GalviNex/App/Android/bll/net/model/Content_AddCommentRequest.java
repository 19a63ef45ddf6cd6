/*
 * Request to post a comment: the content text for article newsid, under the user's token.
 */
package GalviNex.App.Android.bll.net.model;

public class Content_AddCommentRequest {
	private String token;
	private String content;
	/**
	 * This is a primitive int, so it reads 0 if never set.
	 */
	private int newsid;

	public void setToken(String token) {
		this.token = token;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setNewsid(int newsid) {
		this.newsid = newsid;
	}
}
