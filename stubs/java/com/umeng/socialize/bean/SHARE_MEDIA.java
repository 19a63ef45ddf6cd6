/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize, 4.x API). Written from this app's
 * callers only: nothing is sent to any platform; the share service keeps what it is given.
 */
package com.umeng.socialize.bean;

/** The share targets the app names. */
public enum SHARE_MEDIA {
	/**
	 * The SDK's enum has many more targets, such as RENREN, SMS and EMAIL.
	 */
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT, DOUBAN
}
