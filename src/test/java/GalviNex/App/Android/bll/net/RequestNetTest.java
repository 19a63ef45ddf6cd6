/*
 * Checks RequestNet's RequestData: which request fields it sends, that answers and errors both
 * arrive on the main thread, and that the app keeps the server's timestamp. call() starts a
 * request and waits for the Answer callback. fields() reads back the result object that the echo
 * route returns.
 */
package GalviNex.App.Android.bll.net;

import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Iterator;
import java.util.TreeMap;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.bll.net.model.Team_PublishMember_Request;
import GalviNex.App.Android.bll.net.model.UpdateProfile_Request;
import GalviNex.App.Android.tool.ConstantTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestNetTest {
	/** What one call delivered, and whether it arrived on the main thread. */
	static class Answer implements RequestAsyncTask.ResponseCallBack {
		String body, error;
		boolean onMain;

		@Override
		public void onResponse(String response) {
			body = response;
			// Records the thread of delivery, so a callback that arrives off the main looper
			// leaves onMain false.
			onMain = Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onErrorResponse(String e) {
			error = e;
			onMain = Looper.myLooper() == Looper.getMainLooper();
		}
	}

	private final Device device = new Device();

	private Answer call(String url, Object request) {
		Answer a = new Answer();
		RequestNet.getRequestNet().RequestData(RuntimeEnvironment.getApplication(), url, request, a);
		// Waits at most ten seconds; on time-out both body and error stay null, and the assertions
		// after it fail.
		device.waitUntil(() -> a.body != null || a.error != null, 10000);
		return a;
	}

	/** The fields the stand-in received, sorted by name. */
	private static String fields(Answer a) {
		try {
			JSONObject result = new JSONObject(a.body).getJSONObject("result");
			// A TreeMap sorts the keys, so the string is the same whatever order the JSON has,
			// e.g. {name=..., token=tok}.
			TreeMap<String, String> m = new TreeMap<>();
			for (Iterator<String> k = result.keys(); k.hasNext();) {
				String key = k.next();
				m.put(key, result.getString(key));
			}
			return m.toString();
		} catch (JSONException e) {
			// A body that is not JSON with a result object fails the test and shows that body.
			throw new AssertionError(a.body, e);
		}
	}

	@Test
	public void sendsSetFieldsUnderTheirNamesAndLeavesUnsetOnesOut() {
		device.server.route("/api/echo", req -> req.fields);
		UpdateProfile_Request profile = new UpdateProfile_Request();
		profile.setToken("tok");
		// The space and the ampersand must come back unchanged.
		profile.setName("张 三&1");
		Answer a = call(device.server.getBaseUrl() + "/api/echo", profile);
		assertTrue(a.onMain);
		assertEquals("{name=张 三&1, token=tok}", fields(a));

		Team_PublishMember_Request withStamp = new Team_PublishMember_Request();
		withStamp.set_timestamp("123");
		// Zero is sent because it was set explicitly; fields never set stay out.
		withStamp.setGameid(0);
		assertEquals("{_timestamp=123, gameid=0}", fields(call(device.server.getBaseUrl() + "/api/echo", withStamp)));
		// A null request sends no fields at all.
		assertEquals("{}", fields(call(device.server.getBaseUrl() + "/api/echo", null)));
	}

	@Test
	public void unreachableServerIsAnErrorOnTheMainThread() throws Exception {
		int port;
		// Port 0 asks for a free port; closing the socket at the end of the try leaves nothing
		// listening there, so the connection is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Answer a = call("http://127.0.0.1:" + port + "/api/login", null);
		assertTrue(a.error != null && !a.error.isEmpty());
		assertTrue(a.onMain);
	}

	@Test
	public void theApplicationKeepsTheServersTimestamp() {
		device.waitUntil(() -> !ConstantTool.TIMESTAMP.isEmpty(), 10000);
		long stamp = Long.parseLong(ConstantTool.TIMESTAMP);
		// TIMESTAMP holds seconds, and the test allows up to sixty seconds between it and the
		// local clock.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - stamp) < 60);
	}
}
