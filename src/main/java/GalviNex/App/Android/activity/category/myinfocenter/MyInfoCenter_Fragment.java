/*
 * Runs the personal-center tab. onCreate registers with EventBus for the three tags handled at the
 * bottom. onCreateView binds the views, routes every row to onClick, adds a loading overlay to the
 * activity and calls loadData. loadData shows the logged-out state when no token is stored;
 * otherwise it sends two independent requests, the profile going to setUserInfo and the unread
 * count to setUnReadNum. userinfo keeps the last profile reply so the head row can hand it to the
 * edit screen, and the EventBus handlers check contentView because registration outlives the
 * views.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Request;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Respose;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Respose_Result;
import GalviNex.App.Android.bll.net.model.MyInfo_MessageUnRead_Response;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.imageview.ImageManager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * 个人中心: tab 2 of Index_Activity. Shows the signed-in user's profile (IP_GETUSERINFO) and the
 * unread-message count (IP_MSGUNREAD), and is the way into profile editing, messages, my teams,
 * my data, sharing, feedback and settings. Index_Activity calls updateData() every time the tab is
 * selected, the first time before this fragment is attached, so updateData only loads once the
 * views exist.
 */
public class MyInfoCenter_Fragment extends Fragment implements View.OnClickListener {

	private View contentView;
	private ImageView myinfo_photoId;
	private TextView myinfo_nameId;
	private TextView myinfo_infoId;
	private TextView myinfo_unreadId;
	/**
	 * Added to the activity's content, so it covers the whole screen during the profile request.
	 */
	private LoadingView loadingview;
	/** The last user info read; handed whole to InfoCenter_Update_Activity. */
	private MyInfo_GUserInfo_Respose userinfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the fragment's whole life and paired with unregister in onDestroy, so
		// events can arrive while no views exist.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_myinfocenter_lly, container, false);
		myinfo_photoId = (ImageView) contentView.findViewById(R.id.myinfo_photoId);
		myinfo_nameId = (TextView) contentView.findViewById(R.id.myinfo_nameId);
		myinfo_infoId = (TextView) contentView.findViewById(R.id.myinfo_infoId);
		myinfo_unreadId = (TextView) contentView.findViewById(R.id.myinfo_unreadId);
		// Each row's click goes through onClick, which sends a signed-out user to login first.
		int[] rows = { R.id.myinfo_headLLyId, R.id.myinfo_messageLLyId, R.id.myinfo_myteamLLyId,
				R.id.myinfo_mydataLLyId, R.id.myinfo_shareLLyId, R.id.myinfo_feedbackLLyId,
				R.id.myinfo_settingLLyId };
		for (int id : rows) {
			contentView.findViewById(id).setOnClickListener(this);
		}
		loadingview = new LoadingView(getActivity());
		getActivity().addContentView(loadingview.createView(""), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The first load happens here, because updateData skips calls made before the views exist.
		loadData();
		return contentView;
	}

	/**
	 * Reloads the profile and the unread count. Called by Index_Activity when the tab is selected;
	 * before the views exist it does nothing, because onCreateView loads anyway.
	 */
	public void updateData() {
		if (getActivity() == null || contentView == null) {
			return;
		}
		loadData();
	}

	private void loadData() {
		// An empty or missing token means no user is signed in.
		String token = SharedPreferencesUtil.getValue(getActivity(), Utils.userTokent, "");
		if (TextUtils.isEmpty(token)) {
			showLoggedOut();
			return;
		}
		// The name stored at login shows until the profile arrives.
		if (userinfo == null) {
			myinfo_nameId.setText(SharedPreferencesUtil.getValue(getActivity(), Utils.username, ""));
		}
		// The two requests run independently; only the profile request drives the loader.
		RequestUserInfo(token);
		RequestUnReadNum(token);
	}

	private void showLoggedOut() {
		// Clearing userinfo stops the head row from opening the edit screen with a previous user's
		// data.
		userinfo = null;
		myinfo_nameId.setText("未登录");
		myinfo_infoId.setText("");
		myinfo_photoId.setImageResource(R.drawable.defaultphoto);
		myinfo_unreadId.setVisibility(View.GONE);
	}

	// 获取个人信息
	private void RequestUserInfo(String token) {
		loadingview.startLoading();
		MyInfo_GUserInfo_Request gUerInfoRequest = new MyInfo_GUserInfo_Request();
		gUerInfoRequest.setToken(token);
		RequestNet.getRequestNet().RequestData(getActivity(), Utils.IP_GETUSERINFO,
				gUerInfoRequest, new RequestAsyncTask.ResponseCallBack() {
					@Override
					public void onResponse(String response) {
						// The loader is hidden before the isAdded check, so it goes away even if
						// the fragment was detached meanwhile.
						loadingview.stopLoading();
						// A reply can arrive after the fragment is detached, when getActivity is
						// null and the views must not be touched.
						if (!isAdded()) {
							return;
						}
						try {
							MyInfo_GUserInfo_Respose info = (MyInfo_GUserInfo_Respose) GalvinexApplication.jsonResponse
									.jsonToGetUserInfo(new JSONObject(response));
							if (info.getReturncode().equals("0") && info.getResult() != null) {
								userinfo = info;
								setUserInfo(info.getResult());
							} else {
								// A non-zero code, or a missing result, shows the server's message
								// and keeps the previous profile.
								Toast.makeText(getActivity(), info.getMessage(), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(String error) {
						loadingview.stopLoading();
					}
				});
	}

	// 获取未读消息数
	private void RequestUnReadNum(String token) {
		// The unread count uses the same token-only request type as the profile.
		MyInfo_GUserInfo_Request unreadRequest = new MyInfo_GUserInfo_Request();
		unreadRequest.setToken(token);
		RequestNet.getRequestNet().RequestData(getActivity(), Utils.IP_MSGUNREAD, unreadRequest,
				new RequestAsyncTask.ResponseCallBack() {
					@Override
					public void onResponse(String response) {
						if (!isAdded()) {
							return;
						}
						try {
							MyInfo_MessageUnRead_Response unRead = GalvinexApplication.jsonResponse
									.jsonToGetMessageUnReadNum(new JSONObject(response));
							if (unRead.getReturncode().equals("0") && unRead.getResult() != null) {
								setUnReadNum(unRead.getResult().getUnreadcount());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// A failed count request leaves the badge as it was.
					@Override
					public void onErrorResponse(String error) {
					}
				});
	}

	private void setUnReadNum(int count) {
		// Example: 5 shows "5", 150 shows "99+", and 0 or a negative count hides the badge.
		if (count > 0) {
			myinfo_unreadId.setText(count > 99 ? "99+" : String.valueOf(count));
			myinfo_unreadId.setVisibility(View.VISIBLE);
		} else {
			myinfo_unreadId.setVisibility(View.GONE);
		}
	}

	private void setUserInfo(MyInfo_GUserInfo_Respose_Result result) {
		// The name from the profile replaces the one stored at login.
		myinfo_nameId.setText(result.getName());
		StringBuilder info = new StringBuilder();
		appendInfo(info, result.getPosition());
		appendInfo(info, result.getFoot());
		appendInfo(info, result.getCity());
		// Example: position "A", an empty foot and city "B" give "A  |  B"; if all three are empty
		// the line is empty.
		myinfo_infoId.setText(info.toString());
		ImageManager.from(getActivity()).displayImage(myinfo_photoId, result.getAvatar(),
				R.drawable.defaultphoto);
	}

	private static void appendInfo(StringBuilder info, String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		// The separator goes only between values, never before the first one.
		if (info.length() > 0) {
			info.append("  |  ");
		}
		info.append(value);
	}

	@Override
	public void onClick(View v) {
		// Without a token every row leads to the login screen; Index_Activity handles its result.
		if (TextUtils.isEmpty(SharedPreferencesUtil.getValue(getActivity(), Utils.userTokent, ""))) {
			getActivity().startActivityForResult(new Intent(getActivity(), InfoCenter_Login_Activity.class), 11111);
			return;
		}
		Intent intent = null;
		switch (v.getId()) {
		case R.id.myinfo_headLLyId:
			// The edit screen needs the whole reply with its result; it reports back through
			// "refshUserInfoTip".
			if (userinfo == null || userinfo.getResult() == null) {
				Toast.makeText(getActivity(), "正在获取个人信息，请稍候", Toast.LENGTH_SHORT).show();
				// The profile is requested again so that the next tap can open the edit screen.
				loadData();
				return;
			}
			intent = new Intent(getActivity(), InfoCenter_Update_Activity.class);
			intent.putExtra(ConstantTool.MYINFO_GUSERINFO, userinfo);
			break;
		case R.id.myinfo_messageLLyId:
			intent = new Intent(getActivity(), InfoCenter_Message_Activity.class);
			break;
		case R.id.myinfo_myteamLLyId:
			intent = new Intent(getActivity(), InfoCenter_Myteam_Activity.class);
			break;
		case R.id.myinfo_mydataLLyId:
			intent = new Intent(getActivity(), InfoCenter_Mydata_Activity.class);
			break;
		case R.id.myinfo_shareLLyId:
			intent = new Intent(getActivity(), InfoCenter_Share_Activity.class);
			break;
		case R.id.myinfo_feedbackLLyId:
			intent = new Intent(getActivity(), InfoCenter_FeedBack.class);
			break;
		case R.id.myinfo_settingLLyId:
			intent = new Intent(getActivity(), InfoCenter_Setting_Activity.class);
			break;
		default:
			break;
		}
		// An id not listed above leaves intent null and starts nothing.
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * 登录、注册、退出后刷新个人中心数据
	 */
	@Subcriber(tag = "refshIndexData")
	private void refshIndexData(String msg) {
		// updateData does nothing until the views exist, so an event that arrives before
		// onCreateView is dropped.
		updateData();
	}

	/**
	 * The edit screen posts the user info it ends with (a MyInfo_GUserInfo_Respose).
	 */
	@Subcriber(tag = "refshUserInfoTip")
	private void refshUserInfoTip(MyInfo_GUserInfo_Respose info) {
		// A null reply or result, or an event before the views exist, changes nothing.
		if (info == null || info.getResult() == null || contentView == null) {
			return;
		}
		// The new reply replaces userinfo, so the next edit starts from it.
		userinfo = info;
		setUserInfo(info.getResult());
	}

	/**
	 * 更新未读消息数量 (posted by the message pages and the push receiver).
	 */
	@Subcriber(tag = "refshUnReadMessage")
	private void refshUnReadMessage(String msg) {
		if (getActivity() == null || contentView == null) {
			return;
		}
		String token = SharedPreferencesUtil.getValue(getActivity(), Utils.userTokent, "");
		// When signed out, no request is sent and the badge is left as it is.
		if (!TextUtils.isEmpty(token)) {
			RequestUnReadNum(token);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyInfoCenter_Fragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyInfoCenter_Fragment");
	}

	@Override
	public void onDestroy() {
		// Unregistering before super ends event delivery to this fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
