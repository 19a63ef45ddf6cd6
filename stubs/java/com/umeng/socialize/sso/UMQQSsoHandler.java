/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize, 4.x API). Written from this app's
 * callers only: nothing is sent to any platform; the share service keeps what it is given.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.util.Log;

/** QQ sign-on/share handler. The stand-in only keeps the app id and logs that it was added. */
public class UMQQSsoHandler {

	private final String appId;

	/**
	 * Ignores activity and appKey, which the SDK uses for QQ sign-on.
	 */
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		this.appId = appId;
	}

	public void addToSocialSDK() {
		Log.d("UMQQSsoHandler", "QQ handler added (stand-in) appId=" + appId);
	}
}
