/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize, 4.x API). Written from this app's
 * callers only: nothing is sent to any platform; the share service keeps what it is given.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The share service. It keeps the content set for each platform; openShare only records that the share
 * panel was asked for; postShare records the platform and reports onStart then onComplete(platform, 200,
 * entity) to the listener on the calling thread. The getters below let a test read what was shared.
 */
public class UMSocialService {

	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	/** Content per target platform, the latest one set for that platform. */
	private final Map<SHARE_MEDIA, BaseShareContent> contents = new LinkedHashMap<SHARE_MEDIA, BaseShareContent>();
	private int openShareCount;
	private final List<SHARE_MEDIA> posted = new ArrayList<SHARE_MEDIA>();

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** Keeps the content for its platform (a later content for the same platform replaces it). */
	public synchronized void setShareMedia(BaseShareContent content) {
		if (content == null) {
			return;
		}
		contents.put(content.getTargetPlatform(), content);
	}

	/** Records that the share panel was opened; no panel is shown. */
	public synchronized void openShare(Activity activity, boolean forceLogin) {
		openShareCount++;
		// The activity and forceLogin are never used, while the SDK opens its share panel over
		// that activity.
		System.out.println("[share] panel (no panel shown) for " + contents.values());
	}

	/** Records the share and reports onStart then onComplete(platform, 200, entity) on this thread. */
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		synchronized (this) {
			posted.add(platform);
		}
		// Every share succeeds at once: the context is unused and nothing is sent, so status 200
		// is reported even where the SDK would report a failure or a cancel code.
		System.out.println("[share] shared to " + platform + ": " + getShareMedia(platform));
		if (listener != null) {
			listener.onStart();
			listener.onComplete(platform, 200, new SocializeEntity());
		}
	}

	// ---- readers for tests ----

	/** The content kept for a platform, or null. */
	public synchronized BaseShareContent getShareMedia(SHARE_MEDIA platform) {
		return contents.get(platform);
	}

	/** Every content kept, one per platform, in the order the platforms were first set. */
	public synchronized List<BaseShareContent> getShareMediaList() {
		return Collections.unmodifiableList(new ArrayList<BaseShareContent>(contents.values()));
	}

	/** How many times openShare was called. */
	public synchronized int getOpenShareCount() {
		return openShareCount;
	}

	/** The platforms passed to postShare, in call order. */
	public synchronized List<SHARE_MEDIA> getPostedPlatforms() {
		return Collections.unmodifiableList(new ArrayList<SHARE_MEDIA>(posted));
	}

	/** Forgets the kept contents and records. */
	public synchronized void reset() {
		contents.clear();
		openShareCount = 0;
		posted.clear();
	}
}
