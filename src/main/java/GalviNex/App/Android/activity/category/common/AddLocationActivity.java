/*
 * Lets the user name and save a football ground at coordinates passed in by the starting intent.
 * onCreate reads those coordinates, drops a marker there and wires the save button; once the map
 * is set up, a one-shot location source waits for the first fix, re-adds the marker at the passed
 * coordinates rather than the fix, zooms to it and stops updates. Camera moves keep the marker at
 * the view centre, and when a move ends a Geocoder builds an address line for the marker and
 * starts a nearby POI search whose results are only printed. Saving sends the name, the typed
 * address and the original coordinates, and hands the created result back to the caller.
 */
package GalviNex.App.Android.activity.category.common;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.FootBallAreaCreate_Request;
import GalviNex.App.Android.bll.net.model.FootBallAreaCreate_Response;
import GalviNex.App.Android.tool.AMapUtil;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.Projection;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLocationActivity extends BaseActivity implements
		PoiSearch.OnPoiSearchListener, View.OnClickListener, RequestAsyncTask.ResponseCallBack {

	private AMap aMap;
	/**
	 * Holds the marker from the latest addMarker call; the camera listener moves and relabels only
	 * this one.
	 */
	private Marker locationMarker;// 显示当前中心图标
	private LatLng locationLatLng = null;
	/**
	 * Inflated once in init and reused by infoWindowAdapter for every info window, so render must
	 * reset both text fields each time.
	 */
	private View mContents;
	public static Drawable mapPrintScreen = null;
	private LinearLayout layoutInfoWindowText;// 可以点击的地址自定义布局
	private LinearLayout layoutLoading;
	private ProgressBar progressBarWaiting;// 等待进度条
	private TextView textViewLocationInfo;
	private LocationManagerProxy mAMapLocationManager;
	private LocationSource.OnLocationChangedListener mListener;
	//获取的中心点经纬度
	private double latitude;
	private double longitude;
	//保存输入的名称和具体地址
	private EditText edlocationName;
	private EditText edlocation;
	private LoadingView loadingView;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// The extra must hold at least two values: index 0 is read as latitude and index 1 as
		// longitude. If the extra is absent, this line throws a NullPointerException.
		double[] lon_lat = getIntent().getDoubleArrayExtra("lon_lat");
		latitude = lon_lat[0];
		longitude = lon_lat[1];
		edlocationName=(EditText)findViewById(R.id.addballarea_NameId);
		edlocation=(EditText)findViewById(R.id.addballarea_locationId);
		Button save_locationId=(Button)findViewById(R.id.save_locationId);
		save_locationId.setOnClickListener(this);
		 // This runs after init, so aMap must already have been fetched from the map fragment.
		 locationLatLng = new LatLng(latitude, longitude);
		 addMarker(locationLatLng,"");
		 
		// The loading overlay fills the whole screen on top of the layout; onClick shows it and
		// both response callbacks hide it.
		loadingView = new LoadingView(this);
		View loading = loadingView.createView("");
		addContentView(loading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Searches by POI type only, with no keyword and no city, for the first page of at most 10
	 * items within 1000 m of (la, lg); LatLonPoint takes latitude first. Results arrive later in
	 * onPoiSearched.
	 */
	public void seach(double la, double lg) {

		PoiSearch.Query query = new PoiSearch.Query("", "地名地址信息", "");
		// 关键字为空，按POI类型“地名地址信息”搜索，城市码为空
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(1);// 设置查第一页

		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(la, lg), 1000));// 设置搜索区域为以传入点为圆心，
																			// 其周围1000米范围
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Results are only printed. A failed search (rCode other than 0) brings no result.
		if (rCode != 0) {
			return;
		}
		System.out.println(result.getPois().size());
		for (int i = 0; i < result.getPois().size(); i++) {
			System.out.println(result.getPois().get(i).getTitle() + " "
					+ result.getPois().get(i).getSnippet());
		}
	}

	/**
	 * Fetches the map only while aMap is null, and calls setUpMap only when AMapUtil.checkReady
	 * accepts it, so listeners and the location source are attached just once.
	 */
	private void init() {
		mContents = getLayoutInflater().inflate(R.layout.custom_info_contents,
				null);
		layoutInfoWindowText = (LinearLayout) mContents
				.findViewById(R.id.layout_infowindow_text);

		progressBarWaiting = (ProgressBar) mContents
				.findViewById(R.id.progressBar_info_waiting);
		if (aMap == null) {
			aMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			if (AMapUtil.checkReady(this, aMap)) {
				setUpMap();
			}
		}
		title_bar_Id.setText("添加场地");
		iv_left_Id.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_right_Id.setVisibility(View.GONE);
	}

	/**
	 * Turning on my-location lets the map drive locationSource. Scroll gestures are off, so the
	 * camera moves by zoom gestures or code, and the marker stays at the centre.
	 */
	private void setUpMap() {
		aMap.setOnCameraChangeListener(cameraChangeListener);
		aMap.setInfoWindowAdapter(infoWindowAdapter);
		// activate reuses this manager while it is non-null; deactivate destroys it and sets it to
		// null, so a later activate builds a new one.
		mAMapLocationManager = LocationManagerProxy.getInstance(this);

		aMap.setLocationSource(locationSource);
		aMap.setMyLocationEnabled(true);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.getUiSettings().setTiltGesturesEnabled(false);// 禁止倾斜手势
		aMap.getUiSettings().setScrollGesturesEnabled(false);// 禁止滑动手势
	}
	
	/**
	 * Title is fixed here; onCameraChangeFinish later replaces both title and snippet with the
	 * geocoded address.
	 */
	private void addMarker(LatLng latLng,String desc) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng);
		markerOptions.title("[我的位置]");
		markerOptions.snippet(desc);
		markerOptions.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.mylocationicon));
		locationMarker = aMap.addMarker(markerOptions);// 我的位置标记
	}

	/**
	 * 将标记的标题和描述填充到信息窗口视图
	 */
	public void render(Marker marker, View view) {
		// Null title or snippet becomes an empty string so the shared view never keeps text from a
		// previous marker.
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			titleUi.setText(title);

		} else {
			titleUi.setText("");
		}
		String snippet = marker.getSnippet();

		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		if (snippet != null) {
			snippetUi.setText(snippet);
		} else {
			snippetUi.setText("");
		}
	}

	/**
	 * 标记跳动动画
	 */
	public void jumpPoint(final Marker marker, final LatLng latLng) {
		// Starts the marker 100 screen pixels above latLng and pulls it down over 1500 ms,
		// re-running every 16 ms until the interpolated value reaches 1.0.
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();

		Projection proj = aMap.getProjection();
		Point startPoint = proj.toScreenLocation(latLng);
		// Negative y moves the point up the screen; it is converted back to a LatLng so the
		// animation can run in map coordinates.
		startPoint.offset(0, -100);// 调整跳跃幅度
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);
		final long duration = 1500;

		final Interpolator interpolator = new BounceInterpolator();
		handler.post(new Runnable() {
			@Override
			public void run() {

				long elapsed = SystemClock.uptimeMillis() - start;
				float t = interpolator
						.getInterpolation((float) elapsed / duration);
				// Linear blend: t = 0 gives the raised start point and t = 1 gives latLng;
				// BounceInterpolator makes t overshoot-free but bouncing near the end.
				double lng = t * latLng.longitude + (1 - t)
						* startLatLng.longitude;
				double lat = t * latLng.latitude + (1 - t)
						* startLatLng.latitude;
				marker.setPosition(new LatLng(lat, lng));
				if (t < 1.0) {
					handler.postDelayed(this, 16);
				}
			}
		});
	}

	/**
	 * Measures with UNSPECIFIED so the view takes its natural size, and lays it out at that size;
	 * a view that was never measured or laid out has zero width and height and draws nothing.
	 */
	public static Bitmap getViewBitmap(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.buildDrawingCache();
		return v.getDrawingCache();
	}

	public View getView(String title, String text) {
		View locationView = getLayoutInflater().inflate(R.layout.marker, null);
		// Overwrites textViewLocationInfo with the new view's text field on each call.
		textViewLocationInfo = (TextView) locationView
				.findViewById(R.id.marker_text);
		textViewLocationInfo.setText(text);
		return locationView;
	}

	/**
	 * activate asks the "lbs" provider for updates every 5000 ms or 10 m to aMapLocationListener;
	 * deactivate removes that listener and releases the manager. Both tolerate a null manager, so
	 * repeated deactivate calls do no harm.
	 */
	LocationSource locationSource = new LocationSource() {

		@Override
		public void deactivate() {
			mListener = null;
			if (mAMapLocationManager != null) {
				mAMapLocationManager.removeUpdates(aMapLocationListener);
				mAMapLocationManager.destory();
			}
			mAMapLocationManager = null;
		}

		@Override
		public void activate(OnLocationChangedListener listener) {
			mListener = listener;
			if (mAMapLocationManager == null) {
				mAMapLocationManager = LocationManagerProxy
						.getInstance(AddLocationActivity.this);
			}
			mAMapLocationManager.requestLocationUpdates(
					"lbs", 5000, 10,
					aMapLocationListener);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();

		// Stops location updates whenever the screen leaves the foreground.
		locationSource.deactivate();
	}

	AMapLocationListener aMapLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation aLocation) {
			// Only the fix's extras are used, for the "desc" text; the marker goes at the
			// coordinates from the intent, not at the fix's own position.
			if (aLocation != null) {
				//使用传入的中心点经纬度
				Double geoLat = latitude;
				Double geoLng = longitude;
				//计算出中心点经纬度 （此处是成功定位一次后不再监听改变）
				locationLatLng = new LatLng(geoLat,geoLng);
				//显示地址描叙
				String desc = "";
				Bundle locBundle = aLocation.getExtras();
				if (locBundle != null) {
					desc = locBundle.getString("desc");
				}
				// Adds a new marker on each handled fix and makes it locationMarker.
				addMarker(locationLatLng,desc);
				locationMarker.showInfoWindow();
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng,
						15f));
				//取消监听
				locationSource.deactivate();
				if (layoutLoading != null) {
					layoutLoading.setVisibility(View.GONE);
				}
			}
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

		@Override
		public void onLocationChanged(Location location) {
		}
	};
	// 地图放大缩小，以及拖动后绘图
	AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
		@Override
		public void onCameraChange(CameraPosition position) {
			// Keeps the marker at the camera target while the map moves.
			if (locationMarker != null) {
				LatLng target = position.target;
				locationMarker.setPosition(target);
			}
		}

		@Override
		public void onCameraChangeFinish(CameraPosition position) {
			if (locationMarker != null) {
				LatLng target = position.target;
				// getFromLocation blocks until it returns; asking for up to 200 results, only the
				// first is read. On an exception, lists stays null and the marker is left
				// unchanged.
				Geocoder gc = new Geocoder(AddLocationActivity.this);
				List<Address> lists = null;
				try {
					lists = gc.getFromLocation(target.latitude,
							target.longitude, 200);
				} catch (Exception e) {
					e.printStackTrace();
				}
				StringBuffer stringBuffer = new StringBuffer();
				Address address = null;
				if (lists != null) {
					int len = lists.size();
					// Both branches take the first address.
					if (len >= 1) {
						if (len == 1) {
							address = lists.get(0);
						} else if (len > 1) {
							address = lists.get(0);
						}
						String area = address.getAdminArea();
						String loc = address.getLocality();
						String subLoc = address.getSubLocality();
						String thf = address.getThoroughfare();
						String subthf = address.getSubThoroughfare();
						String fn = address.getFeatureName();
						// Builds the label from coarse to fine parts: the locality is skipped when
						// it equals the admin area, and the feature name plus "附近" is used only
						// when there is no thoroughfare part and it differs from the sub-locality.
						// Example: area "A", locality "A", sub-locality "B", no thoroughfare
						// parts, feature "C" gives "ABC附近".
						if (area != null)
							stringBuffer.append(area);
						if (loc != null) {
							if (!loc.equals(area)) {
								stringBuffer.append(loc);
							}
						}
						if (subLoc != null)
							stringBuffer.append(subLoc);
						if (thf != null)
							stringBuffer.append(thf);
						if (subthf != null)
							stringBuffer.append(subthf);
						if (thf == null && subthf == null && fn != null) {
							if (!fn.equals(subLoc))
								stringBuffer.append(fn + "附近");
						}

						// The same text becomes both title and snippet; then the POI search starts
						// at the new centre.
						locationMarker.setSnippet(stringBuffer.toString());
						locationMarker.setTitle(stringBuffer.toString());
						System.out.println(stringBuffer);
						seach(target.latitude, target.longitude);
					}
				}
			}
		};
	};

	AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

		@Override
		public View getInfoWindow(Marker marker) {

			// Returning null here makes the map keep its default window frame and fill it from
			// getInfoContents.
			return null;
		}

		@Override
		public View getInfoContents(Marker marker) {
			render(marker, mContents);
			return mContents;
		}
	};

	class GetLocationTask extends AsyncTask<Object, Integer, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}
	}

	@Override
	protected int setContent_view() {
		return R.layout.activity_add_loction;
	}

	@Override
	public void onClick(View v) {
		// Only the name is required; the address may be empty. The coordinates are the fields set
		// in onCreate; camera moves do not change them.
		if(VerificationAddress()){
			loadingView.startLoading();
			FootBallAreaCreate_Request request = new FootBallAreaCreate_Request();
			request.setAddress(edlocation.getText().toString());
			request.setName(edlocationName.getText().toString());
			request.setLat(latitude);
			request.setLon(longitude);
			request.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent, ""));
			// This activity is the callback, so the reply arrives in onResponse or
			// onErrorResponse.
			RequestNet.getRequestNet().RequestData(this,Utils.IP_SEACHERFOOTBALLAREACREATE , request, this);
		}
	}
	/**
	 * TextUtils.isEmpty checks length only, so a name made only of spaces passes.
	 */
	public boolean VerificationAddress(){
		boolean ischeck = false;
		if(TextUtils.isEmpty(edlocationName.getText().toString())){
			Toast.makeText(this, "请填写场地名称", Toast.LENGTH_SHORT).show();
		}else{
			ischeck = true;
		}
		return ischeck;
	}

	@Override
	public void onResponse(String response) {
		// The overlay is hidden first so it clears whatever the outcome.
		loadingView.stopLoading();
		try {
			FootBallAreaCreate_Response responseFba = GalvinexApplication.jsonResponse.jsonToFootBallAreaCreate_Response(new JSONObject(response));
			// Return code "0" is success: the created result goes back under "FBAI" with
			// RESULT_OK. A JSON parse failure is only printed, and the screen stays open.
			if(responseFba.getReturncode().equals("0")){
				Intent intent = new Intent();
				intent.putExtra("FBAI", responseFba.getResult());
				setResult(RESULT_OK, intent);
				finish();
			}else{
				Toast.makeText(this, responseFba.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(String error) {
		loadingView.stopLoading();
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
	}
}
