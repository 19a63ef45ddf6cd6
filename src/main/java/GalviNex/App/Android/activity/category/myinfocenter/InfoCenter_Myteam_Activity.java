/*
 * Lists teams fetched with the stored user token and opens a team's info screen when a row is
 * tapped. onCreate overlays a LoadingView, initView wires the list, title bar and back button, and
 * RequestMyTeamList then posts the token to Utils.MyTeamList. The reply is parsed by
 * GetJsonResponse.jsonToMyTeam, and the result list reaches InfoCenter_MyTeam_Adapter only when
 * the return code is "0". A tap reads that row's result from the adapter and passes its id to
 * TeamCenter_TeamInfo_Activity.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_TeamInfo_Activity;
import GalviNex.App.Android.bll.adapter.InfoCenter_MyTeam_Adapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.InfoCenter_MyTeam_Response;
import GalviNex.App.Android.bll.net.model.InfoCenter_MyTeam_Response_Result;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Request;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用:<我的球队> 
 * 
 */
public class InfoCenter_Myteam_Activity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView myteamLv;
	private InfoCenter_MyTeam_Adapter myTeamAdapter;
	/**
	 * Covers the screen while the list request runs; both callbacks stop it.
	 */
	private LoadingView loadingview;
	private GetJsonResponse getJsonResponse;

	@Override
	protected int setContent_view() {
		return R.layout.activity_infocenter_myteam_lly;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingview = new LoadingView(this);
		getJsonResponse = new GetJsonResponse();
		// Added with addContentView and FILL_PARENT both ways, so it spans the whole content area
		// over the layout.
		View loading = loadingview.createView("");
		addContentView(loading, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Must come before the request, so that myTeamAdapter is set by the time the callback uses
		// it.
		initView();
		RequestMyTeamList();
	}

	private void RequestMyTeamList() {
		loadingview.startLoading();
		MyInfo_GUserInfo_Request teamListRequest = new MyInfo_GUserInfo_Request();
		// Falls back to an empty token when none was saved; the request is sent anyway.
		teamListRequest.setToken(SharedPreferencesUtil.getValue(this,
				Utils.userTokent, ""));
		RequestNet.getRequestNet().RequestData(this,
				Utils.MyTeamList, teamListRequest, new RequestAsyncTask.ResponseCallBack() {
					@Override
					public void onResponse(String response) {
						// Stopped first, so the overlay clears even if the body fails to parse.
						loadingview.stopLoading();
						try {
							JSONObject jsonobject = new JSONObject(response);
							InfoCenter_MyTeam_Response myteamRespose = getJsonResponse
									.jsonToMyTeam(jsonobject);
							// Other return codes leave the list unchanged and show no message; a
							// parse failure only prints a stack trace.
							if (myteamRespose.getReturncode().equals("0")) {
								myTeamAdapter.setMemberData(myteamRespose
										.getResult());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						System.out.println(response);
					}

					@Override
					public void onErrorResponse(String error) {
						loadingview.stopLoading();
						Toast.makeText(InfoCenter_Myteam_Activity.this, error,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void initView() {
		myteamLv = (ListView) findViewById(R.id.myteamLLy);
		myteamLv.setOnItemClickListener(this);
		myTeamAdapter = new InfoCenter_MyTeam_Adapter(this);
		myteamLv.setAdapter(myTeamAdapter);
		// Hides the right title icon and makes the left one finish the activity; both views come
		// from BaseActivity.
		iv_right_Id.setVisibility(View.GONE);
		iv_left_Id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title_bar_Id.setText(getText(R.string.team_teaminfo_myteam));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, TeamCenter_TeamInfo_Activity.class);
		// The row position doubles as the adapter index, and the cast holds only while the
		// adapter's items are InfoCenter_MyTeam_Response_Result.
		InfoCenter_MyTeam_Response_Result myteamResult = (InfoCenter_MyTeam_Response_Result) myTeamAdapter
				.getItem(position);
		// The numeric id is turned into a String, so it travels as a string extra under
		// ConstantTool.TEAMIDVALUE.
		intent.putExtra(ConstantTool.TEAMIDVALUE,
				String.valueOf(myteamResult.getId()));
		startActivity(intent);
	}
}
