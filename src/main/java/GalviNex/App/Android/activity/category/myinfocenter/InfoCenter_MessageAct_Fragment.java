/*
 * Shows this tab's messages, fetched from IP_MESSAGEINFO with type 2, in a pull-to-refresh list
 * inside InfoCenter_Message_Activity. onCreateView inflates the layout, and initView adds a
 * loading overlay to the host activity, wires the list and adapter, and requests the first page. A
 * header pull sets pageType and pageIndex to 0; a footer pull sets pageType to 1 and reuses the
 * stored pageIndex. onResponse parses the reply, posts two EventBus events, replaces or appends
 * rows, and stores the page index the server returned. Both network callbacks end whichever
 * refresh animation pageType names, and tapping a row of type 2 opens
 * TeamCenter_PublishAct_Info_Activity with its object id.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_PublishAct_Info_Activity;
import GalviNex.App.Android.bll.adapter.InfoCenter_MessageAct_Adapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.MyInfo_MessageList_Request;
import GalviNex.App.Android.bll.net.model.MyInfo_Message_Item_Respose;
import GalviNex.App.Android.bll.net.model.MyInfo_Message_Respose;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.listview.PullToRefreshView;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * The fragment is its own listener for row taps, both pull directions and network replies, so the
 * single pageType field decides how each reply is applied.
 */
public class InfoCenter_MessageAct_Fragment extends Fragment implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		RequestAsyncTask.ResponseCallBack {

	private View messageAct_View = null;
	private InfoCenter_MessageAct_Adapter gMessageActAdapter;
	private LoadingView loadView;
	private GetJsonResponse jsonResponse;
	private PullToRefreshView pull_lv_message_act;
	private ListView message_act_List;
	private InfoCenter_Message_Activity infoMessageAct;
	/**
	 * The page sent with the next request. It is set from the reply's pageindex after each
	 * success, so a footer load asks for whatever page the server last reported.
	 */
	private int pageIndex;
	/**
	 * 0 means a first load or header refresh, where rows are replaced; 1 means a footer load,
	 * where rows are appended. It is set just before each request and read again when the reply
	 * arrives.
	 */
	private int pageType = 0;

	/** 页面统计 友盟 */
	@Override
	public void onResume() {
		super.onResume();
		// Page timing is keyed by this string, and onPause ends it with the same string, so the
		// two must change together.
		MobclickAgent.onPageStart("InfoCenter_MessageAct_Fragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("InfoCenter_MessageAct_Fragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		messageAct_View = inflater.inflate(
				R.layout.fragment_infocenter_messageact_lly, container, false);
		initView();
		initListener();
		return messageAct_View;
	}

	/**
	 * UI
	 */
	public void initView() {
		// The cast requires the host to be InfoCenter_Message_Activity, and the loading overlay
		// goes into that activity's content rather than into this fragment's view.
		infoMessageAct = (InfoCenter_Message_Activity) getActivity();
		jsonResponse = new GetJsonResponse();
		loadView = new LoadingView(getActivity());
		View view = loadView.createView("");
		infoMessageAct.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		pull_lv_message_act = (PullToRefreshView) messageAct_View
				.findViewById(R.id.pull_lv_message_act);
		pull_lv_message_act.setOnHeaderRefreshListener(this);
		pull_lv_message_act.setOnFooterRefreshListener(this);
		message_act_List = (ListView) messageAct_View
				.findViewById(R.id.message_actlist_Id);
		gMessageActAdapter = new InfoCenter_MessageAct_Adapter(getActivity());
		message_act_List.setAdapter(gMessageActAdapter);
		// The first request goes out with pageIndex and pageType both still 0, so it asks for page
		// 0 and its reply replaces the list.
		RequestData();
	}

	/**
	 * Request net
	 */
	public void RequestData() {
		loadView.startLoading();
		MyInfo_MessageList_Request listRequest = new MyInfo_MessageList_Request();
		listRequest.setToken(SharedPreferencesUtil.getValue(getActivity(),
				Utils.userTokent, ""));
		listRequest.setType(2);
		// pageIndex starts at 0, goes back to 0 on a header refresh, and otherwise changes only
		// from the page index in a successful response.
		listRequest.setPageindex(pageIndex);
		// The reply comes back to this fragment's onResponse or onErrorResponse.
		RequestNet.getRequestNet().RequestData(getActivity(),
				Utils.IP_MESSAGEINFO, listRequest, this);
	}

	/**
	 * Listener
	 */
	public void initListener() {
		message_act_List.setOnItemClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows whose type is not 2 do nothing when tapped.
		MyInfo_Message_Item_Respose item = (MyInfo_Message_Item_Respose) gMessageActAdapter
				.getItem(position);
		if (item.getType() == 2) {
			Intent intent = new Intent(getActivity(),
					TeamCenter_PublishAct_Info_Activity.class);
			intent.putExtra("gameid", item.getObjectid());
			startActivity(intent);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageType = 0;
		pageIndex = 0;
		RequestData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pageType = 1;
		RequestData();
	}

	@Override
	public void onResponse(String response) {
		try {
			loadView.stopLoading();
			JSONObject object = new JSONObject(response);
			MyInfo_Message_Respose messageResponse = jsonResponse
					.jsonToGetMessage(object);
			// Only returncode "0" changes the rows and pageIndex. Any other code, or a JSON error,
			// leaves the list as it was, but the refresh animation is still ended below.
			if (messageResponse.getReturncode().equals("0")) {
				// Both posts carry the same event object and differ only in their tag.
				EventBus.getDefault().post(
						"InfoCenter_Message_Activity",
						"setMessage");
				EventBus.getDefault().post(
						"InfoCenter_Message_Activity",
						"refshUnReadMessage");
				// A header refresh always replaces the list. Footer rows are appended only while
				// the adapter holds fewer than the server's rowcount.
				if (pageType == 0 || gMessageActAdapter.getCount() < messageResponse.getResult()
						.getRowcount()) {
					if (pageType == 0) {
						gMessageActAdapter.setMessageActData(messageResponse.getResult()
								.getList());
					} else {
						gMessageActAdapter
								.setFootMessageActData(messageResponse.getResult()
										.getList());
					}
				}
				// If the reply's pageindex is 2, the next footer load sends 2, because nothing
				// here adds to this value.
				pageIndex = messageResponse.getResult().getPageindex();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs after both success and parse failure, so the spinner of the pull that started
		// the request always stops.
		if (pageType == 0) {
			pull_lv_message_act.onHeaderRefreshComplete();
		} else {
			pull_lv_message_act.onFooterRefreshComplete();
		}
	}

	@Override
	public void onErrorResponse(String error) {
		loadView.stopLoading();
		if (pageType == 0) {
			pull_lv_message_act.onHeaderRefreshComplete();
		} else {
			pull_lv_message_act.onFooterRefreshComplete();
		}
	}

}
