/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb). Written from this app's callers only: a small
 * working replacement that keeps the conversation and the contact on the device (SharedPreferences of
 * the given Context, as JSON) and talks to no server.
 */
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A feedback conversation, kept in SharedPreferences as a JSON array of replies. addUserReply stores a
 * user reply not sent yet; sync hands the unsent user replies to onSendUserReply (marking them sent) and
 * an empty list to onReceiveDevReply (no developer answers without a server). Both callbacks are made on
 * every sync, on the main thread.
 */
public class Conversation {

	public static final String DEFAULT_ID = "default";
	private static final String KEY_PREFIX = "conversation_";
	private static final Object LOCK = new Object();

	private final Context context;
	private final String id;

	private Conversation(Context context, String id) {
		this.context = context;
		this.id = id;
	}

	/** The conversation with this id, stored in the given context's preferences. */
	public static Conversation of(Context context, String id) {
		Context app = context.getApplicationContext();
		return new Conversation(app != null ? app : context, id);
	}

	/** Stores a user reply, not sent yet. */
	public void addUserReply(String content) {
		synchronized (LOCK) {
			List<Reply> all = load();
			all.add(new Reply(content, Reply.STATUS_NOT_SENT));
			save(all);
		}
	}

	/** Every reply of the conversation, oldest first. */
	public List<Reply> getReplyList() {
		synchronized (LOCK) {
			return Collections.unmodifiableList(load());
		}
	}

	/** Hands new replies to the listener (see the class comment). */
	public void sync(final SyncListener listener) {
		final List<Reply> sent = new ArrayList<Reply>();
		final List<Reply> received = new ArrayList<Reply>();
		synchronized (LOCK) {
			List<Reply> all = load();
			for (Reply r : all) {
				if (Reply.STATUS_NOT_SENT.equals(r.getStatus())) {
					r.setStatus(Reply.STATUS_SENT);
					sent.add(r);
				}
			}
			save(all);
		}
		for (Reply r : sent)
			System.out.println("[feedback] sent: " + r.getContent());
		if (listener == null) {
			return;
		}
		Runnable report = new Runnable() {
			@Override
			public void run() {
				listener.onSendUserReply(sent);
				listener.onReceiveDevReply(received);
			}
		};
		// On the main thread the listener runs before sync returns. The real SDK syncs over the
		// network and calls back later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			report.run();
		} else {
			new Handler(Looper.getMainLooper()).post(report);
		}
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(FeedbackAgent.PREFS, Context.MODE_PRIVATE);
	}

	private List<Reply> load() {
		List<Reply> list = new ArrayList<Reply>();
		String json = prefs().getString(KEY_PREFIX + id, null);
		if (json == null) {
			return list;
		}
		try {
			JSONArray a = new JSONArray(json);
			for (int i = 0; i < a.length(); i++) {
				list.add(Reply.fromJson(a.getJSONObject(i)));
			}
		} catch (JSONException e) {
			Log.w("Conversation", "bad stored conversation", e);
		}
		return list;
	}

	private void save(List<Reply> list) {
		JSONArray a = new JSONArray();
		for (Reply r : list) {
			a.put(r.toJson());
		}
		prefs().edit().putString(KEY_PREFIX + id, a.toString()).commit();
	}
}
