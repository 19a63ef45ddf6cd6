/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize, 4.x API). Written from this app's
 * callers only: nothing is sent to any platform; the share service keeps what it is given.
 */
package com.umeng.socialize.bean;

/** Settings of a share service: the platforms taken off its share panel (the stand-in shows no panel). */
public class SocializeConfig {

	/**
	 * Empty here, so nothing is kept; the SDK takes these platforms off its share panel.
	 */
	public void removePlatform(SHARE_MEDIA... platforms) {
	}
}
