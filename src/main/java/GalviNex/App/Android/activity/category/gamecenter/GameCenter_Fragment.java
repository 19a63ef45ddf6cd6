/*
 * Lists games page by page in a pull-to-refresh list, with a feedback button fixed below the last
 * row, and opens a game's detail screen on a tap. A header pull goes back to page 1 and replaces
 * the rows; a footer pull asks for the next page and appends them. refreshType tells onResponse
 * and onErrorResponse which of the two to do and which pull animation to end. After an accepted
 * reply, pageIndex is set to the page number the server reports. Two EventBus tags reach methods
 * whose bodies are empty.
 */
package GalviNex.App.Android.activity.category.gamecenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.Index_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_FeedBack;
import GalviNex.App.Android.bll.adapter.GameCenterAdapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Game_List_Request;
import GalviNex.App.Android.bll.net.model.Game_List_Response;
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

public class GameCenter_Fragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, RequestAsyncTask.ResponseCallBack,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private ListView gameList;
    private View gameView = null;
    private PullToRefreshView pullRefreshView;


    private GameCenterAdapter gCenterAdapter;
    /**
     * 0 means replace the rows and end the header animation; 1 means append the rows and end the
     * footer animation.
     */
    private int refreshType = 0;
    private LoadingView loadingview;
    private GetJsonResponse gJsonRsponse;

    /**
     * Page sent with the next request; onResponse overwrites it with the page index the server
     * reports.
     */
    private int pageIndex = 1;
    /**
     * Last parsed reply, kept even when refused; onFooterRefresh reads its rowcount.
     */
    private Game_List_Response listRespose;
    private View footView;
    private Index_Activity indexAct;
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Content_Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Content_Fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        gameView = inflater.inflate(R.layout.fragment_gamecenter_lly, container,false);
        initView();
        initListener();
        // The first load calls RequestData directly with refreshType still 0, so its rows replace
        // and its reply ends the header animation.
        RequestData();
        return gameView;
    }

    @Subcriber(tag = "refshMessageTip")
    private void updateUserWithTag(String msg) {
        if (getActivity() != null) {
            updateMessageTip();
        }
    }

    private void updateMessageTip() {
    }

    /**
     * Sends only pageIndex, so callers set pageIndex and refreshType before calling.
     */
    private void RequestData() {
        loadingview.startLoading();
        Game_List_Request listRequest = new Game_List_Request();
        listRequest.setPageindex(pageIndex);
        RequestNet.getRequestNet().RequestData(getActivity(),
                Utils.IP_GAMELIST, listRequest, this);
    }

    private void updateMessageState(boolean hasnew) {
    }

    public void initView() {
        loadingview = new LoadingView(getActivity());
        // Spinner view, laid over the whole host activity further down in this method.
        View view = loadingview.createView("");
        pullRefreshView = (PullToRefreshView) gameView.findViewById(R.id.pull_lv_game);
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);

        footView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_gamecenter_list_item_sub_lly,null,false);
        Button feedbeckBtn=(Button)footView.findViewById(R.id.save_feedbackId);
        // The footer's button opens the feedback screen.
        feedbeckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), InfoCenter_FeedBack.class);
                getActivity().startActivity(intent);
            }
        });



        gameList = (ListView) gameView.findViewById(R.id.gameListId);
        // The footer is added as not selectable, so item clicks never come from it, and with no
        // header the click positions match the adapter's rows. It is added before setAdapter,
        // which older Android versions require.
        gameList.addFooterView(footView, null, false);
        gCenterAdapter = new GameCenterAdapter(getActivity());
        gameList.setAdapter(gCenterAdapter);
        // The cast throws ClassCastException if the host activity is not an Index_Activity.
        indexAct=(Index_Activity)getActivity();
        getActivity().addContentView(
                view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        gJsonRsponse = new GetJsonResponse();
    }

    public void initListener() {
        gameList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
    }

    /**
     * Sets the alpha of the whole host window: 1f is opaque and 0.5f makes it half transparent.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


    @Override
    public void onDestroy() {
        // Unregisters from EventBus before the fragment is torn down, so tagged posts stop
        // reaching it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Posts tagged myaccount_refresh reach the empty updateData.
     */
    @Subcriber(tag = "myaccount_refresh")
    private void updateData(String msg) {
        if (getActivity() != null) {
            updateData();
        }
    }

    public void updateData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(),
                GameCenter_Info_Activity.class);
        // position is used directly as an index into the adapter's data.
        intent.putExtra("eventid",
                gCenterAdapter.Get_GameData().get(position).getId());
        intent.putExtra("name",
                gCenterAdapter.Get_GameData().get(position).getName());
        startActivity(intent);
    }

    @Override
    public void onResponse(String response) {
        loadingview.stopLoading();
        try {
            JSONObject jsonobject = new JSONObject(response);
            listRespose = gJsonRsponse.jsonToGameList(jsonobject);
            // An accepted reply replaces the rows on a header load and appends them on a footer
            // load.
            if (listRespose.getReturncode().equals("0")) {
                if (refreshType == 0) {
                    gCenterAdapter
                            .setGameData(listRespose.getResult().getList());
                } else {
                    gCenterAdapter.setFootGameData(listRespose.getResult()
                            .getList());
                }
                // The next page follows the server's page number: if page 2 is sent and the server
                // reports 2, the next footer pull asks for 3.
                pageIndex=listRespose.getResult().getPageindex();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The pull animation named by refreshType ends after any reply, whether accepted, refused
        // or unparsable.
        if (refreshType == 0) {
            pullRefreshView.onHeaderRefreshComplete();
        } else {
            pullRefreshView.onFooterRefreshComplete();
        }
    }

    @Override
    public void onErrorResponse(String error) {
        loadingview.stopLoading();
        if (refreshType == 0) {
            pullRefreshView.onHeaderRefreshComplete();
        } else {
            pullRefreshView.onFooterRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull starts over at page 1 in replace mode.
        refreshType = 0;
        pageIndex=1;
        RequestData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Until a reply with games has arrived (a refused one carries none), the pull only ends.
        // The last else belongs to the inner if. More pages load while pageIndex is below
        // rowcount: with rowcount 5, the pull at pageIndex 5 shows the toast.
        if (listRespose == null || listRespose.getResult() == null)
            pullRefreshView.onFooterRefreshComplete();
        else
            if (pageIndex < listRespose.getResult().getRowcount()) {
                refreshType = 1;
                pageIndex += 1;
                RequestData();
            } else {
                pullRefreshView.onFooterRefreshComplete();
                Toast.makeText(getActivity(), "已经没有更多赛事了！",
                        Toast.LENGTH_SHORT).show();
            }
    }
}
