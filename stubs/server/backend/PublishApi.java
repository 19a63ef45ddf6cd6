// Stands in for the app's backend (test-only): team activities: publish, detail, enrolment, cancel, remind.
package backend;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The team activities URLs of the backend stand-in. An activity is a {@link Store.Game} of a team; its organiser is
 * the member who published it. Who may confirm, cancel or remind: the organiser and the team's captain. Answers
 * (Game.answers, member id -> status): 1 enrolled (报名), -1 on leave (请假, reason in Game.reasons), -2 pending
 * (待定); a member with no answer has not answered. Game.status: 0 open, 2 enrolment closed (set once the deadline
 * has passed), 1 confirmed, -1 cancelled.
 */
final class PublishApi {
	private PublishApi() {
	}

	/** Shirt colour names by shirt index (the app's shirt pictures, same order). */
	private static final String[] SHIRTS = { "白色", "沙黄", "黄色", "黄棕", "橙色", "粉色", "红色", "玫红", "浅绿", "深绿", "青色", "浅蓝",
			"深蓝", "浅紫", "深紫", "浅灰", "深灰", "黑色", "红白", "红色竖", "浅蓝" };

	static void install(BackendServer server) {
		server.route("/api/publishcreate", req -> publish(server, req));
		server.route("/api/actdetail", req -> detail(server, req));
		server.route("/api/enrollindex", req -> enrollIndex(server.store, req));
		server.route("/api/updatestatus", req -> answer(server.store, req, req.integer("status", 0), req.str("content", "")));
		server.route("/api/actenroll", req -> answer(server.store, req, 1, ""));
		server.route("/api/actinfo", req -> info(server, req));
		server.route("/api/actconfirm", req -> confirm(server.store, req));
		server.route("/api/actcancel", req -> cancel(server.store, req));
		server.route("/api/gamenotice", req -> notice(server.store, req));
	}

	// ---- the routes

	/**
	 * IP_PUBLISHCREATE: a new activity of the team, and a message about it to each other member who is a user, and to
	 * the captain for his own activity too (he confirms it from that message).
	 */
	private static Object publish(BackendServer server, Req req) throws ApiError {
		Store s = server.store;
		Store.User u = s.signedIn(req);
		Store.Team t = s.team(req);
		if (!s.inTeam(t, u))
			throw new ApiError("3", "你不是该球队成员，不能发布活动");
		String type = req.str("type", "").trim();
		if (type.isEmpty())
			throw new ApiError("1", "请选择活动类型");
		boolean match = type.startsWith("比赛");
		if (match && req.str("beat", "").trim().isEmpty())
			throw new ApiError("1", "请输入对手名称");
		if (req.str("address", "").trim().isEmpty())
			throw new ApiError("1", "请输入活动地点");
		Date start = time(req.str("starttime"));
		Date deadline = time(req.str("enrolltime"));
		if (start == null || deadline == null)
			throw new ApiError("1", "请选择活动时间和报名截止时间");
		if (!start.after(new Date()))
			throw new ApiError("1", "活动时间要晚于当前时间");
		if (!start.after(deadline))
			throw new ApiError("1", "报名截止时间要早于活动时间");
		Store.Game g = new Store.Game();
		g.id = s.nextId();
		g.teamid = t.id;
		g.organiserid = u.id;
		g.type = type;
		// Training and team events have no opponent: whatever is left in that field is not kept.
		g.beat = match ? req.str("beat").trim() : "";
		g.starttime = req.str("starttime");
		g.enrolltime = req.str("enrolltime");
		g.address = req.str("address").trim();
		g.fee = req.str("fee", "");
		g.content = req.str("content", "");
		g.formation = req.str("formation", "");
		g.shoes = req.str("shoes", "");
		g.addresstype = req.str("addresstype", "");
		g.homeshirt = shirt(req.str("homeshirt"));
		g.beatshirt = shirt(req.str("beatshirt"));
		g.fieldid = req.integer("fieldid", 0);
		g.status = 0;
		s.games.add(g);
		String what = g.type + (g.beat.isEmpty() ? "" : " 对阵" + g.beat) + "，" + g.starttime + "，" + g.address;
		for (Store.Member m : s.membersOf(t.id))
			if (m.userid > 0 && (m.userid != u.id || u.id == t.captainid))
				s.addMessage(m.userid, 2, g.id, u.id, t.name + "发布了新活动：" + what);
		page(server, g, t);
		return game(server, g, u);
	}

	/** IP_ACTDETAIL: the activity as the team screens show it, with the user's own answer. */
	private static Object detail(BackendServer server, Req req) throws ApiError {
		Store s = server.store;
		try {
			Store.User u = s.signedIn(req);
			Store.Game g = visibleGame(s, req, u);
			return game(server, g, u);
		} catch (ApiError e) {
			// The detail tab reads result.enrollstatus whatever the code: a refusal still carries a result.
			JsonObject result = new JsonObject();
			result.addProperty("enrollstatus", 0);
			return BackendServer.refusal(e.code, e.getMessage(), result);
		}
	}

	/** IP_ENROLLINDEX: the team's members grouped by their answers. */
	private static Object enrollIndex(Store s, Req req) throws ApiError {
		Store.User u = s.signedIn(req);
		Store.Game g = visibleGame(s, req, u);
		Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
		groups.put("enrolled", new ArrayList<>());
		groups.put("normal", new ArrayList<>());
		groups.put("undone", new ArrayList<>());
		groups.put("askleave", new ArrayList<>());
		for (Store.Member m : s.membersOf(g.teamid)) {
			Integer a = g.answers.get(m.id);
			String group = a == null ? "normal" : a == 1 ? "enrolled" : a == -1 ? "askleave" : a == -2 ? "undone" : "normal";
			groups.get(group).add(TeamApi.member(s, m));
		}
		return groups;
	}

	/** IP_UPDATESTATUS (status -2, -1 with a reason, 1) and IP_ACTENROLL (1): the user's own answer. */
	private static Object answer(Store s, Req req, int status, String reason) throws ApiError {
		Store.User u = s.signedIn(req);
		Store.Game g = visibleGame(s, req, u);
		Store.Member m = s.memberOf(g.teamid, u.id);
		if (m == null)
			throw new ApiError("3", "你不是该球队成员");
		if (status != 1 && status != -1 && status != -2)
			throw new ApiError("1", "报名状态不正确");
		switch (status(g)) {
		case -1:
			throw new ApiError("4", "活动已取消");
		case 1:
			throw new ApiError("4", "活动已确认，不能再修改报名");
		case 2:
			throw new ApiError("4", "报名已截止");
		default:
			break;
		}
		if (status == -1 && reason.trim().isEmpty())
			throw new ApiError("1", "请填写请假原因");
		g.answers.put(m.id, status);
		if (status == -1)
			g.reasons.put(m.id, reason.trim());
		else
			g.reasons.remove(m.id);
		return null;
	}

	/** IP_ACTINFO: the activity as the message screen shows it, with the enrolled members, the user's state and role. */
	private static Object info(BackendServer server, Req req) throws ApiError {
		Store s = server.store;
		Store.User u = s.signedIn(req);
		Store.Game g = visibleGame(s, req, u);
		List<Map<String, Object>> enrolled = new ArrayList<>();
		for (Store.Member m : s.membersOf(g.teamid))
			if (Integer.valueOf(1).equals(g.answers.get(m.id)))
				enrolled.add(TeamApi.member(s, m));
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("game", game(server, g, u));
		r.put("enrolllist", enrolled);
		r.put("status", enrollStatus(s, g, u) == 1 ? 1 : 0);
		r.put("role", manages(s, g, u) ? 1 : 0);
		return r;
	}

	/** IP_ACTCONFIRM: the organiser confirms the activity (status 1). */
	private static Object confirm(Store s, Req req) throws ApiError {
		Store.Game g = managed(s, req, "确认");
		g.status = 1;
		return null;
	}

	/** IP_ACTCANCEL: the organiser cancels the activity (status -1). */
	private static Object cancel(Store s, Req req) throws ApiError {
		Store.Game g = managed(s, req, "取消");
		g.status = -1;
		return null;
	}

	/** IP_GAMENOTICE: a message to each member (a user) who has not answered yet. */
	private static Object notice(Store s, Req req) throws ApiError {
		Store.User u = s.signedIn(req);
		Store.Game g = managed(s, req, "提醒");
		if (status(g) == 2)
			throw new ApiError("4", "报名已截止");
		Store.Team t = s.team(g.teamid);
		int sent = 0;
		for (Store.Member m : s.membersOf(g.teamid))
			if (m.userid > 0 && m.userid != u.id && !g.answers.containsKey(m.id)) {
				s.addMessage(m.userid, 2, g.id, u.id, t.name + "提醒你报名活动：" + g.type + "，" + g.starttime + "，" + g.address);
				sent++;
			}
		if (sent == 0)
			throw new ApiError("5", "没有需要提醒的队员");
		return null;
	}

	// ---- rules

	/** The game of the request's "gameid", which the user may see: a member or the captain of its team. */
	private static Store.Game visibleGame(Store s, Req req, Store.User u) throws ApiError {
		Store.Game g = s.game(req.integer("gameid", 0));
		Store.Team t = g == null ? null : s.team(g.teamid);
		if (g == null || t == null)
			throw new ApiError("1", "活动不存在");
		if (!s.inTeam(t, u))
			throw new ApiError("3", "你不是该球队成员");
		return g;
	}

	/** Whether the user may confirm, cancel and remind: the organiser or the team's captain. */
	static boolean manages(Store s, Store.Game g, Store.User u) {
		Store.Team t = s.team(g.teamid);
		return g.organiserid == u.id || (t != null && t.captainid == u.id);
	}

	/** The game of the request, open or closed for enrolment, that the signed-in user manages. */
	private static Store.Game managed(Store s, Req req, String what) throws ApiError {
		Store.User u = s.signedIn(req);
		Store.Game g = visibleGame(s, req, u);
		if (!manages(s, g, u))
			throw new ApiError("3", "只有活动发起人才能" + what + "活动");
		if (status(g) == -1)
			throw new ApiError("4", "活动已取消");
		if (status(g) == 1)
			throw new ApiError("4", "活动已确认");
		return g;
	}

	/** The game's status; an open game whose enrolment deadline has passed becomes 2 (closed). */
	static int status(Store.Game g) {
		if (g.status == 0) {
			Date deadline = time(g.enrolltime);
			if (deadline != null && !deadline.after(new Date()))
				g.status = 2;
		}
		return g.status;
	}

	/** The user's own answer (1, -1, -2), or 0 when not answered or not a member. */
	static int enrollStatus(Store s, Store.Game g, Store.User u) {
		Store.Member m = u == null ? null : s.memberOf(g.teamid, u.id);
		Integer a = m == null ? null : g.answers.get(m.id);
		return a == null ? 0 : a;
	}

	/** "yyyy-M-d HH:mm" as the app sends it (month and day may be unpadded), or null. */
	private static Date time(String text) {
		return time(text, "yyyy-M-d HH:mm");
	}

	/** The text read with the first of these patterns (strict) that reads it, or null. */
	static Date time(String text, String... patterns) {
		if (text == null)
			return null;
		for (String pattern : patterns) {
			SimpleDateFormat f = new SimpleDateFormat(pattern);
			f.setLenient(false);
			try {
				return f.parse(text.trim());
			} catch (ParseException e) {
				// next
			}
		}
		return null;
	}

	/** A shirt index as text ("" when none: the app sends "-1"); teams' shirts too. */
	static String shirt(String index) {
		try {
			int i = Integer.parseInt(index.trim());
			return i >= 0 && i < SHIRTS.length ? String.valueOf(i) : "";
		} catch (RuntimeException e) {
			return "";
		}
	}

	private static String shirtName(String index) {
		return index == null || index.isEmpty() ? "" : SHIRTS[Integer.parseInt(index)];
	}

	// ---- replies

	/**
	 * An activity as Team_Info_game (and Team_PublishAct_Response_Result): its fields, the user's own answer, the
	 * number enrolled, the pitch and the share page. Other areas that list activities may use it too.
	 */
	static Map<String, Object> game(BackendServer server, Store.Game g, Store.User u) {
		Store s = server.store;
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", g.id);
		r.put("type", g.type);
		r.put("beat", g.beat);
		String home = shirtName(g.homeshirt), beat = shirtName(g.beatshirt);
		r.put("color", (home.isEmpty() ? "" : "我方" + home) + (!home.isEmpty() && !beat.isEmpty() ? "，" : "") + (beat.isEmpty() ? "" : "对手" + beat));
		r.put("starttime", g.starttime);
		r.put("enrolltime", g.enrolltime);
		r.put("address", g.address);
		r.put("fee", g.fee);
		r.put("content", g.content);
		r.put("formation", g.formation);
		r.put("shoes", g.shoes);
		r.put("addresstype", g.addresstype);
		r.put("homeshirt", g.homeshirt);
		r.put("beatshirt", g.beatshirt);
		r.put("url", server.pageUrl("game" + g.id));
		r.put("status", status(g));
		r.put("enrollstatus", enrollStatus(s, g, u));
		int count = 0;
		for (Integer a : g.answers.values())
			if (a == 1)
				count++;
		r.put("enrollcount", count);
		r.put("homescore", g.homescore);
		r.put("beatscore", g.beatscore);
		Store.Pitch p = s.pitch(g.fieldid);
		if (p != null)
			r.put("field", TeamApi.pitch(p));
		return r;
	}

	/** The activity's share page, served at /page/game<id>. */
	private static void page(BackendServer server, Store.Game g, Store.Team t) {
		String text = "时间：" + g.starttime + "\n地点：" + g.address + "\n报名截止：" + g.enrolltime
				+ (g.fee.isEmpty() ? "" : "\n费用：" + g.fee) + (g.content.isEmpty() ? "" : "\n备注：" + g.content);
		server.store.pages.put("game" + g.id, Store.page(t.name + "：" + g.type + (g.beat.isEmpty() ? "" : " 对阵" + g.beat), g.starttime, null, null, text));
	}
}
