/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb). Written from this app's callers only: a small
 * working replacement that keeps the conversation and the contact on the device (SharedPreferences of
 * the given Context, as JSON) and talks to no server.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** Entry point: the default conversation and the user's contact details. */
public class FeedbackAgent {

	/** SharedPreferences file holding the feedback data. */
	public static final String PREFS = "umeng_fb_stub";
	static final String KEY_USER_INFO = "user_info";
	static final String KEY_USER_INFO_UPLOADED = "user_info_uploaded";

	private final Context context;

	public FeedbackAgent(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	public Conversation getDefaultConversation() {
		return Conversation.of(context, Conversation.DEFAULT_ID);
	}

	/** The stored contact details, or null when none was set yet. */
	public UserInfo getUserInfo() {
		String json = prefs().getString(KEY_USER_INFO, null);
		if (json == null) {
			return null;
		}
		try {
			return UserInfo.fromJson(new JSONObject(json));
		} catch (JSONException e) {
			Log.w("FeedbackAgent", "bad stored user info", e);
			return null;
		}
	}

	/** Stores the contact details; they count as not yet uploaded until updateUserInfo. */
	public void setUserInfo(UserInfo info) {
		SharedPreferences.Editor e = prefs().edit();
		if (info == null) {
			e.remove(KEY_USER_INFO);
		} else {
			e.putString(KEY_USER_INFO, info.toJson().toString());
		}
		e.putBoolean(KEY_USER_INFO_UPLOADED, false).commit();
	}

	/**
	 * Uploads the contact details in the real SDK (callers run it on a worker thread). Here it marks them
	 * as uploaded and returns true.
	 */
	public boolean updateUserInfo() {
		prefs().edit().putBoolean(KEY_USER_INFO_UPLOADED, true).commit();
		System.out.println("[feedback] contact kept: " + prefs().getString(KEY_USER_INFO, null));
		return true;
	}

	/** True once updateUserInfo ran after the last setUserInfo. */
	public boolean isUserInfoUploaded() {
		return prefs().getBoolean(KEY_USER_INFO_UPLOADED, false);
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
