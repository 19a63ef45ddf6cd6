// Stands in for the app's backend (test-only): a loopback HTTP server (JDK com.sun.net.httpserver + Gson).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The backend the app talks to (tool.Utils.BASE_URL). Routes are keyed by path (/api/<name>); a route returns the
 * `result` object, sent as {"returncode":"0","message":"成功","result":<result>}, or a {@link Raw} answer sent as
 * it is; an {@link ApiError} gives {"returncode":code,"message":message,"result":null}. Requests are handled one
 * at a time, holding this object's lock (tests may synchronize on it to read the state). Pictures are served at
 * /pic/<name>, pages at /page/<id>.
 */
public class BackendServer {
	public interface Route {
		Object handle(Req req) throws ApiError;
	}

	public static final int DEFAULT_PORT = 18080;
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Gson GSON_NULLS = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	private static BackendServer instance;

	private final Map<String, Route> routes = new HashMap<>();
	private HttpServer http;
	private int port;
	public Store store;

	public BackendServer() {
		route("/api/timestampip", req -> Raw.text(String.valueOf(System.currentTimeMillis() / 1000)));
		route("/api/startpic", req -> store.splash);
		AccountApi.install(this);
		TeamApi.install(this);
		PublishApi.install(this);
		GameApi.install(this);
		ContentApi.install(this);
	}

	/** Adds (or replaces) the route for this path. */
	public synchronized void route(String path, Route r) {
		routes.put(path, r);
	}

	/** Starts on 127.0.0.1 (port 0: any free port) and loads the seed. */
	public synchronized BackendServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		this.port = http.getAddress().getPort();
		store = Store.load(this);
		http.createContext("/", this::exchange);
		http.setExecutor(null); // the server's own single thread
		http.start();
		System.out.println("[backend] listening on " + getBaseUrl());
		return this;
	}

	public void stop() {
		HttpServer h;
		synchronized (this) {
			h = http;
			http = null;
		}
		if (h != null)
			h.stop(0); // outside the lock: it waits for the server thread
		synchronized (BackendServer.class) {
			if (instance == this)
				instance = null;
		}
	}

	public int getPort() {
		return port;
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + port;
	}

	public String pageUrl(String id) {
		return getBaseUrl() + "/page/" + id;
	}

	/** Keeps an uploaded picture and returns its full URL under /pic/. */
	public synchronized String savePicture(byte[] data, String filename) {
		String type = pictureType(data, filename);
		String name = "up" + store.nextId() + "." + type.substring(type.indexOf('/') + 1).replace("jpeg", "jpg");
		store.pictureFiles.put(name, new Raw(data, type));
		return getBaseUrl() + "/pic/" + name;
	}

	/** The picture of an upload (the part "file"), or ApiError("1", 请选择图片). */
	static Req.Part picture(Req req) throws ApiError {
		Req.Part file = req.file("file");
		if (file == null || file.data.length == 0)
			throw new ApiError("1", "请选择图片");
		return file;
	}

	/** The result of an upload: {"url": url}. */
	static Map<String, String> pictureUrl(String url) {
		return Collections.singletonMap("url", url);
	}

	private static String pictureType(byte[] d, String filename) {
		if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G')
			return "image/png";
		if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8)
			return "image/jpeg";
		if (d.length > 2 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F')
			return "image/gif";
		String f = filename == null ? "" : filename.toLowerCase(Locale.ROOT);
		return f.endsWith(".jpg") || f.endsWith(".jpeg") ? "image/jpeg" : f.endsWith(".gif") ? "image/gif" : "image/png";
	}

	private void exchange(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			byte[] body = ex.getRequestBody().readAllBytes();
			Req req = new Req(ex.getRequestMethod(), uri.getPath(), uri.getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
			int status = 200;
			Raw answer;
			synchronized (this) {
				System.out.println("[backend] " + req.method + " " + req.path + " " + req);
				Route r = routes.get(req.path);
				if (r != null) {
					answer = answer(r, req);
				} else if (req.path.startsWith("/pic/") && store.pictureFiles.containsKey(req.path.substring(5))) {
					answer = store.pictureFiles.get(req.path.substring(5));
				} else if (req.path.startsWith("/page/") && store.pages.containsKey(req.path.substring(6))) {
					answer = Raw.html(html(store.pages.get(req.path.substring(6))));
				} else {
					status = 404;
					answer = Raw.text("not found: " + req.path);
				}
			}
			ex.getResponseHeaders().set("Content-Type", answer.contentType);
			ex.sendResponseHeaders(status, answer.data.length == 0 ? -1 : answer.data.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(answer.data);
			}
		} catch (IOException e) {
			System.out.println("[backend] " + e);
		} finally {
			ex.close();
		}
	}

	private Raw answer(Route r, Req req) {
		JsonObject o = new JsonObject();
		JsonElement result;
		try {
			Object v = r.handle(req);
			if (v instanceof Raw)
				return (Raw) v;
			o.addProperty("returncode", "0");
			o.addProperty("message", "成功");
			result = v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v);
		} catch (ApiError e) {
			o.addProperty("returncode", e.code);
			o.addProperty("message", e.getMessage());
			result = JsonNull.INSTANCE;
		} catch (RuntimeException e) {
			e.printStackTrace(System.out);
			o.addProperty("returncode", "500");
			o.addProperty("message", "服务器内部错误");
			result = JsonNull.INSTANCE;
		}
		o.add("result", result);
		return json(o);
	}

	/**
	 * A refusal that still carries a result, for screens that read the result whatever the code:
	 * {"returncode":code,"message":message,"result":result}.
	 */
	static Raw refusal(String code, String message, JsonElement result) {
		JsonObject o = new JsonObject();
		o.addProperty("returncode", code);
		o.addProperty("message", message);
		o.add("result", result);
		return json(o);
	}

	/** A whole answer as JSON (logged). */
	private static Raw json(JsonObject o) {
		String json = GSON_NULLS.toJson(o);
		System.out.println("[backend]   -> " + (json.length() > 300 ? json.substring(0, 300) + "…" : json));
		return new Raw(json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	/** Page index (from 1) of size rows out of the list; empty past the end. */
	static <T> List<T> page(List<T> all, int index, int size) {
		int from = (index - 1) * size;
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
	}

	/** How many pages of size rows the count makes. */
	static int pages(int count, int size) {
		return (count + size - 1) / size;
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String html(Store.Page p) {
		StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>").append(esc(p.title)).append("</title></head><body>");
		sb.append("<h2>").append(esc(p.title)).append("</h2>");
		if (p.date != null || p.author != null)
			sb.append("<p style=\"color:#888\">").append(esc(p.date)).append(p.author != null ? "  " + esc(p.author) : "").append("</p>");
		if (p.logo != null && !p.logo.isEmpty())
			sb.append("<img style=\"width:100%\" src=\"").append(esc(p.logo)).append("\">");
		for (String para : (p.text == null ? "" : p.text).split("\n"))
			if (!para.trim().isEmpty())
				sb.append("<p>").append(esc(para)).append("</p>");
		return sb.append("</body></html>").toString();
	}

	/** The shared instance on the port of tool.Utils.BASE_URL (property galvinex.server, default 18080); idempotent. */
	public static synchronized BackendServer startDefault() {
		if (instance == null) {
			int port = URI.create(System.getProperty("galvinex.server", "http://127.0.0.1:" + DEFAULT_PORT)).getPort();
			try {
				instance = new BackendServer().start(port < 0 ? DEFAULT_PORT : port);
			} catch (IOException e) {
				throw new IllegalStateException("backend could not start on port " + port, e);
			}
		}
		return instance;
	}

	/** Runs the stand-in alone: port from the property galvinex.port (default 18080). */
	public static void main(String[] args) throws IOException {
		new BackendServer().start(Integer.getInteger("galvinex.port", DEFAULT_PORT));
	}
}
