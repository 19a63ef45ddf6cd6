/*
 * Robolectric tests drive the login, registration and forgotten-password screens through a Device
 * that taps, types into and reads views by their resource id names, then check both the screen the
 * app ends on and the records in the server's store. The app's side of a sign-in is the token it
 * saves in SharedPreferences under Utils.userTokent, and the tests compare it with the token on
 * the server's user record. Reads of the server's store are made while holding the server's
 * monitor, the same lock the Accounts helpers take when they write to it. SMS codes are read
 * straight from the server with AccountApi.smsCode rather than from any message. Tests that stop
 * the server or replace one of its routes show how each screen reports a failed or refused
 * request.
 */
package GalviNex.App.Android.myinfo;

import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import GalviNex.App.Android.Device;
import GalviNex.App.Android.activity.Index_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_ForGetPW_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Login_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Registered_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Registered_Yinshi_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Update_Activity;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import backend.AccountApi;
import backend.ApiError;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register with an SMS code, reset a forgotten password, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * JUnit builds a new instance for every test method, so each test gets its own Device.
	 */
	private final Device device = new Device();

	/**
	 * Returns "" when nothing is stored under the token key, so an empty result means the app
	 * holds no sign-in.
	 */
	private String storedToken() {
		return SharedPreferencesUtil.getValue(RuntimeEnvironment.getApplication(), Utils.userTokent, "");
	}

	private void logIn(String phone, String password) {
		// Both fields are filled before the click, so the login handler reads the phone and the
		// password that were just typed.
		device.type("info_phoneId", phone).type("info_pasword", password).click("info_login_BtnId");
	}

	/**
	 * Opening the my-info tab while signed out lands on the login screen; a good login returns to
	 * Index_Activity with the my-info tab checked.
	 */
	@Test
	public void logsInAndLandsOnMyInfo() {
		Store.User u = Accounts.user(device, "林小川");
		device.pastGuide().launch().click("layout_myinfo");
		assertTrue(device.top() instanceof InfoCenter_Login_Activity);
		logIn(u.mobile, "123456");

		assertTrue(device.top() instanceof Index_Activity);
		assertTrue(((CheckBox) device.view("iv_myinfo")).isChecked());
		// The profile name arrives after the screen is shown, so the test polls for it for up to
		// 5000 ms instead of reading it once.
		assertTrue(device.waitUntil(() -> device.text("myinfo_nameId").equals("林小川"), 5000));
		synchronized (device.server) {
			assertFalse(u.token.isEmpty());
			assertEquals(u.token, storedToken());
			assertFalse(u.devicetoken.isEmpty()); // the push upload came after the login
		}
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		// Accounts.user stores the hash of "123456", so the "1234567" typed below fails the
		// password check on the server.
		Store.User u = Accounts.user(device, "林小川");
		device.start(InfoCenter_Login_Activity.class, null);
		logIn(u.mobile, "1234567");

		// The toast carries the server's message, and the failed login leaves no token on either
		// the device or the server.
		assertEquals("手机号或密码错误", device.latestToast());
		assertTrue(device.top() instanceof InfoCenter_Login_Activity);
		assertEquals("", storedToken());
		synchronized (device.server) {
			assertEquals("", u.token);
		}
	}

	@Test
	public void loginChecksThePhoneAndPasswordFirst() {
		device.start(InfoCenter_Login_Activity.class, null);
		logIn("", "123456");
		assertEquals("请输入手机号！", device.latestToast());
		logIn("1390000", "123456");
		assertEquals("请输入正确的手机号！", device.latestToast());
		logIn("13900000000", "");
		assertEquals("请输入密码！", device.latestToast());
		assertTrue(device.top() instanceof InfoCenter_Login_Activity);
	}

	@Test
	public void registersWithTheSmsCodeAndEditsTheNewProfile() {
		String phone = Accounts.newPhone(device);
		device.pastGuide().launch().click("layout_myinfo").click("info_regist_BtnId");
		assertTrue(device.top() instanceof InfoCenter_Registered_Activity);
		device.type("info_register_phoneId", phone).click("infocenter_register_getcodeId");
		// Once a code is requested, the button shows the countdown label and stays disabled, so it
		// cannot be pressed again at once.
		assertEquals("60秒", device.text("infocenter_register_getcodeId"));
		assertFalse(device.view("infocenter_register_getcodeId").isEnabled());
		// A non-null code proves the code request reached the server for this phone.
		String code = AccountApi.smsCode(device.server, phone, 0);
		assertNotNull(code);

		device.click("yinshiId");
		assertTrue(device.top() instanceof InfoCenter_Registered_Yinshi_Activity);
		assertEquals("隐私条例", device.text("title_bar_Id"));
		// The privacy screen loads the server's /page/protocol page, built on the same base URL
		// the app talks to.
		assertEquals(device.server.getBaseUrl() + "/page/protocol",
				shadowOf((WebView) device.view("yinshi_webViewId")).getLastLoadedUrl());
		device.back();

		device.type("info_register_pasword", "abc12345").type("infocenter_code_ed_Id", code).click("info_register_BtnId");
		// the login screen goes on to the new user's profile
		assertTrue(device.top() instanceof InfoCenter_Update_Activity);
		// The default nickname ends with the phone's last four digits: newPhone gives an 11-digit
		// number such as "13910000005", and substring(7) yields "0005".
		String name = "球友" + phone.substring(7);
		assertTrue(device.waitUntil(() -> device.text("infocenter_nice_edId").equals(name), 5000));
		synchronized (device.server) {
			// The token the app saved must belong to the new user on the server.
			Store.User u = device.server.store.userByToken(storedToken());
			assertEquals(phone, u.mobile);
			// The server keeps the Utils.stringToMD5 hash of the typed password.
			assertEquals(Utils.stringToMD5("abc12345"), u.password);
			assertNull(AccountApi.smsCode(device.server, phone, 0)); // a code is good once
		}
	}

	@Test
	public void aWrongCodeIsRefused() {
		String phone = Accounts.newPhone(device);
		device.start(InfoCenter_Registered_Activity.class, null);
		device.type("info_register_phoneId", phone).click("infocenter_register_getcodeId");
		// Picks a code that always differs from the real one: "111111" if the real code is
		// "000000", otherwise "000000".
		String wrong = AccountApi.smsCode(device.server, phone, 0).equals("000000") ? "111111" : "000000";
		device.type("info_register_pasword", "abc12345").type("infocenter_code_ed_Id", wrong).click("info_register_BtnId");

		assertEquals("验证码错误", device.latestToast());
		assertTrue(device.top() instanceof InfoCenter_Registered_Activity);
		// A refused code leaves no token on the device and no user with this phone on the server.
		assertEquals("", storedToken());
		synchronized (device.server) {
			for (Store.User u : device.server.store.users)
				assertFalse(phone.equals(u.mobile));
		}
	}

	@Test
	public void aRefusedPushRegistrationStillEndsTheRegistration() {
		String phone = Accounts.newPhone(device);
		// Every push registration now fails with an ApiError, whose message the app is expected to
		// show as a toast.
		device.server.route("/api/pushadd", req -> {
			throw new ApiError("1", "设备登记失败");
		});
		try {
			device.pastGuide().launch().click("layout_myinfo").click("info_regist_BtnId");
			device.type("info_register_phoneId", phone).click("infocenter_register_getcodeId");
			String code = AccountApi.smsCode(device.server, phone, 0);
			device.type("info_register_pasword", "abc12345").type("infocenter_code_ed_Id", code).click("info_register_BtnId");

			assertTrue(ShadowToast.showedToast("设备登记失败"));
			// the account exists and is signed in: the login screen goes on to the new profile
			assertTrue(device.top() instanceof InfoCenter_Update_Activity);
			assertFalse(storedToken().isEmpty());
		} finally {
			device.server.stop(); // the next test gets a fresh stand-in with all its routes
		}
	}

	@Test
	public void withoutTheServerRegisterLogInAndResetSaySoAndStopLoading() {
		// With the server stopped, each of the three screens below must show the connection toast
		// and hide the loading view named img.
		device.server.stop(); // the network is down
		device.start(InfoCenter_Registered_Activity.class, null);
		device.type("info_register_phoneId", "13900000001").type("info_register_pasword", "abc12345")
				.type("infocenter_code_ed_Id", "123456").click("info_register_BtnId");
		assertEquals("无法连接服务器，请检查网络", device.latestToast());
		assertFalse(device.view("img").isShown());

		// Clearing the toasts stops the previous screen's toast from satisfying the next
		// assertion.
		ShadowToast.reset();
		device.start(InfoCenter_Login_Activity.class, null);
		logIn("13900000001", "abc12345");
		assertEquals("无法连接服务器，请检查网络", device.latestToast());
		assertFalse(device.view("img").isShown());

		ShadowToast.reset();
		device.start(InfoCenter_ForGetPW_Activity.class, null);
		device.type("forgetpw_info_phoneId", "13900000001").type("forgetpw_code_ed_Id", "123456")
				.type("forgetpw_pw_ed_Id", "newpass1").click("info_forgetpw_save_BtnId");
		assertEquals("无法连接服务器，请检查网络", device.latestToast());
		assertFalse(device.view("img").isShown());
		assertTrue(device.top() instanceof InfoCenter_ForGetPW_Activity);
	}

	@Test
	public void resetsAForgottenPassword() {
		Store.User u = Accounts.user(device, "林小川");
		device.pastGuide().launch().click("layout_myinfo").click("forgetPwId");
		assertTrue(device.top() instanceof InfoCenter_ForGetPW_Activity);
		device.type("forgetpw_info_phoneId", u.mobile).click("forgetpw_sendsmsId");
		// The reset flow asks for kind 1 where registration asked for kind 0.
		String code = AccountApi.smsCode(device.server, u.mobile, 1);
		device.type("forgetpw_code_ed_Id", code).type("forgetpw_pw_ed_Id", "newpass1").click("info_forgetpw_save_BtnId");
		// After the reset succeeds, a dialog shows the result, and tapping tv_dialog returns to
		// the login screen.
		assertEquals("密码修改成功", device.text("tipId"));
		device.click("tv_dialog");
		assertTrue(device.top() instanceof InfoCenter_Login_Activity);

		logIn(u.mobile, "123456");
		// The old password is refused after the reset and the new one is accepted.
		assertEquals("手机号或密码错误", device.latestToast());
		logIn(u.mobile, "newpass1");
		assertTrue(device.top() instanceof Index_Activity);
		synchronized (device.server) {
			// u is the same object the server's store holds, so it reflects the new password hash
			// and the token issued by the last login.
			assertEquals(Utils.stringToMD5("newpass1"), u.password);
			assertEquals(u.token, storedToken());
		}
	}
}
