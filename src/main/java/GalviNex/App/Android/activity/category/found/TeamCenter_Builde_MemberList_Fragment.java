/*
 * Shows a team's members in a swipe list, page by page, and lets members be added or deleted.
 * Every reload of the first page sets pageType to 0 and pageIndex to 1 before requestData, so
 * onResponse replaces the rows; a header pull, a return from the add screen and a successful
 * delete all reload this way. A footer pull sets pageType to 1 and asks for the next page, so its
 * rows are appended. requestData, onResponse and onErrorResponse share pageIndex, pageType and
 * memberResponse. A delete starts when a row position is posted to mhandle.
 */
package GalviNex.App.Android.activity.category.found;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Builde_AddMember_Activity;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Index_Fragment;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.bll.net.model.Team_Info_Request;
import GalviNex.App.Android.bll.net.model.Team_MemberList_Item;
import GalviNex.App.Android.bll.net.model.Team_MemberList_Response;
import GalviNex.App.Android.bll.net.model.Team_Member_Delect_Request;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;
import GalviNex.App.Android.view.listview.PullToRefreshView;
import GalviNex.App.Android.view.listview.SwipeListview.adapters.BaseSwipeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class TeamCenter_Builde_MemberList_Fragment extends Fragment implements
        RequestAsyncTask.ResponseCallBack, View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Parses both the member-list replies and the delete replies.
     */
    private GetJsonResponse jsonResponse;
    /**
     * Spinner shown while a list request runs; loading is its view, laid over the whole host
     * activity in onCreateView.
     */
    private LoadingView loadingview;
    private View loading;

    public ListView lv;
    private BaseSwipeAdapter ladapter;
    private PullToRefreshView pull_Refresh_member;

    /**
     * One-based page asked for next; requestData asks for 10 rows a page.
     */
    private int pageIndex = 1;
    /**
     * Team sent with the list and delete requests and with the add-member screen; onHeaderRefresh
     * overwrites it on each reload of the first page.
     */
    public int teamid;
    private TextView membersize_id;

    /**
     * Read once, when the view is created: the value 2 hides the add-member button.
     */
    public int memberType;

    /**
     * Its callback deletes the row at message.what. It is created in onCreateView, so it is null
     * until the view exists.
     */
    public Handler mhandle;
    /**
     * Row position of the last delete request, used to close that swiped row when the server
     * refuses the delete.
     */
    private int postag;

    private View contentView;

    private Handler mhandler;

    /**
     * Last parsed list reply, kept even when refused; onFooterRefresh reads its page count.
     */
    private Team_MemberList_Response memberResponse;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView=inflater.inflate(R.layout.fragment_teamcenter_build_memberlist_lly, container,false);

        View addmemberBtn = contentView.findViewById(R.id.memberlist_addmemberId);
        addmemberBtn
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Request code 13 is the one onActivityResult matches to reload the list
                        // after an add.
                        Intent intent = new Intent(getActivity(),
                                TeamCenter_Builde_AddMember_Activity.class);
                        intent.putExtra(ConstantTool.TEAMIDVALUE, teamid);
                        intent.putExtra("getClass", "TeamCenter_Builde_MemberList_Activity");
                        startActivityForResult(intent, 13);
                    }
                });
        pull_Refresh_member = (PullToRefreshView) contentView.findViewById(R.id.pull_lv_member_list);
        pull_Refresh_member.setOnHeaderRefreshListener(this);
        pull_Refresh_member.setOnFooterRefreshListener(this);
        membersize_id = (TextView) contentView.findViewById(R.id.membersize_id);

        jsonResponse = new GetJsonResponse();

        loadingview = new LoadingView(getActivity());
        loading = loadingview.createView("");
        // The spinner goes into the host activity's content rather than this fragment's layout, so
        // it covers the whole screen.
        getActivity().addContentView(loading,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        lv = (ListView) contentView.findViewById(R.id.memberlist_Id);
        ladapter = new BaseSwipeAdapter(getActivity(), lv);
        lv.setAdapter(ladapter);

        if (memberType== 2) {
            addmemberBtn.setVisibility(View.GONE);
        }

        // message.what carries the list position of the member to delete
        mhandle = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                requestDelectData(message.what);
                return false;
            }
        });

        // The member count stays hidden until an accepted list reply fills it in.
        membersize_id.setVisibility(View.GONE);

        EventBus.getDefault().register(this);
        pull_Refresh_member.autoRefresh();
        return contentView;
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 13:
                if (resultCode == getActivity().RESULT_OK) {
                    // Restart paging after a member was added: page 1 replaces the rows.
                    pageType = 0;
                    pageIndex = 1;
                    requestData();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for page pageIndex of team teamid with the saved user token, or an empty string if none
     * is saved. Callers set pageType and pageIndex first, because onResponse and onErrorResponse
     * read them to decide between replacing and appending.
     */
    private void requestData() {
        loadingview.startLoading();
        Team_Info_Request tInfoRequest = new Team_Info_Request();
        tInfoRequest.setPagesize(10);
        tInfoRequest.setPageindex(pageIndex);
        tInfoRequest.setToken(SharedPreferencesUtil.getValue(getActivity(),
                Utils.userTokent, ""));
        tInfoRequest.setTeamid(teamid);
        RequestNet.getRequestNet().RequestData(getActivity(),
                Utils.IP_MEMBERLIST, tInfoRequest, this);
    }

    /**
     * Takes the member id from the adapter's current list at position, so position must be a valid
     * index of the rows as shown. The reply goes to the anonymous callback below, not to this
     * fragment's onResponse.
     */
    public void requestDelectData(int position) {
        postag = position;
        Team_Member_Delect_Request deleteRequest = new Team_Member_Delect_Request();
        deleteRequest.setToken(SharedPreferencesUtil.getValue(getActivity(),
                Utils.userTokent, ""));
        deleteRequest.setTeamid(teamid);
        deleteRequest.setMemberid(((Team_MemberList_Item) ladapter.getMemberList().get(position)).getId());
        RequestNet.getRequestNet().RequestData(getActivity(),
                Utils.IP_MEMBERDELECT, deleteRequest,
                new RequestAsyncTask.ResponseCallBack() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonobject = new JSONObject(response);
                            Rspinfo rspinfo = jsonResponse
                                    .jsonToRspinfo(jsonobject);
                            // A return code of "0" means the delete succeeded. The list is then
                            // fetched again from page 1, which replaces the rows.
                            if (rspinfo.getReturncode().equals("0")) {
                                pageType = 0;
                                pageIndex = 1;
                                requestData();
                            } else {
                                Toast.makeText(getActivity(),
                                        rspinfo.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                                // A refused delete leaves the row in the list; only its open swipe
                                // is closed, through the position saved in postag.
                                ladapter.closeItem(postag);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed delete request shows nothing and leaves the row open.
                    @Override
                    public void onErrorResponse(String error) {

                    }

                }

        );
    }

    /**
     * An accepted reply replaces the rows for the first page and appends them for later pages. The
     * label formats rowcount, the total the server reports, not the rows loaded: with 23 members,
     * page 1 puts at most 10 rows in the list while the label shows 23.
     */
    @Override
    public void onResponse(String response) {
        loadingview.stopLoading();

        try {
            JSONObject jsonObject = new JSONObject(response);
            memberResponse = jsonResponse.jsonToMemberList(jsonObject);
            if (memberResponse.getReturncode().equals("0")) {
                if (pageType == 0) {
                    ladapter.setData(memberResponse.getResult()
                            .getList());
                } else {
                    ladapter.addData(memberResponse.getResult()
                            .getList());
                }
                String count = String
                        .format(getResources()
                                .getText(
                                        R.string.team_build_memberlist_membersum)
                                .toString(), memberResponse
                                .getResult().getRowcount());
                membersize_id.setVisibility(View.VISIBLE);
                membersize_id.setText(count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The pull animation named by pageType ends after any reply, whether accepted, refused or
        // unparsable.
        if (pageType == 0) {
            pull_Refresh_member.onHeaderRefreshComplete();
        } else {
            pull_Refresh_member.onFooterRefreshComplete();
        }

    }

    @Override
    public void onErrorResponse(String error) {
        // A network failure stops the spinner, ends the pull animation named by pageType and shows
        // the error text as a short toast.
        loadingview.stopLoading();
        if (pageType == 0) {
            pull_Refresh_member.onHeaderRefreshComplete();
        } else {
            pull_Refresh_member.onFooterRefreshComplete();
        }
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View arg0) {
    }

    /**
     * 0 means replace the rows and end the header animation; 1 means append the rows and end the
     * footer animation.
     */
    private int pageType = 0;
    /** Reloads page 1, of the team tab's current team, once the view exists. */
    public void updateData() {
        if (contentView != null) {
            pull_Refresh_member.autoRefresh();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // teamid comes from the host activity's intent; without the extra (the found tab) it is
        // the team tab's current team, read afresh on each reload of page 1. The add-member
        // click and a delete use the team whose members are listed.
        teamid = getActivity().getIntent().getIntExtra(ConstantTool.TEAMIDVALUE, TeamCenter_Index_Fragment.CURENTSELECTTEAMID);
        pageType = 0;
        pageIndex = 1;
        requestData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Until a reply with members has arrived (a refused one carries none), a footer pull only
        // ends. Without braces, the last else belongs to the inner if.
        if (memberResponse == null || memberResponse.getResult() == null)
            pull_Refresh_member.onFooterRefreshComplete();
        else
            if (pageIndex < memberResponse.getResult().getPagecount()) {
                // With pagecount 3, a pull at pageIndex 2 loads page 3, and the next pull, at 3,
                // shows the toast.
                pageType = 1;
                pageIndex += 1;
                requestData();
            } else {
                pull_Refresh_member.onFooterRefreshComplete();
                Toast.makeText(getActivity(), "已经没有更多球员了！",
                        Toast.LENGTH_SHORT).show();
            }
    }
}
