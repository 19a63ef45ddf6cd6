/*
 * Builds the whole request body in memory, then sends it. formBody encodes the params as key=value
 * pairs, multipartBody writes each param and file as a boundary-delimited part, and doInBackground
 * posts those bytes with a fixed length and reads the reply in the charset the server names. Every
 * outcome becomes a Result, either the reply text or a fixed error message, and onPostExecute
 * routes it to onResponse or onErrorResponse. The callback reference is dropped after delivery or
 * cancellation.
 */
package GalviNex.App.Android.bll.net;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求异步任务
 * One POST to the server. The HTTP call runs in the background; the answer is handed to the
 * ResponseCallBack on the main thread (onPostExecute). Without files the fields go as
 * application/x-www-form-urlencoded UTF-8, with files as multipart/form-data (each file is a
 * part named "file"). A cancelled task calls back nothing.
 */
public class RequestAsyncTask extends AsyncTask<Void, Void, RequestAsyncTask.Result> {

	public static interface ResponseCallBack {
		/** The body of any HTTP answer, never null. */
		void onResponse(String response);

		/** A readable message when the server could not be reached or the call failed. */
		void onErrorResponse(String error);
	}

	private static final String CHARSET = "UTF-8";
	/**
	 * Connect within 15 s and receive data within 30 s; exceeding either raises
	 * SocketTimeoutException, which becomes the timeout message.
	 */
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;
	/**
	 * Multipart framing: a part opens with "--" + boundary + CRLF, and the body ends with "--" +
	 * boundary + "--".
	 */
	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";

	private final String url;
	private final Map<String, String> params;
	private final ArrayList<File> files;
	/**
	 * Not final, so onPostExecute and onCancelled can drop it.
	 */
	private ResponseCallBack callBack;

	/**
	 * @param url    full address
	 * @param params form fields, already turned into text (may be null: no fields)
	 * @param files  pictures to send as multipart parts; null or empty sends a plain form
	 * @param callBack answer receiver (may be null)
	 */
	public RequestAsyncTask(String url, Map<String, String> params, ArrayList<File> files,
			ResponseCallBack callBack) {
		this.url = url;
		// A null map becomes an empty one, so formBody yields "" and multipartBody writes only
		// file parts.
		this.params = params == null ? new LinkedHashMap<String, String>() : params;
		this.files = files;
		this.callBack = callBack;
	}

	/** The result of the background call: a body, or an error message. */
	static class Result {
		/**
		 * True whenever the server answered, even with a 4xx or 5xx status; false only for the
		 * failures caught in doInBackground.
		 */
		final boolean ok;
		final String text;

		Result(boolean ok, String text) {
			this.ok = ok;
			this.text = text;
		}
	}

	@Override
	protected Result doInBackground(Void... voids) {
		// An empty or null address fails at once without opening a connection.
		if (url == null || url.length() == 0) {
			return new Result(false, "请求地址错误");
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Charset", CHARSET);
			byte[] body;
			if (files != null && !files.isEmpty()) {
				// The time in the boundary makes it differ between requests; a boundary must not
				// occur inside any part.
				String boundary = "----GalviNexBoundary" + System.currentTimeMillis();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				body = multipartBody(boundary);
			} else {
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=" + CHARSET);
				body = formBody().getBytes(CHARSET);
			}
			// The body is already complete in memory, so its exact length is sent and the
			// connection streams it unbuffered. Every file is read fully into memory first.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
				out.flush();
			} finally {
				out.close();
			}
			// Cancellation is checked only once the upload is done; the null result makes
			// onPostExecute return without calling back.
			if (isCancelled()) {
				return null;
			}
			int code = conn.getResponseCode();
			// For status 400 and above the error stream is read, so the server's error body
			// reaches onResponse, not onErrorResponse: a 500 with a JSON body yields
			// onResponse(thatBody).
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			// No stream at all yields an empty body, never null.
			String text = in == null ? "" : readAll(in, charsetOf(conn.getContentType()));
			return new Result(true, text);
		} catch (SocketTimeoutException e) {
			return new Result(false, "网络连接超时，请稍后再试");
		} catch (ConnectException e) {
			return new Result(false, "无法连接服务器，请检查网络");
		} catch (UnknownHostException e) {
			return new Result(false, "无法连接服务器，请检查网络");
		} catch (MalformedURLException e) {
			return new Result(false, "请求地址错误");
		} catch (FileNotFoundException e) {
			return new Result(false, "图片读取失败");
		} catch (IOException e) {
			return new Result(false, "网络异常，请稍后再试");
		} catch (RuntimeException e) {
			return new Result(false, "网络异常，请稍后再试");
		} finally {
			if (conn != null) {
				// Runs on every path, including the early return after cancellation.
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		// Taken and cleared first, so the callback runs at most once and the task keeps no
		// reference to it afterwards.
		ResponseCallBack cb = callBack;
		callBack = null;
		if (cb == null || result == null || isCancelled()) {
			return;
		}
		if (result.ok) {
			cb.onResponse(result.text == null ? "" : result.text);
		} else {
			cb.onErrorResponse(result.text);
		}
	}

	@Override
	protected void onCancelled() {
		// After cancel this runs instead of onPostExecute, so only the reference is dropped.
		callBack = null;
	}

	private String formBody() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// Entries go in map order (LinkedHashMap keeps insertion order): {a=1, b=x y} gives
		// "a=1&b=x+y".
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), CHARSET));
			sb.append('=');
			sb.append(URLEncoder.encode(entry.getValue(), CHARSET));
		}
		return sb.toString();
	}

	private byte[] multipartBody(String boundary) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		// Names and values are written as UTF-8 text without URL encoding; each one is a part of
		// its own.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			StringBuilder sb = new StringBuilder();
			sb.append(PREFIX).append(boundary).append(LINE_END);
			sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append('"')
					.append(LINE_END);
			sb.append(LINE_END);
			sb.append(entry.getValue()).append(LINE_END);
			out.write(sb.toString().getBytes(CHARSET));
		}
		for (File file : files) {
			// Null entries are skipped, so they add no part.
			if (file == null) {
				continue;
			}
			StringBuilder sb = new StringBuilder();
			sb.append(PREFIX).append(boundary).append(LINE_END);
			sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"")
					.append(file.getName().replace("\"", "")).append('"').append(LINE_END);
			sb.append("Content-Type: ").append(contentTypeOf(file)).append(LINE_END);
			sb.append(LINE_END);
			out.write(sb.toString().getBytes(CHARSET));
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			// The CRLF after the file bytes ends the part before the next delimiter or the closing
			// one.
			out.write(LINE_END.getBytes(CHARSET));
		}
		out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes(CHARSET));
		out.flush();
		return bos.toByteArray();
	}

	private static String contentTypeOf(File file) {
		String type = URLConnection.guessContentTypeFromName(file.getName());
		// Guessed from the file extension: "a.png" gives image/png; an unknown extension falls
		// back to image/jpeg.
		return type == null ? "image/jpeg" : type;
	}

	/**
	 * Takes the charset parameter of the Content-Type: "application/json; charset=\"gbk\"" gives
	 * gbk, and a missing or empty value gives UTF-8. substring(8) skips the eight letters of
	 * "charset=".
	 */
	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				String p = part.trim();
				if (p.toLowerCase().startsWith("charset=")) {
					String cs = p.substring(8).replace("\"", "").trim();
					if (cs.length() > 0) {
						return cs;
					}
				}
			}
		}
		return CHARSET;
	}

	private static String readAll(InputStream in, String charset) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			try {
				return new String(bos.toByteArray(), charset);
			} catch (UnsupportedEncodingException e) {
				return new String(bos.toByteArray(), CHARSET);
			}
		} finally {
			in.close();
		}
	}
}
