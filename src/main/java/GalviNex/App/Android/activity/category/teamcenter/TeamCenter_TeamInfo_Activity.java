/*
 * Shows one team's details and its paged list of activities, and lets the user join, leave or edit
 * the team depending on the role the server returns. onCreate reads the team id from the launching
 * intent and requests the team info. onResponse fills the header text, then uses the role to
 * choose between showing the list or hiding it and greying out the buttons. The shared pageIndex
 * and pageType fields decide whether returned games replace or extend the list, and which refresh
 * indicator gets closed. The text shown in the title bar's right-hand view is the state that
 * onClick reads to decide between the join, exit and edit actions.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.adapter.TeamInfo_Act_List_Adapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.bll.net.model.Team_GetIndexInfo_Myteams_Response;
import GalviNex.App.Android.bll.net.model.Team_Info_Request;
import GalviNex.App.Android.bll.net.model.Team_Info_Response;
import GalviNex.App.Android.bll.net.model.Team_Info_Response_Result;
import GalviNex.App.Android.bll.net.model.Team_Info_game;
import GalviNex.App.Android.bll.net.model.Team_MemberJoin_Request;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.listview.PullToRefreshView;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class TeamCenter_TeamInfo_Activity extends BaseActivity implements View.OnClickListener,
        RequestAsyncTask.ResponseCallBack,AdapterView.OnItemClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener
{

    private ImageView title_left_Id,title_right_Id;
    private TextView title_bar_Id,tv_title_right_Id;
    private TextView team_beizhuId,team_buildTimeId,team_CreatePeople_Id;
    private Button teamCard_BtnId,team_memberlistBtn,publishAct_BtnId;
    /**
     * Overlay built by LoadingView and added over the whole content in inintView; startLoading and
     * stopLoading toggle it around every request.
     */
    private View dialog;
    /**
     * Replaced by each team-info reply, including failed ones. The click handlers read the team
     * and role from it, so they expect at least one reply to have been parsed.
     */
    private Team_Info_Response infoResponse;
    private GetJsonResponse jsonResponse = null;
    /**
     * pageIndex is the 1-based page sent to the server. pageType 0 means the reply replaces the
     * list and closes the header indicator; 1 means it is appended and closes the footer
     * indicator.
     */
    private int teamid,pageIndex = 1,pageType = 0;

    private ListView act_list_Id;
    private TeamInfo_Act_List_Adapter actAdapter;
    private LoadingView loadingview;
    private LinearLayout teaminfo_actLayoutId;
    private PullToRefreshView pull_Refresh_team;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsonResponse = new GetJsonResponse();
        Intent intent = getIntent();
        // The id arrives as a string extra and is parsed here, so a missing or non-numeric extra
        // throws before the view is built.
        teamid = Integer.parseInt(intent.getStringExtra(ConstantTool.TEAMIDVALUE));
        // Must run before requestTeamInfoData, which calls startLoading on the loadingview this
        // creates.
        inintView();
        EventBus.getDefault().register(this);
        requestTeamInfoData();
        MobclickAgent.onEvent(this, "1007");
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
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Reloads from the first page whenever an event with this tag is posted; pageType 0 makes the
     * reply replace the list instead of appending.
     */
    @Subcriber(tag = "refshActListData")
    private void updateUserWithTag(String msg) {
        if(jsonResponse != null){
            pageType = 0;
            pageIndex = 1;
            requestTeamInfoData();
        }
    }
    /**
     * Same first-page reload, triggered by this tag and also called directly from onActivityResult
     * after an edit.
     */
    @Subcriber(tag = "refshTeamInfo")
    public void refshTeamInfoData(String data)
    {
        pageType = 0;
        pageIndex = 1;
        requestTeamInfoData();
    }
    /**
     * Looks up the views, wires this activity as the click, item-click and pull-to-refresh
     * listener, and attaches the loading overlay.
     */
    public void inintView()
    {
        tv_title_right_Id = (TextView)findViewById(R.id.tv_title_right_Id);
        teaminfo_actLayoutId = (LinearLayout)findViewById(R.id.teaminfo_actLayoutId);

        actAdapter = new TeamInfo_Act_List_Adapter(this);
        act_list_Id = (ListView)findViewById(R.id.act_list_Id);
        act_list_Id.setAdapter(actAdapter);
        act_list_Id.setOnItemClickListener(this);

        teamCard_BtnId = (Button)findViewById(R.id.teamCard_BtnId);
        teamCard_BtnId.setOnClickListener(this);
        team_memberlistBtn = (Button)findViewById(R.id.team_memberlistBtn);
        team_memberlistBtn.setOnClickListener(this);
        publishAct_BtnId = (Button)findViewById(R.id.publishAct_BtnId);
        pull_Refresh_team = (PullToRefreshView)findViewById(R.id.pull_lv_act_list);

        publishAct_BtnId.setOnClickListener(this);
        title_left_Id  = (ImageView)findViewById(R.id.title_left_Id);
        title_left_Id.setOnClickListener(this);
        title_right_Id = (ImageView)findViewById(R.id.title_right_Id);
        // The image on the right of the title bar stays hidden; the right-hand text view carries
        // the role-dependent action instead.
        title_right_Id.setVisibility(View.GONE);
        title_bar_Id = (TextView)findViewById(R.id.title_bar_Id);

        team_beizhuId = (TextView)findViewById(R.id.team_beizhuId);
        team_buildTimeId = (TextView)findViewById(R.id.team_buildTimeId);
        team_CreatePeople_Id = (TextView)findViewById(R.id.team_CreatePeople_Id);

        loadingview = new LoadingView(this);
        dialog = loadingview.createView("");
        // Full-size layout params let the overlay cover the screen layout set by setContent_view.
        addContentView(dialog,new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        EventBus.getDefault().register(this);

        pull_Refresh_team.setOnHeaderRefreshListener(this);
        pull_Refresh_team.setOnFooterRefreshListener(this);

    }
    /**
     * Used for roles other than 2 and 99. Only role 1 shows the join label and makes it clickable;
     * any other role hides the label. In every case all three buttons are disabled and given the
     * grey background.
     */
    private void setHideBtn(int memberType)
    {
        if(memberType == 1) {
            tv_title_right_Id.setVisibility(View.VISIBLE);
            tv_title_right_Id.setText("申请加入");
            tv_title_right_Id.setOnClickListener(this);
        } else {
            tv_title_right_Id.setVisibility(View.GONE);
        }
        publishAct_BtnId.setEnabled(false);
        teamCard_BtnId.setEnabled(false);
        team_memberlistBtn.setEnabled(false);
        publishAct_BtnId.setBackgroundResource(R.drawable.button_grey_selector_stytle);
        teamCard_BtnId.setBackgroundResource(R.drawable.button_grey_selector_stytle);
        team_memberlistBtn.setBackgroundResource(R.drawable.button_grey_selector_stytle);
    }
    /**
     * Role 2 gets the exit label and a disabled, greyed publish button; role 99 gets the edit
     * label with all buttons left as they are. Any other value leaves the title bar untouched.
     */
    private void setTeamMemberBtn(int memberType)
    {
        if(memberType == 2) {
            tv_title_right_Id.setVisibility(View.VISIBLE);
            tv_title_right_Id.setText("退出");
            tv_title_right_Id.setOnClickListener(this);
            publishAct_BtnId.setEnabled(false);
            publishAct_BtnId.setBackgroundResource(R.drawable.button_grey_selector_stytle);
        }
        else if(memberType == 99)
        {
            tv_title_right_Id.setVisibility(View.VISIBLE);
            tv_title_right_Id.setText("编辑");
            tv_title_right_Id.setOnClickListener(this);
        }
    }

    /**
     * Sends a join request for this team with the stored token. A return code of "0" hides the
     * join label so the request cannot be sent twice, and anything else shows the server's
     * message.
     */
    private void requestJoinTeamData()
    {
        loadingview.startLoading();
        Team_MemberJoin_Request memberJoin = new Team_MemberJoin_Request();
        memberJoin.setTeamid(teamid);
        memberJoin.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent,""));
        RequestNet.getRequestNet().RequestData(this, Utils.IP_JoinTeam, memberJoin, new RequestAsyncTask.ResponseCallBack() {
            @Override
            public void onResponse(String response) {
                loadingview.stopLoading();
                try {
                    // A reply that is not valid JSON only prints the stack trace; the overlay has
                    // already been stopped above.
                    JSONObject jsonobject = new JSONObject(response);
                    Rspinfo repinfo = jsonResponse.jsonToRspinfo(jsonobject);
                    if(repinfo.getReturncode().equals("0"))
                    {
                        tv_title_right_Id.setVisibility(View.GONE);
                        Toast.makeText(TeamCenter_TeamInfo_Activity.this,"申请加入成功,等待队长通过！",Toast.LENGTH_LONG).show();

                    }
                    else {
                        Toast.makeText(TeamCenter_TeamInfo_Activity.this,repinfo.getMessage(),Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(String error) {
                Toast.makeText(TeamCenter_TeamInfo_Activity.this,error,Toast.LENGTH_SHORT).show();
                loadingview.stopLoading();
            }
        });
    }
    /**
     * Sends a leave request. On success it notifies other screens and reloads this team so the new
     * role decides the layout.
     */
    private void requestExitTeamData()
    {
        loadingview.startLoading();
        Team_MemberJoin_Request memberJoin = new Team_MemberJoin_Request();
        memberJoin.setTeamid(teamid);
        memberJoin.setToken(SharedPreferencesUtil.getValue(this,Utils.userTokent,""));
        RequestNet.getRequestNet().RequestData(this, Utils.IP_ExitTeam, memberJoin, new RequestAsyncTask.ResponseCallBack() {
            @Override
            public void onResponse(String response) {
                loadingview.stopLoading();
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    Rspinfo repinfo = jsonResponse.jsonToRspinfo(jsonobject);
                    if(repinfo.getReturncode().equals("0"))
                    {
                        Toast.makeText(TeamCenter_TeamInfo_Activity.this,"成功退出！",Toast.LENGTH_LONG).show();
                        // Posts with the tag "refshIndexData" so subscribers elsewhere can reload
                        // their own data after the user leaves.
                        EventBus.getDefault().post("TeamCenter_TeamInfo_Activity","refshIndexData");
                        requestTeamInfoData();
                    }
                    else {
                        Toast.makeText(TeamCenter_TeamInfo_Activity.this,repinfo.getMessage(),Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String error) {
                Toast.makeText(TeamCenter_TeamInfo_Activity.this,error,Toast.LENGTH_SHORT).show();
                loadingview.stopLoading();
            }
        });
    }
    /**
     * Opens the build screen with the current team object under "myteaminfo". Request code 120 is
     * the one onActivityResult checks to reload after an edit.
     */
    private void editTeamData()
    {
        Intent intent = new Intent(TeamCenter_TeamInfo_Activity.this, TeamCenter_Build_Activity.class);
        Bundle bundle = new Bundle();
        // Reads from the last parsed reply; the edit label only appears after a successful reply
        // with role 99, so a team object is in place when this runs.
        Team_GetIndexInfo_Myteams_Response teaminfoResponse = infoResponse.getResult().getTeam();
        bundle.putSerializable("myteaminfo",teaminfoResponse);
        intent.putExtras(bundle);
        startActivityForResult(intent, 120);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit screen triggers a reload; a cancelled edit leaves the
        // page as it is.
        if(requestCode == 120 && resultCode == RESULT_OK){
            refshTeamInfoData("");
        }
    }
    /**
     * Requests one page of team info and games. The page size is 2, so each page holds at most two
     * games. The reply goes to this activity's own onResponse or onErrorResponse.
     */
    public void requestTeamInfoData()
    {
        loadingview.startLoading();
        Team_Info_Request tInfoRequest = new Team_Info_Request();
        tInfoRequest.setPagesize(2);
        tInfoRequest.setPageindex(pageIndex);
        tInfoRequest.setToken(SharedPreferencesUtil.getValue(this, Utils.userTokent,""));
        tInfoRequest.setTeamid(teamid);
        RequestNet.getRequestNet().RequestData(this, Utils.TEAMINFO,tInfoRequest,this);
    }

    @Override
    protected int setContent_view() {
        return R.layout.activity_teamcenter_teaminfo_lly;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.title_left_Id:
                finish();
                break;
            case R.id.tv_title_right_Id:
                // The shown label picks the action. Only one label is set at a time, so at most
                // one of these three checks matches.
                if(tv_title_right_Id.getText().toString().equals("编辑")) {
                    editTeamData();
                }
                if(tv_title_right_Id.getText().toString().equals("申请加入"))
                {
                    requestJoinTeamData();
                }
                if(tv_title_right_Id.getText().toString().equals("退出"))
                {
                    // Leaving goes through a confirm dialog; only the positive button sends the
                    // exit request, and the negative one just dismisses.
                    AlertDialog.Builder ab = new AlertDialog.Builder(this);
                    ab.setTitle("提醒");
                    ab.setMessage("确定要退出球队吗？");
                    ab.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            requestExitTeamData();
                        }
                    });
                    ab.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    ab.show();
                }
                break;
            case R.id.publishAct_BtnId:
                // Opens the publish screen with the team id and the team name from the last reply.
                MobclickAgent.onEvent(this, "1012");
                Intent intent = new Intent(this, TeamCenter_Publish_Activity.class);
                intent.putExtra(ConstantTool.TEAMIDVALUE,teamid);
                intent.putExtra("teamname",infoResponse.getResult().getTeam().getName());
                startActivity(intent);
                break;
            case R.id.teamCard_BtnId:
               // Passes the team object as a serializable extra plus a "classtag" naming this
               // screen to the team card screen.
               Intent intent_card = new Intent(this,TeamCenter_Builde_TeamCard_Activity.class);
                intent_card.putExtra(ConstantTool.TEAMIDVALUE, teamid);
                Bundle bundle = new Bundle();
                bundle.putSerializable("teamInfo", infoResponse.getResult().getTeam());
                intent_card.putExtras(bundle);
                intent_card.putExtra("classtag", "TeamCenter_TeamInfo_Activity");
                startActivity(intent_card);
                break;
            case R.id.team_memberlistBtn:
                // Passes the role from the last reply so the member list screen can adapt to it.
                MobclickAgent.onEvent(this, "1008");
                Intent intent_member = new Intent(this,TeamCenter_Builde_MemberList_Activity.class);
                intent_member.putExtra(ConstantTool.TEAMIDVALUE,teamid);
                intent_member.putExtra("memberType", infoResponse.getResult().getRole());
                startActivity(intent_member);
                break;
        }
    }


    /**
     * Copies the team's name, content, captain and birth time into the header; the title is capped
     * at a maximum width of 100 pixels.
     */
    private void setTeamInfoData(Team_Info_Response infoResponse)
    {
        Team_Info_Response_Result resposeResult = infoResponse.getResult();
        title_bar_Id.setText(resposeResult.getTeam().getName());
        title_bar_Id.setMaxWidth(100);
        team_beizhuId.setText(resposeResult.getTeam().getContent());
        team_CreatePeople_Id.setText(resposeResult.getTeam().getCaptain());
        team_buildTimeId.setText(resposeResult.getTeam().getBirthtime());
    }
    @Override
    public void onResponse(String response) {
        loadingview.stopLoading();
        try {
            JSONObject jsonobject = new JSONObject(response);
            // Parsed into the shared field before the return code is checked, so even a failed
            // reply replaces the previous one.
            infoResponse = jsonResponse.jsonToGetTeamInfoData(jsonobject);
            if(infoResponse.getReturncode().equals("0"))
            {
                setTeamInfoData(infoResponse);
                // Only roles 99 and 2 see the activity list and its section; every other role goes
                // to the else branch, which hides the list, its section and the pull-to-refresh
                // container.
                if(infoResponse.getResult().getRole() == 99 || infoResponse.getResult().getRole() == 2) {
                    act_list_Id.setVisibility(View.VISIBLE);
                    teaminfo_actLayoutId.setVisibility(View.VISIBLE);
                    // A first-page load (pageType 0) replaces the adapter's games, while a footer
                    // load (pageType 1) appends them, so pages 1 and 2 together show up to four
                    // games.
                    if (pageType == 0) {
                        actAdapter.refreshTeamListData(infoResponse.getResult().getGame());
                    } else {
                        actAdapter.addTeamListData(infoResponse.getResult().getGame());
                    }
                    setTeamMemberBtn(infoResponse.getResult().getRole());
                }
                else
                {
                    setHideBtn(infoResponse.getResult().getRole());
                    teaminfo_actLayoutId.setVisibility(View.GONE);
                    act_list_Id.setVisibility(View.GONE);
                    pull_Refresh_team.setVisibility(View.GONE);
                }
            }
            else
            {
                Toast.makeText(this,infoResponse.getMessage(),Toast.LENGTH_SHORT).show();
            }
            // Runs whether or not the return code was "0", so the indicator matching the request
            // type is always closed after a parsed reply.
            if(pageType == 0)
            {
                pull_Refresh_team.onHeaderRefreshComplete();
            }
            else
            {
                pull_Refresh_team.onFooterRefreshComplete();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Network failure: stops the overlay, closes the refresh indicator that matches pageType, and
     * shows the error text.
     */
    @Override
    public void onErrorResponse(String error) {
        loadingview.stopLoading();
        if(pageType == 0)
        {
            pull_Refresh_team.onHeaderRefreshComplete();
        }
        else
        {
            pull_Refresh_team.onFooterRefreshComplete();
        }
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the detail screen for the tapped game with its id, enroll status, status and the
     * user's role from the last reply.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,TeamCenter_Publish_InfoDetailsACT.class);
        // Adapter items are Team_Info_game objects, so the cast matches what refreshTeamListData
        // and addTeamListData put in.
        Team_Info_game info_game = (Team_Info_game)actAdapter.getItem(position);
        intent.putExtra("gameid",info_game.getId());
        intent.putExtra("enroll",info_game.getEnrollstatus());
        intent.putExtra("state",info_game.getStatus());
        intent.putExtra("role",infoResponse.getResult().getRole());
        startActivity(intent);
    }

    /**
     * Pulling down always restarts from page 1 in replace mode.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageType = 0;
        pageIndex = 1;
        requestTeamInfoData();
    }

    /**
     * Loads the next page only while pageIndex is below the server's page count. For example, with
     * a page count of 3, pulls load pages 2 and 3; at page 3, 3 < 3 fails, so the indicator is
     * closed and the end-of-list toast is shown. Nothing is requested before the first reply has
     * been parsed.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if(infoResponse != null) {
            if (pageIndex < infoResponse.getResult().getPagecount()) {
                // pageType is set to 1 before the request so onResponse appends the page and
                // closes the footer indicator.
                pageType = 1;
                pageIndex++;
                requestTeamInfoData();
            } else {
                pull_Refresh_team.onFooterRefreshComplete();
                Toast.makeText(this, "已经是全部活动信息了！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
