/*
 * Tests the activity info screen opened from an activity message or started with a game id, whose
 * buttons depend on the role, the enrolment deadline and the game's status. A member who can still
 * enrol gets one enrol button that then disables itself and updates the count and member list. An
 * organiser past the deadline gets confirm and cancel, and either one replaces the buttons with a
 * description. Games and users come from Squad in the server store, with next-year dates for open
 * enrolment and 2020 deadlines for closed enrolment.
 */
package GalviNex.App.Android.publish;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.R;
import GalviNex.App.Android.Squad;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_PublishAct_Info_Activity;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The activity info opened from an activity message: enrol, confirm and cancel as the role allows. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {
	private final Device device = new Device();
	/**
	 * The year after the current one with a trailing dash, so dates built from it are always in
	 * the future.
	 */
	private final String next = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-";

	private Store.User signedIn(String name) {
		return device.signIn("1350000" + System.nanoTime() % 10000, name);
	}

	private void open(Store.Game g) {
		// Only the game id is passed, so the organiser or member view must be worked out from the
		// server's data for the signed-in user.
		device.start(TeamCenter_PublishAct_Info_Activity.class, new Intent().putExtra("gameid", g.id));
	}

	private boolean shown(String idName) {
		return device.view(idName).isShown();
	}

	@Test
	public void aMemberOpensTheActivityFromItsMessageAndEnrols() {
		Store.User captain = new Squad(device, signedIn("别人"), "x").user("队长");
		Squad club = new Squad(device, captain, "蓝鲸队");
		Store.User me = signedIn("小李");
		Store.Member mine = club.add(me, "门将");
		Store.Game g = club.game(captain, "比赛-9人制", next + "9-1 19:00", next + "8-30 12:00");
		synchronized (device.server) {
			// A type-2 message whose object id is the game; row 0 of the message list opens the
			// info screen for it.
			device.server.store.addMessage(me.id, 2, g.id, captain.id, club.team.name + "发布了新活动：比赛-9人制");
		}
		device.pastGuide().launch();
		device.click("layout_myinfo").click("myinfo_messageLLyId").row("message_actlist_Id", 0);
		assertTrue(device.top() instanceof TeamCenter_PublishAct_Info_Activity);
		assertEquals("比赛-9人制", device.text("red_publish_activity_typeId"));
		// Before anyone enrols, the count is 0, the left button offers enrolment and the right
		// button is hidden.
		assertEquals("0", device.text("enrollCount"));
		assertEquals("立刻报名", device.text("button_actLeftId"));
		assertFalse(shown("button_actrightId"));

		// Enrolling records answer 1, disables the button with the enrolled label, raises the
		// count to 1 and lists the member once.
		device.click("button_actLeftId");
		assertEquals("报名成功!", device.latestToast());
		assertEquals(Integer.valueOf(1), g.answers.get(mine.id));
		assertEquals("已报名", device.text("button_actLeftId"));
		assertFalse(device.view("button_actLeftId").isEnabled());
		assertEquals("1", device.text("enrollCount"));
		ListView list = (ListView) device.view("act_memberLv");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("小李", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.member_nameId)).getText().toString());
	}

	@Test
	public void theOrganiserConfirmsOrCancelsOnceEnrolmentHasClosed() {
		Store.User me = signedIn("发起人");
		Squad club = new Squad(device, me, "白鲨队");
		Store.Member mate = club.add(club.user("阿强"), "前锋");
		// The deadline has passed, which is what offers the organiser confirm and cancel; the
		// mate's answer of 1 makes the count 1.
		Store.Game toConfirm = club.game(me, "训练", next + "9-1 19:00", "2020-8-30 12:00", mate, 1);
		Store.Game toCancel = club.game(me, "训练", next + "9-1 19:00", "2020-8-30 12:00");

		open(toConfirm);
		assertEquals("确认发布活动", device.text("button_actLeftId"));
		assertEquals("取消发布活动", device.text("button_actrightId"));
		assertEquals("1", device.text("enrollCount"));
		// Confirming sets status 1, hides the button bar and shows the confirmed description.
		device.click("button_actLeftId");
		assertEquals("活动确认成功!", device.latestToast());
		assertEquals(1, toConfirm.status);
		assertFalse(shown("act_ButtonLLy"));
		assertTrue(shown("act_miaoshuTv"));
		assertEquals("已确认发布活动！", device.text("act_miaoshuTv"));

		device.back();
		open(toCancel);
		// Cancelling sets status -1 and shows the cancelled description instead of the buttons.
		device.click("button_actrightId");
		assertEquals("活动取消成功!", device.latestToast());
		assertEquals(-1, toCancel.status);
		assertFalse(shown("act_ButtonLLy"));
		assertEquals("活动已取消", device.text("act_miaoshuTv"));
		assertTrue(shown("act_miaoshuTv"));
	}

	@Test
	public void othersSeeClosedEnrolmentAndAnEndedActivityOnlyItsState() {
		Store.User captain = new Squad(device, signedIn("别人"), "y").user("队长");
		Squad club = new Squad(device, captain, "黑马队");
		Store.User me = signedIn("小赵");
		club.add(me, "后卫");
		// For a member, a passed deadline shows the closed-enrolment label on a disabled left
		// button and no right button.
		Store.Game closed = club.game(captain, "团建", next + "9-1 19:00", "2020-8-30 12:00");
		open(closed);
		assertEquals("已截止报名", device.text("button_actLeftId"));
		assertFalse(device.view("button_actLeftId").isEnabled());
		assertFalse(shown("button_actrightId"));

		Store.Game cancelled = club.game(captain, "团建", next + "9-1 19:00", next + "8-30 12:00");
		// A cancelled game, status -1, shows only its description and no buttons.
		cancelled.status = -1;
		device.back();
		open(cancelled);
		assertFalse(shown("act_ButtonLLy"));
		assertEquals("活动已取消", device.text("act_miaoshuTv"));
	}
}
