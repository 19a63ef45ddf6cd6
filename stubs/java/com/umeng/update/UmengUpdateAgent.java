/*
 * Stand-in for the Umeng self-update SDK (com.umeng.update.UmengUpdateAgent). Written from this app's
 * callers only; it checks nothing and only logs.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	private static final String TAG = "UmengUpdateAgent";

	private UmengUpdateAgent() {
	}

	/** The real SDK asks its server for a newer version; this stand-in only logs the call. */
	public static void update(Context context) {
		Log.d(TAG, "update check skipped (stand-in) for "
				+ (context == null ? "null" : context.getPackageName()));
	}
}
