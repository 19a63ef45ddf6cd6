/*
 * Drives the team form, opened from the team tab or launched directly, and then reads the Store to
 * check what reached the server. fillForm fills every field except the logo and the home pitch, so
 * each test adds those in its own way. The logo is a preset from the grid or a photo taken through
 * the album and crop flow, answered with d.answer, and the home pitch is a suggested place or one
 * added on the map screen. Lookups walk the Store lists under the server's lock, and team names
 * carry the user id, so a lookup finds only this test's team. Further tests cover editing, the
 * length checks and a logo on an https address.
 */
package GalviNex.App.Android.team;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.Squad;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Build_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Builde_Succeed_activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Builde_TeamCard_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_TeamInfo_Activity;
import GalviNex.App.Android.tool.ConstantTool;
import backend.AccountApi;
import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Create a team with every picker, then edit it; the logo as a preset or an uploaded picture. */
@RunWith(RobolectricTestRunner.class)
public class TeamBuildTest {

	/**
	 * Returns the first team with exactly this name, or null; the scan holds d.server's monitor,
	 * as every Store access in these tests does.
	 */
	private static Store.Team team(Device d, String name) {
		synchronized (d.server) {
			for (Store.Team t : d.server.store.teams)
				if (t.name.equals(name))
					return t;
		}
		return null;
	}

	/**
	 * Same scan for a pitch by id; null when no pitch has it.
	 */
	private static Store.Pitch pitch(Device d, int id) {
		synchronized (d.server) {
			for (Store.Pitch p : d.server.store.pitches)
				if (p.id == id)
					return p;
		}
		return null;
	}

	/** Fills the form but the logo and the pitch (name, short name, city, shirts, date, intro, property). */
	private static void fillForm(Device d, String name) {
		d.type("bild_teamNameId", name).type("bild_teamName_simpleId", "蓝鲸");
		d.click("build_layout_cityId").row("lv_citychoice_province", 0).row("lv_citychoice_citylist", 0);
		// The shirt rows picked here come back in the Store as their row numbers, "5" for home and
		// "0" for away.
		d.click("build_layout_homeclothingId").row("clothes_lv", 5);
		d.click("build_layout_guestclothingId").row("clothes_lv", 0);
		d.click("build_layout_teamTimeId").pick("2016-3-8");
		d.type("bild_teamInfoId", "我们是一群热爱足球的上班族，周末踢球");
		// Property row 1 is stored as the type 公司.
		d.click("build_layout_teamPropertyId").row("team_propertyId", 1);
	}

	@Test
	public void createATeamFromTheTabThenShareItAndShowItsCard() {
		Device d = new Device();
		Store.User me = d.signIn("13600000201", "建队人");
		d.pastGuide().launch().click("createteamId");
		assertTrue(d.top() instanceof TeamCenter_Build_Activity);
		// Adding the user id keeps the name unique, so team(d, name) cannot find another test's
		// team.
		String name = "蓝鲸" + me.id;
		fillForm(d, name);
		// Preset logos are stored as 30 plus the grid position: row 2 here gives "32", and row 0
		// in the edit test gives "30".
		d.click("build_layout_teamIconId").row("gridviewId", 2);
		d.click("build_layout_teamhomeId");
		// Reads the name of the first suggested place before choosing it, so the same text can be
		// checked in the form and in the pitch record.
		String nearest = ((android.widget.TextView) ((android.widget.ListView) d.view("location_lvId")).getAdapter().getView(0, null, null)
				.findViewById(GalviNex.App.Android.R.id.location_nameId)).getText().toString();
		d.row("location_lvId", 0);
		assertEquals(nearest, d.text("bild_teamhomeId"));
		d.click("tv_title_right_Id");

		assertTrue(d.top() instanceof TeamCenter_Builde_Succeed_activity);
		assertTrue(d.text("succeestitleId").contains(name));
		Store.Team t = team(d, name);
		assertNotNull(t);
		assertEquals(me.id, t.captainid);
		assertEquals("32", t.logo);
		assertEquals("2016-3-8", t.birthtime);
		assertEquals("公司", t.type);
		assertEquals("5", t.homeshirt);
		assertEquals("0", t.awayshirt);
		assertEquals(nearest, pitch(d, t.fieldid).name);
		synchronized (d.server) {
			// The creator is made captain and is also a member of the new team.
			assertNotNull(d.server.store.memberOf(t.id, me.id));
		}

		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
		// Cleared before sharing, so the posted platforms and the share media reflect only the
		// clicks below.
		share.reset();
		d.click("weixinId");
		assertEquals(d.server.pageUrl("team" + t.id), share.getShareMedia(SHARE_MEDIA.WEIXIN).getTargetUrl());
		d.click("teamcardId");
		assertTrue(d.top() instanceof TeamCenter_Builde_TeamCard_Activity);
		assertEquals(name, d.text("teamcard_buildpeople"));
		d.click("teamcard_qqId");
		// WeChat is posted from the success screen and QQ from the card screen, in that order,
		// through the same share service.
		assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ), share.getPostedPlatforms());
		// One back from the card lands on a screen that shows the new team's name.
		d.back();
		assertEquals(name, d.text("teamnameid"));
	}

	@Test
	public void aUserRegisteredFromTheTabsPromptKeepsItUntilHisFirstTeamIsMade() {
		Device d = new Device().pastGuide().launch();
		// Signed out, creating a team leads to registration; the SMS code is read from the server
		// for this number.
		d.click("createteamId").click("info_regist_BtnId");
		d.type("info_register_phoneId", "13700000206").click("infocenter_register_getcodeId");
		d.type("info_register_pasword", "abc12345").type("infocenter_code_ed_Id", AccountApi.smsCode(d.server, "13700000206", 0));
		d.click("info_register_BtnId").back();
		// Going to the game tab and back reloads the team tab for the new account, which still has
		// no team, so the join prompt stays.
		d.click("layout_game").click("layout_team");
		assertTrue(d.view("jointeamId").isShown());
		d.click("createteamId");
		assertTrue(d.top() instanceof TeamCenter_Build_Activity);
		fillForm(d, "新人队");
		d.click("build_layout_teamIconId").row("gridviewId", 2);
		d.click("build_layout_teamhomeId").row("location_lvId", 0);
		d.click("tv_title_right_Id").back();
		assertEquals("新人队", d.text("teamnameid"));
		// Once a team exists, the create button is hidden.
		assertFalse(d.view("createteamId").isShown());
	}

	@Test
	public void aNewPitchAddedOnTheMapBecomesTheHomeGround() {
		Device d = new Device();
		d.signIn("13600000202", "加场地的人");
		d.start(TeamCenter_Build_Activity.class, null);
		d.click("build_layout_teamhomeId").click("location_addBtnId");
		// An empty pitch name is refused with a toast.
		d.click("save_locationId");
		assertEquals("请填写场地名称", d.latestToast());
		d.type("addballarea_NameId", "新湖足球场").type("addballarea_locationId", "湖滨路1号").click("save_locationId");
		assertEquals("新湖足球场", d.text("bild_teamhomeId"));
		synchronized (d.server) {
			// The pitch just added is the last one in the store's list.
			Store.Pitch p = d.server.store.pitches.get(d.server.store.pitches.size() - 1);
			assertEquals("新湖足球场", p.name);
			assertEquals(31.2304, p.lat, 1e-6);
		}
	}

	@Test
	public void anUploadedLogoIsSentAsThePictureUrl() throws Exception {
		Device d = new Device();
		Store.User me = d.signIn("13600000203", "传队标的人");
		d.start(TeamCenter_Build_Activity.class, null);
		String name = "飞鱼" + me.id;
		fillForm(d, name);
		d.click("build_layout_teamhomeId").row("location_lvId", 0);
		// A preset first; then an album photo known only by its content address goes to the crop as it is.
		d.click("build_layout_teamIconId").row("gridviewId", 2);
		d.click("build_layout_teamIconId").click("uploadTeamIcon").click("btn_pick_photo");
		android.net.Uri media = android.net.Uri.parse("content://media/external/images/media/7");
		d.answerExternal(android.app.Activity.RESULT_OK, new Intent().setData(media));
		assertEquals(media, d.external.get(d.external.size() - 1).getData());
		// Cancelling the crop leaves no new logo, so the pick is started again below.
		d.answer("cancel");
		d.click("uploadTeamIcon").click("btn_pick_photo");
		assertEquals(Intent.ACTION_PICK, d.external.get(d.external.size() - 1).getAction());
		// The picked photo is a 320 by 240 PNG written to the app cache; its path answers the pick
		// request.
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
			Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		d.answer(picked.getPath());
		assertEquals("com.android.camera.action.CROP", d.external.get(d.external.size() - 1).getAction());
		// The crop is answered with null, and the build screen must be on top again.
		d.answer(null);
		assertTrue(d.top() instanceof TeamCenter_Build_Activity);
		// The uploaded picture is shown, not the preset; the photo in the album is left as it was.
		assertEquals(240, ((BitmapDrawable) ((ImageView) d.view("bild_teamIconId")).getDrawable()).getBitmap().getWidth());
		File inAlbum = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "album.png");
		assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(inAlbum.toPath()));
		d.click("tv_title_right_Id");

		Store.Team t = team(d, name);
		// The logo is saved as a picture URL: the server's base URL, then /pic/, then a file name.
		assertTrue(t.logo, t.logo.startsWith(d.server.getBaseUrl() + "/pic/"));
		synchronized (d.server) {
			// The part after the last slash, such as x.png from .../pic/x.png, must be a picture
			// file that the server stored.
			assertTrue(d.server.store.pictureFiles.containsKey(t.logo.substring(t.logo.lastIndexOf('/') + 1)));
		}
	}

	@Test
	public void editingTheTeamFromTheTabChangesItAndTheTabShowsIt() {
		Device d = new Device();
		Store.User me = d.signIn("13600000204", "改队人");
		Squad s = new Squad(d, me, "旧名");
		// On the tab, indexsetid opens the build screen in edit mode, filled in from the current
		// team.
		d.pastGuide().launch().click("indexsetid");
		assertEquals("球队编辑", d.text("title_bar_Id"));
		assertEquals(s.team.name, d.text("bild_teamNameId"));
		assertEquals("江滨足球公园", d.text("bild_teamhomeId"));
		// Only the name and the logo change; grid row 0 gives logo "30".
		d.type("bild_teamNameId", "新名" + me.id).click("build_layout_teamIconId").row("gridviewId", 0);
		d.click("tv_title_right_Id");
		assertEquals("新名" + me.id, d.text("teamnameid"));
		assertEquals("新名" + me.id, s.team.name);
		assertEquals("30", s.team.logo);
		// The home shirt was not touched, so it keeps the value the form was filled in with.
		assertEquals("2", s.team.homeshirt);
	}

	@Test
	public void theFormKeepsTheNameShortAndAsksForWhatIsMissing() {
		Device d = new Device();
		d.signIn("13600000205", "长名字");
		d.start(TeamCenter_Build_Activity.class, null);
		// Ten characters are typed; the field keeps the first eight and shows a warning.
		d.type("bild_teamNameId", "一二三四五六七八九十");
		assertEquals("一二三四五六七八", d.text("bild_teamNameId"));
		assertEquals("名字太长不利于阅读哦！", d.latestToast());
		// The short name is checked on submit: five characters are refused and one is accepted.
		d.type("bild_teamName_simpleId", "一二三四五").click("tv_title_right_Id");
		assertEquals("球队简称不能太长哦~", d.latestToast());
		d.type("bild_teamName_simpleId", "短").click("tv_title_right_Id");
		// The submit checks run in order, short-name length and then a chosen preset logo, and the
		// form stays open after each refusal.
		assertEquals("先选一个默认对标吧亲~", d.latestToast());
		assertTrue(d.top() instanceof TeamCenter_Build_Activity);
	}

	@Test
	public void aTeamWithASecureLogoOpensForEditingWithThatPicture() {
		Device d = new Device();
		Store.User me = d.signIn("13600000207", "加密队长");
		Squad s = new Squad(d, me, "加密");
		// The logo is moved to an https form of the server's address before the detail screen
		// opens.
		s.team.logo = d.server.getBaseUrl().replace("http://", "https://") + "/pic/logo.png";
		d.start(TeamCenter_TeamInfo_Activity.class, new Intent().putExtra(ConstantTool.TEAMIDVALUE, String.valueOf(s.team.id)));
		d.click("tv_title_right_Id");
		assertEquals("球队编辑", d.text("title_bar_Id"));
		// The edit form's logo view keeps the logo URL as its tag.
		assertEquals(s.team.logo, d.view("bild_teamIconId").getTag());
	}
}
