/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb). Written from this app's callers only: a small
 * working replacement that keeps the conversation and the contact on the device (SharedPreferences of
 * the given Context, as JSON) and talks to no server.
 */
package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** The user's contact details, e.g. "phone" and "name". */
public class UserInfo {

	private Map<String, String> contact;

	public Map<String, String> getContact() {
		return contact;
	}

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}

	public JSONObject toJson() {
		JSONObject o = new JSONObject();
		try {
			if (contact != null) {
				JSONObject c = new JSONObject();
				for (Map.Entry<String, String> e : contact.entrySet()) {
					c.put(e.getKey(), e.getValue());
				}
				o.put("contact", c);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	public static UserInfo fromJson(JSONObject o) {
		UserInfo info = new UserInfo();
		JSONObject c = o.optJSONObject("contact");
		if (c != null) {
			Map<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = c.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				map.put(k, c.optString(k, null));
			}
			info.setContact(map);
		}
		return info;
	}
}
