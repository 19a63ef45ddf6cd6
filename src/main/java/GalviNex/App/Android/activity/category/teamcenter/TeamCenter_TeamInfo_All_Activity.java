/*
 * Shows every team in a pull-to-refresh ListView that loads ten teams per page, above a horizontal
 * RecyclerView strip of the user's own teams; tapping an entry in either one opens
 * TeamCenter_TeamInfo_Activity with that team's id. Header and footer pulls both go through
 * RequestData, which reads pageIndex and sends the request with this activity as the callback.
 * onResponse and onErrorResponse then use refreshIndex, set by whichever pull started the request,
 * to decide between replacing and appending rows and to know which refresh indicator to stop.
 * listResponse keeps the last parsed reply so the next footer pull can compare pageIndex with its
 * page count.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.adapter.My_AllTeamRecyclerViewAdapter;
import GalviNex.App.Android.bll.adapter.Team_List_Adapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Team_GetIndexInfo_Myteams_Response;
import GalviNex.App.Android.bll.net.model.Team_List_Item;
import GalviNex.App.Android.bll.net.model.Team_List_Request;
import GalviNex.App.Android.bll.net.model.Team_List_Response;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.MsLog;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.listview.PullToRefreshView;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamCenter_TeamInfo_All_Activity extends BaseActivity implements
        RequestAsyncTask.ResponseCallBack,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        AdapterView.OnItemClickListener {
    /**
     * Main paged list; its rows come from listAdapter, which onItemClick also reads to find the
     * tapped team.
     */
    private ListView teamlist_Id;
    /**
     * Page number sent with each request, starting at 1; a header refresh resets it and each
     * footer request increments it first.
     */
    private int pageIndex = 1;
    /**
     * Mode of the request in flight: 0 means a header refresh (replace rows), 1 means a footer
     * load (append rows).
     */
    private int refreshIndex = 0;
    private LinearLayout myteam_LLYId;
    private PullToRefreshView pull_Refresh_team;
    /**
     * Most recent parsed reply, or null until the first response arrives; onFooterRefresh reads
     * its page count.
     */
    private Team_List_Response listResponse;
    private Team_List_Adapter listAdapter;
    private GetJsonResponse jsonResponse;
    private ImageView title_left_Id, title_right_Id;
    private TextView title_bar_Id;
    /**
     * Adapter for the horizontal strip of the user's own teams, filled only from header-refresh
     * replies.
     */
    private My_AllTeamRecyclerViewAdapter myteamAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parser must exist before any response reaches onResponse, so it is created before
        // initView starts the first refresh.
        jsonResponse = new GetJsonResponse();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int setContent_view() {
        // Layout resource this screen supplies through BaseActivity's setContent_view hook.
        return R.layout.activity_teamcenter_teaminfo_all_team_lly;
    }

    public void initView() {
        RecyclerView myTeamrv = (RecyclerView) findViewById(R.id.my_team_list_recycler_view);

        myteamAdapter = new My_AllTeamRecyclerViewAdapter(this);
        myteamAdapter.setItemClickListenner(new My_AllTeamRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TeamCenter_TeamInfo_All_Activity.this, TeamCenter_TeamInfo_Activity.class);
                // position indexes the strip adapter's own list, so the id comes from the same data
                // that drew the tapped item.
                intent.putExtra(ConstantTool.TEAMIDVALUE, myteamAdapter.getMyTeamData().get(position).getId());
                TeamCenter_TeamInfo_All_Activity.this.startActivity(intent);
                MsLog.e("球队创建", "球队创建----------");
            }
        });

        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself on updates.
        myTeamrv.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the own-teams strip scroll sideways instead of stacking
        // vertically.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myTeamrv.setLayoutManager(mLayoutManager);
        myTeamrv.setAdapter(myteamAdapter);


        myteam_LLYId = (LinearLayout) findViewById(R.id.myteam_LLYId);
        SharedPreferencesUtil.getValue(this, Utils.userTokent, "");
        teamlist_Id = (ListView) findViewById(R.id.team_list_viewId);
        teamlist_Id.setOnItemClickListener(this);
        pull_Refresh_team = (PullToRefreshView) findViewById(R.id.pull_lv_team_list);
        title_left_Id = (ImageView) findViewById(R.id.title_left_Id);
        title_right_Id = (ImageView) findViewById(R.id.title_right_Id);
        // The right title button is hidden; only the left one, which closes the screen, is active.
        title_right_Id.setVisibility(View.GONE);
        title_left_Id.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        title_bar_Id = (TextView) findViewById(R.id.title_bar_Id);
        title_bar_Id.setText(getResources().getText(R.string.team_teaminfo_allteam));
        listAdapter = new Team_List_Adapter(this);

        teamlist_Id.setAdapter(listAdapter);
        pull_Refresh_team.setOnHeaderRefreshListener(this);
        pull_Refresh_team.setOnFooterRefreshListener(this);
        // Called last, once both refresh listeners are registered, so a refresh it starts reaches
        // this activity's callbacks.
        pull_Refresh_team.autoRefresh();
    }


    public void RequestData() {

        // With pagesize fixed at 10, pageIndex 3 asks for the third block of ten teams; the token
        // is read from shared preferences, with an empty string when none is stored.
        final Team_List_Request listRequest = new Team_List_Request();
        listRequest.setPageindex(pageIndex);
        listRequest.setPagesize(10);
        listRequest.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent, ""));
        // The reply comes back asynchronously through onResponse or onErrorResponse on this
        // activity.
        RequestNet.getRequestNet().RequestData(this, Utils.TEAMLIST, listRequest, this);
    }

    @Override
    public void onResponse(String response) {
        try {
            // listResponse is replaced even when the return code is not "0", so later footer pulls
            // read the page count from this newest reply.
            JSONObject jsonObject = new JSONObject(response);
            listResponse = jsonResponse.jsonToGetTeamListData(jsonObject);
            if (listResponse.getReturncode().equals("0")) {
                // 数据有内容返回

                listResponse.getResult().getRowcount();
                // A header refresh passes the list to refreshTeamListData and also fills the own-teams
                // strip. Footer paging passes only the list to addTeamListData, so the strip
                // is updated only by header refreshes.
                if (refreshIndex == 0) {
                    listAdapter.refreshTeamListData(listResponse.getResult().getList());
                    myteamAdapter.addDataSet(listResponse.getResult().getMyteams());
                } else {
                    listAdapter.addTeamListData(listResponse.getResult().getList());
                }
            }
        } catch (JSONException e) {
            // A parse failure leaves both lists as they were, but execution still reaches the
            // completion call below so the indicator stops.
            e.printStackTrace();
        }
        // 通知ListView更新完毕
        if (refreshIndex == 0) {
            pull_Refresh_team.onHeaderRefreshComplete();
        } else {
            pull_Refresh_team.onFooterRefreshComplete();
        }
    }

    @Override
    public void onErrorResponse(String error) {
        // refreshIndex still holds the mode of the failed request, so the matching indicator is
        // stopped before the error text is shown as a toast.
        if (refreshIndex == 0) {
            pull_Refresh_team.onHeaderRefreshComplete();
        } else {
            pull_Refresh_team.onFooterRefreshComplete();
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // 刷新
        refreshIndex = 0;
        // Starting again from page 1 means later footer pulls continue with page 2 and onward.
        pageIndex = 1;
        RequestData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 加载更多
        refreshIndex = 1;
        // Before any reply has arrived there is no page count to compare, so the pull is only
        // ended and no request is sent.
        if (listResponse != null && listResponse.getResult() != null) {
            // With pagecount 3, pageIndex 2 becomes 3 and page 3 is requested, while pageIndex 3
            // sends nothing and shows the "all teams" toast.
            if (pageIndex < listResponse.getResult().getPagecount()) {
                pageIndex++;
                RequestData();
            } else {
                pull_Refresh_team.onFooterRefreshComplete();
                Toast.makeText(this, "已经是全部球队了！", Toast.LENGTH_SHORT).show();
            }
        } else {
            pull_Refresh_team.onFooterRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this, TeamCenter_TeamInfo_Activity.class);
        intent.putExtra(
                ConstantTool.TEAMIDVALUE,
                listAdapter.getTeamListData().get(position).getId());
        startActivity(intent);
    }
}
