/*
 * Shows team application messages from IP_MESSTEAMINFO in a pull-to-refresh list and lets the user
 * approve or reject each one. The adapter receives teamHandler, whose messages carry the item
 * under "TeamMessage": what 1 calls agreeApply and what 0 calls noAgreeApply. A successful approve
 * or reject sets pageType to 0 and reloads through the same RequestData. Paging is counted
 * locally: a header reply resets pageIndex to 0, and each reply that brings rows adds one.
 * pageType is set by each pull or by an approve or reject, and it picks both the page requested
 * and how the reply is applied.
 */
package GalviNex.App.Android.activity.category.myinfocenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.adapter.InfoCenter_MessageTeam_Adapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.MyInfo_MessageList_Request;
import GalviNex.App.Android.bll.net.model.MyInfo_Message_Agree_Apply_Request;
import GalviNex.App.Android.bll.net.model.MyInfo_Message_Apply_Item_Respose;
import GalviNex.App.Android.bll.net.model.MyInfo_Message_Apply_Respose;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.listview.PullToRefreshView;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class InfoCenter_MessageTeam_Fragment extends Fragment implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		RequestAsyncTask.ResponseCallBack {

	private View message_team_View = null;
	private InfoCenter_MessageTeam_Adapter gCenterMteamAdapter;
	private LoadingView loadView;
	private GetJsonResponse jsonResponse;
	private PullToRefreshView pull_lv_message_team;
	private ListView messageteam_List;
	/**
	 * The page a footer load asks for. It changes only inside onResponse, so a failed request
	 * leaves it as it was.
	 */
	private int pageIndex;
	private InfoCenter_Message_Activity infoMessageAct;
	/**
	 * It is created in initView before the adapter so that it can be handed to it. Because
	 * initView runs from onCreateView, it uses the main thread's looper.
	 */
	private Handler teamHandler;
	private int pageType = 0;

	/** 页面统计 友盟 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("InfoCenter_MessageTeam_Fragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("InfoCenter_MessageTeam_Fragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		message_team_View = inflater.inflate(
				R.layout.fragment_infocenter_messageteam_lly, container, false);
		initView();
		return message_team_View;
	}

	/**
	 * Approves one application by sending its message id and the stored token to
	 * IP_MESSAGEAPPROVE. On returncode "0" the list is reloaded from its first page; otherwise
	 * the server's message is shown as a toast. Network errors produce no feedback.
	 */
	private void agreeApply(MyInfo_Message_Apply_Item_Respose applyItem) {
		MyInfo_Message_Agree_Apply_Request agreeApply = new MyInfo_Message_Agree_Apply_Request();
		agreeApply.setMessageid(applyItem.getId());
		agreeApply.setToken(SharedPreferencesUtil.getValue(getActivity(),
				Utils.userTokent, ""));
		RequestNet.getRequestNet().RequestData(getActivity(),
				Utils.IP_MESSAGEAPPROVE, agreeApply, new RequestAsyncTask.ResponseCallBack() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonobject = new JSONObject(response);
							Rspinfo repinfo = jsonResponse.jsonToRspinfo(jsonobject);
							if (repinfo.getReturncode().equals("0")) {
								// pageType is reset so that the reload asks for page 0 and its
								// reply replaces the rows instead of being appended.
								pageType = 0;
								RequestData();
							} else {
								Toast.makeText(getActivity(),
										repinfo.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(String error) {
					}
				});
	}

	/**
	 * Works the same way as agreeApply but posts to IP_MESSAGENOAPPROVE. It reuses the approve
	 * request type, sending only the message id and the token, and network errors give no
	 * feedback.
	 */
	private void noAgreeApply(MyInfo_Message_Apply_Item_Respose applyItem) {
		MyInfo_Message_Agree_Apply_Request rejectRequest = new MyInfo_Message_Agree_Apply_Request();
		rejectRequest.setMessageid(applyItem.getId());
		rejectRequest.setToken(SharedPreferencesUtil.getValue(getActivity(),
				Utils.userTokent, ""));
		RequestNet.getRequestNet().RequestData(getActivity(),
				Utils.IP_MESSAGENOAPPROVE, rejectRequest,
				new RequestAsyncTask.ResponseCallBack() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonobject = new JSONObject(response);
							Rspinfo repinfo = jsonResponse.jsonToRspinfo(jsonobject);
							if (repinfo.getReturncode().equals("0")) {
								pageType = 0;
								RequestData();
							} else {
								Toast.makeText(getActivity(),
										repinfo.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorResponse(String error) {
					}
				});
	}

	/**
	 * UI
	 */
	public void initView() {
		teamHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				Bundle bundle = msg.getData();
				// Precondition: the message must carry a non-null item under this key, because
				// both request methods call getId() on it.
				MyInfo_Message_Apply_Item_Respose applyItem = (MyInfo_Message_Apply_Item_Respose) bundle.getSerializable("TeamMessage");
				switch (msg.what) {
				case 0:// 拒绝
					noAgreeApply(applyItem);
					break;
				case 1:// 同意
					agreeApply(applyItem);
					break;
				}
				// Returning false lets Handler go on to its own handleMessage, which does nothing
				// here.
				return false;
			}
		});

		infoMessageAct = (InfoCenter_Message_Activity) getActivity();
		jsonResponse = new GetJsonResponse();
		loadView = new LoadingView(getActivity());
		View view = loadView.createView("");
		infoMessageAct.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		pull_lv_message_team = (PullToRefreshView) message_team_View
				.findViewById(R.id.pull_lv_message_team);
		pull_lv_message_team.setOnHeaderRefreshListener(this);
		pull_lv_message_team.setOnFooterRefreshListener(this);
		messageteam_List = (ListView) message_team_View
				.findViewById(R.id.message_team_pulllist_Id);
		// The handler passed here is what turns the approve and reject messages into network
		// requests.
		gCenterMteamAdapter = new InfoCenter_MessageTeam_Adapter(getActivity(), teamHandler, messageteam_List);
		messageteam_List.setAdapter(gCenterMteamAdapter);
		// The first load runs with pageType 0, so it requests page 0.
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
		// No type is set here. A header refresh asks for the first page, a footer load for the
		// page after the last one that brought rows.
		listRequest.setPageindex(pageType == 0 ? 0 : pageIndex);
		RequestNet.getRequestNet().RequestData(getActivity(),
				Utils.IP_MESSTEAMINFO, listRequest, this);
	}

	/**
	 * Listener
	 */
	public void initListener() {
		messageteam_List.setOnItemClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageType = 0;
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
			MyInfo_Message_Apply_Respose applyResponse = jsonResponse
					.jsonToGetMessageApply(object);
			if (applyResponse.getReturncode().equals("0")) {
				EventBus.getDefault().post(
						"InfoCenter_Message_Activity",
						"setMessage");
				EventBus.getDefault().post(
						"InfoCenter_Message_Activity",
						"refshUnReadMessage");
				// A successful response may carry no result. When present, its list replaces the
				// adapter data on a header refresh and is appended on a footer load.
				if (applyResponse.getResult() != null) {
					if (pageType == 0) {
						// Example: a header reply with 10 rows sets pageIndex to 0 and then to 1,
						// so the next footer load asks for page 1. A footer reply with rows then
						// makes it 2, while an empty one leaves it at 1.
						pageIndex = 0;
						gCenterMteamAdapter
								.setMessageTeamData(applyResponse.getResult().getList());
					} else {
						gCenterMteamAdapter
								.setFootMessageTeamData(applyResponse.getResult().getList());
					}
					// Only pages that bring rows are counted, so once the end is reached, footer
					// loads keep asking for the same page.
					if (!applyResponse.getResult().getList().isEmpty()) {
						pageIndex++;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This also runs after a JSON error or a non-zero code, ending the spinner of the pull
		// that matches pageType.
		if (pageType == 0) {
			pull_lv_message_team.onHeaderRefreshComplete();
		} else {
			pull_lv_message_team.onFooterRefreshComplete();
		}
	}

	@Override
	public void onErrorResponse(String error) {
		loadView.stopLoading();
		if (pageType == 0) {
			pull_lv_message_team.onHeaderRefreshComplete();
		} else {
			pull_lv_message_team.onFooterRefreshComplete();
		}
	}

}
