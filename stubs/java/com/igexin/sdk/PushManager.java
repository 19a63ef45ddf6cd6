/*
 * Stand-in for the Getui push SDK (com.igexin.sdk.PushManager, 2.x API). Written from this app's callers
 * only: it connects to no push service; it gives this device a stable client id.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {

	private static final String TAG = "PushManager";
	/** SharedPreferences file and key where the client id is kept. */
	static final String PREFS = "igexin_push_stub";
	static final String KEY_CLIENT_ID = "clientid";

	private static PushManager sInstance;

	private PushManager() {
	}

	public static synchronized PushManager getInstance() {
		if (sInstance == null) {
			sInstance = new PushManager();
		}
		return sInstance;
	}

	/** Starts the push service in the real SDK; here it makes sure the client id exists and logs. */
	public void initialize(Context context) {
		Log.d(TAG, "initialize (stand-in) clientid=" + getClientid(context));
	}

	/** This device's client id: made once (32 hex digits) and kept in SharedPreferences. */
	public synchronized String getClientid(Context context) {
		SharedPreferences sp = context.getApplicationContext() != null
				? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				: context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = sp.getString(KEY_CLIENT_ID, null);
		if (id == null) {
			// This id is made locally at once. The real SDK's id comes from the push server, so
			// there it can be null before registration.
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString(KEY_CLIENT_ID, id).commit();
		}
		return id;
	}
}
