/*
 * Gathers app-wide helpers: the server endpoints, which are all built at class load from one base
 * address, plus preference keys, input checks, device and network queries, display and date
 * formatting, stream reading, and share setup through the social SDK. getDeviceId works with
 * SharedPreferencesUtil to keep a generated id, and stringToMD5 hands off to MD5. Most helpers
 * catch platform failures and return a fallback value (true, "" or the input) instead of throwing.
 */
package GalviNex.App.Android.tool;

import GalviNex.App.Android.R;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class Utils {

	/**
	 * 服务器地址: read once from the system property "galvinex.server", loopback by default.
	 * Every address below is BASE_URL + "/api/" + the constant's name without "IP_", lowercased.
	 */
	public static final String BASE_URL = System.getProperty("galvinex.server", "http://127.0.0.1:18080");

	/** SharedPreferences key of the login token (the literal "user_token" is read in places). */
	public static final String userTokent = "user_token";
	/** SharedPreferences key of the user's name. */
	public static final String username = "user_name";
	/** SharedPreferences key of this install's generated device id. */
	private static final String DEVICE_ID_KEY = "device_id";

	/** Toast duration of the "press back again" hint; its window is 2 s, as LENGTH_SHORT. */
	public static final int TOAST_DURATION = Toast.LENGTH_SHORT;

	// ---------------- 启动 ----------------
	/** 服务器时间戳 (plain text reply) */
	public static final String TimeStampIp = BASE_URL + "/api/timestampip";
	/** 启动图 */
	public static final String IP_STARTPIC = BASE_URL + "/api/startpic";
	/** 省市列表 */
	public static final String IP_REGION = BASE_URL + "/api/region";
	/** 上传图片 (multipart) */
	public static final String IP_UPLOADPIC = BASE_URL + "/api/uploadpic";

	// ---------------- 个人中心 ----------------
	/** 短信验证码 */
	public static final String IP_GETCODE = BASE_URL + "/api/getcode";
	/** 注册 */
	public static final String IP_REG = BASE_URL + "/api/reg";
	/** 登录 */
	public static final String IP_LOGIN = BASE_URL + "/api/login";
	/** 找回密码 */
	public static final String IP_CHANGPW = BASE_URL + "/api/changpw";
	/** 注册推送设备 */
	public static final String IP_PushAdd = BASE_URL + "/api/pushadd";
	/** 退出登录 */
	public static final String IP_LOGOFF = BASE_URL + "/api/logoff";
	/** 读取设置 */
	public static final String IP_GETSETTING = BASE_URL + "/api/getsetting";
	/** 保存设置 */
	public static final String IP_SETSETTING = BASE_URL + "/api/setsetting";
	/** 个人资料 */
	public static final String IP_GETUSERINFO = BASE_URL + "/api/getuserinfo";
	/** 修改个人资料 */
	public static final String IP_UPDATEUSERINFO = BASE_URL + "/api/updateuserinfo";
	/** 修改单项资料 */
	public static final String IP_UPDATEPROFILE = BASE_URL + "/api/updateprofile";
	/** 我的数据 */
	public static final String IP_MYDATA = BASE_URL + "/api/mydata";
	/** 我的球队 */
	public static final String MyTeamList = BASE_URL + "/api/myteamlist";
	/** 未读消息数 */
	public static final String IP_MSGUNREAD = BASE_URL + "/api/msgunread";
	/** 活动消息 */
	public static final String IP_MESSAGEINFO = BASE_URL + "/api/messageinfo";
	/** 球队消息 */
	public static final String IP_MESSTEAMINFO = BASE_URL + "/api/messteaminfo";
	/** 同意申请 */
	public static final String IP_MESSAGEAPPROVE = BASE_URL + "/api/messageapprove";
	/** 拒绝申请 */
	public static final String IP_MESSAGENOAPPROVE = BASE_URL + "/api/messagenoapprove";

	// ---------------- 内容 ----------------
	/** 内容分类 */
	public static final String IP_NEWCATEGORY = BASE_URL + "/api/newcategory";
	/** 内容列表 */
	public static final String IP_CONTENTLIST = BASE_URL + "/api/contentlist";
	/** 评论列表 */
	public static final String IP_COMMENTLIST = BASE_URL + "/api/commentlist";
	/** 发表评论 */
	public static final String IP_ADDCOMMENT = BASE_URL + "/api/addcomment";

	// ---------------- 场地 ----------------
	/** 添加场地 */
	public static final String IP_SEACHERFOOTBALLAREACREATE = BASE_URL + "/api/seacherfootballareacreate";
	/** 附近场地 */
	public static final String IP_FOOTBALLAREALIST = BASE_URL + "/api/footballarealist";

	// ---------------- 球队 ----------------
	/** 球队详情 */
	public static final String TEAMINFO = BASE_URL + "/api/teaminfo";
	/** 全部球队 */
	public static final String TEAMLIST = BASE_URL + "/api/teamlist";
	/** 创建球队 */
	public static final String TEAMCREATEIP = BASE_URL + "/api/teamcreateip";
	/** 修改球队 */
	public static final String TEAMINFOUPDATE = BASE_URL + "/api/teaminfoupdate";
	/** 加入球队 */
	public static final String IP_JoinTeam = BASE_URL + "/api/jointeam";
	/** 退出球队 */
	public static final String IP_ExitTeam = BASE_URL + "/api/exitteam";
	/** 成员列表 */
	public static final String IP_MEMBERLIST = BASE_URL + "/api/memberlist";
	/** 删除成员 */
	public static final String IP_MEMBERDELECT = BASE_URL + "/api/memberdelect";
	/** 添加成员 */
	public static final String IP_ADDMEMBER = BASE_URL + "/api/addmember";
	/** 编辑成员 */
	public static final String IP_EDITMEMBER = BASE_URL + "/api/editmember";

	// ---------------- 活动 ----------------
	/** 发布活动 */
	public static final String IP_PUBLISHCREATE = BASE_URL + "/api/publishcreate";
	/** 删除活动 */
	public static final String IP_DELECTACT = BASE_URL + "/api/delectact";
	/** 活动详情 */
	public static final String IP_ACTDETAIL = BASE_URL + "/api/actdetail";
	/** 活动信息 */
	public static final String IP_ACTINFO = BASE_URL + "/api/actinfo";
	/** 报名 */
	public static final String IP_ACTENROLL = BASE_URL + "/api/actenroll";
	/** 确认活动 */
	public static final String IP_ACTCONFIRM = BASE_URL + "/api/actconfirm";
	/** 取消活动 */
	public static final String IP_ACTCANCEL = BASE_URL + "/api/actcancel";
	/** 活动提醒 */
	public static final String IP_GAMENOTICE = BASE_URL + "/api/gamenotice";
	/** 修改报名状态 */
	public static final String IP_UPDATESTATUS = BASE_URL + "/api/updatestatus";
	/** 报名成员 */
	public static final String IP_ENROLLINDEX = BASE_URL + "/api/enrollindex";
	/** 录入比分 */
	public static final String IP_SETSCORE = BASE_URL + "/api/setscore";

	// ---------------- 赛事 ----------------
	/** 赛事列表 */
	public static final String IP_GAMELIST = BASE_URL + "/api/gamelist";
	/** 赛程 */
	public static final String IP_GAMECOMP = BASE_URL + "/api/gamecomp";
	/** 射手榜 */
	public static final String IP_GAMESHOOTER = BASE_URL + "/api/gameshooter";
	/** 助攻榜 */
	public static final String IP_GAMEZHUGONG = BASE_URL + "/api/gamezhugong";
	/** 积分榜 */
	public static final String IP_GAMEPOINTS = BASE_URL + "/api/gamepoints";
	/** 赛事新闻 */
	public static final String IP_GAMENEWS = BASE_URL + "/api/gamenews";

	/** 中国大陆手机号: 11 位数字, 以 1 开头 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/**
	 * 验证手机号
	 */
	public static boolean isMobileNO(String mobiles) {
		// matches() needs the whole string to fit, so surrounding spaces, a country prefix or a
		// twelfth digit all fail; null gives false instead of throwing.
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}

	/**
	 * 32 位小写 MD5 (passwords are hashed before they are sent).
	 */
	public static String stringToMD5(String string) {
		// Null passes through as null, because MD5.Md5 returns null for it.
		return MD5.Md5(string);
	}

	/**
	 * 设备号: the system's ANDROID_ID, or else an id made once for this install and kept.
	 * Needs no permission and is never null.
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			// Any exception from the lookup is treated like a missing ANDROID_ID.
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			id = null;
		}
		// An empty ANDROID_ID counts as missing too.
		if (id != null && id.length() > 0) {
			return id;
		}
		// Falls back to the id kept in preferences; the "" default marks that none is stored yet.
		id = SharedPreferencesUtil.getValue(context, DEVICE_ID_KEY, "");
		if (id.length() == 0) {
			// A random UUID without its dashes is 32 hex characters; it is stored so later calls
			// return the same value.
			id = UUID.randomUUID().toString().replace("-", "");
			SharedPreferencesUtil.putValue(context, DEVICE_ID_KEY, id);
		}
		return id;
	}

	/**
	 * 网络是否可用: true when any network is connected (or connecting). Callers use it as "network
	 * usable", not as "on Wi-Fi". True when the state cannot be read.
	 */
	public static boolean isWifi(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return true;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network means a null NetworkInfo, and so false.
			return info != null && info.isConnectedOrConnecting();
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// density is pixels per dp, and adding 0.5 rounds half up: 3 dp at density 1.5 is 4.5 +
		// 0.5 = 5.0, giving 5 px, while 10 dp at 2.0 gives exactly 20.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * SD 卡不可用的原因 (toast text), from Environment.getExternalStorageState().
	 */
	public static String checkSDCardErrorReason(String state, Context context) {
		// States are tested in this order; any state not listed, MEDIA_MOUNTED included, gets the
		// general message at the end.
		if (Environment.MEDIA_REMOVED.equals(state) || Environment.MEDIA_BAD_REMOVAL.equals(state)) {
			return "没有检测到SD卡，无法拍照";
		} else if (Environment.MEDIA_UNMOUNTED.equals(state)) {
			return "SD卡未挂载，无法拍照";
		} else if (Environment.MEDIA_SHARED.equals(state)) {
			return "SD卡正在USB共享中，请关闭USB存储后再试";
		} else if (Environment.MEDIA_CHECKING.equals(state)) {
			return "SD卡正在检查，请稍后再试";
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return "SD卡为只读状态，无法保存照片";
		} else if (Environment.MEDIA_NOFS.equals(state) || Environment.MEDIA_UNMOUNTABLE.equals(state)) {
			return "SD卡无法识别，请检查SD卡";
		}
		return "SD卡不可用，无法拍照";
	}

	/**
	 * 版本名 (versionName, shown as "<v> 版本"); "" when unknown.
	 */
	public static String getVersionCode(Context context) {
		try {
			// Flags 0 ask for the basic package info, which carries versionName.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 活动时间显示: "yyyy-MM-dd HH:mm[:ss]" becomes "MM月dd日 HH:mm". Text in another form is
	 * shown as it is, null as "".
	 */
	public static String StringDate(String time) {
		if (time == null) {
			return "";
		}
		String t = time.trim();
		// Patterns are tried from longest to shortest because parse(String) ignores text left over
		// after a match; with the short pattern first, "2015-06-01 18:30" would parse and lose its
		// time.
		String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
		for (String pattern : patterns) {
			// A new SimpleDateFormat is made for each pattern and call, since the class keeps
			// parse state and is not shared across calls.
			SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.CHINA);
			// Lenient parsing rolls values over, so "2015-13-01" reads as January 2016 instead of
			// failing.
			in.setLenient(true);
			try {
				Date date = in.parse(t);
				// "yyyy-MM-dd" is exactly 10 characters, so date-only input gives just the day:
				// "2015-06-01" becomes "06月01日", and "2015-06-01 18:30" becomes "06月01日 18:30".
				String out = pattern.length() > 10 ? "MM月dd日 HH:mm" : "MM月dd日";
				return new SimpleDateFormat(out, Locale.CHINA).format(date);
			} catch (ParseException e) {
				// next pattern
			}
		}
		// The trimmed text is returned, so blank input comes back as "".
		return t;
	}

	/**
	 * 读出流中全部字节, then closes the stream.
	 */
	public static byte[] InputStreamToByte(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
			// Reads 4096 bytes at a time; an empty stream gives an empty array.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				bytestream.write(buffer, 0, len);
			}
			return bytestream.toByteArray();
		} finally {
			// The stream is closed even when a read throws, and the IOException still reaches the
			// caller.
			is.close();
		}
	}

	// ---------------- 友盟分享 ----------------

	/**
	 * 微信好友分享: the share service holding a WeChat content with title, text, app icon and
	 * target url. The caller posts it.
	 */
	public static UMSocialService wXinShare(Activity activity, String title, String content, String url) {
		// All three share methods ask the factory for the service with the same descriptor string.
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		WeiXinShareContent wxContent = new WeiXinShareContent();
		wxContent.setTitle(title);
		wxContent.setShareContent(content);
		// The app icon is decoded from resources on every call.
		wxContent.setShareImage(new UMImage(activity,
				BitmapFactory.decodeResource(activity.getResources(), R.drawable.uz_icon)));
		wxContent.setTargetUrl(url);
		mController.setShareMedia(wxContent);
		return mController;
	}

	/**
	 * 微信朋友圈分享
	 */
	public static UMSocialService circleShare(Activity activity, String title, String content, String url) {
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		CircleShareContent cirContent = new CircleShareContent();
		cirContent.setTitle(title);
		cirContent.setShareContent(content);
		cirContent.setShareImage(new UMImage(activity,
				BitmapFactory.decodeResource(activity.getResources(), R.drawable.uz_icon)));
		cirContent.setTargetUrl(url);
		mController.setShareMedia(cirContent);
		return mController;
	}

	/**
	 * QQ 分享 (no image: there is no Context here)
	 */
	public static UMSocialService QQShare(String title, String content, String url) {
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		QQShareContent qqContent = new QQShareContent();
		qqContent.setTitle(title);
		qqContent.setShareContent(content);
		qqContent.setTargetUrl(url);
		mController.setShareMedia(qqContent);
		return mController;
	}
}
