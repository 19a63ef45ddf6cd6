/*
 * Lets the user pick a city in two steps: a province list filled from a region request, and a city
 * list in a drawer that opens when a province is tapped. The province click handler refills the
 * shared cityList in place and the city adapter redraws from it. Tapping a city works in one of
 * two modes chosen by the launching intent: with a MyInfo_GUserInfo extra, the city is sent as a
 * profile update and the updated object is returned; without it, the city name is returned
 * directly as the result. Back closes an open drawer before it closes the activity.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.adapter.AllProvinceAdapter;
import GalviNex.App.Android.bll.adapter.CityAdapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.AllCity;
import GalviNex.App.Android.bll.net.model.AllLetterAndProvinceList;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Respose_Result;
import GalviNex.App.Android.bll.net.model.ProvinceEntity;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.bll.net.model.UpdateProfile_Request;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.CustomDrawerLayout;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.PinnedHeaderListView;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoCenterCityChoiceActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_title;// 标题
	private ImageView iv_back;// 左边的返回图标
	private LoadingView loadingView;// 加载视图
	private GetJsonResponse gjsonResponse;
	private CustomDrawerLayout dl_citychoice_drawerlayout; // 外部的布局
	private ListView lv_citychoice_citylist;// 城市列表
	private String cityCachePath = "cityCache.txt";
	/**
	 * The same list object is given to CityAdapter, so it is cleared and refilled rather than
	 * replaced; a new list would not be seen by the adapter.
	 */
	private List<AllCity> cityList;
	private List<String> letterList;
	private CityAdapter cityAdapter;
	private ListView provinceListView;// 省列表
	/**
	 * Parsed region reply; the province click handler indexes its getResult() list by the tapped
	 * position.
	 */
	private ProvinceEntity provinceEntity; // 网络请求全返回结果
	private List<ProvinceEntity> provinceEntityList;// 省份列表
	/**
	 * Created only after a successful region reply.
	 */
	private AllProvinceAdapter adapter;// 省适配器
	private int provinceId = -1;// 省的id
	private String provinceName = "";// 省的名字
	private List<AllLetterAndProvinceList> allLetterAndProvinceList;// 省份列表
	/**
	 * Never reassigned in this class, so CityAdapter always receives false.
	 */
	private boolean isFromNewInstall = false;
	/**
	 * Kept so onDestroy can cancel the region request.
	 */
	private RequestAsyncTask requestAsyncTaskCityChoice;// 网络请求异步
	private MyInfo_GUserInfo_Respose_Result userupdateinfo;
	/**
	 * True only when the intent carried a MyInfo_GUserInfo extra; it picks the branch taken when a
	 * city is tapped.
	 */
	private Boolean ISUPDATEUSERINFO = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must come first because getData uses loadingView and gjsonResponse created
		// there.
		initView();
		getData();
	}

	// 请求地区信息
	private void getData() {
		// The spinner stays on until either callback stops it.
		loadingView.startLoading();
		requestAsyncTaskCityChoice = RequestNet.getRequestNet().RequestData(
				this, Utils.IP_REGION, null,
				new RequestAsyncTask.ResponseCallBack() {
					@Override
					public void onResponse(String response) {
						System.out.println(response);
						loadingView.stopLoading();
						try {
							provinceEntity = gjsonResponse
									.jsonToProvinceEntity(new JSONObject(
											response));
							// Only a return code of "0" fills the province list; otherwise it
							// stays empty, so no province can be tapped.
							if (provinceEntity.getReturncode().equals("0")) {
								adapter = new AllProvinceAdapter(
										InfoCenterCityChoiceActivity.this,
										provinceEntity.getResult());
								provinceListView.setAdapter(adapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(String error) {
						loadingView.stopLoading();
					}

				});
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		loadingView = new LoadingView(this);
		gjsonResponse = new GetJsonResponse();
		// iv_right_Id is inherited from BaseActivity; the right title icon is hidden on this
		// screen.
		iv_right_Id.setVisibility(View.GONE);
		userupdateinfo = (MyInfo_GUserInfo_Respose_Result) getIntent()
				.getSerializableExtra("MyInfo_GUserInfo");
		// userupdateinfo is later updated and returned, so the update mode depends on it being
		// present.
		if (userupdateinfo == null) {
			ISUPDATEUSERINFO = false;
		} else {
			ISUPDATEUSERINFO = true;
		}
		// Full-screen loading overlay on top of the activity layout.
		addContentView(loadingView.createView(""), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tv_title = (TextView) findViewById(R.id.title_bar_Id);
		iv_back = (ImageView) findViewById(R.id.title_left_Id);
		lv_citychoice_citylist = (ListView) findViewById(R.id.lv_citychoice_citylist);
		iv_back.setVisibility(View.VISIBLE);

		iv_back.setOnClickListener(this);
		tv_title.setText(getString(R.string.text_tv_citychoice_title));

		dl_citychoice_drawerlayout = (CustomDrawerLayout) findViewById(R.id.dl_citychoice_drawerlayout);
		// 锁定抽屉为关闭状态，不能手势滑出
		dl_citychoice_drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		// 设置阴影色为透明
		dl_citychoice_drawerlayout.setScrimColor(getResources().getColor(
				R.color.transparent));

		// 初始化各个列表
		cityList = new ArrayList<AllCity>();
		letterList = new ArrayList<String>();
		provinceEntityList = new ArrayList<ProvinceEntity>();
		provinceListView = (ListView) findViewById(R.id.lv_citychoice_province);

		// 点击省份，展开对应的城市列表
		provinceListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Marks the tapped row as selected and redraws the province list.
						adapter.setSelectedPosition(position);
						adapter.notifyDataSetChanged();
						cityList.clear();
						// Positions line up because the province adapter was built from this same
						// getResult() list.
						ArrayList<AllCity> allcity = provinceEntity.getResult()
								.get(position).getCitylist();
						cityList.addAll(allcity);
						// The adapter is created on the first tap; later taps reuse it, since it
						// already holds cityList.
						if (cityAdapter == null) {
							cityAdapter = new CityAdapter(
									InfoCenterCityChoiceActivity.this,
									cityList, isFromNewInstall);
							lv_citychoice_citylist.setAdapter(cityAdapter);
						} else {
							cityAdapter.notifyDataSetChanged();
							try {
								// Scrolls the city list back to the top for the new province, only
								// when it has entries.
								if (cityList.size() > 0) {
									lv_citychoice_citylist.setSelection(0);
								}
							} catch (Exception e) {

							}

						}
						dl_citychoice_drawerlayout.openDrawer(lv_citychoice_citylist);
					}
				});

		// Starting a touch scroll on the province list closes an open city drawer.
		provinceListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					if (dl_citychoice_drawerlayout
							.isDrawerVisible(lv_citychoice_citylist)) {
						dl_citychoice_drawerlayout.closeDrawers();
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Lets a PinnedHeaderListView update its header for the first visible row.
				if (view instanceof PinnedHeaderListView) {
					((PinnedHeaderListView) view)
							.controlPinnedHeader(firstVisibleItem);
				}
			}
		});

		// 点击城市
		lv_citychoice_citylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (cityList.get(position) != null) {
					// In update mode the change is sent to the server; otherwise the city name is
					// returned at once.
					if (ISUPDATEUSERINFO) {
						RequestResetData(cityList.get(position).getName());
					} else {
						Intent intent = new Intent();
						intent.putExtra("city", cityList.get(position)
								.getName());
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});
	}

	/**
	 * Sends the saved token and the new city as a profile update. On return code "0" it copies the
	 * city into userupdateinfo, returns it under MyInfo_GUserInfo, shows a toast and finishes; any
	 * other code shows a failure toast and the screen stays open. It is called only when
	 * ISUPDATEUSERINFO is true, so userupdateinfo is not null here.
	 */
	private void RequestResetData(final String data) {
		loadingView.startLoading();
		UpdateProfile_Request uploadRequest = new UpdateProfile_Request();
		uploadRequest.setToken(SharedPreferencesUtil.getValue(this,
				Utils.userTokent, ""));
		uploadRequest.setCity(data);
		RequestNet.getRequestNet().RequestData(this, Utils.IP_UPDATEPROFILE,
				uploadRequest, new RequestAsyncTask.ResponseCallBack() {
					@Override
					public void onResponse(String response) {
						loadingView.stopLoading();
						try {
							Rspinfo rspinfo = gjsonResponse.jsonToRspinfo(new JSONObject(response));
							if (rspinfo.getReturncode().equals("0")) {
								String strSuccess = "城市修改成功！";
								userupdateinfo.setCity(data);
								Intent intent = new Intent();
								intent.putExtra("MyInfo_GUserInfo",
										userupdateinfo);
								setResult(RESULT_OK, intent);
								Toast.makeText(InfoCenterCityChoiceActivity.this,
										strSuccess, Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(InfoCenterCityChoiceActivity.this,
										"修改失败！", Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						System.out.println(response);
					}

					@Override
					public void onErrorResponse(String error) {
						loadingView.stopLoading();
					}
				});
	}

	@Override
	protected int setContent_view() {
		return R.layout.activity_citychoice;
	}

	/**
	 * Every finish call, including the ones that return a result, plays the close animation.
	 */
	@Override
	public void finish() {
		super.finish();
		// 0 means no animation for the activity that reappears.
		overridePendingTransition(0, R.anim.citychoice_close);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_Id:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the region request if it is still running, so its callback does not touch this
		// finished activity.
		if (requestAsyncTaskCityChoice != null) {
			requestAsyncTaskCityChoice.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the city drawer is visible, a back press only closes it and is consumed; otherwise
		// normal handling applies.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& dl_citychoice_drawerlayout
						.isDrawerVisible(lv_citychoice_citylist)) {
			dl_citychoice_drawerlayout.closeDrawers();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
