/*
 * Shows one team's members in a swipeable list with pull-to-refresh, loaded from the server 10 at
 * a time. A header pull, an add-member result with RESULT_OK and a successful delete all reset to
 * page 1 with pageType 0, which replaces the adapter's data. A footer pull moves to the next page
 * with pageType 1, which appends to it. Both network callbacks read the shared pageType to choose
 * between replacing and appending and to know which refresh indicator to complete. A delete starts
 * from a message sent to mhandle, and the EventBus registration made in onCreate is undone in
 * onDestroy.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class TeamCenter_Builde_MemberList_Activity extends BaseActivity implements RequestAsyncTask.ResponseCallBack,View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Holds the rows shown; requestDelectData looks up the member to delete by indexing its
	 * getMemberList().
	 */
	private BaseSwipeAdapter ladapter;
	private GetJsonResponse jsonResponse;
	private Handler mhandler;
	private LoadingView loadingview;
	public ListView lv;
	public int teamid;
	public Handler mhandle;
	
	private PullToRefreshView pull_Refresh_member;
	
	/**
	 * pageIndex is the 1-based page last requested. pageType 0 replaces the list and 1 appends to
	 * it. postag keeps the position of the delete in flight so that a refused delete can close
	 * that row.
	 */
	private int pageIndex=1,pageType=0,postag;
	
	/**
	 * Last parsed list response; onFooterRefresh uses its page count to decide whether another
	 * page exists.
	 */
	private Team_MemberList_Response memberResponse;
	private TextView membersize_id;
	public int memberType;
	@Override
	protected int setContent_view() {
		return R.layout.activity_teamcenter_build_memberlist_lly;
	}
	private View dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the extra is missing this defaults to 0, which keeps the add-member button visible;
		// only 2 hides it.
		memberType=getIntent().getIntExtra("memberType", 0);
		MobclickAgent.onEvent(TeamCenter_Builde_MemberList_Activity.this, "1009");
		((TextView)findViewById(R.id.title_bar_Id)).setText("队员列表");
		findViewById(R.id.title_right_Id).setVisibility(View.GONE);
		findViewById(R.id.title_left_Id).setOnClickListener(this);
		View addmemberBtn=findViewById(R.id.memberlist_addmemberId);
		addmemberBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(TeamCenter_Builde_MemberList_Activity.this,TeamCenter_Builde_AddMember_Activity.class);
				intent.putExtra(ConstantTool.TEAMIDVALUE,teamid);
				intent.putExtra("getClass","TeamCenter_Builde_MemberList_Activity" );
				// Request code 13 is the one onActivityResult checks before reloading.
				startActivityForResult(intent, 13);
			}
		});
		pull_Refresh_member=(PullToRefreshView) findViewById(R.id.pull_lv_member_list);
		membersize_id=(TextView) findViewById(R.id.membersize_id);
	
		jsonResponse = new GetJsonResponse();
		Intent intent = getIntent();
		teamid = intent.getIntExtra(ConstantTool.TEAMIDVALUE, 0);
		loadingview=new LoadingView(TeamCenter_Builde_MemberList_Activity.this);
		dialog=loadingview.createView("");
		// The loading overlay is added over the whole content view so that startLoading and
		// stopLoading can cover the list.
		addContentView(dialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		lv = (ListView) findViewById(R.id.memberlist_Id);
		ladapter = new BaseSwipeAdapter(this,lv);
		lv.setAdapter(ladapter);
		if(memberType==2){
			addmemberBtn.setVisibility(View.GONE);
		}
		
		// message.what carries the list position of the member to delete
		mhandle=new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message message) {
				requestDelectData(message.what);
				// Returning false lets the Handler also run its own handleMessage after this
				// callback.
				return false;
			}
		});
		membersize_id.setVisibility(View.GONE);
		// Must stay paired with the unregister in onDestroy, or the destroyed activity stays
		// registered.
		EventBus.getDefault().register(TeamCenter_Builde_MemberList_Activity.this);
		pull_Refresh_member.setOnHeaderRefreshListener(this);
		pull_Refresh_member.setOnFooterRefreshListener(this);
		pull_Refresh_member.autoRefresh();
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
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result from the add-member screen with RESULT_OK reloads, starting again from
		// page 1, which replaces the list.
		if(requestCode==13&&resultCode==RESULT_OK){
			pageType=0;
			pageIndex=1;
			requestData();
		}
		super.onActivityResult(requestCode, resultCode, data);
		 
	}
	
	/**
	 * Requests page pageIndex, 10 rows per page, with the stored token (empty when none) and
	 * teamid. The activity passes itself as the callback, so the reply reaches onResponse or
	 * onErrorResponse, and both of them stop the overlay started here.
	 */
	private void requestData(){
		loadingview.startLoading();
		Team_Info_Request tInfoRequest = new Team_Info_Request();
		tInfoRequest.setPagesize(10);
		tInfoRequest.setPageindex(pageIndex);
		tInfoRequest.setToken(SharedPreferencesUtil.getValue(this,Utils.userTokent, ""));
		tInfoRequest.setTeamid(teamid);
		RequestNet.getRequestNet().RequestData(this, Utils.IP_MEMBERLIST, tInfoRequest, this);
	}
	/**
	 * position indexes ladapter.getMemberList(). On return code "0" the list is reloaded from page
	 * 1. Otherwise the server message is shown and the swiped row is closed. Network
	 * errors are ignored.
	 */
	public void requestDelectData(final int position){
		// Saved in a field because the response callback below reads it to close the swiped row.
		postag=position;
		Team_Member_Delect_Request delectRequest = new Team_Member_Delect_Request();
		delectRequest.setToken(SharedPreferencesUtil.getValue(this,Utils.userTokent, ""));
		delectRequest.setTeamid(teamid);
		delectRequest.setMemberid(((Team_MemberList_Item) ladapter.getMemberList().get(position)).getId());
		
		RequestNet.getRequestNet().RequestData(TeamCenter_Builde_MemberList_Activity.this, Utils.IP_MEMBERDELECT,delectRequest, new RequestAsyncTask.ResponseCallBack() {
			
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonobject=new JSONObject(response);
					Rspinfo rspinfo=jsonResponse.jsonToRspinfo(jsonobject);
					if(rspinfo.getReturncode().equals("0")){
						pageType=0;
						pageIndex=1;
						requestData();
						 
					}else{
						Toast.makeText(TeamCenter_Builde_MemberList_Activity.this, rspinfo.getMessage(), 
								Toast.LENGTH_SHORT).show();
						ladapter.closeItem(postag);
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
	 *	显示队员信息
	 */
	@Override
	public void onResponse(String response) {
		// The overlay is stopped first. A JSON parse failure still reaches the refresh-complete
		// step at the end, so the indicator is always released.
		loadingview.stopLoading();
		try {
			JSONObject jsonObject=new JSONObject(response);
			memberResponse=jsonResponse.jsonToMemberList(jsonObject);
			if(memberResponse.getReturncode().equals("0")){
				// For example, a header pull sets pageType 0, so page 1 replaces the rows. A
				// footer pull on page 2 sets 1, so its rows are appended after the first 10.
				if(pageType==0){
					ladapter.setData(memberResponse.getResult().getList());
				}else{
					ladapter.addData(memberResponse.getResult().getList());
				}	
				// Shows the server's total rowcount, not the number of rows loaded. With 23
				// members the text shows 23 after only the first 10 have loaded.
				String count=String.format(getResources().getText(R.string.team_build_memberlist_membersum).toString(),memberResponse.getResult().getRowcount());
				membersize_id.setVisibility(View.VISIBLE);
				membersize_id.setText(count);
			}
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		// Completes the indicator that started this request, judged from pageType.
		if(pageType==0){
			pull_Refresh_member.onHeaderRefreshComplete();
		}else{
			pull_Refresh_member.onFooterRefreshComplete();
		}
		
	}
	
	
	@Override
	public void onErrorResponse(String error) {
		loadingview.stopLoading();
		if(pageType==0){
			pull_Refresh_member.onHeaderRefreshComplete();
		}else{
			pull_Refresh_member.onFooterRefreshComplete();
		}
		Toast.makeText(TeamCenter_Builde_MemberList_Activity.this, error, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_Id:
			this.finish();
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resets paging so that the response replaces the whole list instead of appending to it.
		pageType=0;
		pageIndex=1;
		requestData();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Until a response with a result arrives, a footer pull only completes the footer.
		if(memberResponse!=null&&memberResponse.getResult()!=null){
			// Example: with pagecount 3, a pull at pageIndex 1 requests page 2 and appends it. At
			// pageIndex 3 it only completes the footer and shows the no-more-players toast.
			if(pageIndex<memberResponse.getResult().getPagecount()){
				pageType=1;
				pageIndex++;
				requestData();
			}else{
				pull_Refresh_member.onFooterRefreshComplete();
				Toast.makeText(TeamCenter_Builde_MemberList_Activity.this, "已经没有更多球员了！",
    					Toast.LENGTH_SHORT).show();
			}
		}else{
			pull_Refresh_member.onFooterRefreshComplete();
		}
	}
	
}
