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

	/** Event news; url (its page) is set at load. */
	public static class News {
		public int id;
		public String title;
		public String date;
		public String summary;
		public String logo;
		public int hits;
		public String text;
		public String url;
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

	/** A content article; url (its page) is set at load. */
	public static class Article {
		public int id;
		public int categoryid;
		public String title;
		public String summary;
		public String date;
		public String logo;
		public String author;
		public int hits;
		public String text;
		public String url;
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

	private static Page page(String title, String date, String author, String logo, String text) {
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
