/*
 * It is read-only, with getters for both fields.
 */
package GalviNex.App.Android.bll.net.model;

/**
 * Payload of a push message (not a server reply): its title and its type, handed on as the "type" extra.
 */
public class Message_push_Response {
	private String title;
	/**
	 * Returned unchanged by getT; its values are not checked here.
	 */
	private String t;

	public String getTitle() {
		return title;
	}

	public String getT() {
		return t;
	}
}
