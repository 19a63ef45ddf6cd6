/*
 * Static helpers write users, teams and members straight into the server's store for the my-info
 * tests, holding the server's monitor for each write. Every id comes from store.nextId, so the
 * phone numbers and team names derived from it stay distinct within one store. A team always gets
 * its captain as its first member, and a member copies the user's name and phone at the moment it
 * is made.
 */
package GalviNex.App.Android.myinfo;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.tool.Utils;
import backend.Store;

/** Accounts made directly in the stand-in's store for the my-info tests (password "123456", not signed in). */
final class Accounts {
	private Accounts() {
	}

	/** A phone number no other test uses. */
	static String newPhone(Device device) {
		synchronized (device.server) {
			// For example, nextId 42 gives "13910000042"; the "139" prefix keeps these numbers
			// apart from the "136" numbers that user() assigns.
			return "139" + (10000000 + device.server.store.nextId());
		}
	}

	static Store.User user(Device device, String name) {
		synchronized (device.server) {
			Store.User u = new Store.User();
			u.id = device.server.store.nextId();
			u.mobile = "136" + (10000000 + u.id);
			// The same hash the server compares at login, so these users log in with "123456".
			u.password = Utils.stringToMD5("123456");
			u.name = name;
			device.server.store.users.add(u);
			return u;
		}
	}

	/** A team of this captain, made in the store. */
	static Store.Team team(Device device, Store.User captain, String name) {
		synchronized (device.server) {
			Store.Team t = new Store.Team();
			t.id = device.server.store.nextId();
			t.captainid = captain.id;
			t.captain = captain.name;
			// The id is appended so that two teams made with the same name stay distinct, for
			// example a name followed by 7.
			t.name = name + t.id;
			t.logo = "5";
			t.city = "上海";
			device.server.store.teams.add(t);
			// Java monitors are reentrant, so member() can take the server's lock again while this
			// method already holds it.
			member(device, t, captain);
			return t;
		}
	}

	/**
	 * Name and mobile are copied now, so a later change to the user does not reach this member
	 * record.
	 */
	static Store.Member member(Device device, Store.Team t, Store.User u) {
		synchronized (device.server) {
			Store.Member m = new Store.Member();
			m.id = device.server.store.nextId();
			m.teamid = t.id;
			m.userid = u.id;
			m.name = u.name;
			m.mobile = u.mobile;
			device.server.store.members.add(m);
			return m;
		}
	}
}
