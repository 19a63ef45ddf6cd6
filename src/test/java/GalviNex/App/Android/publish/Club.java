package GalviNex.App.Android.publish;

import org.robolectric.RuntimeEnvironment;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import backend.Store;

/** A team made directly in the stand-in's store for the publish tests: its captain, members and activities. */
final class Club {
	final Device device;
	final Store store;
	final Store.Team team = new Store.Team();

	/** A team captained by this user, who is its first member. */
	Club(Device device, Store.User captain, String name) {
		this.device = device;
		this.store = device.server.store;
		synchronized (device.server) {
			team.id = store.nextId();
			team.captainid = captain.id;
			team.name = name + team.id;
			team.logo = "1";
			store.teams.add(team);
		}
		add(captain, "前锋");
	}

	/** A user of the stand-in (not signed in on the device). */
	Store.User user(String name) {
		synchronized (device.server) {
			Store.User u = new Store.User();
			u.id = store.nextId();
			u.mobile = "139" + (10000000 + u.id);
			u.name = name;
			u.token = "token" + u.id;
			store.users.add(u);
			return u;
		}
	}

	/** Adds a user (or, for null, a name without an account) to the team. */
	Store.Member add(Store.User u, String position) {
		synchronized (device.server) {
			Store.Member m = new Store.Member();
			m.id = store.nextId();
			m.teamid = team.id;
			m.userid = u == null ? 0 : u.id;
			m.name = u == null ? "队员" + m.id : u.name;
			m.mobile = u == null ? "138" + (10000000 + m.id) : u.mobile;
			m.number = String.valueOf(m.id % 100);
			m.position = position;
			store.members.add(m);
			return m;
		}
	}

	/** An activity of the team, published by this user, with answers given as member, status pairs. */
	Store.Game game(Store.User organiser, String type, String starttime, String enrolltime, Object... answers) {
		synchronized (device.server) {
			Store.Game g = new Store.Game();
			g.id = store.nextId();
			g.teamid = team.id;
			g.organiserid = organiser.id;
			g.type = type;
			g.beat = type.startsWith("比赛") ? "对手队" : "";
			g.starttime = starttime;
			g.enrolltime = enrolltime;
			g.address = "江滨足球公园";
			g.fieldid = 1;
			g.fee = "30";
			g.content = "带水";
			g.formation = "2-2";
			g.shoes = "碎丁(TF)";
			g.addresstype = "人工草皮";
			g.homeshirt = "6";
			g.beatshirt = "12";
			for (int i = 0; i < answers.length; i += 2)
				g.answers.put(((Store.Member) answers[i]).id, (Integer) answers[i + 1]);
			store.games.add(g);
			return g;
		}
	}

	/** Signs this user in on the device. */
	void signIn(Store.User u) {
		SharedPreferencesUtil.putValue(RuntimeEnvironment.getApplication(), Utils.userTokent, u.token);
	}

	/** The messages the stand-in keeps for this user. */
	java.util.List<Store.Message> messages(Store.User u) {
		java.util.List<Store.Message> list = new java.util.ArrayList<>();
		synchronized (device.server) {
			for (Store.Message m : store.messages)
				if (m.userid == u.id)
					list.add(m);
		}
		return list;
	}
}
