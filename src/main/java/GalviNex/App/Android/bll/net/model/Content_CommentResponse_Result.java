/*
 * Holds one comment as returned: the author's avatar and username, the createtime string and the
 * text. It is read-only.
 */
package GalviNex.App.Android.bll.net.model;

public class Content_CommentResponse_Result {
	private String avatar;
	private String username;
	private String createtime;
	private String content;

	public String getAvatar() {
		return avatar;
	}

	public String getUsername() {
		return username;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getContent() {
		return content;
	}
}
