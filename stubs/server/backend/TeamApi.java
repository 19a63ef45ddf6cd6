// Stands in for the app's backend (test-only): team centre: teams, members, joining and leaving, pitches, scores.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The team centre URLs of the backend stand-in. A team ({@link Store.Team}) is made by a signed-in user, who becomes
 * its captain and its first member. Roles as the app reads them (Team_Info_Response_Result.role): 99 the captain,
 * 2 a member, 1 a signed-in user outside the team (may apply), 0 signed out. Only the captain changes the team, its
 * members, its activities' scores and deletes activities (an activity's organiser may too). Applications to join
 * are messages of type 1 to the captain (the account area lists and approves them). Pitches are Store.pitches: the
 * seeded ones and those added through the app.
 */
final class TeamApi {
	private TeamApi() {
	}

	/** Names are limited as the app's filter limits them: a non-ASCII character counts 2. */
	private static final int NAME_UNITS = 16;
	private static final int CAPTAIN_UNITS = 20;
	/** Pitches farther than this from the point asked about are not "near". */
	private static final double NEAR_KM = 30;
	private static final int NEAR_MAX = 20;

	static void install(BackendServer server) {
		server.route("/api/myteamlist", req -> myTeams(server, req));
		server.route("/api/teaminfo", req -> teamInfo(server, req));
		server.route("/api/teamlist", req -> teamList(server, req));
		server.route("/api/teamcreateip", req -> saveTeam(server, req, false));
		server.route("/api/teaminfoupdate", req -> saveTeam(server, req, true));
		server.route("/api/jointeam", req -> join(server.store, req));
		server.route("/api/exitteam", req -> exit(server.store, req));
		server.route("/api/memberlist", req -> memberList(server.store, req));
		server.route("/api/addmember", req -> saveMember(server.store, req, false));
		server.route("/api/editmember", req -> saveMember(server.store, req, true));
		server.route("/api/memberdelect", req -> deleteMember(server.store, req));
		server.route("/api/delectact", req -> deleteGame(server.store, req));
		server.route("/api/setscore", req -> setScore(server.store, req));
		server.route("/api/footballarealist", req -> pitchesNear(server.store, req));
		server.route("/api/seacherfootballareacreate", req -> addPitch(server.store, req));
	}

	// ---- teams

	/** Utils.MyTeamList: the user's teams (InfoCenter_MyTeam_Response_Result), in the order joined. */
	private static Object myTeams(BackendServer server, Req req) throws ApiError {
		Store s = server.store;
		Store.User u = s.signedIn(req);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Store.Team t : teamsOf(s, u)) {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("id", t.id);
			r.put("name", t.name);
			r.put("logo", t.logo);
			r.put("captain", t.captain);
			list.add(r);
		}
		return list;
	}

	/**
	 * Utils.TEAMINFO: the team (teamid 0: the user's first team), the user's role and its activities: "newgames" those
	 * not yet started (soonest first), "game" one page of those started (latest first), with the page count. A
	 * refusal still carries a team with an empty id, since the team tab reads the team's id whatever the code.
	 */
	private static Object teamInfo(BackendServer server, Req req) {
		Store s = server.store;
		Store.User u = s.userByToken(req.str("token"));
		int teamid = req.integer("teamid", 0);
		Store.Team t;
		if (teamid == 0) {
			if (u == null)
				return refusal("2", "请先登录");
			List<Store.Team> mine = teamsOf(s, u);
			if (mine.isEmpty())
				return refusal("5", "你还没有球队，加入或创建一支吧");
			t = mine.get(0);
		} else {
			t = s.team(teamid);
			if (t == null)
				return refusal("1", "球队不存在");
		}
		List<Store.Game> coming = new ArrayList<>(), past = new ArrayList<>();
		Date now = new Date();
		for (Store.Game g : s.games) {
			if (g.teamid != t.id)
				continue;
			Date start = time(g.starttime);
			if (start == null || start.after(now))
				coming.add(g);
			else
				past.add(g);
		}
		Comparator<Store.Game> byStart = Comparator.comparing(g -> time(g.starttime) == null ? new Date(Long.MAX_VALUE) : time(g.starttime));
		coming.sort(byStart);
		past.sort(byStart.reversed());
		int size = pageSize(req), index = req.pageIndex();
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("team", team(server, t));
		r.put("role", role(s, t, u));
		List<Object> newgames = new ArrayList<>(), game = new ArrayList<>();
		if (index == 1)
			for (Store.Game g : coming)
				newgames.add(PublishApi.game(server, g, u));
		for (Store.Game g : BackendServer.page(past, index, size))
			game.add(PublishApi.game(server, g, u));
		r.put("newgames", newgames);
		r.put("game", game);
		r.put("pagecount", BackendServer.pages(past.size(), size));
		return r;
	}

	/** Utils.TEAMLIST: a page of all teams (newest first) and the user's own teams. */
	private static Object teamList(BackendServer server, Req req) {
		Store s = server.store;
		Store.User u = s.userByToken(req.str("token"));
		List<Store.Team> all = new ArrayList<>(s.teams);
		all.sort(Comparator.comparingInt((Store.Team t) -> t.id).reversed());
		int size = pageSize(req), index = req.pageIndex();
		List<Map<String, Object>> list = new ArrayList<>();
		for (Store.Team t : BackendServer.page(all, index, size)) {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("id", String.valueOf(t.id));
			r.put("logo", t.logo);
			r.put("name", t.name);
			r.put("content", t.content);
			list.add(r);
		}
		List<Map<String, Object>> myteams = new ArrayList<>();
		if (u != null)
			for (Store.Team t : teamsOf(s, u))
				myteams.add(team(server, t));
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("rowcount", all.size());
		r.put("list", list);
		r.put("myteams", myteams);
		r.put("pagecount", BackendServer.pages(all.size(), size));
		return r;
	}

	/** Utils.TEAMCREATEIP / TEAMINFOUPDATE: the team's fields from the form; a new team's creator is its captain. */
	private static Object saveTeam(BackendServer server, Req req, boolean update) throws ApiError {
		Store s = server.store;
		Store.User u = s.signedIn(req);
		Store.Team t = null;
		if (update) {
			t = s.team(req);
			if (t.captainid != u.id)
				throw new ApiError("3", "只有队长才能修改球队信息");
		}
		String name = req.str("name", "").trim(), shortname = req.str("shortname", "").trim();
		String logo = req.str("logo", "").trim(), content = req.str("content", "").trim();
		String captain = req.str("captain", "").trim();
		if (name.isEmpty())
			throw new ApiError("1", "请填写球队名称");
		if (units(name) > NAME_UNITS)
			throw new ApiError("1", "球队名称太长");
		if (shortname.isEmpty() || shortname.length() > 4)
			throw new ApiError("1", "球队简称为1到4个字");
		if (!logo.contains("http://") && !presetLogo(logo))
			throw new ApiError("1", "请选择球队队标");
		if (req.str("city", "").trim().isEmpty())
			throw new ApiError("1", "请选择城市");
		if (content.length() < 10)
			throw new ApiError("1", "球队简介至少10个字");
		if (units(captain) > CAPTAIN_UNITS)
			throw new ApiError("1", "队长名字太长");
		int fieldid = req.integer("fieldid", -1);
		if (fieldid > 0 && s.pitch(fieldid) == null)
			throw new ApiError("1", "球场不存在");
		for (Store.Team o : s.teams)
			if (o != t && o.name.equals(name))
				throw new ApiError("6", "球队名称已被使用");
		if (t == null) {
			t = new Store.Team();
			t.id = s.nextId();
			t.captainid = u.id;
			s.teams.add(t);
			// The member screens parse the number, so the captain starts with one (editable).
			s.addMember(t.id, u, "0");
		}
		t.name = name;
		t.shortname = shortname;
		t.logo = logo;
		t.city = req.str("city").trim();
		t.birthtime = req.str("birthtime", "");
		t.content = content;
		t.type = req.str("type", "");
		t.captain = captain.isEmpty() ? u.name : captain;
		t.fieldid = fieldid > 0 ? fieldid : 0;
		// Shirts come only when picked; an edit keeps those not sent.
		if (req.has("homeshirt") || !update)
			t.homeshirt = PublishApi.shirt(req.str("homeshirt"));
		if (req.has("awayshirt") || !update)
			t.awayshirt = PublishApi.shirt(req.str("awayshirt"));
		s.pages.put("team" + t.id, Store.page(t.name, t.birthtime, t.captain, t.logo.contains("http://") ? t.logo : null,
				t.content + "\n" + "在遇见足球里申请加入" + t.name + "吧！"));
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", t.id);
		r.put("url", server.pageUrl("team" + t.id));
		r.put("name", t.name);
		r.put("birthtime", t.birthtime);
		r.put("content", t.content);
		return r;
	}

	/** IP_JoinTeam: an application to the captain, who approves it from the message centre. */
	private static Object join(Store s, Req req) throws ApiError {
		Store.User u = s.signedIn(req);
		Store.Team t = s.team(req);
		if (s.inTeam(t, u))
			throw new ApiError("3", "你已经是该球队的队员了");
		for (Store.Message m : s.messages)
			if (m.type == 1 && m.objectid == t.id && m.fromuserid == u.id && m.isread == 0)
				throw new ApiError("4", "已经申请过了，请等待队长通过");
		s.addMessage(t.captainid, 1, t.id, u.id, u.name + "申请加入" + t.name);
		return null;
	}

	/** IP_ExitTeam: the user leaves the team; the captain cannot. */
	private static Object exit(Store s, Req req) throws ApiError {
		Store.User u = s.signedIn(req);
		Store.Team t = s.team(req);
		if (t.captainid == u.id)
			throw new ApiError("3", "队长不能退出球队");
		Store.Member m = s.memberOf(t.id, u.id);
		if (m == null)
			throw new ApiError("3", "你不是该球队的队员");
		s.members.remove(m);
		return null;
	}

	// ---- members

	/** IP_MEMBERLIST: a page of the team's members (the captain first, then in the order added) and their count. */
	private static Object memberList(Store s, Req req) throws ApiError {
		Store.Team t = s.team(req);
		List<Store.Member> all = s.membersOf(t.id);
		int size = pageSize(req), index = req.pageIndex();
		List<Map<String, Object>> list = new ArrayList<>();
		for (Store.Member m : BackendServer.page(all, index, size))
			list.add(member(s, m));
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("list", list);
		r.put("rowcount", all.size());
		r.put("pagecount", BackendServer.pages(all.size(), size));
		return r;
	}

	/** IP_ADDMEMBER / IP_EDITMEMBER (memberid): the captain keeps a member's name, phone, number and positions. */
	private static Object saveMember(Store s, Req req, boolean edit) throws ApiError {
		Store.Team t = captainsTeam(s, req);
		String name = req.str("username", "").trim(), mobile = req.str("mobile", "").trim();
		String number = req.str("number", "").trim(), position = req.str("position", "").trim();
		Store.Member m = null;
		if (edit) {
			m = member(s, t, req.integer("memberid", 0));
			mobile = m.mobile;
		}
		if (name.isEmpty())
			throw new ApiError("1", "请输入球员姓名");
		if (units(name) > CAPTAIN_UNITS)
			throw new ApiError("1", "球员姓名太长");
		if (!mobile.matches("1\\d{10}"))
			throw new ApiError("1", "请输入正确的手机号");
		if (!number.matches("\\d{1,3}"))
			throw new ApiError("1", "球衣号码应为数字");
		if (position.isEmpty())
			throw new ApiError("1", "请选择位置");
		for (Store.Member o : s.membersOf(t.id)) {
			if (o == m)
				continue;
			if (!edit && mobile.equals(o.mobile))
				throw new ApiError("6", "该手机号的队员已在球队中");
			if (number.equals(o.number))
				throw new ApiError("6", "球衣号码" + number + "已被" + o.name + "使用");
		}
		if (m == null) {
			m = new Store.Member();
			m.id = s.nextId();
			m.teamid = t.id;
			m.mobile = mobile;
			// A member whose phone belongs to an account is that user (the team shows among the user's teams).
			for (Store.User o : s.users)
				if (mobile.equals(o.mobile) && s.memberOf(t.id, o.id) == null)
					m.userid = o.id;
			s.members.add(m);
		}
		m.name = name;
		m.number = number;
		m.position = position;
		return null;
	}

	/** IP_MEMBERDELECT: the captain removes a member (not the captain). */
	private static Object deleteMember(Store s, Req req) throws ApiError {
		Store.Team t = captainsTeam(s, req);
		Store.Member m = member(s, t, req.integer("memberid", 0));
		if (m.userid == t.captainid)
			throw new ApiError("3", "不能删除队长");
		s.members.remove(m);
		return null;
	}

	// ---- activities

	/** IP_DELECTACT: the captain or the activity's organiser deletes it. */
	private static Object deleteGame(Store s, Req req) throws ApiError {
		Store.Game g = organisersGame(s, req, "删除");
		s.games.remove(g);
		return null;
	}

	/** IP_SETSCORE: the score of a match (homescore for the team, beatscore for the opponent); the match is then played (1). */
	private static Object setScore(Store s, Req req) throws ApiError {
		Store.Game g = organisersGame(s, req, "录入比分");
		String home = req.str("homescore", "").trim(), beat = req.str("beatscore", "").trim();
		if (!home.matches("\\d{1,2}") || !beat.matches("\\d{1,2}"))
			throw new ApiError("1", "比分应为0到99的数字");
		if (g.status == -1)
			throw new ApiError("4", "活动已取消，不能录入比分");
		Date start = time(g.starttime);
		if (start != null && start.after(new Date()))
			throw new ApiError("4", "比赛还没开始，不能录入比分");
		g.homescore = Integer.parseInt(home);
		g.beatscore = Integer.parseInt(beat);
		g.status = 1;
		return null;
	}

	// ---- pitches

	/** IP_FOOTBALLAREALIST: the pitches within NEAR_KM of lat/lon, nearest first. */
	private static Object pitchesNear(Store s, Req req) throws ApiError {
		if (!req.has("lat") || !req.has("lon"))
			throw new ApiError("1", "定位失败");
		final double lat = req.dbl("lat"), lon = req.dbl("lon");
		List<Store.Pitch> near = new ArrayList<>();
		for (Store.Pitch p : s.pitches)
			if (km(lat, lon, p.lat, p.lon) <= NEAR_KM)
				near.add(p);
		near.sort(Comparator.comparingDouble(p -> km(lat, lon, p.lat, p.lon)));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Store.Pitch p : near.subList(0, Math.min(NEAR_MAX, near.size())))
			list.add(pitch(p));
		return list;
	}

	/** IP_SEACHERFOOTBALLAREACREATE: a new pitch at the point given, kept with the others. */
	private static Object addPitch(Store s, Req req) throws ApiError {
		s.signedIn(req);
		String name = req.str("name", "").trim();
		if (name.isEmpty())
			throw new ApiError("1", "请填写场地名称");
		double lat = req.dbl("lat", Double.NaN), lon = req.dbl("lon", Double.NaN);
		if (Double.isNaN(lat) || Double.isNaN(lon) || Math.abs(lat) > 90 || Math.abs(lon) > 180)
			throw new ApiError("1", "场地位置不正确");
		for (Store.Pitch p : s.pitches)
			if (p.name.equals(name) && km(lat, lon, p.lat, p.lon) < 1)
				throw new ApiError("6", "附近已有同名场地");
		Store.Pitch p = new Store.Pitch();
		p.id = s.nextId();
		p.name = name;
		p.address = req.str("address", "").trim();
		p.lat = lat;
		p.lon = lon;
		s.pitches.add(p);
		return pitch(p);
	}

	// ---- helpers

	/** The user's teams: those the user is a member of, in the order joined. */
	static List<Store.Team> teamsOf(Store s, Store.User u) {
		List<Store.Team> list = new ArrayList<>();
		for (Store.Member m : s.members)
			if (m.userid == u.id) {
				Store.Team t = s.team(m.teamid);
				if (t != null && !list.contains(t))
					list.add(t);
			}
		return list;
	}

	private static int role(Store s, Store.Team t, Store.User u) {
		if (u == null)
			return 0;
		if (t.captainid == u.id)
			return 99;
		return s.memberOf(t.id, u.id) != null ? 2 : 1;
	}

	/** A team as Team_GetIndexInfo_Myteams_Response (id as text). */
	static Map<String, Object> team(BackendServer server, Store.Team t) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", String.valueOf(t.id));
		r.put("name", t.name);
		r.put("logo", t.logo);
		r.put("url", server.pageUrl("team" + t.id));
		r.put("captain", t.captain);
		r.put("city", t.city);
		r.put("birthtime", t.birthtime);
		r.put("shortname", t.shortname);
		r.put("content", t.content);
		r.put("type", t.type);
		r.put("homeshirt", t.homeshirt == null ? "" : t.homeshirt);
		r.put("awayshirt", t.awayshirt == null ? "" : t.awayshirt);
		Store.Pitch p = server.store.pitch(t.fieldid);
		if (p != null)
			r.put("field", pitch(p));
		return r;
	}

	/** A member as Team_MemberList_Item (avatar from the member's account). */
	static Map<String, Object> member(Store s, Store.Member m) {
		Store.User u = m.userid > 0 ? s.user(m.userid) : null;
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", m.id);
		r.put("name", m.name);
		r.put("mobile", m.mobile);
		r.put("number", m.number == null ? "" : m.number);
		r.put("position", m.position == null ? "" : m.position);
		r.put("avatar", u == null || u.avatar == null ? "" : u.avatar);
		return r;
	}

	/** A pitch as FootBallAreaInfo. */
	static Map<String, Object> pitch(Store.Pitch p) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", p.id);
		r.put("name", p.name);
		r.put("address", p.address);
		r.put("lat", p.lat);
		r.put("lon", p.lon);
		return r;
	}

	/** The request's team (teamid), which the signed-in user must captain. */
	private static Store.Team captainsTeam(Store s, Req req) throws ApiError {
		Store.User u = s.signedIn(req);
		Store.Team t = s.team(req);
		if (t.captainid != u.id)
			throw new ApiError("3", "只有队长才能管理队员");
		return t;
	}

	private static Store.Member member(Store s, Store.Team t, int id) throws ApiError {
		for (Store.Member m : s.membersOf(t.id))
			if (m.id == id)
				return m;
		throw new ApiError("1", "队员不存在");
	}

	/** The request's activity (gameid), which the signed-in user must have organised or whose team he captains. */
	private static Store.Game organisersGame(Store s, Req req, String what) throws ApiError {
		Store.User u = s.signedIn(req);
		Store.Game g = s.game(req.integer("gameid", 0));
		if (g == null)
			throw new ApiError("1", "活动不存在");
		if (!PublishApi.manages(s, g, u))
			throw new ApiError("3", "只有组织者才能" + what);
		return g;
	}

	/** A refusal of TEAMINFO: the code and message, with a result holding a team with an empty id. */
	private static Raw refusal(String code, String message) {
		JsonObject team = new JsonObject();
		team.addProperty("id", "");
		JsonObject result = new JsonObject();
		result.add("team", team);
		result.add("newgames", new JsonArray());
		result.add("game", new JsonArray());
		return BackendServer.refusal(code, message, result);
	}

	/** The field "pagesize": 10 when absent, at least 1. */
	private static int pageSize(Req req) {
		return Math.max(1, req.integer("pagesize", 10));
	}

	/** A preset logo: an index into the app's team icons (ConstantTool.imageS, 41 of them). */
	private static boolean presetLogo(String logo) {
		try {
			int i = Integer.parseInt(logo);
			return i >= 0 && i <= 40;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static int units(String text) {
		int n = 0;
		for (int i = 0; i < text.length(); i++)
			n += text.charAt(i) < 128 ? 1 : 2;
		return n;
	}

	/** "yyyy-M-d HH:mm" (or a date alone), as the app sends times, or null. */
	private static Date time(String text) {
		return PublishApi.time(text, "yyyy-M-d HH:mm", "yyyy-M-d HH:mm:ss", "yyyy-M-d");
	}

	/** Great-circle distance in km. */
	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
