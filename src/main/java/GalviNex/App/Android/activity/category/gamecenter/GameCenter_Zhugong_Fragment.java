/*
 * Shows a list of game entries for the event chosen in the hosting GameCenter_Info_Activity.
 * onCreateView inflates the layout and calls initView, which binds the list to its adapter, adds a
 * loading view over the activity and sends a request with the activity's eventId to
 * Utils.IP_GAMEZHUGONG. The reply reaches onResponse, where GetJsonResponse turns it into a
 * Game_Zhugong_Response whose result goes to the adapter only when the return code is "0". Umeng
 * analytics gets page start and end from onResume and onPause.
 */
package GalviNex.App.Android.activity.category.gamecenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.adapter.GameCenter_ZhugongAdapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Game_General_Request;
import GalviNex.App.Android.bll.net.model.Game_Zhugong_Response;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCenter_Zhugong_Fragment extends Fragment implements
		RequestAsyncTask.ResponseCallBack {

	private View game_ZhugongView = null;
	private GetJsonResponse jsonRespose;
	private LoadingView loadingview;
	private ListView gameZhugongList;
	private GameCenter_Info_Activity gamecenterAct;
	private GameCenter_ZhugongAdapter gCenterZhugongAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container.
		game_ZhugongView = inflater.inflate(
				R.layout.fragment_gamecenter_zhugong_lly, container, false);
		initView();
		return game_ZhugongView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GameCenter_Zhugong_Fragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GameCenter_Zhugong_Fragment");
	}

	/**
	 * Must run after game_ZhugongView is inflated; gamecenterAct is set before RequestData because
	 * the request reads its eventId.
	 */
	public void initView() {
		jsonRespose = new GetJsonResponse();
		loadingview = new LoadingView(getActivity());
		View view = loadingview.createView("");
		gameZhugongList = (ListView) game_ZhugongView
				.findViewById(R.id.game_zhugonglist_Id);
		gCenterZhugongAdapter = new GameCenter_ZhugongAdapter(getActivity());
		gameZhugongList.setAdapter(gCenterZhugongAdapter);
		// Throws ClassCastException if the host is not a GameCenter_Info_Activity.
		gamecenterAct = (GameCenter_Info_Activity) getActivity();
		// The loading view covers the whole activity, not just this fragment's area.
		gamecenterAct.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		RequestData();
	}

	/**
	 * Handing in this fragment as the callback sends the reply to onResponse.
	 */
	private void RequestData() {
		Game_General_Request general = new Game_General_Request();
		general.setEventid(gamecenterAct.eventId);
		RequestNet.getRequestNet().RequestData(getActivity(),
				Utils.IP_GAMEZHUGONG, general, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onErrorResponse(String error) {

	}

	/**
	 * A return code other than "0", or malformed JSON caught below, leaves the list showing what
	 * it had before.
	 */
	@Override
	public void onResponse(String response) {
		JSONObject jsonobject = null;
		try {
			jsonobject = new JSONObject(response);
			Game_Zhugong_Response zhugongResponse = jsonRespose
					.jsonToGameZhugongList(jsonobject);
			if (zhugongResponse.getReturncode().equals("0")) {
				gCenterZhugongAdapter.setGameData(zhugongResponse.getResult());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
