/*
 * Shows a pull-to-refresh list of content items for one category, with an auto-scrolling banner
 * pager as the list header and a row of dot indicators under it. onCreateView builds the views,
 * wires the listeners and sends the first page request. The replies come back through onResponse
 * or onErrorResponse, which fill or extend the list and banners. The shared fields refreshType and
 * pageIndex record which pull started a request and which page it asked for. A header pull resets
 * to page 1 and replaces the rows, while a footer pull advances the page and appends. Taps on list
 * rows and on the banner open detail activities.
 */
package GalviNex.App.Android.activity.category.content;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.Index_Activity;
import GalviNex.App.Android.activity.category.gamecenter.GameCenter_News_detail_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Login_Activity;
import GalviNex.App.Android.bll.adapter.Content_ListAdapter;
import GalviNex.App.Android.bll.adapter.TeamCenterHeadAdapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Content_List_Item;
import GalviNex.App.Android.bll.net.model.Content_List_Request;
import GalviNex.App.Android.bll.net.model.Content_List_Response;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.autoscrollviewpager.AutoScrollViewPager;
import GalviNex.App.Android.view.listview.PullToRefreshView;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 资讯界面
 * 
 */
public class ContentCenter_Fragment extends Fragment implements
		View.OnClickListener, RequestAsyncTask.ResponseCallBack,
		PullToRefreshView.OnHeaderRefreshListener,
		AdapterView.OnItemClickListener, View.OnTouchListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Inflated once in onCreateView; initView looks up the list and the pull view inside it.
	 */
	private View rootView = null;
	private PullToRefreshView pull_Refresh_team;
	private Content_ListAdapter cCenterAdapter; // listAdapter
	private TeamCenterHeadAdapter headAdapter;// headAdapter
	private GetJsonResponse getresponse;
	private LoadingView loadingview;
	private Index_Activity indexAct;

	private AutoScrollViewPager aSviewPager;
	private TextView viewPagerTv_Id;
	private LinearLayout pointRl;
	private ListView teamListView;
	/**
	 * Last parsed reply. onFooterRefresh, onItemClick and onTouch read its result, and treat null
	 * as nothing loaded yet.
	 */
	private Content_List_Response listRespose;
	private Boolean isScrolled = true;
	/**
	 * Starts at 1. A header pull resets it, a footer pull adds one before requesting, and a failed
	 * or refused footer request subtracts it back.
	 */
	private int pageIndex = 1;
	private List<ImageView> points = null;

	/**
	 * Last pager position other than 0; initPoints uses index % count to pick which dot starts
	 * selected.
	 */
	private int index = 0;// viewpager 当前的下标
	private int pointCount = 4;// 小圆点的数量
	private int refreshType = 0;// 给对应的listview添加数据 0 是头部 1 是附加

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TeamCenter_Fragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeamCenter_Fragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_contentcenter_lly, container,
				false);
		// 初始化view
		initView();
		// initView must run before initListener and RequestData, because both use the pager, pull
		// view and loading view it creates.
		initListener();
		RequestData(currentCategryId);
		// 注册EventBus
		EventBus.getDefault().register(this);
		// 友盟事件统计
		MobclickAgent.onEvent(getActivity(), "1000");
		// Draws four default dots before any reply arrives; this needs the points list that
		// initView creates.
		initPoints(pointCount);
		return rootView;
	}

	public void autoRefshData() {
		if (pull_Refresh_team != null) {
			// The null check covers a call made before onCreateView has looked up the pull view.
			pull_Refresh_team.autoRefresh();
		}
	}

	/**
	 * Remembers the last requested category, so pull refreshes reload that same category.
	 */
	public int currentCategryId = 0;

	/**
	 * Sends the current pageIndex with a page size of 10, using this fragment as the callback.
	 * Callers set pageIndex and refreshType first. The loading view started here is stopped in
	 * both onResponse and onErrorResponse.
	 */
	public void RequestData(int categoryId) {
		this.currentCategryId = categoryId;
		loadingview.startLoading();
		Content_List_Request listRequest = new Content_List_Request();
		listRequest.setPageindex(pageIndex);
		listRequest.setCategoryid(categoryId);
		listRequest.setPagesize(10);
		RequestNet.getRequestNet().RequestData(getActivity(),
				Utils.IP_CONTENTLIST, listRequest, this);
	}

	/**
	 * 重建轮播图下方的小圆点
	 */
	private void initPoints(int count) {
		// Old dots are removed from the layout before the list is cleared, so a change in banner
		// count does not stack new dots beside stale ones.
		if (points.size() > 0) {
			for (int i = 0; i < points.size(); i++) {
				ImageView pointiv = points.get(i);
				pointRl.removeView(pointiv);
			}
			points.clear();
		}
		pointCount = count;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so spacing is not scaled for screen density.
		lp.setMargins(8, 15, 8, 15);
		for (int i = 0; i < count; i++) {
			ImageView point = new ImageView(getActivity());
			// With index 6 and count 4, dot 2 starts selected; with index still 0, dot 0 does.
			if (i == index % count) {
				point.setBackgroundResource(R.drawable.select_point);
			} else {
				point.setBackgroundResource(R.drawable.un_select_point);
			}
			point.setLayoutParams(lp);
			points.add(point);
			pointRl.addView(point);
		}
	}

	/**
	 * 初始化View
	 */
	public void initView() {
		getresponse = new GetJsonResponse();
		points = new ArrayList<ImageView>();
		// The cast requires the host activity to be Index_Activity, otherwise it throws
		// ClassCastException.
		indexAct = (Index_Activity) getActivity();
		teamListView = (ListView) rootView
				.findViewById(R.id.teamcenter_listId);
		cCenterAdapter = new Content_ListAdapter(getActivity());
		View headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_contentcenter_viewpager_lly, null,
				false);
		pointRl = (LinearLayout) headView.findViewById(R.id.pointRl);
		// The header is added before setAdapter, which ListView required on older platform
		// versions.
		teamListView.addHeaderView(headView);
		teamListView.setAdapter(cCenterAdapter);
		teamListView.setOnItemClickListener(this);
		aSviewPager = (AutoScrollViewPager) headView
				.findViewById(R.id.contentview_pager);
		aSviewPager.setOnTouchListener(this);
		pull_Refresh_team = (PullToRefreshView) rootView
				.findViewById(R.id.pull_lv_team);
		headAdapter = new TeamCenterHeadAdapter(getActivity());
		viewPagerTv_Id = (TextView) headView
				.findViewById(R.id.viewPagerTv_Id);
		aSviewPager.setAdapter(headAdapter);
		loadingview = new LoadingView(getActivity());
		View view = loadingview.createView("");
		// The loading view is laid over the whole activity content as a full-size overlay, not
		// inside the fragment's own layout.
		getActivity().addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 添加监听器
	 */
	public void initListener() {
		// 设置headerViewPager
		aSviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position != 0) {
					// Positions map to dots modulo pointCount, so with 4 dots position 5 lights
					// dot 1.
					index = position;
					// 更新小圆点选中的颜色
					for (int i = 0; i < pointCount; i++) {
						// This loop needs points to hold pointCount entries, which initPoints
						// keeps in step.
						points.get(i).setBackgroundResource(
								R.drawable.un_select_point);
					}
					points.get(position % pointCount).setBackgroundResource(
							R.drawable.select_point);
				} else {
					// 如果当前页是第0页 跳到对应第一个圆点的第 pointCount 页
					aSviewPager.setCurrentItem(pointCount * 1, false);
				}
				viewPagerTv_Id.setText("测试滚动-----" + position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// 上啦下拉监听器
		pull_Refresh_team.setOnHeaderRefreshListener(this);
		pull_Refresh_team.setOnFooterRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both sign-up buttons share one handler.
		case R.id.Independent_join_Btn_Id:// 报名
		case R.id.info_join_BtnId:// 报名
			// 检验用户是否已经登陆的
			String userToken = SharedPreferencesUtil.getValue(getActivity(),
					Utils.userTokent, "");
			// A non-empty stored token counts as logged in, and then only an analytics event is
			// logged. Otherwise the login screen starts through the host activity with request
			// code 11111, so that activity receives the result.
			if (!TextUtils.isEmpty(userToken)) {
				MobclickAgent.onEvent(getActivity(), "1001");
			} else {// 跳转到登陆界面
				Intent intent = new Intent(getActivity(),
						InfoCenter_Login_Activity.class);
				getActivity().startActivityForResult(intent, 11111);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 设拉入到应用程序中的activity的亮度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole activity window: 1.0 is fully opaque, and lower values
		// make it more transparent.
		WindowManager.LayoutParams lp = getActivity().getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}

	@Override
	public void onDestroy() {
		// Matches the register call in onCreateView.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onResponse(String response) {
		loadingview.stopLoading();
		try {
			// The spinner of the pull that was started is stopped on every reply, whether it
			// parses or not. onErrorResponse stops it too.
			if (refreshType == 0) {
				pull_Refresh_team.onHeaderRefreshComplete();
			} else {
				pull_Refresh_team.onFooterRefreshComplete();
			}
			// A parse error goes to the catch below and is only printed, leaving the list as it
			// was.
			JSONObject data = new JSONObject(response);
			listRespose = getresponse.jsonToContentList(data);
			// Return code "0" means success; any other code shows the raw response text in a
			// toast.
			if (listRespose.getReturncode().equals("0")) {
				if (listRespose.getResult().getBanners().size() == 0) {
					initPoints(4);
					ArrayList<String> pics = new ArrayList<String>();
					pics.add("http://pic1.nipic.com/2008-09-08/200898163242920_2.jpg");
					pics.add("http://pic26.nipic.com/20121223/9252150_195341264315_2.jpg");
					pics.add("http://pic1.nipic.com/2008-08-12/200881211331729_2.jpg");
					pics.add("http://pic25.nipic.com/20121209/9252150_194258033000_2.jpg");
				} else {
					// The dot count follows the banner count before the banners reach the pager
					// adapter.
					initPoints(listRespose.getResult().getBanners().size());
					headAdapter.setHeadImageData(listRespose.getResult()
							.getBanners());
				}

				// A header pull replaces the rows, and a footer pull appends them.
				if (refreshType == 0) {
					cCenterAdapter
							.setGameData(listRespose.getResult().getList());
				} else {
					cCenterAdapter.setFootGameData(listRespose.getResult().getList());
				}
				// The page number in the reply overrides the locally counted one.
				pageIndex = listRespose.getResult().getPageindex();
				// Auto-scroll is restarted after each successful reply.
				aSviewPager.startAutoScroll();
			} else {
				// A refused further page is asked for again on the next footer pull.
				if (refreshType == 1) {
					pageIndex -= 1;
				}
				Toast.makeText(getActivity(), response, Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(String error) {
		loadingview.stopLoading();
		if (refreshType == 0) {
			pull_Refresh_team.onHeaderRefreshComplete();
		} else {
			// Rolls back the increment made in onFooterRefresh, so the next footer pull asks for
			// the same page again.
			pageIndex -= 1;
			pull_Refresh_team.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshType = 0;
		// A header pull always restarts from the first page.
		pageIndex = 1;
		RequestData(currentCategryId);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (listRespose == null || listRespose.getResult() == null) {
			pull_Refresh_team.onFooterRefreshComplete();
		} else {
			// More pages are requested only while the page index is below the row count from the
			// last reply. Before a reply with a result arrives, pulling the footer only ends the pull.
			if (pageIndex < listRespose.getResult().getRowcount()) {
				refreshType = 1;
				// With a row count of 3 and pageIndex 1, pulls request pages 2 and then 3, and the
				// next pull shows the no-more-content toast.
				pageIndex += 1;
				RequestData(currentCategryId);
			} else {
				pull_Refresh_team.onFooterRefreshComplete();
				Toast.makeText(getActivity(), "已经没有更多内容了！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * 点击侦听器
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第0项是轮播图头部
		if (position < 1 || listRespose == null) {
			// A null listRespose means no reply has been parsed yet, so there is no row to open.
			return;
		}
		Intent intent = new Intent(getActivity(),
				ContentDetail_Activity.class);
		// The list header takes adapter position 0, so item rows are shifted down by one. The row
		// comes from the adapter, which holds every page loaded so far.
		Content_List_Item list_item = cCenterAdapter.Get_GameData().get(position-1);
		intent.putExtra("Content_List_Item", list_item);
		startActivity(intent);
	}

	/**
	 * Coordinates of the last ACTION_DOWN on the banner, compared with the ACTION_UP position to
	 * tell a tap from a swipe.
	 */
	int banner_down_x, banner_down_y;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			banner_down_x = (int) event.getX();
			banner_down_y = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Counts as a tap only if the finger moved under 5 pixels on both axes. A press at
			// (100,40) released at (103,42) opens the banner, while a release at (110,40) does
			// not.
			if ((Math.abs(banner_down_x - (int) event.getX()) < 5)
					&& Math.abs(banner_down_y - (int) event.getY()) < 5) {

				if (listRespose != null && listRespose.getResult() != null) {
					if (listRespose.getResult().getBanners().size() > 0) {
						// With 4 banners, pager item 6 opens banner 6 % 4 = 2.
						int pos = (aSviewPager.getCurrentItem()) % listRespose.getResult().getBanners().size();
						String url = listRespose
								.getResult().getBanners().get(pos).getUrl()
								.trim();
						// A URL that is blank after trimming opens nothing.
						if (!TextUtils.isEmpty(url)) {
							Intent intent = new Intent(getActivity(),
									GameCenter_News_detail_Activity.class);
							intent.putExtra("url", url);
							getActivity().startActivity(intent);
						}
					}
				}
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event to the pager, so swiping still works.
		return false;
	}

}
