/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb). Written from this app's callers only: a small
 * working replacement that keeps the conversation and the contact on the device (SharedPreferences of
 * the given Context, as JSON) and talks to no server.
 */
package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

/** One message of a conversation, written by the user (no developer answers without a server). */
public class Reply {

	/** A user reply not sent yet. */
	public static final String STATUS_NOT_SENT = "not_sent";
	/** A user reply handed over by a sync. */
	public static final String STATUS_SENT = "sent";

	private final String content;
	private String status;

	Reply(String content, String status) {
		this.content = content;
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	/** STATUS_NOT_SENT or STATUS_SENT. */
	public String getStatus() {
		return status;
	}

	void setStatus(String status) {
		this.status = status;
	}

	JSONObject toJson() {
		JSONObject o = new JSONObject();
		try {
			o.put("content", content);
			o.put("status", status);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	static Reply fromJson(JSONObject o) {
		return new Reply(o.optString("content"), o.optString("status"));
	}
}
