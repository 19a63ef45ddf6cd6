/*
 * Stand-in for the Umeng social share SDK (com.umeng.socialize, 4.x API). Written from this app's
 * callers only: nothing is sent to any platform; the share service keeps what it is given.
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	private UMServiceFactory() {
	}

	/** One service per descriptor: the same descriptor always gives the same service. */
	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor);
			services.put(descriptor, service);
		}
		return service;
	}
}
