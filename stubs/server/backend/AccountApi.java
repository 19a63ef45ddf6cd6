// Stands in for the app's backend (test-only): account and my info: login, register, SMS codes, password, profile, settings, messages, my data, my teams, regions.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The account and my info URLs of the backend stand-in. SMS codes are made at random per phone and purpose (type 0
 * register, 1 password), kept in Store.smsCodes and logged as sent; the system property galvinex.smscode, when set,
 * is used as every code instead (for runs from the start runner, where a person types a known code). Passwords are
 * the MD5 hex the app sends. Messages (Store.messages) are listed newest first, a page of {@link #PAGE_SIZE} at a
 * time; listing marks the messages shown as read, except applications to join a team, which stay unread until they
 * are approved or refused.
 */
public final class AccountApi {
	private AccountApi() {
	}

	/** Rows per page of the message lists (the app sends no page size). */
	static final int PAGE_SIZE = 10;
	/** Message type of the note to an applicant once the captain has answered (objectid = team id). */
	static final int TYPE_ANSWERED = 3;
	private static final SecureRandom RANDOM = new SecureRandom();
	/** MD5 of the empty password. */
	private static final String EMPTY_MD5 = "d41d8cd98f00b204e9800998ecf8427e";

	static void install(BackendServer server) {
		server.route("/api/getcode", req -> getCode(server.store, req));
		server.route("/api/reg", req -> register(server.store, req));
		server.route("/api/login", req -> login(server.store, req));
		server.route("/api/changpw", req -> changePassword(server.store, req));
		server.route("/api/pushadd", req -> pushAdd(server.store, req));
		server.route("/api/logoff", req -> logoff(server.store, req));
		server.route("/api/getsetting", req -> setting(server.store.signedIn(req)));
		server.route("/api/setsetting", req -> setSetting(server.store, req));
		server.route("/api/getuserinfo", req -> userInfo(server.store.signedIn(req)));
		server.route("/api/updateuserinfo", req -> updateUserInfo(server.store, req));
		server.route("/api/updateprofile", req -> updateProfile(server.store, req));
		server.route("/api/msgunread", req -> unread(server.store, req));
		server.route("/api/messageinfo", req -> activityMessages(server.store, req));
		server.route("/api/messteaminfo", req -> teamMessages(server.store, req));
		server.route("/api/messageapprove", req -> answer(server.store, req, true));
		server.route("/api/messagenoapprove", req -> answer(server.store, req, false));
		server.route("/api/mydata", req -> myData(server.store, req));
		server.route("/api/region", req -> server.store.provinces);
		server.route("/api/uploadpic", req -> uploadPicture(server, req));
	}

	/** The code last sent to this phone for this purpose (0 register, 1 password), or null. */
	public static String smsCode(BackendServer server, String mobile, int type) {
		synchronized (server) {
			return server.store.smsCodes.get(mobile + ":" + type);
		}
	}

	// ---- account

	private static String mobile(Req req) throws ApiError {
		String mobile = req.str("mobile", "").trim();
		if (mobile.isEmpty())
			throw new ApiError("1", "请输入手机号");
		if (!mobile.matches("1\\d{10}"))
			throw new ApiError("1", "手机号格式不正确");
		return mobile;
	}

	private static Store.User byMobile(Store s, String mobile) {
		for (Store.User u : s.users)
			if (mobile.equals(u.mobile))
				return u;
		return null;
	}

	/** IP_GETCODE {mobile, type}: a new code for registering (the phone must be new) or for a password (it must exist). */
	private static Object getCode(Store s, Req req) throws ApiError {
		String mobile = mobile(req);
		int type = req.integer("type", -1);
		if (type != 0 && type != 1)
			throw new ApiError("1", "验证码类型不正确");
		if (type == 0 && byMobile(s, mobile) != null)
			throw new ApiError("3", "该手机号已注册，请直接登录");
		if (type == 1 && byMobile(s, mobile) == null)
			throw new ApiError("4", "该手机号尚未注册");
		String code = System.getProperty("galvinex.smscode", String.format("%06d", RANDOM.nextInt(1000000)));
		s.smsCodes.put(mobile + ":" + type, code);
		System.out.println("[sms] to " + mobile + ": 您的验证码是" + code + (type == 0 ? "（注册）" : "（修改密码）"));
		return null;
	}

	/** Checks and uses up the code sent to this phone for this purpose. */
	private static void useCode(Store s, String mobile, int type, String code) throws ApiError {
		String key = mobile + ":" + type;
		String sent = s.smsCodes.get(key);
		if (code == null || code.trim().isEmpty())
			throw new ApiError("1", "请输入验证码");
		if (sent == null || !sent.equals(code.trim()))
			throw new ApiError("5", "验证码错误");
		s.smsCodes.remove(key);
	}

	private static String password(Req req) throws ApiError {
		String pw = req.str("password", "").trim();
		if (pw.isEmpty() || pw.equalsIgnoreCase(EMPTY_MD5))
			throw new ApiError("1", "请输入密码");
		return pw.toLowerCase();
	}

	private static Map<String, Object> signedInAs(Store.User u) {
		u.token = UUID.randomUUID().toString().replace("-", "");
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("token", u.token);
		r.put("name", u.name);
		return r;
	}

	/** IP_REG {mobile, password, code}: a new account, signed in. */
	private static Object register(Store s, Req req) throws ApiError {
		String mobile = mobile(req);
		String pw = password(req);
		if (byMobile(s, mobile) != null)
			throw new ApiError("3", "该手机号已注册，请直接登录");
		useCode(s, mobile, 0, req.str("code"));
		Store.User u = new Store.User();
		u.id = s.nextId();
		u.mobile = mobile;
		u.password = pw;
		u.name = "球友" + mobile.substring(mobile.length() - 4);
		s.users.add(u);
		return signedInAs(u);
	}

	/** IP_LOGIN {mobile, password}: a new token for the account. */
	private static Object login(Store s, Req req) throws ApiError {
		String mobile = mobile(req);
		Store.User u = byMobile(s, mobile);
		if (u == null || !u.password.equalsIgnoreCase(req.str("password", "")))
			throw new ApiError("1", "手机号或密码错误");
		return signedInAs(u);
	}

	/** IP_CHANGPW {mobile, code, password, token}: a new password with a code sent for it; a signed-in token stays. */
	private static Object changePassword(Store s, Req req) throws ApiError {
		String mobile = mobile(req);
		Store.User u = byMobile(s, mobile);
		if (u == null)
			throw new ApiError("4", "该手机号尚未注册");
		Store.User me = s.userByToken(req.str("token"));
		if (me != null && me != u)
			throw new ApiError("1", "只能修改本人账号的密码");
		String pw = password(req);
		useCode(s, mobile, 1, req.str("code"));
		u.password = pw;
		return null;
	}

	/** IP_PushAdd {platform, token, device, devicetoken}: the push address of the signed-in device. */
	private static Object pushAdd(Store s, Req req) throws ApiError {
		Store.User u = s.signedIn(req);
		u.devicetoken = req.str("devicetoken", "");
		return null;
	}

	/** IP_LOGOFF {token}: the token stops working. */
	private static Object logoff(Store s, Req req) throws ApiError {
		Store.User u = s.signedIn(req);
		u.token = "";
		u.devicetoken = null;
		return null;
	}

	// ---- settings and profile

	private static Object setting(Store.User u) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("userid", u.id);
		r.put("smson", u.smson);
		r.put("pushon", u.pushon);
		return r;
	}

	private static int onOff(Req req, String name, int now) throws ApiError {
		if (!req.has(name))
			return now;
		int v = req.integer(name, -1);
		if (v != 0 && v != 1)
			throw new ApiError("1", "设置值不正确");
		return v;
	}

	/** IP_SETSETTING {token, smson, pushon}: each switch sent (0 off, 1 on). */
	private static Object setSetting(Store s, Req req) throws ApiError {
		Store.User u = s.signedIn(req);
		int sms = onOff(req, "smson", u.smson);
		int push = onOff(req, "pushon", u.pushon);
		u.smson = sms;
		u.pushon = push;
		return null;
	}

	/** The profile as MyInfo_GUserInfo_Respose_Result. */
	private static Object userInfo(Store.User u) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("name", u.name);
		r.put("position", u.position);
		r.put("foot", u.foot);
		r.put("gender", u.gender);
		r.put("city", u.city);
		r.put("avatar", u.avatar);
		r.put("mobile", u.mobile);
		r.put("number", 0);
		return r;
	}

	private static String name(Req req) throws ApiError {
		String name = req.str("name").trim();
		if (name.isEmpty())
			throw new ApiError("1", "姓名不能为空");
		if (name.length() > 20)
			throw new ApiError("1", "姓名不能超过20个字");
		return name;
	}

	/** IP_UPDATEUSERINFO {token, name, position}: saves the fields sent and answers the whole profile. */
	private static Object updateUserInfo(Store s, Req req) throws ApiError {
		Store.User u = s.signedIn(req);
		String name = req.has("name") ? name(req) : u.name;
		if (req.has("position"))
			u.position = req.str("position").trim();
		u.name = name;
		return userInfo(u);
	}

	/** IP_UPDATEPROFILE {token and one of name, city, gender, foot, position}: changes only the fields sent. */
	private static Object updateProfile(Store s, Req req) throws ApiError {
		Store.User u = s.signedIn(req);
		if (!req.has("name") && !req.has("city") && !req.has("gender") && !req.has("foot") && !req.has("position"))
			throw new ApiError("1", "没有要修改的内容");
		String name = req.has("name") ? name(req) : u.name;
		int gender = u.gender;
		if (req.has("gender")) {
			gender = req.integer("gender", 0);
			if (gender < 1 || gender > 3)
				throw new ApiError("1", "性别不正确");
		}
		String foot = u.foot;
		if (req.has("foot")) {
			foot = req.str("foot").trim();
			if (!foot.isEmpty() && !foot.equals("左脚") && !foot.equals("右脚"))
				throw new ApiError("1", "惯用脚不正确");
		}
		u.name = name;
		u.gender = gender;
		u.foot = foot;
		if (req.has("city"))
			u.city = req.str("city").trim();
		if (req.has("position"))
			u.position = req.str("position").trim();
		return null;
	}

	/** IP_UPLOADPIC {token, module} + part "file": keeps the picture; module 1 makes it the signed-in user's avatar. */
	private static Object uploadPicture(BackendServer server, Req req) throws ApiError {
		Req.Part file = BackendServer.picture(req);
		Store.User u = null;
		if (req.integer("module", 0) == 1)
			u = server.store.signedIn(req);
		String url = server.savePicture(file.data, file.filename);
		if (u != null)
			u.avatar = url;
		return BackendServer.pictureUrl(url);
	}

	// ---- messages

	/** The user's messages, newest first, that are activity messages (type 2) or, with activity false, the others. */
	private static List<Store.Message> messagesOf(Store s, Store.User u, boolean activity) {
		List<Store.Message> list = new ArrayList<>();
		for (int i = s.messages.size() - 1; i >= 0; i--) {
			Store.Message m = s.messages.get(i);
			if (m.userid == u.id && (m.type == 2) == activity)
				list.add(m);
		}
		return list;
	}

	/** Page pageindex (from 0, below 0: 0) of PAGE_SIZE rows. */
	private static <T> List<T> page(List<T> all, int pageindex) {
		return BackendServer.page(all, Math.max(pageindex, 0) + 1, PAGE_SIZE);
	}

	/** IP_MSGUNREAD {token}: messages not read yet (applications count until they are answered). */
	private static Object unread(Store s, Req req) throws ApiError {
		Store.User u = s.signedIn(req);
		int n = 0;
		for (Store.Message m : s.messages)
			if (m.userid == u.id && m.isread == 0)
				n++;
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("unreadcount", n);
		return r;
	}

	/**
	 * IP_MESSAGEINFO {token, type 2, pageindex}: one page of the activity messages; rowcount is their total and
	 * pageindex the page to ask for next (the same page again once the list has run out).
	 */
	private static Object activityMessages(Store s, Req req) throws ApiError {
		Store.User u = s.signedIn(req);
		List<Store.Message> all = messagesOf(s, u, true);
		int pageindex = Math.max(req.integer("pageindex", 0), 0);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Store.Message m : page(all, pageindex)) {
			m.isread = 1;
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("createtime", m.createtime);
			row.put("content", m.content);
			row.put("type", m.type);
			row.put("objectid", m.objectid);
			list.add(row);
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("rowcount", all.size());
		r.put("pageindex", list.isEmpty() ? pageindex : pageindex + 1);
		r.put("list", list);
		return r;
	}

	/** IP_MESSTEAMINFO {token, pageindex}: one page of the team messages (applications to answer and answers). */
	private static Object teamMessages(Store s, Req req) throws ApiError {
		Store.User u = s.signedIn(req);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Store.Message m : page(messagesOf(s, u, false), req.integer("pageindex", 0))) {
			if (m.type != 1)
				m.isread = 1;
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("id", m.id);
			row.put("content", m.content);
			row.put("isread", m.isread);
			row.put("type", m.type);
			row.put("objectid", m.objectid);
			list.add(row);
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("list", list);
		return r;
	}

	/**
	 * IP_MESSAGEAPPROVE / IP_MESSAGENOAPPROVE {messageid, token}: answers an application to join the team; approving
	 * makes the applicant a member. Either way the application is answered (isread 1) and the applicant told.
	 */
	private static Object answer(Store s, Req req, boolean approve) throws ApiError {
		Store.User u = s.signedIn(req);
		Store.Message m = null;
		int id = req.integer("messageid", 0);
		for (Store.Message x : s.messages)
			if (x.id == id && x.userid == u.id)
				m = x;
		if (m == null || m.type != 1)
			throw new ApiError("1", "申请消息不存在");
		if (m.isread == 1)
			throw new ApiError("3", "该申请已处理");
		Store.Team t = s.team(m.objectid);
		if (t == null)
			throw new ApiError("1", "球队不存在");
		Store.User applicant = s.user(m.fromuserid);
		if (applicant == null)
			throw new ApiError("1", "申请人不存在");
		if (approve && s.memberOf(t.id, applicant.id) == null)
			s.addMember(t.id, applicant, "");
		m.isread = 1;
		s.addMessage(applicant.id, TYPE_ANSWERED, t.id, u.id,
				(approve ? "你已加入球队“" + t.name + "”" : "球队“" + t.name + "”拒绝了你的入队申请"));
		return null;
	}

	// ---- my data

	/** IP_MYDATA {token}: the user's goals and assists per game event, from the records of the seed player with the user's phone. */
	private static Object myData(Store s, Req req) throws ApiError {
		Store.User u = s.signedIn(req);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Store.Event ev : s.events)
			for (Store.EventTeam team : ev.teams)
				for (Store.Player p : team.players) {
					if (p.mobile == null || !p.mobile.equals(u.mobile))
						continue;
					int goals = 0, assists = 0;
					String last = "";
					for (Store.Round round : ev.rounds)
						for (Store.Fixture f : round.fixtures) {
							if (f.teamid1 != team.id && f.teamid2 != team.id)
								continue;
							if (f.time != null && f.time.compareTo(last) > 0)
								last = f.time;
							for (Store.Record rec : f.records)
								if (rec.playerid == p.id) {
									goals += rec.goals;
									assists += rec.assists;
								}
						}
					Map<String, Object> row = new LinkedHashMap<>();
					row.put("eventid", ev.id);
					row.put("eventname", ev.name);
					row.put("shooter", goals);
					row.put("assist", assists);
					row.put("updatetime", last);
					list.add(row);
				}
		return list;
	}
}
