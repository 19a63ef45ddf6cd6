/*
 * Shows a paged list of content items from category 1, ten per page, with pull-down to reload and
 * pull-up to load the next page. onCreateView inflates the layout, wires the views and sends the
 * first request. onResponse replaces or appends adapter data depending on refreshType and stores
 * the page number the server returned. The pull handlers set refreshType and pageIndex before
 * calling RequestData, because onResponse and onErrorResponse read that state when the reply
 * arrives. Tapping a row opens ContentDetail_Activity with that row's item.
 */
package GalviNex.App.Android.activity.category.content;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.Index_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_FeedBack;
import GalviNex.App.Android.bll.adapter.Content_ListAdapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Content_List_Item;
import GalviNex.App.Android.bll.net.model.Content_List_Request;
import GalviNex.App.Android.bll.net.model.Content_List_Response;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.listview.PullToRefreshView;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class Content_Fragment_one extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, RequestAsyncTask.ResponseCallBack,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Root view inflated in onCreateView; initView looks up its children from it, so it must be
	 * set before initView runs.
	 */
	private View gameView = null;
	private PullToRefreshView pullRefreshView;

	// 所有游戏列表
	private ListView gameList;
	private Content_ListAdapter cCenterAdapter;
	private Index_Activity indexAct;

	private GetJsonResponse gJsonRsponse;
	private View footView;
	private LoadingView loadingview;
	//是否刷新清除所有内容，0代表是，1代表不是
	private int refreshType = 0;
	/**
	 * One-based page to request next; after a successful reply it is overwritten with the page
	 * index the server reports.
	 */
	private int pageIndex = 1;
	
	/**
	 * Last parsed list reply, null until the first reply is parsed; onFooterRefresh requests
	 * nothing while it is null.
	 */
	private Content_List_Response listRespose;
	
	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking, paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("Content_Fragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Content_Fragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		gameView = inflater.inflate(R.layout.fragment_gamecenter_lly, container,
				false);
		// initView creates loadingview, which RequestData starts, so initView must run before
		// RequestData.
		initView();
		initListener();
		RequestData();
		return gameView;
	}

	@Subcriber(tag = "refshMessageTip")
	private void updateUserWithTag(String user) {

		if (getActivity() != null) {
			updateMessageTip();
		}
	}

	private void updateMessageTip() {
	}
	
	private void RequestData(){
		loadingview.startLoading();
		Content_List_Request listRequest = new Content_List_Request();
		listRequest.setPageindex(pageIndex);
		listRequest.setCategoryid(1);
		listRequest.setPagesize(10);
		// The reply comes back to this fragment's onResponse or onErrorResponse.
		RequestNet.getRequestNet().RequestData(getActivity(), Utils.IP_CONTENTLIST, listRequest, this);
	}
	// 潜修改消息提示
	private void updateMessageState(boolean hasnew) {

	}

	public void initView() {
		loadingview = new LoadingView(getActivity());
		View loading = loadingview.createView("");
		// 读取更多
		pullRefreshView = (PullToRefreshView) gameView
				.findViewById(R.id.pull_lv_game);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
		footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_gamecenter_list_item_sub_lly, null, false);
		Button feedbeckBtn = (Button) footView.findViewById(R.id.save_feedbackId);
		// The footer's button opens the feedback screen.
		feedbeckBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),InfoCenter_FeedBack.class);
				getActivity().startActivity(intent);				
			}
		});
		gameList = (ListView) gameView.findViewById(R.id.gameListId);
		
		cCenterAdapter = new Content_ListAdapter(getActivity());
		gameList.setAdapter(cCenterAdapter);
		// The cast throws ClassCastException if the host activity is not an Index_Activity.
		indexAct = (Index_Activity)this.getActivity();
		// The loading overlay is added over the whole activity content, not inside this fragment's
		// layout.
		getActivity().addContentView(loading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		gJsonRsponse = new GetJsonResponse();
	}

	public void initListener() {
		gameList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		
		}
	}

	public void backgroundAlpha(float bgAlpha) {
		// Sets the alpha of the whole activity window, from 0.0 (transparent) to 1.0 (opaque).
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}


	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subcriber(tag = "myaccount_refresh")
	private void updateData(String user) {

		if (getActivity() != null) {
		}
	}

	public void updateData() {

		if (getActivity() != null) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), ContentDetail_Activity.class);
		// position is used directly as the index into the adapter's data list.
		Content_List_Item list_item = cCenterAdapter.Get_GameData().get(position);
		intent.putExtra("Content_List_Item", list_item);
		startActivity(intent);
	
	}

	@Override
	public void onResponse(String response) {
		// The spinner is stopped before parsing, so it goes away even when the JSON is bad.
		loadingview.stopLoading();
		JSONObject jsonobject;
		try {
			jsonobject = new JSONObject(response);
			listRespose = gJsonRsponse.jsonToContentList(jsonobject);
			// Only return code "0" changes the list and pageIndex; any other code still replaces
			// listRespose.
			if (listRespose.getReturncode().equals("0")) {
				if(refreshType == 0){
					cCenterAdapter.setGameData(listRespose.getResult().getList());
				}
				else{
					cCenterAdapter.setFootGameData(listRespose.getResult().getList());
				}
				pageIndex = listRespose.getResult().getPageindex();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the try as well, so the pull indicator is released even when parsing throws.
		if (refreshType == 0) {
			pullRefreshView.onHeaderRefreshComplete();
		} else {
			pullRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onErrorResponse(String error) {
		loadingview.stopLoading();
		// On a network error the list and pageIndex stay as they were; only the spinner and the
		// pull indicator are reset.
		if (refreshType == 0) {
			pullRefreshView.onHeaderRefreshComplete();
		} else {
			pullRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down always restarts at page 1 in replace mode.
		refreshType = 0;
		pageIndex = 1;
		RequestData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if(listRespose != null){
			// For example, pageIndex 2 and rowcount 5 request page 3 in append mode; pageIndex 5
			// requests nothing, closes the footer and shows a no-more-content toast.
			if(pageIndex < listRespose.getResult().getRowcount()){
				refreshType = 1;
				pageIndex++;
				RequestData();
			}
			else{
				pullRefreshView.onFooterRefreshComplete();
				Toast.makeText(getActivity(), "已经没有更多内容了！", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
