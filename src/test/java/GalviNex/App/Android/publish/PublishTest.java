/*
 * Tests the publish form for activities and matches: each choice, the field and time checks, what
 * is stored and messaged on the server, the success screen with sharing, and a failed send.
 * openForm signs in a captain, builds the team and starts the form with the same extras the team
 * tab uses. The other tests fill the form by list rows and picker values and read the stored games
 * back through gamesOf. Times use next year so that they pass the future-time checks, and 2020
 * dates are used to make them fail.
 */
package GalviNex.App.Android.publish;

import android.content.Intent;
import android.widget.ListView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.Squad;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Message_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Publish_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Publish_Succeed_Activity;
import GalviNex.App.Android.tool.ConstantTool;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Publish an activity or a match from the form, with its checks, and the success screen. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
	private final Device device = new Device();
	/**
	 * Next year's number, so "year-3-5" is always later than now.
	 */
	private final int year = Calendar.getInstance().get(Calendar.YEAR) + 1;

	/** Opens the form as the team tab does for the signed-in captain's team. */
	private Squad openForm() {
		Store.User captain = device.signIn("1370000" + System.nanoTime() % 10000, "队长");
		Squad club = new Squad(device, captain, "闪电队");
		Intent i = new Intent();
		i.putExtra(ConstantTool.TEAMIDVALUE, club.team.id);
		i.putExtra("teamname", club.team.name);
		device.start(TeamCenter_Publish_Activity.class, i);
		return club;
	}

	private void pickTime(String rowOrText, String date, String time) {
		// Clicking opens the picker; the date is picked first and then the time, the order the
		// form asks for them.
		device.click(rowOrText).pick(date).pick(time);
	}

	private List<Store.Game> gamesOf(Squad club) {
		List<Store.Game> list = new java.util.ArrayList<>();
		synchronized (device.server) {
			// Only games with this team's id are copied out under the lock, so the caller can look
			// at them afterwards.
			for (Store.Game g : device.server.store.games)
				if (g.teamid == club.team.id)
					list.add(g);
		}
		return list;
	}

	@Test
	public void publishesAMatchWithEveryChoiceAndShowsItOnTheSuccessScreen() {
		Squad club = openForm();
		Store.User mate = club.user("队友");
		club.add(mate, "后卫");
		club.add(null, "门将");
		device.click("publish_activity_typeLLy");
		assertEquals("活动类型", device.text("title_bar_Id"));
		// Choices are made by row index: type row 0 shows as the 5-a-side match, layout row 1 as
		// "2-2" and pitch row 1 as artificial turf.
		device.row("team_propertyId", 0);
		device.click("publish_gamellyId").row("team_propertyId", 1);
		device.click("areatype_LLy").row("team_propertyId", 1);
		// Shoe types can be chosen several at a time; rows 0 and 4 are ticked, then the title's
		// right button confirms, giving the two names joined by a comma.
		device.click("show_sizeLLy").row("team_propertyId", 0).row("team_propertyId", 4).click("tv_title_right_Id");
		// Shirt colours are stored as the row index in text: opponent row 11 becomes "11" and own
		// row 6 becomes "6".
		device.click("qiuyiyansheId").row("clothes_lv", 11);
		device.click("myqiuyiyansheId").row("clothes_lv", 6);
		// A single-digit hour is shown zero-padded, so "7:05" appears as "07:05".
		pickTime("publish_activity_timeId", year + "-3-5", "7:05");
		pickTime("end_actTimeLLy", year + "-3-4", "18:30");
		device.click("publish_activity_areaIdRLy").row("location_lvId", 0);
		device.type("publish_opponentId", "雷霆队").type("publish_activity_moneyId", "30").type("publish_activity_noteId", "带水");
		assertEquals("比赛-5人制", device.text("publish_activity_typeId"));
		assertEquals("2-2", device.text("publish_activity_gamelayoutId"));
		assertEquals("人工草皮", device.text("publish_activity_area_typeId"));
		assertEquals("平底(IC),长钉(FG)", device.text("publish_activity_shoe_sizeId"));
		assertEquals(year + "-3-5 07:05", device.text("publish_activity_timeId"));
		assertEquals(year + "-3-4 18:30", device.text("publish_endactivity_timeId"));
		// The venue depends on what location row 0 holds, so it is read from the screen and
		// compared with the stored address.
		String venue = device.text("publish_activity_areaId");

		device.click("publish_BtnId");
		assertTrue(device.top() instanceof TeamCenter_Publish_Succeed_Activity);
		List<Store.Game> games = gamesOf(club);
		// One game is stored with status 0, and a field id above zero shows the venue was tied to
		// a field.
		assertEquals(1, games.size());
		Store.Game g = games.get(0);
		assertEquals("雷霆队", g.beat);
		assertEquals(year + "-3-5 07:05", g.starttime);
		assertEquals(year + "-3-4 18:30", g.enrolltime);
		assertEquals("11", g.beatshirt);
		assertEquals("6", g.homeshirt);
		assertEquals(venue, g.address);
		assertTrue(g.fieldid > 0);
		assertEquals("平底(IC),长钉(FG)", g.shoes);
		assertEquals(0, g.status);
		// The mate added with a user gets exactly one type-2 message pointing at the new game.
		List<Store.Message> told = club.messages(mate);
		assertEquals(1, told.size());
		assertEquals(2, told.get(0).type);
		assertEquals(g.id, told.get(0).objectid);
		assertTrue(told.get(0).content.startsWith(club.team.name + "发布了新活动："));

		assertEquals("活动发布成功啦！", device.text("title_bar_Id"));
		assertEquals("雷霆队", device.text("red_publish_opponentId"));
		assertEquals("我方红色，对手浅蓝", device.text("publish_clothing_colourId"));
		assertEquals(year + "-3-5 07:05", device.text("read_publish_activity_timeId"));
		assertEquals("30", device.text("read_publish_activity_moneyId"));
		device.click("weixinId");
		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
		// The newest posted platform is WEIXIN, and the target is the server's page for "game"
		// plus the id.
		assertEquals(SHARE_MEDIA.WEIXIN, share.getPostedPlatforms().get(share.getPostedPlatforms().size() - 1));
		assertEquals(device.server.pageUrl("game" + g.id), share.getShareMedia(SHARE_MEDIA.WEIXIN).getTargetUrl());
	}

	@Test
	public void theCaptainIsToldOfHisOwnMatchAndConfirmsItFromThatMessageOnceEnrolmentHasClosed() {
		Squad club = openForm();
		device.click("publish_activity_typeLLy").row("team_propertyId", 0);
		device.type("publish_opponentId", "雷霆队");
		pickTime("publish_activity_timeId", year + "-4-5", "10:00");
		pickTime("end_actTimeLLy", year + "-4-4", "10:00");
		device.click("publish_activity_areaIdRLy").row("location_lvId", 0).click("publish_BtnId");
		Store.Game g = gamesOf(club).get(0);
		synchronized (device.server) {
			// The deadline is moved into the past on the server, so the captain's own message for
			// the game offers confirmation.
			g.enrolltime = "2020-1-1 10:00";
		}

		device.start(InfoCenter_Message_Activity.class, null);
		device.row("message_actlist_Id", 0);
		assertEquals("确认发布活动", device.text("button_actLeftId"));
		device.click("button_actLeftId");
		assertEquals(1, g.status);
	}

	/** Presses publish and returns the toast it gives. */
	private String publish() {
		device.click("publish_BtnId");
		return device.latestToast();
	}

	@Test
	public void theFormChecksEachFieldAndTheTimesBeforeItSends() {
		Squad club = openForm();
		// The checks run in order: type, opponent, time, enrolment deadline, venue, then that both
		// times are in the future and that the deadline is before the start.
		assertEquals("请选择活动类型", publish());
		// Type row 3 is the 11-a-side match, as the stored type at the end shows.
		device.click("publish_activity_typeLLy").row("team_propertyId", 3);
		assertEquals("请输入对手名称", publish());
		device.type("publish_opponentId", "雷霆队");
		assertEquals("请选择活动时间", publish());
		pickTime("publish_activity_timeId", "2020-1-1", "10:00");
		assertEquals("请选择结束报名时间", publish());
		pickTime("end_actTimeLLy", "2020-1-1", "9:00");
		assertEquals("请输入活动地点", publish());
		device.click("publish_activity_areaIdRLy").row("location_lvId", 0);
		assertEquals("活动时间要晚于当前时间哦！", publish());
		pickTime("publish_activity_timeId", year + "-3-5", "10:00");
		assertEquals("报名截止时间要晚于当前时间哦！", publish());
		pickTime("end_actTimeLLy", year + "-3-5", "10:00");
		// A deadline equal to the start is refused; one minute earlier, 9:59 against 10:00, is
		// accepted.
		assertEquals("报名截止时间要早于活动时间哦！", publish());
		// Nothing is stored while any check fails.
		assertTrue(gamesOf(club).isEmpty());
		pickTime("end_actTimeLLy", year + "-3-5", "9:59");
		device.click("publish_BtnId");
		assertTrue(device.top() instanceof TeamCenter_Publish_Succeed_Activity);
		assertEquals("比赛-11人制", gamesOf(club).get(0).type);
	}

	@Test
	public void aTrainingNeedsNoOpponentAndSendsNoShirts() {
		Squad club = openForm();
		// Text typed into the opponent field before choosing training must not be sent once
		// training hides that field.
		device.type("publish_opponentId", "留下的字");
		device.click("publish_activity_typeLLy").row("team_propertyId", 4);
		assertFalse(device.view("duishouId").isShown());
		device.click("publish_gamellyId");
		// For training the layout list offers three rows; back closes it without choosing one.
		assertEquals(3, ((ListView) device.view("team_propertyId")).getAdapter().getCount());
		device.back();
		pickTime("publish_activity_timeId", year + "-12-31", "20:00");
		pickTime("end_actTimeLLy", year + "-12-30", "8:00");
		device.click("publish_activity_areaIdRLy").row("location_lvId", 1).click("publish_BtnId");
		Store.Game g = gamesOf(club).get(0);
		assertEquals("训练", g.type);
		assertEquals("", g.beat);
		assertEquals("", g.homeshirt);
		assertEquals("", g.beatshirt);
		// The stored deadline is zero-padded too: "8:00" becomes "08:00".
		assertEquals(year + "-12-30 08:00", g.enrolltime);
		assertTrue(device.top() instanceof TeamCenter_Publish_Succeed_Activity);
		assertFalse(device.view("duishouId").isShown());
		assertFalse(device.view("publish_gamellyId").isShown());
		assertEquals("", device.text("publish_clothing_colourId"));
		}

	@Test
	public void aPublishThatCannotReachTheServerSaysSoAndFreesTheForm() {
		openForm();
		device.click("publish_activity_typeLLy").row("team_propertyId", 4);
		pickTime("publish_activity_timeId", year + "-5-5", "10:00");
		pickTime("end_actTimeLLy", year + "-5-4", "10:00");
		device.click("publish_activity_areaIdRLy").row("location_lvId", 0);
		// Stopping the server before pressing publish makes the send fail; the form shows the
		// no-connection toast and hides the img view again.
		device.server.stop();
		device.click("publish_BtnId");
		assertEquals("无法连接服务器，请检查网络", device.latestToast());
		assertFalse(device.view("img").isShown());
	}
}
