/*
 * Shows a list of games for the event chosen in the hosting GameCenter_Info_Activity. onCreateView
 * inflates the layout and calls initView, which binds the list to its adapter, lays a loading view
 * over the activity and sends a request carrying the activity's eventId. The reply comes back to
 * onResponse, which parses it with GetJsonResponse and passes the result to the adapter only when
 * the return code is "0". onResume and onPause report page start and end to Umeng analytics under
 * this class's name.
 */
package GalviNex.App.Android.activity.category.gamecenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.adapter.GameCenter_ShooterAdapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Game_General_Request;
import GalviNex.App.Android.bll.net.model.Game_Shooter_Response;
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

public class GameCenter_Shooter_Fragment extends Fragment implements
		RequestAsyncTask.ResponseCallBack {

	private View game_ShooterView = null;
	private GetJsonResponse jsonRespose;
	private LoadingView loadingview;
	private ListView gameShooterList;
	private GameCenter_Info_Activity gamecenterAct;
	private GameCenter_ShooterAdapter gCenterShooterAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		game_ShooterView = inflater.inflate(
				R.layout.fragment_gamecenter_shooter_lly, container, false);
		initView();
		return game_ShooterView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GameCenter_Shooter_Fragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GameCenter_Shooter_Fragment");
	}

	/**
	 * Needs game_ShooterView to be set first, since the list is looked up inside it; gamecenterAct
	 * must be assigned before RequestData, which reads its eventId.
	 */
	public void initView() {
		jsonRespose = new GetJsonResponse();
		loadingview = new LoadingView(getActivity());
		View view = loadingview.createView("");
		gameShooterList = (ListView) game_ShooterView
				.findViewById(R.id.game_shooterlist_Id);
		gCenterShooterAdapter = new GameCenter_ShooterAdapter(getActivity());
		gameShooterList.setAdapter(gCenterShooterAdapter);
		// The cast throws ClassCastException if this fragment is hosted by any other activity.
		gamecenterAct = (GameCenter_Info_Activity) getActivity();
		// The loading view is added over the whole activity content, not inside this fragment's
		// layout.
		gamecenterAct.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		RequestData();
	}

	/**
	 * Passing this fragment as the callback routes the reply to onResponse or onErrorResponse.
	 */
	private void RequestData() {
		Game_General_Request general = new Game_General_Request();
		general.setEventid(gamecenterAct.eventId);
		RequestNet.getRequestNet().RequestData(getActivity(),
				Utils.IP_GAMESHOOTER, general, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onErrorResponse(String error) {

	}

	/**
	 * A reply whose return code is not "0", or a JSONException while parsing, leaves the adapter's
	 * data unchanged.
	 */
	@Override
	public void onResponse(String response) {
		JSONObject jsonobject = null;
		try {
			jsonobject = new JSONObject(response);
			Game_Shooter_Response shooterResponse = jsonRespose
					.jsonToGameShooterList(jsonobject);
			if (shooterResponse.getReturncode().equals("0")) {
				gCenterShooterAdapter.setGameData(shooterResponse.getResult());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
