/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize, 4.x API). Written from this app's
 * callers only: nothing is sent to any platform; the share service keeps what it is given.
 */
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Settings of a share service: the platforms taken off its share panel. */
public class SocializeConfig {

	private final Set<SHARE_MEDIA> removed = new LinkedHashSet<SHARE_MEDIA>();

	public synchronized void removePlatform(SHARE_MEDIA... platforms) {
		if (platforms != null) {
			removed.addAll(Arrays.asList(platforms));
		}
	}

	/** The platforms removed so far, in the order they were first removed. */
	public synchronized List<SHARE_MEDIA> getRemovedPlatforms() {
		return Collections.unmodifiableList(new ArrayList<SHARE_MEDIA>(removed));
	}
}
