/*
 * Drives a Device through broadcast intents and checks what the registered receivers do. A push
 * payload is posted as notification 1 and raises the unread badge on the my-info tab. Tapping it
 * opens the message centre on the page chosen by the payload's "t" field. The connectivity test
 * changes Robolectric's ConnectivityManager shadow between two broadcasts, so the toast shows
 * first the default network state and then a device that is on Wi-Fi only. Each test builds its
 * own Device, so no store or notification state carries over.
 */
package GalviNex.App.Android.found;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Message_Activity;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message (the push service's broadcast) and a connectivity change, through the registered receivers. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

	/**
	 * String.valueOf turns a missing extra into the text "null", so an absent field fails the
	 * equality check instead of throwing.
	 */
	private static String extra(Notification n, String key) {
		return String.valueOf(n.extras.getCharSequence(key));
	}

	@Test
	public void aPushShowsTheNotificationRefreshesTheUnreadCountAndOpensTheTeamMessages() {
		Device d = new Device();
		Store.User me = d.signIn("13600000901", "推送用户");
		d.pastGuide().launch().click("layout_myinfo");
		// The badge is hidden before any push, so the later "1" shows that the push refreshed the
		// count.
		assertEquals(View.GONE, d.view("myinfo_unreadId").getVisibility());

		// The backend keeps a new application for the user, then the push service tells the device.
		synchronized (d.server) {
			d.server.store.addMessage(me.id, 1, 1, 0, "有人申请加入你的球队");
		}
		// "t" of "2" selects the team-message page, which is ViewPager item 1 after the tap; the
		// other test's "1" lands on item 0.
		d.push("{\"title\":\"有人申请加入你的球队\",\"t\":\"2\"}");
		Notification n = d.notification(1);
		assertEquals("您有新的球队消息！", extra(n, Notification.EXTRA_TITLE));
		assertEquals("有人申请加入你的球队", extra(n, Notification.EXTRA_TEXT));
		// The badge shows the stored unread count, and exactly one message was added above.
		assertEquals("1", d.text("myinfo_unreadId"));

		d.tapNotification(1);
		assertTrue(d.top() instanceof InfoCenter_Message_Activity);
		assertEquals(1, ((ViewPager) d.view("viewpage")).getCurrentItem());
		// The tap removes notification 1, so the device no longer holds a notification under that
		// id.
		assertNull(d.notification(1));
	}

	@Test
	public void anActivityMessageOpensOnTheFirstPageAndOtherBroadcastsShowNothing() {
		Device d = new Device();
		d.signIn("13600000902", "活动用户");
		d.pastGuide().launch();
		d.push("{\"title\":\"周六的比赛改时间了\",\"t\":\"1\"}");
		// Another push action of the service (not a message) and an unreadable payload change nothing.
		Intent other = new Intent("com.igexin.sdk.action.galvinex").putExtra("action", 10002)
				.putExtra("payload", "{\"title\":\"x\",\"t\":\"2\"}".getBytes());
		// Both inputs follow the real push, so if either had posted over notification 1, its text
		// would no longer be the first push's title. Action 10002 with a valid payload is not a
		// message, and a payload that is not JSON posts nothing.
		d.broadcast(other).push("不是JSON");
		assertEquals("周六的比赛改时间了", extra(d.notification(1), Notification.EXTRA_TEXT));

		d.tapNotification(1);
		assertTrue(d.top() instanceof InfoCenter_Message_Activity);
		assertEquals(0, ((ViewPager) d.view("viewpage")).getCurrentItem());
	}

	@Test
	public void aConnectivityChangeShowsTheNetworkState() {
		Device d = new Device();
		d.pastGuide().launch();
		d.broadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// Only the toast's shape is checked against Robolectric's default network info: it starts
		// with the mobile entry and names the active network. The toast doubles as the failure
		// message.
		assertTrue(d.latestToast(), d.latestToast().startsWith("mobile:"));
		assertTrue(d.latestToast(), d.latestToast().contains("active:"));

		// A device without a mobile radio, on Wi-Fi.
		ConnectivityManager cm = (ConnectivityManager) d.top().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// A null mobile entry models a device without a mobile radio, and the receiver must then
		// report mobile as false rather than fail.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		d.broadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// Exact prefix: mobile false, then wifi true, each ending in a newline, in that order.
		assertTrue(d.latestToast(), d.latestToast().startsWith("mobile:false\nwifi:true\n"));
	}
}
