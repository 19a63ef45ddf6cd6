/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb). Written from this app's callers only: a small
 * working replacement that keeps the conversation and the contact on the device (SharedPreferences of
 * the given Context, as JSON) and talks to no server.
 */
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

/** Told the outcome of Conversation.sync, on the main thread. */
public interface SyncListener {

	/** The user replies that this sync sent (possibly none). */
	void onSendUserReply(List<Reply> replyList);

	/** The developer replies that arrived since the last sync (none: this stand-in has no server). */
	void onReceiveDevReply(List<Reply> replyList);
}
