/*
 * Tests of the my-info page and the profile editor, where each field is changed on its own screen
 * and saved to the server at once, before the editor's save button is pressed. Users come from
 * Accounts with a fresh phone and are signed in through Device, and openEditor waits for the
 * profile to arrive before opening the editor. The avatar tests follow the intents the app sends
 * outward in device.external and answer them with answer or answerExternal, then check the picture
 * the server kept. Tests that replace a route or stop the server check the toast, the loading
 * overlay and the screen the app stays on.
 */
package GalviNex.App.Android.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.activity.Index_Activity;
import GalviNex.App.Android.activity.category.common.List_Common_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenterCityChoiceActivity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_ResetName_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Update_Activity;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Respose_Result;
import GalviNex.App.Android.tool.ConstantTool;
import backend.ApiError;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The my-info page and editing the profile: each field on its own screen, the avatar, save. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private final Device device = new Device();

	private Store.User signedIn(String name) {
		return device.signIn(Accounts.newPhone(device), name);
	}

	/** Opens the my-info tab and, from it, the profile editor once the profile has arrived. */
	private void openEditor(String name) {
		device.pastGuide().launch().click("layout_myinfo");
		// Waiting for the name means the profile request has filled the page before the editor is
		// opened from it.
		assertTrue(device.waitUntil(() -> device.text("myinfo_nameId").equals(name), 5000));
		device.click("myinfo_headLLyId");
		assertTrue(device.top() instanceof InfoCenter_Update_Activity);
	}

	@Test
	public void myInfoPageShowsTheProfileAndUnreadCount() {
		Store.User u = signedIn("周一鸣");
		synchronized (device.server) {
			u.position = "中锋(CF)";
			u.city = "杭州市";
			device.server.store.addMessage(u.id, 2, 1, 0, "球队发布了新活动");
			device.server.store.addMessage(u.id, 2, 1, 0, "球队发布了新活动");
			// Three messages, the last marked read, so the unread badge must show 2.
			device.server.store.addMessage(u.id, 2, 1, 0, "球队发布了新活动").isread = 1;
		}
		device.pastGuide().launch().click("layout_myinfo");
		assertTrue(device.waitUntil(() -> device.text("myinfo_nameId").equals("周一鸣"), 5000));
		// The summary joins the set fields with two spaces, a bar and two spaces, leaving out the
		// foot, which this user lacks.
		assertEquals("中锋(CF)  |  杭州市", device.text("myinfo_infoId"));
		assertTrue(device.waitUntil(() -> device.text("myinfo_unreadId").equals("2"), 5000));
	}

	@Test
	public void editsEachFieldThenSaves() {
		Store.User u = signedIn("周一鸣");
		openEditor("周一鸣");

		// The name is typed with spaces around it and must be saved trimmed.
		device.click("update_user_name_LLyId").type("editNameId", " 周二鸣 ").click("tv_title_right_Id");
		assertEquals("周二鸣", device.text("infocenter_nice_edId"));
		// Row 1 of the sex list shows 女 and is stored as gender 2.
		device.click("infocenter_sex_llyId").row("list_common_LvId", 1);
		assertEquals("女", device.text("infocenter_sex_ed_Id"));
		device.click("infocenter_foot_llyId").row("list_common_LvId", 0);
		assertEquals("左脚", device.text("infocenter_foot_ed_Id"));
		device.click("infocenter_city_llyId").row("lv_citychoice_province", 1).row("lv_citychoice_citylist", 2);
		String city;
		synchronized (device.server) {
			// The expected city is read from the same province and city lists the screen shows,
			// province row 1 and city row 2.
			city = device.server.store.provinces.get(1).citylist.get(2).name;
		}
		assertEquals(city, device.text("infocenter_city_ed_Id"));
		// Position is a multi-select: rows 0 and 11 are ticked, then confirmed, and are joined
		// with a comma and no space.
		device.click("infocenter_postion_llyId").row("team_propertyId", 0).row("team_propertyId", 11).click("tv_title_right_Id");
		assertEquals("中锋(CF),门将(GK)", device.text("infocenter_postion_ed_Id"));
		// Each field is already on the server before the editor's save button is pressed.
		synchronized (device.server) {
			assertEquals("周二鸣", u.name);
			assertEquals(2, u.gender);
			assertEquals("左脚", u.foot);
			assertEquals(city, u.city);
			assertEquals("中锋(CF),门将(GK)", u.position);
		}

		device.click("infocenter_save_BtnId");
		assertTrue(device.top() instanceof Index_Activity);
		assertEquals("周二鸣", device.text("myinfo_nameId"));
		// With a foot now set, the summary has three parts: position, foot and city.
		assertEquals("中锋(CF),门将(GK)  |  左脚  |  " + city, device.text("myinfo_infoId"));
	}

	@Test
	public void aSexChangeWithoutNetworkSaysSoAndFreesTheScreen() {
		signedIn("周一鸣");
		MyInfo_GUserInfo_Respose_Result mine = new MyInfo_GUserInfo_Respose_Result();
		mine.setGender(1);
		// The sex list is opened directly with a profile carrying gender 1, so no profile request
		// is needed.
		device.start(List_Common_Activity.class, new Intent().putExtra("MyInfo_GUserInfo", mine).putExtra(ConstantTool.LISTCOMMONTAG, ConstantTool.LISTCOMMONTAG_Sex));
		// The server stops only after the list is shown, so it is the tap on a row that fails.
		device.server.stop();
		device.row("list_common_LvId", 1);
		assertEquals("无法连接服务器，请检查网络", device.latestToast());
		assertEquals("the loading overlay goes", View.GONE, device.view("img").getVisibility());
		assertTrue(device.top() instanceof List_Common_Activity);
	}

	@Test
	public void aProfileEditSendsOnlyItsOwnField() {
		Store.User u = signedIn("周一鸣");
		synchronized (device.server) {
			u.gender = 2;
			u.foot = "右脚";
			u.position = "门将(GK)";
			u.city = "杭州市";
		}
		// The profile handed to the city screen matches the server's record, so any field other
		// than the city must stay as it was.
		MyInfo_GUserInfo_Respose_Result mine = new MyInfo_GUserInfo_Respose_Result();
		mine.setName("周一鸣");
		mine.setGender(2);
		mine.setFoot("右脚");
		mine.setPosition("门将(GK)");
		mine.setCity("杭州市");
		device.start(InfoCenterCityChoiceActivity.class, new Intent().putExtra("MyInfo_GUserInfo", mine));
		device.row("lv_citychoice_province", 0).row("lv_citychoice_citylist", 0);
		assertEquals("城市修改成功！", device.latestToast());
		synchronized (device.server) {
			// The city picked from province row 0, city row 0 is saved, and the other fields are
			// unchanged.
			assertEquals(device.server.store.provinces.get(0).citylist.get(0).name, u.city);
			assertEquals("周一鸣", u.name);
			assertEquals(2, u.gender);
			assertEquals("右脚", u.foot);
			assertEquals("门将(GK)", u.position);
		}
	}

	@Test
	public void avatarFromTheAlbumAndFromTheCamera() throws Exception {
		Store.User u = signedIn("周一鸣");
		openEditor("周一鸣");

		// the album hands back a picture, the crop returns it 240x240
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		// A 320x240 blue PNG plays the picture the album hands back.
		writePng(picked, Color.BLUE);
		device.click("user_photoId").click("btn_pick_photo");
		assertEquals(Intent.ACTION_PICK, last().getAction());
		device.answer(picked.getPath());
		assertEquals("com.android.camera.action.CROP", last().getAction());
		// Answering the crop with null ends it, and the editor then uploads the result.
		device.answer(null);
		String first = avatarShown(u);
		// the photo in the album stays as it was
		File inAlbum = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "picked.png");
		// The album copy keeps its width of 320, so the crop result did not overwrite it.
		assertEquals(320, BitmapFactory.decodeFile(inAlbum.getPath()).getWidth());

		// the camera writes its photo where it was asked to
		device.click("user_photoId").click("btn_take_photo");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, last().getAction());
		device.answer(picked.getPath());
		assertEquals("com.android.camera.action.CROP", last().getAction());
		device.answer(null);
		String second = avatarShown(u);
		// The second upload is kept under a different URL than the first.
		assertTrue(!second.equals(first));

		device.back();
		assertTrue(device.top() instanceof Index_Activity);
		// Going back, the my-info page shows the latest avatar URL as its photo view's tag.
		assertEquals(second, device.view("myinfo_photoId").getTag());
	}

	@Test
	public void anAlbumAnswerWithoutAPathAndACropWithoutAPicture() {
		Store.User u = signedIn("周一鸣");
		openEditor("周一鸣");
		device.click("user_photoId").click("btn_pick_photo");
		// A content Uri whose path cannot be turned into a file.
		Uri noPath = Uri.parse("content://media/external/images/media/7");
		device.answerExternal(Activity.RESULT_OK, new Intent().setData(noPath));
		assertEquals("com.android.camera.action.CROP", last().getAction());
		// The app hands the same Uri on to the crop unchanged.
		assertEquals(noPath, last().getData());

		device.answerExternal(Activity.RESULT_OK, new Intent()); // the crop hands back no picture
		// A crop without a picture leaves the editor open and the user with no avatar.
		assertTrue(device.top() instanceof InfoCenter_Update_Activity);
		synchronized (device.server) {
			assertTrue(u.avatar == null || u.avatar.isEmpty());
		}
	}

	@Test
	public void aRefusedSaveKeepsTheProfile() {
		signedIn("周一鸣");
		openEditor("周一鸣");
		// Every save is now refused with this ApiError, whose message the app must show as a
		// toast.
		device.server.route("/api/updateuserinfo", req -> {
			throw new ApiError("1", "保存失败");
		});
		try {
			device.click("infocenter_save_BtnId");
			assertEquals("保存失败", device.latestToast());
			assertTrue(device.top() instanceof InfoCenter_Update_Activity);
			device.click("update_user_name_LLyId");
			assertTrue(device.top() instanceof InfoCenter_ResetName_Activity);
			// The refused save keeps the profile, so the rename screen still holds the old name.
			assertEquals("周一鸣", device.text("editNameId"));

			// the rename cannot reach the server
			device.server.stop();
			device.type("editNameId", "周二鸣").click("tv_title_right_Id");
			assertEquals("无法连接服务器，请检查网络", device.latestToast());
			assertFalse(device.view("img").isShown());
			assertTrue(device.top() instanceof InfoCenter_ResetName_Activity);
		} finally {
			device.server.stop(); // the next test gets a fresh stand-in with all its routes
		}
	}

	/** The avatar the stand-in kept for the user, checked as shown on the screen and served as a PNG. */
	private String avatarShown(Store.User u) throws Exception {
		// The URL is read and checked under the server's lock, because the server's store holds
		// it.
		String url;
		synchronized (device.server) {
			url = u.avatar;
			assertTrue(url.startsWith(device.server.getBaseUrl() + "/pic/"));
			// The key is the URL's last segment, for example a.png from a URL ending /pic/a.png,
			// and the file stored under it must be a PNG.
			assertEquals("image/png", device.server.store.pictureFiles.get(url.substring(url.lastIndexOf('/') + 1)).contentType);
		}
		assertEquals(url, device.view("show_user_photoId").getTag());
		return url;
	}

	private Intent last() {
		// The newest intent the app sent outward; it throws if none has been sent.
		return device.external.get(device.external.size() - 1);
	}

	/** A photo as a camera takes it, wider than high. */
	private static Bitmap photo(int color) {
		// 320 wide by 240 high, filled with one color.
		Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	private static void writePng(File f, int color) throws Exception {
		// Creates the parent folder first, since FileOutputStream cannot create it; the PNG
		// quality value has no effect, as PNG is lossless.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			photo(color).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
