/*
 * Lets the user pick a football pitch near the current position. onCreate builds the list and a
 * full-screen loading overlay, then startLocation asks the AMap proxy for positions. The
 * listener's first callback stops the updates, stores the coordinates and calls RequestAreaList,
 * whose reply fills LocationAdapter. A tapped row, or a pitch returned by AddLocationActivity, is
 * sent back with setResult and the screen finishes. A non-null mAMapLocationManager means a
 * location request is pending, and isLocated guards the add button.
 */
package GalviNex.App.Android.activity.category.common;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.adapter.LocationAdapter;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.FootBallAreaCreate_Request;
import GalviNex.App.Android.bll.net.model.FootBallAreaInfo;
import GalviNex.App.Android.bll.net.model.FootBallAreaInfoResponse;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择场地: started for result 112 (ConstantTool.LOCATIONNAME) by the team and activity forms.
 * Locates the device once, lists the pitches near it (IP_FOOTBALLAREALIST) and returns the tapped
 * one as the FootBallAreaInfo extra "FBAI" with RESULT_OK. The 添加场地 button opens
 * AddLocationActivity at the same point (request 113) and hands the pitch it creates on as this
 * screen's result.
 */
public class LocationActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView location_lvId;
	private TextView location_emptyId;
	private LocationAdapter locationAdapter;
	private LoadingView loadingView;
	/**
	 * Null whenever no location request is running: startLocation creates it, and stopLocation
	 * destroys and clears it.
	 */
	private LocationManagerProxy mAMapLocationManager;
	/** The device's position; set by the first location reported. */
	private double latitude;
	private double longitude;
	/**
	 * Becomes true only after a non-null position is stored; the add button checks it before using
	 * latitude and longitude.
	 */
	private boolean isLocated = false;

	@Override
	protected int setContent_view() {
		return R.layout.activity_location_lly;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title_bar_Id.setText("选择场地");
		iv_right_Id.setVisibility(View.GONE);
		iv_left_Id.setOnClickListener(this);

		location_lvId = (ListView) findViewById(R.id.location_lvId);
		location_emptyId = (TextView) findViewById(R.id.location_emptyId);
		location_lvId.setEmptyView(location_emptyId);
		locationAdapter = new LocationAdapter(this);
		location_lvId.setAdapter(locationAdapter);
		location_lvId.setOnItemClickListener(this);
		Button location_addBtnId = (Button) findViewById(R.id.location_addBtnId);
		location_addBtnId.setOnClickListener(this);

		loadingView = new LoadingView(this);
		// The overlay is added over the whole content, so it covers the list while locating and
		// loading.
		addContentView(loadingView.createView(""), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		startLocation();
	}

	/**
	 * Asks for the device's position; the first one reported loads the list.
	 */
	private void startLocation() {
		location_emptyId.setText("正在定位...");
		loadingView.startLoading();
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
		}
		// Requests network-based positions at most every 5000 ms or 10 m; only the first callback
		// is used, because the listener stops the updates.
		mAMapLocationManager.requestLocationUpdates("lbs", 5000, 10, aMapLocationListener);
	}

	private void stopLocation() {
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(aMapLocationListener);
			mAMapLocationManager.destory();
		}
		// Clearing the field makes a second call do nothing and tells onClick that no request is
		// pending.
		mAMapLocationManager = null;
	}

	private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation aLocation) {
			// One position is enough: the updates stop after the first one.
			stopLocation();
			if (aLocation == null) {
				// On a null position isLocated stays false and the manager is gone, so a tap on
				// the add button starts a new request.
				loadingView.stopLoading();
				location_emptyId.setText("定位失败");
				Toast.makeText(LocationActivity.this, "定位失败，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			latitude = aLocation.getLatitude();
			longitude = aLocation.getLongitude();
			isLocated = true;
			RequestAreaList();
		}

		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * 获取附近场地: the pitches near the located point.
	 */
	private void RequestAreaList() {
		location_emptyId.setText("正在加载附近场地...");
		loadingView.startLoading();
		FootBallAreaCreate_Request areaRequest = new FootBallAreaCreate_Request();
		areaRequest.setLat(latitude);
		areaRequest.setLon(longitude);
		// An empty token is sent when no user is signed in.
		areaRequest.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent, ""));
		RequestNet.getRequestNet().RequestData(this, Utils.IP_FOOTBALLAREALIST, areaRequest,
				new RequestAsyncTask.ResponseCallBack() {
					@Override
					public void onResponse(String response) {
						loadingView.stopLoading();
						// The text is set before parsing, so the empty view shows this message
						// both for an empty result and for a reply that fails to parse.
						location_emptyId.setText("附近暂无场地，请添加场地");
						try {
							FootBallAreaInfoResponse areaResponse = GalvinexApplication.jsonResponse
									.jsonToFootBallAreaInfoResponse(new JSONObject(response));
							// Only return code "0" adds rows; any other code shows the server's
							// message and leaves the list unchanged.
							if (areaResponse.getReturncode().equals("0")) {
								if (areaResponse.getResult() != null) {
									locationAdapter.addData(areaResponse.getResult());
								}
							} else {
								Toast.makeText(LocationActivity.this, areaResponse.getMessage(), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(String error) {
						loadingView.stopLoading();
						location_emptyId.setText("附近暂无场地，请添加场地");
						// A network error keeps the list as it was and shows the error text.
						Toast.makeText(LocationActivity.this, error, Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FootBallAreaInfo areaInfo = (FootBallAreaInfo) locationAdapter.getItem(position);
		// A null item leaves the screen open with no result set.
		if (areaInfo == null) {
			return;
		}
		locationAdapter.setSelectIndex(position);
		Intent intent = new Intent();
		intent.putExtra("FBAI", areaInfo);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_Id:
			finish();
			break;
		case R.id.location_addBtnId:
			// The new pitch is placed at the device's position, so it must be known first.
			if (!isLocated) {
				Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
				// A new request starts only if none is pending, so repeated taps while locating do
				// not stack requests.
				if (mAMapLocationManager == null) {
					startLocation();
				}
				break;
			}
			Intent intent = new Intent(this, AddLocationActivity.class);
			// The array holds latitude first, then longitude, despite the key's order; for a
			// position at 31.2, 121.5 it is {31.2, 121.5}.
			intent.putExtra("lon_lat", new double[] { latitude, longitude });
			startActivityForResult(intent, ConstantTool.ADDLOCATIO);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A pitch just added is the one chosen: it goes straight back to the form.
		if (requestCode == ConstantTool.ADDLOCATIO && resultCode == RESULT_OK && data != null) {
			FootBallAreaInfo areaInfo = (FootBallAreaInfo) data.getSerializableExtra("FBAI");
			if (areaInfo != null) {
				Intent intent = new Intent();
				intent.putExtra("FBAI", areaInfo);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stopping here keeps the listener from firing and touching views after the screen is
		// gone.
		stopLocation();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
