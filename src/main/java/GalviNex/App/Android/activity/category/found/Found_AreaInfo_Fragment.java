/*
 * Lists pitches near the device inside the found page. onCreateView inflates the list, wires
 * LocationAdapter and starts locating. The listener's first position stops the updates and is
 * passed straight to RequestAreaList, whose reply appends the pitches to the adapter. Unlike
 * LocationActivity it keeps no coordinates, shows no loader or toasts, and reports every failure
 * only through the empty-view text. The location manager lives between onCreateView and
 * onDestroyView.
 */
package GalviNex.App.Android.activity.category.found;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.adapter.LocationAdapter;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.FootBallAreaCreate_Request;
import GalviNex.App.Android.bll.net.model.FootBallAreaInfoResponse;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现 - 场地: the pitches near the device (page 1 of Found_FristFragment). It locates the device
 * once and lists what IP_FOOTBALLAREALIST returns for that point, as LocationActivity does.
 */
public class Found_AreaInfo_Fragment extends Fragment {

	private View contentView;
	private TextView found_area_emptyId;
	private LocationAdapter locationAdapter;
	/**
	 * Non-null only while a location request is pending; onDestroyView clears it.
	 */
	private LocationManagerProxy mAMapLocationManager;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_found_areainfo_lly, container, false);
		ListView found_area_lvId = (ListView) contentView.findViewById(R.id.found_area_lvId);
		found_area_emptyId = (TextView) contentView.findViewById(R.id.found_area_emptyId);
		found_area_lvId.setEmptyView(found_area_emptyId);
		locationAdapter = new LocationAdapter(getActivity());
		// No row is marked: this page only lists.
		locationAdapter.selectIndex = -1;
		found_area_lvId.setAdapter(locationAdapter);
		startLocation();
		return contentView;
	}

	private void startLocation() {
		found_area_emptyId.setText("正在定位...");
		// A new proxy is taken on every call, because stopLocation destroys and clears the
		// previous one.
		mAMapLocationManager = LocationManagerProxy.getInstance(getActivity());
		mAMapLocationManager.requestLocationUpdates("lbs", 5000, 10, aMapLocationListener);
	}

	private void stopLocation() {
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(aMapLocationListener);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation aLocation) {
			stopLocation();
			// A detached fragment has no activity to request with, so it is treated like a failed
			// location.
			if (aLocation == null || getActivity() == null) {
				if (found_area_emptyId != null) {
					found_area_emptyId.setText("定位失败");
				}
				return;
			}
			RequestAreaList(aLocation.getLatitude(), aLocation.getLongitude());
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

	private void RequestAreaList(double lat, double lon) {
		found_area_emptyId.setText("正在加载附近场地...");
		FootBallAreaCreate_Request areaRequest = new FootBallAreaCreate_Request();
		areaRequest.setLat(lat);
		areaRequest.setLon(lon);
		// The token is empty when no user is signed in; the request is sent either way.
		areaRequest.setToken(SharedPreferencesUtil.getValue(getActivity(), Utils.userTokent, ""));
		RequestNet.getRequestNet().RequestData(getActivity(), Utils.IP_FOOTBALLAREALIST, areaRequest,
				new RequestAsyncTask.ResponseCallBack() {
					@Override
					public void onResponse(String response) {
						// Set before parsing, so this text shows whenever no rows were added, for
						// a failed parse as well as an empty result.
						found_area_emptyId.setText("附近暂无场地");
						try {
							FootBallAreaInfoResponse areaResponse = GalvinexApplication.jsonResponse
									.jsonToFootBallAreaInfoResponse(new JSONObject(response));
							// Any return code but "0", or a missing result, adds nothing and shows
							// nothing else.
							if (areaResponse.getReturncode().equals("0") && areaResponse.getResult() != null) {
								locationAdapter.addData(areaResponse.getResult());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(String error) {
						// A network error only changes the empty text; rows already listed stay.
						found_area_emptyId.setText("附近暂无场地");
					}
				});
	}

	@Override
	public void onDestroyView() {
		// The updates are stopped with the view, so the listener cannot write to a discarded
		// TextView once the page is torn down.
		stopLocation();
		super.onDestroyView();
	}
}
