/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize, 4.x API). Written from this app's
 * callers only: nothing is sent to any platform; the share service keeps what it is given.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Content shared to QQ. */
public class QQShareContent extends BaseShareContent {

	@Override
	public SHARE_MEDIA getTargetPlatform() {
		return SHARE_MEDIA.QQ;
	}
}
