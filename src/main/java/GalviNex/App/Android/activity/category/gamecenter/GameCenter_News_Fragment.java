/*
 * Loads the news list for the host's event and opens a tapped item. onCreateView inflates the
 * layout; initView takes the host activity and adds a loading overlay over its content;
 * RequestData sends gamecenterAct.eventId to IP_GAMENEWS with this fragment as callback.
 * onResponse fills GameCenter_NewsAdapter from a successful reply, and onItemClick passes the
 * row's URL and title to the detail screen.
 */
package GalviNex.App.Android.activity.category.gamecenter;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.adapter.GameCenter_NewsAdapter;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Game_General_Request;
import GalviNex.App.Android.bll.net.model.Game_News_Item;
import GalviNex.App.Android.bll.net.model.Game_News_Response;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛事新闻: the news of the event held by the host GameCenter_Info_Activity (IP_GAMENEWS). A row
 * opens its page in GameCenter_News_detail_Activity.
 */
public class GameCenter_News_Fragment extends Fragment implements
		RequestAsyncTask.ResponseCallBack, AdapterView.OnItemClickListener {

	private View game_NewsView = null;
	private LoadingView loadingview;
	private ListView gameNewsList;
	private GameCenter_Info_Activity gamecenterAct;
	private GameCenter_NewsAdapter gCenterNewsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		game_NewsView = inflater.inflate(
				R.layout.fragment_gamecenter_news_lly, container, false);
		initView();
		RequestData();
		return game_NewsView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GameCenter_News_Fragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GameCenter_News_Fragment");
	}

	private void initView() {
		// The cast requires the host to be GameCenter_Info_Activity; eventId and the overlay both
		// come from it.
		gamecenterAct = (GameCenter_Info_Activity) getActivity();
		loadingview = new LoadingView(gamecenterAct);
		// The overlay goes on the activity, not on this page, so it covers the whole screen while
		// loading.
		gamecenterAct.addContentView(loadingview.createView(""), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		gameNewsList = (ListView) game_NewsView.findViewById(R.id.game_newslist_Id);
		gameNewsList.setEmptyView(game_NewsView.findViewById(R.id.game_news_emptyId));
		gCenterNewsAdapter = new GameCenter_NewsAdapter(gamecenterAct);
		gameNewsList.setAdapter(gCenterNewsAdapter);
		gameNewsList.setOnItemClickListener(this);
	}

	private void RequestData() {
		loadingview.startLoading();
		Game_General_Request general = new Game_General_Request();
		// eventId must already be set on the host when the pager creates this page.
		general.setEventid(gamecenterAct.eventId);
		RequestNet.getRequestNet().RequestData(gamecenterAct,
				Utils.IP_GAMENEWS, general, this);
	}

	@Override
	public void onResponse(String response) {
		// The loader is hidden first, so it goes away even if the reply fails to parse.
		loadingview.stopLoading();
		try {
			Game_News_Response newsResponse = GalvinexApplication.jsonResponse
					.jsonToGameNewsList(new JSONObject(response));
			// Rows are replaced only for return code "0" with a result and a list; anything else
			// leaves the list as it was.
			if (newsResponse.getReturncode().equals("0") && newsResponse.getResult() != null
					&& newsResponse.getResult().getList() != null) {
				gCenterNewsAdapter.setGameData(newsResponse.getResult().getList());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(String error) {
		// A network error only hides the loader; no message is shown.
		loadingview.stopLoading();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Game_News_Item item = (Game_News_Item) gCenterNewsAdapter.getItem(position);
		// A row with an empty or missing URL opens nothing.
		if (item == null || TextUtils.isEmpty(item.getUrl())) {
			return;
		}
		Intent intent = new Intent(gamecenterAct, GameCenter_News_detail_Activity.class);
		// Surrounding whitespace is trimmed before the URL is handed on.
		intent.putExtra("url", item.getUrl().trim());
		intent.putExtra("title", item.getTitle());
		startActivity(intent);
	}
}
