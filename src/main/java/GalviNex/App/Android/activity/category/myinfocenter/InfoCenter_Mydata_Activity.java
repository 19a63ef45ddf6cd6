/*
 * Lists data entries fetched with the stored user token and opens an event's game-center screen
 * when a row is tapped. onCreate overlays a LoadingView, initView wires the list, title bar and
 * back button, and RequestMyDataList then posts the token to Utils.IP_MYDATA.
 * GetJsonResponse.jsonToMyData parses the reply, and its result goes to InfoCenter_MyData_Adapter
 * only when the return code is "0". onItemClick reads the tapped row's result from the adapter and
 * sends its event id and name to GameCenter_Info_Activity.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.activity.category.gamecenter.GameCenter_Info_Activity;
import GalviNex.App.Android.bll.adapter.InfoCenter_MyData_Adapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.InfoCenter_MyData_Response;
import GalviNex.App.Android.bll.net.model.InfoCenter_MyData_Response_Result;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Request;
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
 * 作用:< 我的数据>
 * 
 */
public class InfoCenter_Mydata_Activity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView mydataLv;
	private InfoCenter_MyData_Adapter myDataAdapter;
	/**
	 * Spinner overlay, started at the beginning of RequestMyDataList and stopped in both callback
	 * branches.
	 */
	private LoadingView loadingview;
	private GetJsonResponse getJsonResponse;

	@Override
	protected int setContent_view() {
		return R.layout.activity_infocenter_mydata_lly;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingview = new LoadingView(this);
		getJsonResponse = new GetJsonResponse();
		View loading = loadingview.createView("");
		// FILL_PARENT in both directions makes the overlay span the whole content area, on top of
		// the layout from setContent_view.
		addContentView(loading, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Order matters: the adapter must exist before the reply arrives and setMemberData is
		// called on it.
		initView();
		RequestMyDataList();
	}

	private void RequestMyDataList() {
		loadingview.startLoading();
		MyInfo_GUserInfo_Request myDataRequest = new MyInfo_GUserInfo_Request();
		// An empty string is sent as the token when none has been saved, and the request still
		// goes out.
		myDataRequest.setToken(SharedPreferencesUtil.getValue(this,
				Utils.userTokent, ""));
		RequestNet.getRequestNet().RequestData(this,
				Utils.IP_MYDATA, myDataRequest, new RequestAsyncTask.ResponseCallBack() {
					@Override
					public void onResponse(String response) {
						// Called before parsing, so the spinner stops even when the reply is not
						// valid JSON.
						loadingview.stopLoading();
						try {
							JSONObject jsonobject = new JSONObject(response);
							InfoCenter_MyData_Response mydataResponse = getJsonResponse
									.jsonToMyData(jsonobject);
							// Any other return code leaves the list as it was and shows no
							// message; JSON errors are only printed.
							if (mydataResponse.getReturncode().equals("0")) {
								myDataAdapter.setMemberData(mydataResponse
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
						Toast.makeText(InfoCenter_Mydata_Activity.this, error,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void initView() {
		mydataLv = (ListView) findViewById(R.id.mydataLLy);
		mydataLv.setOnItemClickListener(this);
		myDataAdapter = new InfoCenter_MyData_Adapter(this);
		mydataLv.setAdapter(myDataAdapter);
		// Hides the right title icon and makes the left one close this screen; both views come
		// from BaseActivity.
		iv_right_Id.setVisibility(View.GONE);
		iv_left_Id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title_bar_Id.setText(getText(R.string.team_teaminfo_mydata));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes the adapter directly, and the cast relies on its items being
		// InfoCenter_MyData_Response_Result.
		InfoCenter_MyData_Response_Result mydata = (InfoCenter_MyData_Response_Result) myDataAdapter
				.getItem(position);
		Intent intent = new Intent(this, GameCenter_Info_Activity.class);
		// The target screen receives the event id under "eventid" and its name under "name".
		intent.putExtra("eventid", mydata.getEventid());
		intent.putExtra("name", mydata.getEventname());
		startActivity(intent);
	}
}
