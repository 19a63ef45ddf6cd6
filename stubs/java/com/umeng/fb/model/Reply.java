/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb). Written from this app's callers only: a small
 * working replacement that keeps the conversation and the contact on the device (SharedPreferences of
 * the given Context, as JSON) and talks to no server.
 */
package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

/** One message of a conversation, from the user or from the developer. */
public class Reply {

	public static final String TYPE_USER_REPLY = "user_reply";
	public static final String TYPE_DEV_REPLY = "dev_reply";

	/** A user reply not sent yet. */
	public static final String STATUS_NOT_SENT = "not_sent";
	/** A user reply handed over by a sync. */
	public static final String STATUS_SENT = "sent";
	/** A developer reply not handed to the app yet. */
	public static final String STATUS_NEW = "new";
	/** A developer reply handed to the app by a sync. */
	public static final String STATUS_RECEIVED = "received";

	private final String replyId;
	private final String content;
	private final String type;
	private String status;
	private final long createdAt;

	Reply(String replyId, String content, String type, String status, long createdAt) {
		this.replyId = replyId;
		this.content = content;
		this.type = type;
		this.status = status;
		this.createdAt = createdAt;
	}

	public String getReplyId() {
		return replyId;
	}

	public String getContent() {
		return content;
	}

	/** TYPE_USER_REPLY or TYPE_DEV_REPLY. */
	public String getType() {
		return type;
	}

	/** STATUS_NOT_SENT / STATUS_SENT for user replies, STATUS_NEW / STATUS_RECEIVED for developer replies. */
	public String getStatus() {
		return status;
	}

	void setStatus(String status) {
		this.status = status;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	JSONObject toJson() {
		JSONObject o = new JSONObject();
		try {
			o.put("reply_id", replyId);
			o.put("content", content);
			o.put("type", type);
			o.put("status", status);
			o.put("created_at", createdAt);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	static Reply fromJson(JSONObject o) {
		return new Reply(o.optString("reply_id"), o.optString("content"), o.optString("type"),
				o.optString("status"), o.optLong("created_at"));
	}

	@Override
	public String toString() {
		return "Reply{" + type + ", " + status + ", " + content + "}";
	}
}
