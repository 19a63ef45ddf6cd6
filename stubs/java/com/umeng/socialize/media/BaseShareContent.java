/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize, 4.x API). Written from this app's
 * callers only: nothing is sent to any platform; the share service keeps what it is given.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** What is shared to one platform: title, text, image and link. */
public abstract class BaseShareContent {

	private String title;
	private String shareContent;
	private String targetUrl;
	private UMImage shareImage;

	/** The platform this content is for. */
	public abstract SHARE_MEDIA getTargetPlatform();

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

	public UMImage getShareImage() {
		return shareImage;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{title=" + title + ", content=" + shareContent + ", url="
				+ targetUrl + ", image=" + shareImage + "}";
	}
}
