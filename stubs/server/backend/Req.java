// Stands in for the app's backend (test-only): one request's form fields and uploaded files.
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fields come from the query string and from the body (application/x-www-form-urlencoded UTF-8, or the
 * fields of multipart/form-data, whose file parts go to {@link #files}). A body field wins over a query one.
 */
public class Req {
	/** One file part of a multipart body. */
	public static class Part {
		public String name;
		public String filename;
		public String contentType;
		public byte[] data;
	}

	public final String method;
	public final String path;
	public final Map<String, String> fields = new LinkedHashMap<>();
	public final List<Part> files = new ArrayList<>();

	public Req(String method, String path, String rawQuery, String contentType, byte[] body) {
		this.method = method;
		this.path = path;
		parseForm(rawQuery);
		if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data"))
			parseMultipart(contentType, body);
		else if (body.length > 0)
			parseForm(new String(body, StandardCharsets.UTF_8));
	}

	public boolean has(String name) {
		return fields.containsKey(name);
	}

	/** The field, or null when it was not sent. */
	public String str(String name) {
		return fields.get(name);
	}

	public String str(String name, String def) {
		String v = fields.get(name);
		return v == null ? def : v;
	}

	/** The field as an int, or def when it is absent or not a number. */
	public int integer(String name, int def) {
		try {
			return Integer.parseInt(fields.get(name).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** The field "pageindex", counted from 1: 1 when it is absent, not a number or below 1. */
	public int pageIndex() {
		return Math.max(integer("pageindex", 1), 1);
	}

	public double dbl(String name, double def) {
		try {
			return Double.parseDouble(fields.get(name).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** The field as a double, 0 when it is absent or not a number. */
	public double dbl(String name) {
		return dbl(name, 0);
	}

	/** The first file part with this part name, or null. */
	public Part file(String name) {
		for (Part p : files)
			if (name.equals(p.name))
				return p;
		return null;
	}

	private void parseForm(String s) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static final Pattern PARAM = Pattern.compile(";\\s*([^=;\\s]+)\\s*=\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^;]*))");

	private static String param(String header, String name) {
		Matcher m = PARAM.matcher(header);
		while (m.find())
			if (m.group(1).equalsIgnoreCase(name))
				return m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(3).trim();
		return null;
	}

	private void parseMultipart(String contentType, byte[] body) {
		String boundary = param(contentType, "boundary");
		if (boundary == null)
			return;
		byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, dash, 0);
		while (pos >= 0) {
			pos += dash.length;
			if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-')
				break; // closing delimiter
			int headEnd = indexOf(body, new byte[] { '\r', '\n', '\r', '\n' }, pos);
			if (headEnd < 0)
				break;
			int end = indexOf(body, next, headEnd + 4);
			if (end < 0)
				break;
			String disposition = null, type = null;
			for (String line : new String(body, pos, headEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
				int colon = line.indexOf(':');
				if (colon < 0)
					continue;
				String h = line.substring(0, colon).trim().toLowerCase();
				if (h.equals("content-disposition"))
					disposition = line.substring(colon + 1);
				else if (h.equals("content-type"))
					type = line.substring(colon + 1).trim();
			}
			byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
			String name = disposition == null ? null : param(disposition, "name");
			String filename = disposition == null ? null : param(disposition, "filename");
			if (filename != null) {
				Part p = new Part();
				p.name = name;
				p.filename = filename;
				p.contentType = type;
				p.data = data;
				files.add(p);
			} else if (name != null) {
				fields.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = end + 2; // at the next "--boundary"
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** Brief form for the log: fields, then file parts as name=filename(bytes). */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			String v = e.getValue();
			sb.append(sb.length() > 0 ? ", " : "").append(e.getKey()).append('=').append(v.length() > 60 ? v.substring(0, 60) + "…" : v);
		}
		for (Part p : files)
			sb.append(sb.length() > 0 ? ", " : "").append(p.name).append('=').append(p.filename).append('(').append(p.data.length).append(" bytes)");
		return "{" + sb + "}";
	}
}
