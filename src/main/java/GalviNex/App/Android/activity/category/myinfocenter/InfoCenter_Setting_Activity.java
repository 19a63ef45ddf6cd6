/*
 * Shows the user's SMS and push switches, links to the password, about and rating pages, and
 * performs logout. On creation it fetches the current settings into settinginfo. The switch
 * handlers read settinginfo to choose the new value, and settingState reads it to pick each icon.
 * A switch tap sends both flags, the changed one plus the other copied from settinginfo, and only
 * a return code of "0" updates settinginfo and redraws the icons. Logout clears the stored token
 * and the current team id, opens the login screen and posts an EventBus event. Each request shows
 * the full-screen loading overlay until its reply or error arrives.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Index_Fragment;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.InfoCenter_Setting_Response;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Request;
import GalviNex.App.Android.bll.net.model.MyInfo_setMessage_Request;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class InfoCenter_Setting_Activity extends BaseActivity implements
		View.OnClickListener {

	private ImageView title_right_Id;
	private ImageView title_left_Id;
	private TextView title_bar_Id;
	private RelativeLayout infocenter_set_sms_llyId;// 短信设置
	private RelativeLayout infocenter_set_about_llyId;// 关于
	private RelativeLayout infocenter_set_goodtalke_llyId;// 求表扬
	private RelativeLayout infocenter_safe_exit_lly;// 安全退出
	private RelativeLayout infocenter_update_password_lly;// 修改密码
	/**
	 * One parser is shared by the three replies: settings fetch, switch change and logout.
	 */
	private GetJsonResponse gJsonResponse;
	private LoadingView loadingView;
	/**
	 * Set only by the reply to getSettingData. The toggle handlers and settingState read it, so
	 * the toggles do nothing until a reply with a result has been parsed.
	 */
	private InfoCenter_Setting_Response settinginfo;
	/**
	 * Each icon shows message_open when its flag is 1 and message_close otherwise. The icon and
	 * the row around it both toggle the same flag.
	 */
	private ImageView sms_off_onId;
	private ImageView push_off_onId;
	private RelativeLayout push_offon_llyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		title_left_Id = (ImageView) findViewById(R.id.title_left_Id);
		push_off_onId = (ImageView) findViewById(R.id.push_off_onId);
		push_off_onId.setOnClickListener(this);
		sms_off_onId = (ImageView) findViewById(R.id.sms_off_onId);
		sms_off_onId.setOnClickListener(this);
		title_left_Id.setOnClickListener(this);
		title_right_Id = (ImageView) findViewById(R.id.title_right_Id);
		title_right_Id.setVisibility(View.GONE);
		title_bar_Id = (TextView) findViewById(R.id.title_bar_Id);
		title_bar_Id.setText(getText(R.string.team_infocenter_myset));
		infocenter_set_about_llyId = (RelativeLayout) findViewById(R.id.infocenter_set_about_llyId);
		infocenter_set_about_llyId.setOnClickListener(this);
		infocenter_safe_exit_lly = (RelativeLayout) findViewById(R.id.infocenter_safe_exit_lly);
		infocenter_safe_exit_lly.setOnClickListener(this);
		infocenter_set_sms_llyId = (RelativeLayout) findViewById(R.id.infocenter_set_sms_llyId);
		push_offon_llyId = (RelativeLayout) findViewById(R.id.push_offon_llyId);
		push_offon_llyId.setOnClickListener(this);
		infocenter_set_sms_llyId.setOnClickListener(this);
		infocenter_update_password_lly = (RelativeLayout) findViewById(R.id.infocenter_update_password_lly);
		infocenter_update_password_lly.setOnClickListener(this);
		infocenter_set_goodtalke_llyId = (RelativeLayout) findViewById(R.id.infocenter_set_goodtalke_llyId);
		infocenter_set_goodtalke_llyId.setOnClickListener(this);
		loadingView = new LoadingView(this);
		View view = loadingView.createView("");
		addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		gJsonResponse = new GetJsonResponse();
		// This runs after the overlay and the parser are set up, because it starts the overlay at
		// once and its reply is parsed with gJsonResponse.
		getSettingData();
	}

	@Override
	protected int setContent_view() {
		return R.layout.activity_infocenter_setting_lly;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_Id:
			finish();
			break;
		case R.id.infocenter_set_sms_llyId:
		case R.id.sms_off_onId:
			// The tap is skipped while the settings have not loaded or the reply carried no
			// result, because the request needs the other flag's current value.
			if (settinginfo == null || settinginfo.getResult() == null) {
				break;
			}
			// A flag is on only when it equals 1, and the tap asks for the opposite. For example,
			// smson 1 sends 0, while smson 0 sends 1.
			if (settinginfo.getResult().getSmson() == 1) {
				setSettingData(1, 0);
			} else {
				setSettingData(1, 1);
			}
			break;
		case R.id.push_offon_llyId:
		case R.id.push_off_onId:
			if (settinginfo == null || settinginfo.getResult() == null) {
				break;
			}
			// Same rule as the SMS switch, using type 2 so setSettingData changes pushon instead.
			if (settinginfo.getResult().getPushon() == 1) {
				setSettingData(2, 0);
			}  else {
				setSettingData(2, 1);
			}
			break;
			
		case R.id.infocenter_update_password_lly:
			Intent intent_forgetPw = new Intent(this,
					InfoCenter_ForGetPW_Activity.class);
			startActivity(intent_forgetPw);
			break;
		case R.id.infocenter_set_about_llyId:
			Intent intent_about = new Intent(this,
					InfoCenter_About_Activity.class);
			startActivity(intent_about);
			break;
		case R.id.infocenter_set_goodtalke_llyId:
			Uri uri = Uri
					.parse("http://a.app.qq.com/o/simple.jsp?pkgname=GalviNex.App.Android");
			// The rating page opens in whatever app handles ACTION_VIEW for that address.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		case R.id.infocenter_safe_exit_lly:
			requestExit();
			break;
		default:
			break;
		}

	}

	/**
	 * Reads settinginfo's result directly, so it is called only after a reply with return code "0"
	 * has been parsed.
	 */
	private void settingState() {
		if (settinginfo.getResult().getSmson() == 1) {
			sms_off_onId.setImageResource(R.drawable.message_open);
		} else {
			sms_off_onId.setImageResource(R.drawable.message_close);
		}

		if (settinginfo.getResult().getPushon() == 1) {
			push_off_onId.setImageResource(R.drawable.message_open);
		} else {
			push_off_onId.setImageResource(R.drawable.message_close);
		}
	}

	/**
	 * A type of 1 selects the SMS flag, and any other value selects the push flag. The state is
	 * the value sent for the selected flag.
	 */
	private void setSettingData(final int type,final int state) {
		loadingView.startLoading();
		MyInfo_setMessage_Request usersetRequest = new MyInfo_setMessage_Request();
		usersetRequest.setToken(SharedPreferencesUtil.getValue(this,
				Utils.userTokent, ""));
		// The server receives both flags every time, with the untouched one copied from
		// settinginfo. Example: with smson 1 and pushon 0, an SMS tap gives type 1 and state 0, so
		// the request carries smson 0 and pushon 0.
		if(type==1){
			usersetRequest.setSmson(state);
			usersetRequest.setPushon(settinginfo.getResult().getPushon());
		}else{
			usersetRequest.setSmson(settinginfo.getResult().getSmson());
			usersetRequest.setPushon(state);
		}
		RequestNet.getRequestNet().RequestData(this, Utils.IP_SETSETTING,
				usersetRequest, new RequestAsyncTask.ResponseCallBack() {

					@Override
					public void onResponse(String response) {
						loadingView.stopLoading();
						try {
							JSONObject object = new JSONObject(response);
							Rspinfo repinfo = gJsonResponse
									.jsonToRspinfo(object);
							if (repinfo.getReturncode().equals("0")) {
								// The local copy changes only after the server accepts, so an icon
								// never shows a value the server turned down.
								if (type == 1) {
									settinginfo.getResult().setSmson(state);
								} else {
									settinginfo.getResult().setPushon(state);
								}
								settingState();
							} else {
								// On a non-zero code settinginfo keeps the old flags, so the icon
								// stays put and the next tap asks for the same change again.
								Toast.makeText(InfoCenter_Setting_Activity.this, repinfo.getMessage(), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(String error) {
						Toast.makeText(InfoCenter_Setting_Activity.this, error, Toast.LENGTH_SHORT).show();
						loadingView.stopLoading();
					}
				});
	}

	private void getSettingData() {
		// 在线数据
		loadingView.startLoading();
		MyInfo_GUserInfo_Request userInfoRequest = new MyInfo_GUserInfo_Request();
		userInfoRequest.setToken(SharedPreferencesUtil.getValue(this,
				Utils.userTokent, ""));
		RequestNet.getRequestNet().RequestData(this, Utils.IP_GETSETTING,
				userInfoRequest, new RequestAsyncTask.ResponseCallBack() {

					@Override
					public void onResponse(String response) {
						loadingView.stopLoading();
						try {
							JSONObject onject = new JSONObject(response);
							// The reply is stored even when its return code is not "0". The switch
							// handlers then act only if that reply still included a result.
							settinginfo = gJsonResponse
									.jsonToSetting(onject);
							if (settinginfo.getReturncode().equals("0")) {
								settingState();
							} else {
								Toast.makeText(InfoCenter_Setting_Activity.this, settinginfo.getMessage(), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(String error) {
						Toast.makeText(InfoCenter_Setting_Activity.this, error, Toast.LENGTH_SHORT).show();
						loadingView.stopLoading();
					}
				});
	}

	private void requestExit() {
		loadingView.startLoading();
		MyInfo_GUserInfo_Request userInfoRequest = new MyInfo_GUserInfo_Request();
		userInfoRequest.setToken(SharedPreferencesUtil.getValue(this,
				Utils.userTokent, ""));
		RequestNet.getRequestNet().RequestData(this, Utils.IP_LOGOFF,
				userInfoRequest, new RequestAsyncTask.ResponseCallBack() {

					@Override
					public void onResponse(String response) {
						loadingView.stopLoading();
						try {
							JSONObject onject = new JSONObject(response);
							Rspinfo rspinfo = gJsonResponse
									.jsonToRspinfo(onject);
							// On success the token is emptied first, so the login screen starts
							// with no stored session. Then the shared team id is reset to 0, the
							// login screen opens, the event is posted with tag "safe_exit" for
							// subscribers elsewhere, and this screen closes.
							if (rspinfo.getReturncode().equals("0")) {
								SharedPreferencesUtil.putValue(
										InfoCenter_Setting_Activity.this,
										Utils.userTokent, "");
								TeamCenter_Index_Fragment.CURENTSELECTTEAMID = 0;
								Intent intent = new Intent(
										InfoCenter_Setting_Activity.this,
										InfoCenter_Login_Activity.class);
								startActivity(intent);
								EventBus.getDefault().post(
										"InfoCenter_Setting_Activity",
										"safe_exit");
								finish();
							} else {
								Toast.makeText(InfoCenter_Setting_Activity.this,
										rspinfo.getMessage(), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(String error) {
						Toast.makeText(InfoCenter_Setting_Activity.this, error, Toast.LENGTH_SHORT).show();
						loadingView.stopLoading();
					}
				});
	}
}
