/*
 * Drives the profile area of the app through a Device helper and checks both what the screens show
 * and what lands in the server's user record. Covered are the settings switches, the about page,
 * the rate link, log-out, feedback with contact details, and sharing the app to three media. Each
 * test signs in where it needs a user and then clicks from the launched index screen, or starts a
 * screen directly. Fields of server-held objects are set and read while holding the device.server
 * monitor, the lock these tests use around the store.
 */
package GalviNex.App.Android.myinfo;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Reply;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.Index_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_About_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_FeedBack;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Login_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Setting_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Share_Activity;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import backend.ApiError;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (switches, about, rate, log out), feedback and sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * JUnit makes a new instance for every test method, so each test gets its own Device with its
	 * own screens and server state.
	 */
	private final Device device = new Device();

	/**
	 * Asks the Robolectric shadow which drawable resource the switch's ImageView was created from,
	 * so a test can tell the open icon from the closed one without comparing images.
	 */
	private int icon(String idName) {
		return shadowOf(((ImageView) device.view(idName)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void settingsSwitchesAboutRateAndLogOut() {
		Store.User u = device.signIn(Accounts.newPhone(device), "许嘉木");
		synchronized (device.server) {
			// Push is switched off on the server before launch, so the screen must load it from
			// there; the icons below are expected to show SMS open and push closed.
			u.pushon = 0;
		}
		device.pastGuide().launch().click("layout_myinfo");
		// The profile fills in its name some time after the tab opens, so the test polls for up to
		// 5000 ms instead of asserting at once.
		assertTrue(device.waitUntil(() -> device.text("myinfo_nameId").equals("许嘉木"), 5000));
		device.click("myinfo_settingLLyId");
		assertTrue(device.top() instanceof InfoCenter_Setting_Activity);
		assertEquals(R.drawable.message_open, icon("sms_off_onId"));
		assertEquals(R.drawable.message_close, icon("push_off_onId"));

		// The SMS switch is toggled by its icon and the push switch by its whole row; one click
		// each swaps both icons and writes smson 0 and pushon 1 to the server.
		device.click("sms_off_onId").click("push_offon_llyId");
		assertEquals(R.drawable.message_close, icon("sms_off_onId"));
		assertEquals(R.drawable.message_open, icon("push_off_onId"));
		synchronized (device.server) {
			assertEquals(0, u.smson);
			assertEquals(1, u.pushon);
		}

		device.click("infocenter_set_about_llyId");
		assertTrue(device.top() instanceof InfoCenter_About_Activity);
		// The about page shows the version code with a suffix, not the version name.
		assertEquals(Utils.getVersionCode(device.top()) + " 版本", device.text("user_versionName_id"));
		device.back().click("infocenter_set_goodtalke_llyId");
		// The rate row hands off to another app, so the newest Intent in device.external is the
		// one this click sent.
		Intent rate = device.external.get(device.external.size() - 1);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=GalviNex.App.Android", rate.getDataString());

		device.click("infocenter_safe_exit_lly");
		assertTrue(device.top() instanceof InfoCenter_Login_Activity);
		// The default "x" would only come back if the token key were absent, so reading an empty
		// string shows the key is kept but blanked; the server's copy is blanked too.
		assertEquals("", SharedPreferencesUtil.getValue(RuntimeEnvironment.getApplication(), Utils.userTokent, "x"));
		synchronized (device.server) {
			assertEquals("", u.token);
		}
		// Backing out of the login screen lands on the index with the iv_team tab checked and the
		// profile showing the signed-out label.
		device.back();
		assertTrue(device.top() instanceof Index_Activity);
		assertTrue(((CheckBox) device.view("iv_team")).isChecked());
		assertEquals("未登录", device.text("myinfo_nameId"));
	}

	@Test
	public void theSwitchesWaitForTheSettings() {
		Store.User u = device.signIn(Accounts.newPhone(device), "许嘉木");
		// Every settings request now fails with an ApiError, so the screen never receives the
		// user's settings.
		device.server.route("/api/getsetting", req -> {
			throw new ApiError("1", "设置读取失败");
		});
		try {
			device.start(InfoCenter_Setting_Activity.class, null);
			assertEquals("设置读取失败", device.latestToast());
			// Clicks made after the failed load must change nothing: the screen stays open and
			// smson keeps its value of 1, so the switches only work once settings have arrived.
			device.click("sms_off_onId").click("push_offon_llyId");
			assertTrue(device.top() instanceof InfoCenter_Setting_Activity);
			synchronized (device.server) {
				assertEquals(1, u.smson);
			}
		} finally {
			device.server.stop(); // the next test gets a fresh stand-in with all its routes
		}
	}

	@Test
	public void feedbackIsKeptWithTheContact() {
		device.pastGuide().launch().click("layout_myinfo").click("user_feedback_id");
		assertTrue(device.top() instanceof InfoCenter_FeedBack);
		// Sending with only the text gives the toast from the feedback-is-null string resource and
		// no success dialog, so the contact fields are required.
		device.type("feedbackId", "比赛列表希望能按城市筛选").click("tv_title_right_Id");
		assertEquals(device.top().getString(R.string.text_tv_myacount_feedback_isnull), device.latestToast());

		device.type("ContactId", "13912345678").type("userNameId", "老许").click("tv_title_right_Id");
		assertTrue(device.text("dialogcontentId").startsWith("提交成功"));
		// The reply just sent is the last entry of the default conversation, and its status must
		// already be STATUS_SENT.
		List<Reply> replies = new FeedbackAgent(device.top()).getDefaultConversation().getReplyList();
		Reply mine = replies.get(replies.size() - 1);
		assertEquals("比赛列表希望能按城市筛选", mine.getContent());
		assertEquals(Reply.STATUS_SENT, mine.getStatus());
		// A separate FeedbackAgent reads the contact map under the keys "phone" and "name", which
		// shows the details were stored and not just held by the screen.
		FeedbackAgent agent = new FeedbackAgent(device.top());
		assertEquals("13912345678", agent.getUserInfo().getContact().get("phone"));
		assertEquals("老许", agent.getUserInfo().getContact().get("name"));
		// The screen leaves on its own within 5000 ms; only after that is the user info expected
		// to be marked uploaded.
		assertTrue(device.waitUntil(() -> !(device.top() instanceof InfoCenter_FeedBack), 5000));
		assertTrue(agent.isUserInfoUploaded());
	}

	@Test
	public void sharesTheAppToWeChatMomentsAndQq() {
		device.signIn(Accounts.newPhone(device), "许嘉木");
		UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
		// The service is reset before the screen opens because the assertions below expect exactly
		// the three posts this test makes.
		service.reset();
		device.pastGuide().launch().click("layout_myinfo").click("myinfo_shareLLyId");
		assertTrue(device.top() instanceof InfoCenter_Share_Activity);
		device.click("weixinId").click("circleId").click("qqId");

		// Posted platforms are kept in click order: WEIXIN, then WEIXIN_CIRCLE, then QQ.
		assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ), service.getPostedPlatforms());
		// Every media that has share content must carry the same title and target URL, and exactly
		// three of them have content.
		for (SHARE_MEDIA media : SHARE_MEDIA.values())
			if (service.getShareMedia(media) != null) {
				assertEquals("当你遇见足球，当我遇见你", service.getShareMedia(media).getTitle());
				assertEquals("http://www.sharelink.example/", service.getShareMedia(media).getTargetUrl());
			}
		assertEquals(3, service.getShareMediaList().size());
	}
}
