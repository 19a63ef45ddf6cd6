/*
 * Builds teams, users, members and activities straight into the test server's store, so tests can
 * start from a given state without going through the app. Every method holds the server's monitor
 * while it reads or changes the store, which is the same lock the tests use. Each object is filled
 * in fully before it is added to its list. The constructor lists the team and then adds its
 * captain as the first member; the other methods attach members and games to that team by its id.
 */
package GalviNex.App.Android;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** A team made directly in the stand-in's store for the tests: its captain, members and activities. */
public final class Squad {
	public final Device device;
	public final Store store;
	public final Store.Team team = new Store.Team();

	/** A team captained by this user, who is its first member. */
	public Squad(Device device, Store.User captain, String name) {
		this.device = device;
		this.store = device.server.store;
		synchronized (device.server) {
			team.id = store.nextId();
			team.captainid = captain.id;
			team.captain = captain.name;
			// The id suffix keeps names apart between squads in one store: "Lions" with id 7
			// becomes "Lions7".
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
		// Runs after the team is listed, so the captain's member row gets a larger id than the
		// team and carries its teamid.
		add(captain);
	}

	/** A user of the stand-in (not signed in on the device). */
	public Store.User user(String name) {
		return user(device, name);
	}

	public static Store.User user(Device device, String name) {
		synchronized (device.server) {
			Store.User u = new Store.User();
			u.id = device.server.store.nextId();
			// Mobile numbers follow the id, so they never repeat within a store: id 5 gives
			// "13710000005", which stays eleven digits while the id stays below 90000000.
			u.mobile = "137" + (10000000 + u.id);
			u.name = name;
			u.token = "token" + u.id;
			device.server.store.users.add(u);
			return u;
		}
	}

	/** Adds a user (or, for null, a name without an account) to the team as a forward. */
	public Store.Member add(Store.User u) {
		return add(u, "前锋(ST)");
	}

	/** Adds a user (or, for null, a name without an account) to the team at this position. */
	public Store.Member add(Store.User u, String position) {
		return member(u, null, position);
	}

	/** Adds this name, without an account, to the team. */
	public Store.Member guest(String name) {
		return member(null, name, "前锋(ST)");
	}

	private Store.Member member(Store.User u, String name, String position) {
		synchronized (device.server) {
			Store.Member m = new Store.Member();
			m.id = store.nextId();
			m.teamid = team.id;
			// Members without an account carry user id 0.
			m.userid = u == null ? 0 : u.id;
			// The name comes from the account first, then from the given name, and only then is
			// made up from the id, e.g. id 42 gives "队员42".
			m.name = u != null ? u.name : name != null ? name : "队员" + m.id;
			m.mobile = u == null ? "138" + (10000000 + m.id) : u.mobile;
			// Shirt numbers are the id's last two digits, so ids 5 and 105 both get "5".
			m.number = String.valueOf(m.id % 100);
			m.position = position;
			store.members.add(m);
			return m;
		}
	}

	/** A match of the team against this opponent, starting at "yyyy-M-d HH:mm", with this status. */
	public Store.Game match(String beat, String starttime, int status) {
		synchronized (device.server) {
			// A match has the captain as organiser and uses its start time as the enrolment time
			// too.
			Store.Game g = newGame(team.captainid, "比赛", beat, starttime, starttime);
			g.status = status;
			return g;
		}
	}

	/** An activity of the team, published by this user, with answers given as member, status pairs. */
	public Store.Game game(Store.User organiser, String type, String starttime, String enrolltime, Object... answers) {
		synchronized (device.server) {
			// Only types that start with the match type get an opponent name.
			Store.Game g = newGame(organiser.id, type, type.startsWith("比赛") ? "对手队" : "", starttime, enrolltime);
			g.fieldid = 1;
			g.fee = "30";
			g.content = "带水";
			g.formation = "2-2";
			g.shoes = "碎丁(TF)";
			g.addresstype = "人工草皮";
			g.homeshirt = "6";
			g.beatshirt = "12";
			// Answers are read in pairs, member then status; an odd count throws
			// ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException.
			for (int i = 0; i < answers.length; i += 2)
				g.answers.put(((Store.Member) answers[i]).id, (Integer) answers[i + 1]);
			return g;
		}
	}

	/** An activity of the team at the usual park, kept by the stand-in; the caller holds the server's lock. */
	private Store.Game newGame(int organiserid, String type, String beat, String starttime, String enrolltime) {
		Store.Game g = new Store.Game();
		g.id = store.nextId();
		g.teamid = team.id;
		g.organiserid = organiserid;
		g.type = type;
		g.beat = beat;
		g.starttime = starttime;
		g.enrolltime = enrolltime;
		g.address = "江滨足球公园";
		store.games.add(g);
		return g;
	}

	/** Whether the stand-in still keeps this activity. */
	public boolean has(Store.Game g) {
		synchronized (device.server) {
			return store.games.contains(g);
		}
	}

	/** The messages the stand-in keeps for this user. */
	public List<Store.Message> messages(Store.User u) {
		// The list is copied under the lock, so the caller can go through it without holding the
		// server.
		List<Store.Message> list = new ArrayList<>();
		synchronized (device.server) {
			for (Store.Message m : store.messages)
				if (m.userid == u.id)
					list.add(m);
		}
		return list;
	}
}
