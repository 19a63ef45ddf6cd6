/*
 * Main screen that hosts five tabs, one for each bottom-bar item, and swaps them with setSelect.
 * Taps on the bottom bar and the title-bar buttons arrive in onClick. The my-info tab and the
 * right title button open the login screen for result 11111 when no user token is stored.
 * onActivityResult then moves to a tab and posts a "refshIndexData" event. EventBus messages
 * tagged "safe_exit" and "select_start" send the user back to the team tab. A second back press
 * within two seconds closes the screen.
 */
package GalviNex.App.Android.activity;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.content.Content_FristFragment;
import GalviNex.App.Android.activity.category.found.Found_FristFragment;
import GalviNex.App.Android.activity.category.gamecenter.GameCenter_Fragment;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Login_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Message_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.MyInfoCenter_Fragment;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Index_Fragment;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Request;
import GalviNex.App.Android.bll.net.model.MyInfo_MessageUnRead_Response;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * 
 * 主要类
 * 
 * 
 */
public class Index_Activity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tab host. The five fragments share R.id.id_content and are shown or hidden, never replaced,
	 * so each keeps its state between switches.
	 */
	public DrawerLayout drawerLayout;
	/**
	 * Title-bar container, made visible whenever one of the five tabs is selected.
	 */
	private View act_bar;
	private LinearLayout layout_team, layout_game, layout_myinfo, layout_content, layout_found;
	private CheckBox iv_team, iv_game, iv_myinfo, iv_content, iv_found;
	private ImageView leftIv;
	public ImageView rightIv, title_right2_Id;
	public TextView titleTv;
	public View leftmentuId;
	private FrameLayout layout_firstguideFrameLayout;

	public Boolean IsRunHomeBack = false;

	/**
	 * Time of the last back press that showed the toast; starting at 0 makes the first press
	 * always show it.
	 */
	private long exitTime = 0;
	boolean isShowGuide1 = true;

	boolean isShowGuide2 = true;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Re-arms isExit each time the screen returns to the foreground; handleAccountExit clears
		// it.
		isExit = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns off the analytics SDK's automatic per-activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);
		// The application context is passed, so the push SDK does not hold this activity.
		PushManager.getInstance().initialize(this.getApplicationContext());

		// 注册eventbus
		EventBus.getDefault().register(this);
		// Views and listeners are set up on every start, as setSelect and onClick use the view
		// fields. The first tab is added only on a fresh start; a recreated activity takes back the
		// tab fragments that the fragment manager restored.
		initView();
		// Must follow initView, because it sets listeners on the view fields that initView fills.
		initEvent();
		if (savedInstanceState == null) {
			// On a fresh start the team tab is shown first.
			setSelect(0);
		} else {
			// Restored fragments are matched by type. Without this, the mTab fields would be null
			// after recreation, and setSelect would add a second instance over the restored one.
			for (Fragment f : getSupportFragmentManager().getFragments()) {
				if (f instanceof TeamCenter_Index_Fragment) mTab01 = (TeamCenter_Index_Fragment) f;
				if (f instanceof GameCenter_Fragment) mTab02 = (GameCenter_Fragment) f;
				if (f instanceof MyInfoCenter_Fragment) mTab03 = (MyInfoCenter_Fragment) f;
				if (f instanceof Content_FristFragment) mTab04 = (Content_FristFragment) f;
				if (f instanceof Found_FristFragment) mTab05 = (Found_FristFragment) f;
			}
		}
		UmengUpdateAgent.update(this);
		// Must be created before requestUnReadNum, whose callback parses with it.
		gJsonResponse = new GetJsonResponse();
		requestUnReadNum();
	}

	private GetJsonResponse gJsonResponse;
	/** 俱乐部 */
	private TeamCenter_Index_Fragment mTab01;
	/** 游戏 */
	private GameCenter_Fragment mTab02;

	private MyInfoCenter_Fragment mTab03;
	private Content_FristFragment mTab04;
	/** 发现 */
	private Found_FristFragment mTab05;

	/**
	 * Sends the stored user token to the unread-message endpoint, using an empty string when none
	 * is saved. The reply is parsed with gJsonResponse, and the unread count is read only when
	 * returncode is "0". Unparsable replies are printed, and request errors are ignored.
	 */
	public void requestUnReadNum() {
		MyInfo_GUserInfo_Request unreadRequest = new MyInfo_GUserInfo_Request();
		unreadRequest.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent, ""));
		RequestNet.getRequestNet().RequestData(this, Utils.IP_MSGUNREAD, unreadRequest, new RequestAsyncTask.ResponseCallBack() {
			@Override
			public void onResponse(String response) {
				JSONObject jsonobject;
				try {
					jsonobject = new JSONObject(response);
					MyInfo_MessageUnRead_Response unRead = gJsonResponse.jsonToGetMessageUnReadNum(jsonobject);
					if (unRead.getReturncode().equals("0")) {
						unRead.getResult().getUnreadcount();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onErrorResponse(String error) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Both the row layout and its checkbox are routed to onClick and share a case there, so
	 * tapping either one selects the same tab.
	 */
	private void initEvent() {
		layout_team.setOnClickListener(this);
		layout_game.setOnClickListener(this);
		layout_myinfo.setOnClickListener(this);
		layout_content.setOnClickListener(this);
		layout_found.setOnClickListener(this);

		iv_content.setOnClickListener(this);
		iv_team.setOnClickListener(this);
		iv_game.setOnClickListener(this);
		iv_myinfo.setOnClickListener(this);
		iv_found.setOnClickListener(this);
		rightIv.setOnClickListener(this);
		title_right2_Id.setOnClickListener(this);
	}

	private void initView() {

		layout_firstguideFrameLayout = (FrameLayout) findViewById(R.id.layout_firstguide);
		// 拦截引导层的点击
		layout_firstguideFrameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		act_bar = findViewById(R.id.act_barId);
		layout_team = (LinearLayout) findViewById(R.id.layout_team);
		layout_game = (LinearLayout) findViewById(R.id.layout_game);
		layout_myinfo = (LinearLayout) findViewById(R.id.layout_myinfo);
		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		layout_found = (LinearLayout) findViewById(R.id.layout_found);

		iv_team = (CheckBox) findViewById(R.id.iv_team);
		iv_game = (CheckBox) findViewById(R.id.iv_game);
		iv_myinfo = (CheckBox) findViewById(R.id.iv_myinfo);
		iv_content = (CheckBox) findViewById(R.id.iv_content);
		iv_found = (CheckBox) findViewById(R.id.iv_found);

		rightIv = (ImageView) findViewById(R.id.title_right_Id);
		title_right2_Id = (ImageView) findViewById(R.id.title_right2_Id);
		leftIv = (ImageView) findViewById(R.id.title_left_Id);
		// The left menu icon is set here but stays hidden until tab 0 makes it visible.
		leftIv.setImageResource(R.drawable.top_menu);
		rightIv.setImageResource(R.drawable.addicon);
		leftIv.setVisibility(View.GONE);
		titleTv = (TextView) findViewById(R.id.title_bar_Id);
		drawerLayout = (DrawerLayout) findViewById(R.id.teamcenter_drawerlayout);
		// Keeps the drawer closed and stops it from being opened by a swipe.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		leftmentuId = findViewById(R.id.leftmentuId);
	}

	/**
	 * Shows tab i (0 team, 1 game, 2 my info, 3 content, 4 found) and hides the others in one transaction.
	 * A fragment is created and added on first use, and only shown after that. Any other i hides
	 * every tab and unchecks all five boxes.
	 */
	public void setSelect(int i) {
		FragmentManager fm = getSupportFragmentManager();

		// Kept in a field, and each call to setSelect replaces it with a new transaction.
		transaction = fm.beginTransaction();
		// Every tab that exists is hidden first, so after the chosen one is shown or added, only
		// it is visible.
		hideFragment(transaction);

		Boolean isteamSelect = false;
		Boolean isgameSelect = false;
		Boolean ismyinfoSelect = false;
		Boolean iscontentSelect = false;
		Boolean isfoundSelect = false;
		switch (i) {
		case 0:

			act_bar.setVisibility(View.VISIBLE);
			if (mTab01 == null) {
				mTab01 = new TeamCenter_Index_Fragment();
				transaction.add(R.id.id_content, mTab01);
			} else {
				transaction.show(mTab01);
			}
			titleTv.setText(getResources().getText(R.string.tap_name_team));
			// Only tab 0 sets selectTitleRight, always to 1.
			selectTitleRight = 1;
			title_right2_Id.setImageResource(R.drawable.top_share);
			title_right2_Id.setVisibility(View.VISIBLE);
			rightIv.setVisibility(View.VISIBLE);
			leftIv.setVisibility(View.VISIBLE);
			isteamSelect = true;
			break;
		case 1:
			act_bar.setVisibility(View.VISIBLE);
			if (mTab02 == null) {
				mTab02 = new GameCenter_Fragment();
				transaction.add(R.id.id_content, mTab02);
			} else {
				transaction.show(mTab02);
			}
			isgameSelect = true;
			titleTv.setText(getResources().getText(R.string.tap_name_game));
			leftIv.setVisibility(View.GONE);
			rightIv.setVisibility(View.GONE);
			title_right2_Id.setVisibility(View.GONE);
			break;
		case 2:
			act_bar.setVisibility(View.VISIBLE);
			if (mTab03 == null) {
				mTab03 = new MyInfoCenter_Fragment();
				transaction.add(R.id.id_content, mTab03);
			} else {
				transaction.show(mTab03);
			}
			ismyinfoSelect = true;
			titleTv.setText("个人中心");
			rightIv.setVisibility(View.GONE);
			leftIv.setVisibility(View.GONE);
			title_right2_Id.setVisibility(View.GONE);
			// Refreshes the my-info content each time this tab is selected.
			mTab03.updateData();
			break;
			
		case 3:
			act_bar.setVisibility(View.VISIBLE);

			if (mTab04 == null) {
				mTab04 = new Content_FristFragment();
				transaction.add(R.id.id_content, mTab04);
			} else {
				transaction.show(mTab04);
			}
			iscontentSelect = true;
			titleTv.setText("内容");
			rightIv.setVisibility(View.GONE);
			leftIv.setVisibility(View.GONE);
			title_right2_Id.setVisibility(View.GONE);
			break;

		case 4:
			act_bar.setVisibility(View.VISIBLE);
			if (mTab05 == null) {
				mTab05 = new Found_FristFragment();
				transaction.add(R.id.id_content, mTab05);
			} else {
				transaction.show(mTab05);
			}
			isfoundSelect = true;
			titleTv.setText("发现");
			rightIv.setVisibility(View.GONE);
			leftIv.setVisibility(View.GONE);
			title_right2_Id.setVisibility(View.GONE);
			// The found tab is refreshed on every selection, like the my-info tab.
			mTab05.updateData();
			break;

		}
		// The five flags start false and only the chosen case sets one, so for i in 0 to 4 exactly
		// one box ends checked.
		iv_team.setChecked(isteamSelect);
		iv_game.setChecked(isgameSelect);
		iv_myinfo.setChecked(ismyinfoSelect);
		iv_content.setChecked(iscontentSelect);
		iv_found.setChecked(isfoundSelect);
		// Allows the commit even after the activity state has been saved, for example when called
		// from onActivityResult or an event. Such a change may be lost if the activity is
		// recreated.
		transaction.commitAllowingStateLoss();

	}

	public int selectTitleRight = 1;

	/**
	 * Adds a hide for each tab fragment that has been created; tabs never opened are skipped.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (mTab01 != null) {
			transaction.hide(mTab01);
		}
		if (mTab02 != null) {
			transaction.hide(mTab02);
		}
		if (mTab03 != null) {
			transaction.hide(mTab03);
		}
		if (mTab04 != null) {
			transaction.hide(mTab04);
		}
		if (mTab05 != null) {
			transaction.hide(mTab05);
		}
	}

	private FragmentTransaction transaction;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// With no stored token this opens login for request 11111 and marks only the my-info box
		// checked, while the current tab's fragment stays on screen. With a token it opens the
		// message screen.
		case R.id.title_right_Id:
			if ("".equals(SharedPreferencesUtil.getValue(this, "user_token", ""))) {
				intent = new Intent(this, InfoCenter_Login_Activity.class);
				startActivityForResult(intent, 11111);
				iv_team.setChecked(false);
				iv_game.setChecked(false);
				iv_content.setChecked(false);
				iv_myinfo.setChecked(true);
			} else {
				intent = new Intent(this, InfoCenter_Message_Activity.class);
				startActivity(intent);
			}

			break;
		case R.id.layout_team:
		case R.id.iv_team:
			setSelect(0);
			// mTab01 is non-null here, because setSelect(0) creates it if needed.
			mTab01.ISHideNoTeamLLy();
			break;
		case R.id.layout_content:
		case R.id.iv_content:
			setSelect(3);
			break;
		case R.id.layout_found:
		case R.id.iv_found:
			setSelect(4);
			break;
		case R.id.layout_game:
		case R.id.iv_game:
			setSelect(1);
			break;
		case R.id.layout_myinfo:
		case R.id.iv_myinfo:
			// Opening the my-info tab requires a stored token. Without one the login screen opens,
			// and onActivityResult selects tab 2 only after RESULT_OK.
			if ("".equals(SharedPreferencesUtil.getValue(this, Utils.userTokent, ""))) {
				intent = new Intent(this, InfoCenter_Login_Activity.class);
				startActivityForResult(intent, 11111);
				iv_team.setChecked(false);
				iv_game.setChecked(false);
				iv_found.setChecked(false);
				iv_myinfo.setChecked(true);
			} else {
				setSelect(2);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN is handled, so one press counts once and not again on release. The
		// first press, or any press more than 2000 ms after the last toast, shows the toast and
		// records the time. A press within 2000 ms finishes. For example: presses at 0 ms and 1500
		// ms close the screen, while a press at 2500 ms shows the toast again. Returning true
		// stops the default back handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 1000 * 2) {
				Toast.makeText(getApplicationContext(), getString(R.string.two_back), Utils.TOAST_DURATION).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);

	}

	@Override
	protected int setContent_view() {
		return R.layout.activity_index;
	}

	// 接受返回值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands a fragment's own request (the found tab's member page adds members for result) to it.
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("返回执行：" + resultCode);
		// Login result: RESULT_OK shows the my-info tab and asks listeners to refresh. Any other
		// result leaves the current tab as it is.
		if (requestCode == 11111) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				setSelect(2);
				EventBus.getDefault().post("", "refshIndexData");// 刷新个人中心数据

				break;
			default:
				break;
			}
		} else if (requestCode == 505) {
			// For request 505, both OK and cancel return to the team tab, and only OK also posts
			// the refresh event.
			switch (resultCode) {
			case Activity.RESULT_OK:
				setSelect(0);
				EventBus.getDefault().post("", "refshIndexData");// 刷新个人中心数据

				break;
			case Activity.RESULT_CANCELED:
				setSelect(0);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 账号异常退出
	 * 
	 * @param msg
	 */
	@Subcriber(tag = "account_exit")
	private void handleAccountExit(String msg) {
		System.out.println(msg + ":账号异常安全退出");
		// Only the first account-exit event after each onResume flips the flag; any later event
		// before the next resume changes nothing.
		if (isExit) {
			isExit = false;

		}
	}

	/**
	 * 注销账号
	 * 
	 * @param msg
	 */
	@Subcriber(tag = "safe_exit")
	private void handleSafeExit(String msg) {
		// The refresh event is posted before the team tab is shown.
		EventBus.getDefault().post("MyInfoCenter_Fragment", "refshIndexData");// 刷新个人中心数据
		setSelect(0);
	}

	@Subcriber(tag = "update_guidestate")
	private void update_guidestate(String msg) {
	}

	@Subcriber(tag = "select_start")
	private void SelectStatus(String msg) {
		setSelect(0);
	}

	/**
	 * Starts true, cleared by handleAccountExit, and set back in onResume.
	 */
	private boolean isExit = true;
}
