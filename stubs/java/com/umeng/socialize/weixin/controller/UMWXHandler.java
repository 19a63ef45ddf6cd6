/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize, 4.x API). Written from this app's
 * callers only: nothing is sent to any platform; the share service keeps what it is given.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;
import android.util.Log;

/** WeChat share handler (chat, or Moments after setToCircle(true)). The stand-in only logs. */
public class UMWXHandler {

	private final String appId;
	private boolean toCircle;

	/**
	 * Ignores context and appSecret, which the SDK uses to register with WeChat.
	 */
	public UMWXHandler(Context context, String appId, String appSecret) {
		this.appId = appId;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void addToSocialSDK() {
		Log.d("UMWXHandler", "WeChat handler added (stand-in) appId=" + appId + " circle=" + toCircle);
	}
}
