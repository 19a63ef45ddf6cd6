// Stands in for the app's backend (test-only): its in-memory state, seeded from seed.json.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State for the server's life. The public lists hold what the app reads but never creates (from seed.json); the
 * area code adds its own collections here for what the app creates. Field names follow the app's wire names where
 * they meet. In seed.json the text ${BASE} stands for the server's base address (e.g. http://127.0.0.1:18080).
 */
public class Store {
	public static final String SEED = "stubs/server/backend/seed.json";

	public static class City {
		public int id;
		public String name;
	}

	public static class Province {
		public int id;
		public String name;
		public List<City> citylist = new ArrayList<>();
	}

	/** Splash and content carousel banners: picture URL and tap target URL (never null). */
	public static class Banner {
		public String logo;
		public String url = "";
	}

	public static class Pitch {
		public int id;
		public String name;
		public String address;
		public double lat;
		public double lon;
	}

	public static class Player {
		public int id;
		public String name;
		/** The phone of the app user who is this player (my data), or null. */
		public String mobile;
	}

	/** A team taking part in a game event; logo is a preset index "0".."40" (ConstantTool.imageS). */
	public static class EventTeam {
		public int id;
		public String name;
		public String logo;
		public List<Player> players = new ArrayList<>();
	}

	/** One player's goals and assists in one fixture. */
	public static class Record {
		public int playerid;
		public int goals;
		public int assists;
	}

	public static class Fixture {
		public int id;
		public String time;
		public int teamid1;
		public int teamid2;
		public int teamscore1;
		public int teamscore2;
		public List<Record> records = new ArrayList<>();
	}

	public static class Round {
		public int turnid;
		public String turnname;
		public List<Fixture> fixtures = new ArrayList<>();
	}

	/** What news and articles have in common (the app lists both alike); url (its page) is set at load. */
	public static class Story {
		public int id;
		public String title;
		public String date;
		public String summary;
		public String logo;
		public int hits;
		public String text;
		public String url;
	}

	/** Event news. */
	public static class News extends Story {
	}

	public static class Event {
		public int id;
		public String name;
		public String logo;
		public List<EventTeam> teams = new ArrayList<>();
		public List<Round> rounds = new ArrayList<>();
		public List<News> news = new ArrayList<>();
	}

	public static class Category {
		public int id;
		public String name;
	}

	/** A content article. */
	public static class Article extends Story {
		public int categoryid;
		public String author;
	}

	/** A page served at /page/<id>; text paragraphs are separated by "\n". */
	public static class Page {
		public String title;
		public String date;
		public String author;
		public String logo;
		public String text;
	}

	/** A generated picture of the seed: solid colour "#RRGGBB", width x height. */
	public static class Picture {
		public String color;
		public int width;
		public int height;
	}

	// ---- seeded (names as in seed.json)
	public List<Province> provinces = new ArrayList<>();
	public List<Banner> splash = new ArrayList<>();
	public List<Pitch> pitches = new ArrayList<>();
	public List<Event> events = new ArrayList<>();
	public List<Category> categories = new ArrayList<>();
	public List<Article> articles = new ArrayList<>();
	public List<Banner> banners = new ArrayList<>();
	/** Page id -> page; seeded pages (e.g. "protocol"), plus "article<id>" and "news<id>" added at load. */
	public Map<String, Page> pages = new LinkedHashMap<>();
	/** Seed picture name -> colour/size; made into PNGs in {@link #pictureFiles} at load. */
	public Map<String, Picture> pictures = new LinkedHashMap<>();

	// ---- kept at run time
	/** Picture name -> bytes and type, served at /pic/<name>: the seed's and every upload. */
	public transient Map<String, Raw> pictureFiles = new LinkedHashMap<>();

	// ---- what the app creates, shared by the areas (each area keeps its own extra state in its *Api class)

	/** An account. password is the MD5 hex the app sends; token is "" while signed out. */
	public static class User {
		public int id;
		public String mobile;
		public String password;
		public String token = "";
		public String name = "";
		public String position = "";
		public String foot = "";
		public String city = "";
		public String avatar = "";
		public int gender;
		public int smson = 1;
		public int pushon = 1;
		public String devicetoken;
	}

	/** A team; logo is a preset icon index as text or a picture URL; captainid is the creator's user id. */
	public static class Team {
		public int id;
		public int captainid;
		/** The captain's name as shown (the form's captain, else the creator's name). */
		public String captain;
		public String name;
		public String shortname;
		public String logo;
		public String city;
		public String birthtime;
		public String content;
		public String type;
		public String homeshirt;
		public String awayshirt;
		public int fieldid;
	}

	/** A member of a team: a signed-up user (userid > 0) or a name the captain added (userid 0). */
	public static class Member {
		public int id;
		public int teamid;
		public int userid;
		public String name;
		public String mobile;
		public String number;
		public String position;
	}

	/** A team activity or match, with its fields as the app sends them; answers: member id -> status. */
	public static class Game {
		public int id;
		public int teamid;
		public int organiserid;
		public String type, beat, starttime, enrolltime, address, fee, content, formation, shoes, addresstype, homeshirt, beatshirt;
		public int fieldid;
		public int status;
		public int homescore = -1;
		public int beatscore = -1;
		public Map<Integer, Integer> answers = new LinkedHashMap<>();
		public Map<Integer, String> reasons = new LinkedHashMap<>();
	}

	/** A message to one user: type 2 an activity (objectid = game id), type 1 an application to join (objectid = team id). */
	public static class Message {
		public int id;
		public int userid;
		public int type;
		public int objectid;
		public int fromuserid;
		public String content;
		public String createtime;
		public int isread;
	}

	public transient List<User> users = new ArrayList<>();
	public transient List<Team> teams = new ArrayList<>();
	public transient List<Member> members = new ArrayList<>();
	public transient List<Game> games = new ArrayList<>();
	public transient List<Message> messages = new ArrayList<>();
	/** SMS codes sent (IP_GETCODE): mobile + ":" + type (0 register, 1 password) -> the code. */
	public transient Map<String, String> smsCodes = new LinkedHashMap<>();
	/** Comments on content articles (IP_ADDCOMMENT), oldest first. */
	public transient List<Comment> comments = new ArrayList<>();

	/** A signed-in user's comment on a content article. */
	public static class Comment {
		public int id;
		public int newsid;
		public int userid;
		public String content;
		public String createtime;
	}

	/** The signed-in user of this token, or null. */
	public User userByToken(String token) {
		if (token == null || token.isEmpty())
			return null;
		for (User u : users)
			if (token.equals(u.token))
				return u;
		return null;
	}

	/** The signed-in user of the request's "token", or ApiError("2", 请先登录). */
	public User signedIn(Req req) throws ApiError {
		User u = userByToken(req.str("token"));
		if (u == null)
			throw new ApiError("2", "请先登录");
		return u;
	}

	public User user(int id) {
		for (User u : users)
			if (u.id == id)
				return u;
		return null;
	}

	public Team team(int id) {
		for (Team t : teams)
			if (t.id == id)
				return t;
		return null;
	}

	/** The team of the request's "teamid", or ApiError("1", 球队不存在). */
	public Team team(Req req) throws ApiError {
		Team t = team(req.integer("teamid", 0));
		if (t == null)
			throw new ApiError("1", "球队不存在");
		return t;
	}

	/** Whether the user is in the team: its captain or one of its members. */
	public boolean inTeam(Team t, User u) {
		return t.captainid == u.id || memberOf(t.id, u.id) != null;
	}

	/** Adds this user to the team as a member, with the name, phone and position of the account. */
	public Member addMember(int teamid, User u, String number) {
		Member m = new Member();
		m.id = nextId();
		m.teamid = teamid;
		m.userid = u.id;
		m.name = u.name;
		m.mobile = u.mobile;
		m.number = number;
		m.position = u.position == null ? "" : u.position;
		members.add(m);
		return m;
	}

	public List<Member> membersOf(int teamid) {
		List<Member> list = new ArrayList<>();
		for (Member m : members)
			if (m.teamid == teamid)
				list.add(m);
		return list;
	}

	/** The member of this team that is this user, or null. */
	public Member memberOf(int teamid, int userid) {
		for (Member m : members)
			if (m.teamid == teamid && m.userid == userid && userid > 0)
				return m;
		return null;
	}

	/** The pitch of this id, or null (0 and below: none). */
	public Pitch pitch(int id) {
		for (Pitch p : pitches)
			if (p.id == id && id > 0)
				return p;
		return null;
	}

	public Game game(int id) {
		for (Game g : games)
			if (g.id == id)
				return g;
		return null;
	}

	/** Files a new unread message for a user. */
	public Message addMessage(int userid, int type, int objectid, int fromuserid, String content) {
		Message m = new Message();
		m.id = nextId();
		m.userid = userid;
		m.type = type;
		m.objectid = objectid;
		m.fromuserid = fromuserid;
		m.content = content;
		m.createtime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		messages.add(m);
		return m;
	}

	private transient int lastId = 100000;

	/** A fresh id for anything the app creates. */
	public synchronized int nextId() {
		return ++lastId;
	}

	/** Reads seed.json (from the working directory, else from the system property "basedir"). */
	public static Store load(BackendServer server) {
		Path file = Paths.get(SEED);
		if (!Files.exists(file) && System.getProperty("basedir") != null)
			file = Paths.get(System.getProperty("basedir"), SEED);
		String text;
		try {
			text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("backend seed not found: " + file.toAbsolutePath(), e);
		}
		Store s = new Gson().fromJson(text.replace("${BASE}", server.getBaseUrl()), Store.class);
		for (Map.Entry<String, Picture> e : s.pictures.entrySet()) {
			Picture p = e.getValue();
			s.pictureFiles.put(e.getKey(), Raw.png(p.width, p.height, Integer.parseInt(p.color.substring(1), 16)));
		}
		for (Article a : s.articles) {
			a.url = server.pageUrl("article" + a.id);
			s.pages.put("article" + a.id, page(a.title, a.date, a.author, a.logo, a.text));
		}
		for (Event ev : s.events)
			for (News n : ev.news) {
				n.url = server.pageUrl("news" + n.id);
				s.pages.put("news" + n.id, page(n.title, n.date, null, n.logo, n.text));
			}
		return s;
	}

	/** A page to serve at /page/<id> (put it in {@link #pages}). */
	static Page page(String title, String date, String author, String logo, String text) {
		Page p = new Page();
		p.title = title;
		p.date = date;
		p.author = author;
		p.logo = logo;
		p.text = text;
		return p;
	}

	public Event event(int id) {
		for (Event e : events)
			if (e.id == id)
				return e;
		return null;
	}
}
