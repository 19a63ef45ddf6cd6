/*
 * Loads the standings for the host's event into a list. onCreateView inflates the layout. initView
 * takes the host activity, adds a loading overlay to its content and attaches
 * GameCenter_PointsAdapter. RequestData then posts gamecenterAct.eventId to IP_GAMEPOINTS with
 * this fragment as callback. onResponse hands the result to the adapter, and errors only hide the
 * loader.
 */
package GalviNex.App.Android.activity.category.gamecenter;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.adapter.GameCenter_PointsAdapter;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Game_General_Request;
import GalviNex.App.Android.bll.net.model.Game_Points_Response;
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

/**
 * 积分榜: the standings of the event held by the host GameCenter_Info_Activity (IP_GAMEPOINTS),
 * one GameCenter_PointsAdapter row per team.
 */
public class GameCenter_Points_Fragment extends Fragment implements
		RequestAsyncTask.ResponseCallBack {

	private View game_PointsView = null;
	private LoadingView loadingview;
	private ListView gamePointsList;
	private GameCenter_Info_Activity gamecenterAct;
	private GameCenter_PointsAdapter gCenterPointsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		game_PointsView = inflater.inflate(
				R.layout.fragment_gamecenter_points_lly, container, false);
		initView();
		RequestData();
		return game_PointsView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GameCenter_Points_Fragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GameCenter_Points_Fragment");
	}

	private void initView() {
		// The host must be GameCenter_Info_Activity: the cast fails otherwise, and eventId is read
		// from it.
		gamecenterAct = (GameCenter_Info_Activity) getActivity();
		loadingview = new LoadingView(gamecenterAct);
		// Each page adds its own overlay to the activity, covering the whole screen while this
		// page loads.
		gamecenterAct.addContentView(loadingview.createView(""), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		gamePointsList = (ListView) game_PointsView.findViewById(R.id.game_pointslist_Id);
		// The empty view shows until rows arrive, and stays if no successful reply comes.
		gamePointsList.setEmptyView(game_PointsView.findViewById(R.id.game_points_emptyId));
		gCenterPointsAdapter = new GameCenter_PointsAdapter(gamecenterAct);
		gamePointsList.setAdapter(gCenterPointsAdapter);
	}

	private void RequestData() {
		loadingview.startLoading();
		Game_General_Request general = new Game_General_Request();
		// eventId is read when the page is created, so the host must have set it before creating
		// the pager.
		general.setEventid(gamecenterAct.eventId);
		RequestNet.getRequestNet().RequestData(gamecenterAct,
				Utils.IP_GAMEPOINTS, general, this);
	}

	@Override
	public void onResponse(String response) {
		// Hidden before parsing, so the loader also goes away when the reply is not valid JSON.
		loadingview.stopLoading();
		try {
			Game_Points_Response pointsResponse = GalvinexApplication.jsonResponse
					.jsonToGamePointsList(new JSONObject(response));
			// Only "0" fills the table; any other code leaves it as it was.
			if (pointsResponse.getReturncode().equals("0") && pointsResponse.getResult() != null) {
				gCenterPointsAdapter.setGameData(pointsResponse.getResult());
			}
		} catch (JSONException e) {
			// A parse failure is only logged; the table keeps its rows.
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(String error) {
		loadingview.stopLoading();
	}
}
