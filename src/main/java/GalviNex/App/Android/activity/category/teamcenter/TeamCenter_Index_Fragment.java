/*
 * Builds the team home screen: a pull-to-refresh list of one team's games under a header with the
 * team logo, name and captain, plus a side-drawer list for switching teams. onCreateView wires the
 * views and listeners and registers with EventBus. If a login token is stored, it then calls
 * requestTeamInfoData. That reply fills the games adapter, updates the header through setTeamInfo,
 * marks the selected team and then calls RequestMyTeamList to refill the drawer. The latest reply
 * in infoResponse and the static CURENTSELECTTEAMID are the shared state that every header action
 * and both refresh events read. Deleting a game runs from the adapter through mhandle to
 * RequestDelectAct, which reloads the list on success.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.Index_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Login_Activity;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Message_Activity;
import GalviNex.App.Android.bll.adapter.TeamGameListBaseSwipeAdapter;
import GalviNex.App.Android.bll.adapter.Teamcenter_leftmenu_index_MyTeam_Adapter;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.InfoCenter_MyTeam_Response;
import GalviNex.App.Android.bll.net.model.InfoCenter_MyTeam_Response_Result;
import GalviNex.App.Android.bll.net.model.MyInfo_GUserInfo_Request;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.bll.net.model.Team_GetIndexInfo_Myteams_Response;
import GalviNex.App.Android.bll.net.model.Team_Info_Request;
import GalviNex.App.Android.bll.net.model.Team_Info_Response;
import GalviNex.App.Android.bll.net.model.Team_Info_game;
import GalviNex.App.Android.bll.net.model.Team_PublishMember_Request;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.DualAlphabetListsLayout;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.imageview.ImageManager;
import GalviNex.App.Android.view.imageview.RoundAngleImageView;
import GalviNex.App.Android.view.listview.PullToRefreshView;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class TeamCenter_Index_Fragment extends Fragment{

    /**
     * Static, so it is shared by every instance and outlives this fragment's view; setTeamInfo
     * sets it from the loaded team's id, and the pull-refresh, delete and EventBus paths reload
     * this id. It starts at 0, the same id the first load in onCreateView sends.
     */
    public static int  CURENTSELECTTEAMID=0;

    private View   view;
    private Index_Activity   index_Activity;
    private PullToRefreshView teamcenter_index_pull_lv_game;
    private ListView  action_actlvid;
    private TeamGameListBaseSwipeAdapter ladapter;
    private RoundAngleImageView  myteamImage;
    private TextView   teamnameid,captainnameid;

    /**
     * Sent as the page index, with page size 10, in every team-info request; nothing in this class
     * changes it, so each request asks for page 1.
     */
    private int  pageIndex=1;
    //--加载动画提示-------
    private LoadingView  loadingview;
    /**
     * Loading overlay built by loadingview; each request here starts loading before sending and
     * stops it in both the response and error callbacks.
     */
    private   View   dialog;
    //数据加载数据类型状态
    private  int   pageType=0;
    /**
     * Latest parsed team-info reply; it is replaced on every parse, even when returncode is not
     * "0", and stays null until the first reply arrives.
     */
    private  Team_Info_Response  infoResponse;
    /**
     * Handed to the games adapter; a message sent here carries a game id in what and triggers
     * RequestDelectAct for that game.
     */
    public  Handler mhandle;
    //右上菜单
    private LinearLayout popupwindowid;
    private  SlidingMenu menu;

    private ListView    teamsumlv;
    private Teamcenter_leftmenu_index_MyTeam_Adapter   myTeamAdapter;
    /**
     * Prompt with join and create buttons; it is shown both when no token is stored and when a
     * signed-in user's team list comes back empty.
     */
    private  View   nologinView;

    private   DualAlphabetListsLayout dualAlphabetListsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.teamcenter_index_lly, container, false);

        // Inflated without a parent because addHeaderView attaches it later; as the list header it
        // takes position 0, which is why game clicks subtract one.
        View headview= LayoutInflater.from(getActivity()).inflate(R.layout.teamcenter_index_head_lly, null, false);
        index_Activity=(Index_Activity)getActivity();
        myteamImage=(RoundAngleImageView)headview.findViewById(R.id.team_photoId);
        teamnameid=(TextView)headview.findViewById(R.id.teamnameid);
        captainnameid=(TextView)headview.findViewById(R.id.captainnameid);
        //赛事列表
        teamcenter_index_pull_lv_game=(PullToRefreshView)view.findViewById(R.id.teamcenter_index_pull_lv_game);
        teamcenter_index_pull_lv_game.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Reloads the currently selected team, but only when a token is stored; otherwise
                // the pull indicator is not completed here.
                refurbishDataOr("");
            }
        });
        // The callback returns false, so the Handler also runs its own handleMessage, which does
        // nothing for a plain Handler. For example, a message with what = 57 deletes game 57.
        mhandle= new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int gameid = msg.what;
                RequestDelectAct(gameid);
                return false;
            }
        });
        action_actlvid=(ListView)view.findViewById(R.id.action_actlvid);

        ladapter= new TeamGameListBaseSwipeAdapter (getActivity(),mhandle);
        myTeamAdapter=new Teamcenter_leftmenu_index_MyTeam_Adapter(getActivity());
        //----------点击分享----------
        index_Activity.title_right2_Id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Guarded because the share URL and team name are read from infoResponse, which
                // may not hold a team yet.
                if(hasTeam()){
                    shareAct(infoResponse.getResult().getTeam().getUrl());
                }
            }
        });
        //=======初始化切换球队=====
        View  footView= LayoutInflater.from(index_Activity).inflate(R.layout.changteamlly, null, false);
        teamsumlv=(ListView)index_Activity.leftmentuId.findViewById(R.id.teamsumlv);
        // The footer is added before setAdapter and has its own click listener, so tapping it
        // opens the full team list rather than reaching the item listener below.
        teamsumlv.addFooterView(footView);
        teamsumlv.setAdapter(myTeamAdapter);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),TeamCenter_TeamInfo_All_Activity.class);
                startActivity(intent);
            }
        });
        teamsumlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //-关闭侧滑-----
                index_Activity.drawerLayout.closeDrawers();

                // The drawer list has no header, so position indexes the adapter's team list
                // directly; marking the team selected first highlights it before the reply
                // arrives.
                ArrayList<InfoCenter_MyTeam_Response_Result>  responseResult= myTeamAdapter.getTeamList();
                myTeamAdapter.setSelectTeam(responseResult.get(position).getId());
                requestTeamInfoData(responseResult.get(position).getId());
            }
        });
        action_actlvid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row, so adapter index = position - 1; tapping the first
                // game row gives position 1 and item 0, while tapping the header gives -1 and is
                // ignored.
                int selectpostion=position-1;
                if(selectpostion>=0){
                    Team_Info_game  info_game=(Team_Info_game)ladapter.getItem(selectpostion);
                    // Ids -1 and -2 are the section marker rows inserted by requestTeamInfoData,
                    // so only real games open the detail screen; the role comes from the current
                    // reply.
                    if(info_game.getId()>0){
                        Intent intent=new Intent(getActivity(),TeamCenter_Publish_InfoDetailsACT.class);
                        intent.putExtra("gameid",info_game.getId());
                        intent.putExtra("enroll",info_game.getEnrollstatus());
                        intent.putExtra("role",infoResponse.getResult().getRole());
                        intent.putExtra("state",info_game.getStatus());
                        startActivity(intent);
                    }
                }
            }
        });
        initLeftTopView();

        headview.setFocusable(false);
        action_actlvid.addHeaderView(headview);
        action_actlvid.setAdapter(ladapter);

        loadingview= new LoadingView(getActivity());
        dialog=loadingview.createView("");
        // Added to the activity's content with match-parent size, so the overlay covers the whole
        // screen rather than only this fragment's layout.
        getActivity().addContentView(dialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //----添加无登陆提示界面----
        nologinView=LayoutInflater.from(getActivity()).inflate(R.layout.nologinlly, container, false);
        LinearLayout  mainlly=(LinearLayout)view.findViewById(R.id.teamcentermainlly);
        mainlly.addView(nologinView);
        // Made visible here; ISHideNoTeamLLy hides it again when no token is stored.
        index_Activity.iv_left_Id.setVisibility(View.VISIBLE);
        index_Activity.iv_right_Id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                showPopUp(clickedView);
            }
        });
        //----左侧换球队-----
        index_Activity.iv_left_Id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                //-------打开侧滑-------
                index_Activity.drawerLayout.openDrawer(index_Activity.leftmentuId);
                // Fetches the drawer list only when the adapter is empty, so opening the drawer
                // again does not repeat the request.
                if(myTeamAdapter.getCount()<=0){
                    RequestMyTeamList();
                }
            }
        });
        TextView indexeditactid=(TextView)headview.findViewById(R.id.indexeditactid);
        TextView  indexmessageid=(TextView)headview.findViewById(R.id.indexmessageid);
        TextView   indexmemberid=(TextView)headview.findViewById(R.id.indexmemberid);
        TextView  indexsetid=(TextView)headview.findViewById(R.id.indexsetid);

        indexeditactid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if(!hasTeam()){
                    return;
                }
                Intent  intent=new Intent(getActivity(),TeamCenter_Publish_Activity.class);
                String   teamid=infoResponse.getResult().getTeam().getId();
                // The reply stores the team id as a string; it is parsed to int for the extra that
                // the publish screen receives.
                intent.putExtra(ConstantTool.TEAMIDVALUE,Integer.parseInt(teamid));
                intent.putExtra("teamname",infoResponse.getResult().getTeam().getName());
                startActivity(intent);
            }
        });
        indexmessageid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                Intent  intent=new Intent(getActivity(),InfoCenter_Message_Activity.class);
                startActivity(intent);
            }
        });

        //----成员---
        indexmemberid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if(!hasTeam()){
                    return;
                }
                Intent   intent=new Intent(getActivity(),TeamCenter_Builde_MemberList_Activity.class);
                int   teamid=Integer.parseInt(infoResponse.getResult().getTeam().getId());
                intent.putExtra(ConstantTool.TEAMIDVALUE,teamid);
                // The reply's role is passed as memberType, so the member list knows the current
                // user's role in the team.
                intent.putExtra("memberType", infoResponse.getResult().getRole());
                startActivity(intent);
            }
        });
        //----设置---
        indexsetid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if(!hasTeam()){
                    return;
                }
                Intent  intent=new Intent(getActivity(),TeamCenter_Build_Activity.class);
                Bundle  bdl=new Bundle();
                Team_GetIndexInfo_Myteams_Response   teaminfoResponse=infoResponse.getResult().getTeam();
                bdl.putSerializable("myteaminfo",teaminfoResponse);
                intent.putExtras(bdl);
                // Passes the whole team object as a serializable extra and starts the settings
                // screen for a result with request code 120.
                startActivityForResult(intent, 120);
            }
        });
        //---注册eventBus
        EventBus.getDefault().register(this);
        // The check also sets the title buttons' visibility and may start the team-list request;
        // team id 0 is loaded only for a signed-in user.
        if(ISHideNoTeamLLy()) {
            requestTeamInfoData(0);
        }
        teamcenter_index_pull_lv_game.setFooterRfState(true);

        // Must run after nologinView is inflated, since it looks up both buttons inside it.
        initNOLoginView();
        return  view;
    }


    //===删除活动====
    private  void RequestDelectAct(int gameid){
        loadingview.startLoading();
        Team_PublishMember_Request  delectAct=new Team_PublishMember_Request();
        delectAct.set_timestamp(ConstantTool.TIMESTAMP);
        delectAct.setGameid(gameid);
        String token= SharedPreferencesUtil.getValue(getActivity(), Utils.userTokent, "");
        delectAct.setToken(token);
        RequestNet.getRequestNet().RequestData(getActivity(), Utils.IP_DELECTACT, delectAct, new RequestAsyncTask.ResponseCallBack() {
            @Override
            public void onResponse(String response) {
                loadingview.stopLoading();

                try {
                    Rspinfo rspinfo=  GalvinexApplication.jsonResponse.jsonToRspinfo(new JSONObject(response));
                    if(rspinfo.getReturncode().equals("0")){
                        refurbishDataOr("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onErrorResponse(String error) {
                loadingview.stopLoading();
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Unregistered as the view is torn down so EventBus stops calling the refresh methods,
        // which touch views and the hosting activity.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Re-checks the token on every resume so the views update after returning from the login
        // screen; the result is ignored, so team data is not reloaded here.
        ISHideNoTeamLLy();
        super.onResume();
    }

    /**
     * The stored login token decides the state. An empty token shows the no-login view and hides
     * the three title buttons. Returns true only when a token exists, and callers load data only
     * then. While a signed-in user's team list is empty, RequestMyTeamList asks for it and shows
     * the no-team prompt again if it is still empty.
     */
    public boolean  ISHideNoTeamLLy(){
        boolean  loggedIn=false;
        String userToken = SharedPreferencesUtil.getValue(getActivity(), Utils.userTokent, "");
        if(TextUtils.isEmpty(userToken)){
            nologinView.setVisibility(View.VISIBLE);
            index_Activity.iv_left_Id.setVisibility(View.GONE);
            index_Activity.iv_right_Id.setVisibility(View.GONE);
            index_Activity.title_right2_Id.setVisibility(View.GONE);
        }else {
            nologinView.setVisibility(View.GONE);
            index_Activity.iv_left_Id.setVisibility(View.VISIBLE);
            index_Activity.iv_right_Id.setVisibility(View.VISIBLE);
            index_Activity.title_right2_Id.setVisibility(View.VISIBLE);
            // Uses the same empty check as the drawer button, so a drawer list that is already
            // filled is not fetched again on each resume.
            if(myTeamAdapter.getCount()<=0){
                RequestMyTeamList();
            }
            loggedIn=true;
        }
        return  loggedIn;
    }

    public void  initNOLoginView(){
        Button  jointeamId=(Button)nologinView.findViewById(R.id.jointeamId);
        Button   createteamId=(Button)nologinView.findViewById(R.id.createteamId);
        jointeamId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read at click time because login state can change after these
                // buttons were wired; without it the join button opens login with request code
                // 505.
                String userToken = SharedPreferencesUtil.getValue(getActivity(), Utils.userTokent, "");
                if(TextUtils.isEmpty(userToken)){
                    Intent intent=new Intent(getActivity(), InfoCenter_Login_Activity.class);
                    startActivityForResult(intent, 505);
                }else{
                    Intent  intent=new Intent(getActivity(),TeamCenter_TeamInfo_All_Activity.class);
                    startActivity(intent);
                }
            }
        });
        createteamId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userToken = SharedPreferencesUtil.getValue(getActivity(), Utils.userTokent, "");
                if(TextUtils.isEmpty(userToken)){
                    Intent intent=new Intent(getActivity(), InfoCenter_Login_Activity.class);
                    // Started through the activity rather than the fragment, so the result for
                    // request 505 goes to the activity's onActivityResult, unlike the join
                    // button's.
                    getActivity().startActivityForResult(intent, 505);
                }else{
                    Intent  intent=new Intent(getActivity(),TeamCenter_Build_Activity.class);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Fetches the signed-in user's teams into the drawer adapter. The empty check below runs after
     * parsing whether parsing succeeded or not, so an empty adapter brings back the prompt; a
     * network error only stops the overlay.
     */
    private  void  RequestMyTeamList(){
        loadingview.startLoading();
        MyInfo_GUserInfo_Request teamListRequest=new MyInfo_GUserInfo_Request();
        teamListRequest.setToken(SharedPreferencesUtil.getValue(getActivity(), Utils.userTokent, ""));
        RequestNet.getRequestNet().RequestData(getActivity(), Utils.MyTeamList, teamListRequest, new RequestAsyncTask.ResponseCallBack() {
            @Override
            public void onResponse(String response) {
                loadingview.stopLoading();
                try {
                    InfoCenter_MyTeam_Response  myteamRespose=GalvinexApplication.jsonResponse.jsonToMyTeam(new JSONObject(response));
                    if(myteamRespose.getReturncode().equals("0")){
                          myTeamAdapter.setMemberData(myteamRespose.getResult());
                    }
                        } catch (JSONException e) {
                            e.printStackTrace();
                      }
                    //=====无球队提示=====
                    if(myTeamAdapter.getCount()<=0) {
                        nologinView.setVisibility(View.VISIBLE);
                    }else {
                        nologinView.setVisibility(View.GONE);
                    }
                        System.out.println(response);
                    }
                    @Override
                    public void onErrorResponse(String error) {
                         loadingview.stopLoading();
                    }
                });
            }

    // ---------加载球队信息数据--------
    public  void   requestTeamInfoData(final int  teamid){
        loadingview.startLoading();
        Team_Info_Request     tInfoRequest= new   Team_Info_Request();
        tInfoRequest.setPagesize(10);
        tInfoRequest.setPageindex(pageIndex);
        tInfoRequest.setToken(SharedPreferencesUtil.getValue(getActivity(), Utils.userTokent, ""));
        tInfoRequest.setTeamid(teamid);
        RequestNet.getRequestNet().RequestData(getActivity(), Utils.TEAMINFO, tInfoRequest, new RequestAsyncTask.ResponseCallBack() {
            @Override
            public void onResponse(String response) {
                loadingview.stopLoading();
                teamcenter_index_pull_lv_game.onHeaderRefreshComplete();
                try {
                    JSONObject jsonobject=new JSONObject(response);
                    // Assigned before the returncode check, so a rejected reply also replaces the
                    // previous reply, and hasTeam then depends on whether it carries a result.
                    infoResponse=GalvinexApplication.jsonResponse.jsonToGetTeamInfoData(jsonobject);
                    if(infoResponse.getReturncode().equals("0")){
                        // Rows are marker -1, new games, marker -2, other games, and each marker
                        // is added only when its section is non-empty. For example, 2 new games
                        // and 3 others give 7 rows: -1, n1, n2, -2, g1, g2, g3.
                        ArrayList<Team_Info_game>   gamearr=new ArrayList<>();
                        Team_Info_game   newGamesMarker=new Team_Info_game();
                        newGamesMarker.setId(-1);
                        Team_Info_game   otherGamesMarker=new Team_Info_game();
                        otherGamesMarker.setId(-2);

                        gamearr.clear();
                        if(infoResponse.getResult().getNewgames()!=null){
                            if (infoResponse.getResult().getNewgames().size() > 0) {
                                gamearr.add(newGamesMarker);
                            }
                            gamearr.addAll(infoResponse.getResult().getNewgames());
                        }
                        if(infoResponse.getResult().getGame()!=null){
                            if (infoResponse.getResult().getGame().size() > 0) {
                                       gamearr.add(otherGamesMarker);
                            }
                            gamearr.addAll(infoResponse.getResult().getGame());
                        }
                        //判断是否是组织者
                        if(infoResponse.getResult().getRole()==99){
                            ladapter.setISTeamLeader(true);
                        }else{
                            ladapter.setISTeamLeader(false);
                        }
                        ladapter.setData(gamearr,infoResponse.getResult().getTeam());
                        // Only called on returncode "0", so the header keeps showing the previous
                        // team after a rejected reply.
                        setTeamInfo();
                    }else{
                        Toast.makeText(getActivity(),infoResponse.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    //设置选中球队
                    if(infoResponse.getResult()!=null){
                        String selectteamid=infoResponse.getResult().getTeam().getId();
                        if(!TextUtils.isEmpty(selectteamid)){
                            myTeamAdapter.selectTeamId=Integer.parseInt(selectteamid);
                        }
                    }
                    // The drawer is refilled after each reply that parses, so it picks up the
                    // highlight set just above.
                    RequestMyTeamList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onErrorResponse(String error) {
                loadingview.stopLoading();
                teamcenter_index_pull_lv_game.onHeaderRefreshComplete();
            }
        });
        }

    //--------接收选择球队id,刷新球队数据----
    @Subcriber(tag = "refurbishTeamIndexData")
    public   void  refurbishData(String    data){
        if(ISHideNoTeamLLy()) {
            requestTeamInfoData(CURENTSELECTTEAMID);
        }
    }
    //--------接收活动发布数据更新-----
    @Subcriber(tag = "refshIndexData")
    public   void  refurbishDataOr(String    data){
        if(ISHideNoTeamLLy()) {
            requestTeamInfoData(CURENTSELECTTEAMID);
        }
    }

    /**
     * True once a team has been loaded. Before the first reply, after a refusal without a result,
     * and for a user without a team (a team with an empty id) the team actions do nothing.
     */
    private boolean hasTeam(){
        return infoResponse!=null&&infoResponse.getResult()!=null
                &&!TextUtils.isEmpty(infoResponse.getResult().getTeam().getId());
    }

    //--设置球队信息:当前球队,队标,队名,队长---
    public  void   setTeamInfo(){
        String  logoStr=infoResponse.getResult().getTeam().getLogo();
        CURENTSELECTTEAMID=Integer.parseInt(infoResponse.getResult().getTeam().getId());
        if(logoStr.contains("://")){
            ImageManager.from(getActivity()).displayImage(myteamImage, logoStr, 0);
        }else{
            int  imageIndex=Integer.parseInt(logoStr);
            myteamImage.setImageResource(ConstantTool.imageS[imageIndex]);

        }

        teamnameid.setText(infoResponse.getResult().getTeam().getName());
        captainnameid.setText(infoResponse.getResult().getTeam().getCaptain());
    }

    //---右上弹出发布界面-----
    private  void  showPopUp(View v){
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_team_right_item_lly, null,false);
        // Fixed width of 200 pixels; focusable, outside-touchable and given a background drawable
        // so a tap outside dismisses it.
        final PopupWindow popupWindow = new PopupWindow(layout,200, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location=new int[2];
        v.getLocationOnScreen(location);

        // Dropped below the anchor, shifted 130 pixels left and 10 down, so it sits under a
        // title-bar icon near the right edge.
        popupWindow.showAsDropDown(v, -130, 10);
        TextView createteamTv=(TextView)layout.findViewById(R.id.createteamid);
        TextView  createactionTv=(TextView)layout.findViewById(R.id.createactionid);

        createteamTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent  intent=new Intent(getActivity(),TeamCenter_Build_Activity.class);
                startActivity(intent);
            }
        });
        createactionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the team check, so the menu closes even when no team is loaded
                // and nothing else happens.
                popupWindow.dismiss();
                if(!hasTeam()){
                    return;
                }
                Intent   intent=new Intent(getActivity(),TeamCenter_Publish_Activity.class);
                String   teamid=infoResponse.getResult().getTeam().getId();
                intent.putExtra(ConstantTool.TEAMIDVALUE,Integer.parseInt(teamid));
                intent.putExtra("teamname",infoResponse.getResult().getTeam().getName());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    //--- 初始化左侧菜单标题栏:切换球队-----
    private  void  initLeftTopView(){
        // Sets up the drawer's title bar: it sets the title text and hides both icons and the
        // right text; the right text keeps a popup click listener that only matters if something
        // shows it.
        View  leftview= index_Activity.leftmentuId;
        TextView   textView=(TextView)leftview.findViewById(R.id.title_bar_Id);
        textView.setText("切换球队");
        leftview.findViewById(R.id.title_right_Id).setVisibility(View.GONE);//取消Title上的图片
        leftview.findViewById(R.id.title_left_Id).setVisibility(View.GONE);//取消Title上的图片
        TextView titleright=(TextView) leftview.findViewById(R.id.tv_title_right_Id);
        titleright.setVisibility(View.GONE);
        titleright.setText("...");
        titleright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                showPopUp(clickedView);
            }
        });
    }

    //-----------------友盟分享--------------
    public void  shareAct(String  shareUrl){
        // Removes four platforms from the share panel, then registers three content objects with
        // the same title, team-name text, app icon and target URL before opening the panel.
        // Callers check hasTeam first, because the text reads the team name from infoResponse.
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        mController.getConfig().removePlatform(SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE);
        String   textTitle="你有一条转会消息";
        String   textContent="来自"+infoResponse.getResult().getTeam().getName()+"球队的邀请，点击加入球队。";
        WeiXinShareContent  wxContent=new WeiXinShareContent();
        wxContent.setTitle(textTitle);
        wxContent.setShareContent(textContent);
        wxContent.setShareImage(new UMImage(getActivity(), BitmapFactory.decodeResource(this.getResources(),R.drawable.uz_icon)));
        wxContent.setTargetUrl(shareUrl);
        mController.setShareMedia(wxContent);
        //--------朋友圈----
        CircleShareContent cirContent=new CircleShareContent();
        cirContent.setShareContent(textContent);
        cirContent.setTitle(textTitle);
        cirContent.setShareImage(new UMImage(getActivity(), BitmapFactory.decodeResource(this.getResources(),R.drawable.uz_icon)));
        cirContent.setTargetUrl(shareUrl);
        mController.setShareMedia(cirContent);
        //----QQ----
        QQShareContent qqContent=new QQShareContent();
        qqContent.setShareContent(textContent);
        qqContent.setTitle(textTitle);
        qqContent.setTargetUrl(shareUrl);
        qqContent.setShareImage(new UMImage(getActivity(), BitmapFactory.decodeResource(this.getResources(),R.drawable.uz_icon)));
        mController.setShareMedia(qqContent);

        mController.openShare(getActivity(), false);
    }
}
