/*
 * Shows one category's content list with paging, pull-to-refresh at the top and load-more at the
 * bottom. A tap on an item opens ContentDetail_Activity. RequestData(categoryId) starts every
 * fetch, and the fragment itself is the network callback. refreshType and pageIndex, set by
 * onHeaderRefresh or onFooterRefresh, tell onResponse whether to replace or append, and which pull
 * animation to end. Page views are reported to Umeng analytics in onResume and onPause.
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

public class Content_Fragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,RequestAsyncTask.ResponseCallBack, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener 
{
	private View gameView = null;
	private ListView gameList;

	/**
	 * Category of the last RequestData call; header and footer pulls reuse it.
	 */
	public int currentCategryId;
	private Content_ListAdapter cCenterAdapter;
	private Index_Activity indexAct;
	/**
	 * Last parsed list reply; onFooterRefresh reads its rowcount.
	 */
	private Content_List_Response listRespose;

	private LoadingView loadingview;
	private View footView;
	private GetJsonResponse gJsonRsponse;	
	private PullToRefreshView pullRefreshView;
	private int refreshType=0;		//表示当前刷新的类型;0为刷新,1为加载更多;
	private int pageIndex=1;  
	@Override
	public void onResume() {
		super.onResume();
		// The start here and the end in onPause must use the same page name so Umeng can pair
		// them.
		MobclickAgent.onPageStart("Content_Fragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Content_Fragment");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{

		gameView = inflater.inflate(R.layout.fragment_gamecenter_lly, container,
				false);

		initView();
		initListener();
		return gameView;
	}

	@Subcriber(tag = "refshMessageTip")
	private void updateUserWithTag(String msg) 
	{
		if (getActivity() != null) {
			updateMessageTip();
		}
	}

	private void updateMessageTip() {
	}
	
	/**
	 * The page asked for follows pageIndex, and the reply is handled per refreshType. A first load
	 * therefore relies on their starting values of 1 and 0.
	 */
	public void RequestData(int categoryId)
	{
		currentCategryId=categoryId;
		loadingview.startLoading();
		Content_List_Request listRequest=new Content_List_Request();
		listRequest.setPageindex(pageIndex);
		listRequest.setCategoryid(categoryId);
		listRequest.setPagesize(10);
		// This fragment is the callback, so the reply arrives in onResponse or onErrorResponse.
		RequestNet.getRequestNet().RequestData(getActivity(), Utils.IP_CONTENTLIST, listRequest, this);
	
	}

	public boolean isHaveData() 
	{
		// True only when the adapter exists and holds at least one item.
		return (cCenterAdapter != null && cCenterAdapter.Get_GameData().size() > 0);
	}


	private void updateMessageState(boolean hasnew) {


	}


	public void initView()
	{
        loadingview=new LoadingView(getActivity());
        View view=loadingview.createView("");
		pullRefreshView=(PullToRefreshView) gameView.findViewById(R.id.pull_lv_game);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
		footView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_gamecenter_list_item_sub_lly, null, false);
		Button feedbeckBtn=(Button)footView.findViewById(R.id.save_feedbackId);
		feedbeckBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),InfoCenter_FeedBack.class);
				getActivity().startActivity(intent);
			}
		});
		gameList = (ListView) gameView.findViewById(R.id.gameListId);
		cCenterAdapter=new Content_ListAdapter(getActivity());
		gameList.setAdapter(cCenterAdapter);
		// The host activity must be Index_Activity, or this cast throws a ClassCastException.
		indexAct = (Index_Activity) getActivity();
		// The loading overlay is laid over the host activity's whole content.
		getActivity().addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		gJsonRsponse=new GetJsonResponse();
	}

	public void initListener()
	{
		gameList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{

	}

	public void backgroundAlpha(float bgAlpha) 
	{
		// alpha runs from 0 (transparent) to 1 (opaque) for the entire host window.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}

	@Override
	public void onDestroy() 
	{
		// Unregistering stops EventBus from delivering tagged messages to a destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();

	}

	@Subcriber(tag = "myaccount_refresh")
	private void updateData(String msg) 
	{
		getActivity();
	}

	public void updateData() 
	{
		getActivity();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(getActivity(),ContentDetail_Activity.class);
		// The item is taken by position from the adapter, which holds every page loaded so far; the
		// list has no header rows offsetting position.
		Content_List_Item list_item=cCenterAdapter.Get_GameData().get(position);
		// ContentDetail_Activity reads this extra under the same key, so the item must be
		// serializable.
		intent.putExtra("Content_List_Item", list_item);
		startActivity(intent);
	}

	@Override
	public void onResponse(String response) {
		loadingview.stopLoading();
		try {
			JSONObject jsonobject=new JSONObject(response);
			listRespose=gJsonRsponse.jsonToContentList(jsonobject);
			if(listRespose.getReturncode().equals("0"))
			{
				if (refreshType==0) {
					cCenterAdapter.setGameData(listRespose.getResult().getList());
				}
				else {
					cCenterAdapter.setFootGameData(listRespose.getResult().getList());	
				}			
				// The server's page number becomes pageIndex, so the next footer pull continues
				// from it.
				pageIndex=listRespose.getResult().getPageindex();		
			} else if (refreshType==1) {
				// The refused page is asked for again on the next footer pull.
				pageIndex--;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The pull animation is ended outside the try, so it stops even when parsing fails.
		if (refreshType==0) {
			pullRefreshView.onHeaderRefreshComplete();
		}
		else {
			pullRefreshView.onFooterRefreshComplete();
		}

	}

	@Override
	public void onErrorResponse(String error) {
		loadingview.stopLoading();
		if (refreshType==0) {
			pullRefreshView.onHeaderRefreshComplete();
		}
		else {
			// A failed further page lowers pageIndex so the same page is asked for again next
			// time; a failed refresh keeps page 1.
			pageIndex--;
			pullRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshType=0;
		// The reply to page 1 replaces the whole list.
		pageIndex=1;
		RequestData(currentCategryId);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	    // Before a reply with a result (a refused one carries none) there is no rowcount to
	    // compare against, so a footer pull only ends.
	    if (listRespose!=null && listRespose.getResult()!=null)
	    {	    	
	    	// Paging goes on while pageIndex is below rowcount. For example, rowcount 30 at page 1
	    	// asks for page 2. Once pageIndex reaches rowcount, the pull ends with a toast saying
	    	// there is no more content.
	    	if (pageIndex < listRespose.getResult().getRowcount()) {
	    		refreshType=1;
				pageIndex++;    	
				RequestData(currentCategryId);
			} else {
				pullRefreshView.onFooterRefreshComplete();
				Toast.makeText(getActivity(), "已经没有更多内容了！",Toast.LENGTH_SHORT).show();
			}
	    } else {
	    	pullRefreshView.onFooterRefreshComplete();
	    }

	}
}
