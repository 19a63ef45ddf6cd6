package GalviNex.App.Android.team;

import GalviNex.App.Android.Device;
import backend.Store;

/** A team made directly in the stand-in's store for the team tests: its captain, members and activities. */
final class Squad {
	final Device device;
	final Store store;
	final Store.Team team = new Store.Team();

	/** A team captained by this user, who is its first member. */
	Squad(Device device, Store.User captain, String name) {
		this.device = device;
		this.store = device.server.store;
		synchronized (device.server) {
			team.id = store.nextId();
			team.captainid = captain.id;
			team.captain = captain.name;
			team.name = name + team.id;
			team.shortname = "队";
			team.logo = "3";
			team.city = "上海";
			team.birthtime = "2015-5-1";
			team.content = "周末一起踢球的朋友们组成的球队";
			team.type = "社会";
			team.homeshirt = "2";
			team.awayshirt = "";
			team.fieldid = 1;
			store.teams.add(team);
		}
		add(captain);
	}

	/** A user of the stand-in (not signed in on the device). */
	Store.User user(String name) {
		return user(device, name);
	}

	static Store.User user(Device device, String name) {
		synchronized (device.server) {
			Store.User u = new Store.User();
			u.id = device.server.store.nextId();
			u.mobile = "137" + (10000000 + u.id);
			u.name = name;
			u.token = "token" + u.id;
			device.server.store.users.add(u);
			return u;
		}
	}

	/** Adds a user (or, for null, a name without an account) to the team. */
	Store.Member add(Store.User u) {
		synchronized (device.server) {
			Store.Member m = new Store.Member();
			m.id = store.nextId();
			m.teamid = team.id;
			m.userid = u == null ? 0 : u.id;
			m.name = u == null ? "队员" + m.id : u.name;
			m.mobile = u == null ? "138" + (10000000 + m.id) : u.mobile;
			m.number = String.valueOf(m.id % 100);
			m.position = "前锋(ST)";
			store.members.add(m);
			return m;
		}
	}

	/** A match of the team against this opponent, starting at "yyyy-M-d HH:mm", with this status. */
	Store.Game match(String beat, String starttime, int status) {
		synchronized (device.server) {
			Store.Game g = new Store.Game();
			g.id = store.nextId();
			g.teamid = team.id;
			g.organiserid = team.captainid;
			g.type = "比赛";
			g.beat = beat;
			g.starttime = starttime;
			g.enrolltime = starttime;
			g.address = "江滨足球公园";
			g.status = status;
			store.games.add(g);
			return g;
		}
	}

	boolean has(Store.Game g) {
		synchronized (device.server) {
			return store.games.contains(g);
		}
	}
}
