/*
 * Lists the members of one activity in four expandable groups. On view creation it creates an
 * empty group list shared with the adapter and reads the game id from the host details activity.
 * It then requests the enrolment index with the stored token. A reply with return code "0" refills
 * the shared list and expands every group.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.adapter.PublishActMemberAdapter;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Team_MemberList_Item;
import GalviNex.App.Android.bll.net.model.Team_PublishMember_Request;
import GalviNex.App.Android.bll.net.model.Team_PublishMember_Response_Result;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamCenter_Publish_InfoDetails_Member_Fragment extends Fragment {
	/* 布局View */
	private View rootView;
	/** 成员列表 **/
	private ExpandableListView expandableListView;
	/** 活动id **/
	private int gameid;
	/** 保存四种成员数据 **/
	private ArrayList<ArrayList<Team_MemberList_Item>> groupArr;
	private PublishActMemberAdapter memberAdapter;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.teamcenter_publish_infodetails_member_fragmentlly, container, false);
		expandableListView = (ExpandableListView) rootView.findViewById(R.id.memberlistid);
		groupArr = new ArrayList<>();
		memberAdapter = new PublishActMemberAdapter(getActivity(), groupArr);
		expandableListView.setAdapter(memberAdapter);
		// The host must be TeamCenter_Publish_InfoDetailsACT for this cast to succeed.
		TeamCenter_Publish_InfoDetailsACT detail = (TeamCenter_Publish_InfoDetailsACT) getActivity();
		gameid = detail.gameid;
		RequestData();
		return rootView;
	}

	public void RequestData() {
		// 获取成员列表
		Team_PublishMember_Request member_Request = new Team_PublishMember_Request();
		member_Request.set_timestamp(ConstantTool.TIMESTAMP);
		member_Request.setGameid(gameid);
		member_Request.setToken(SharedPreferencesUtil.getValue(getActivity(), Utils.userTokent, ""));
		RequestNet.getRequestNet().RequestData(getActivity(), Utils.IP_ENROLLINDEX, member_Request, new RequestAsyncTask.ResponseCallBack() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					Team_PublishMember_Response_Result result = GalvinexApplication.jsonResponse
							.jsonToTeam_PublishMember_Response_Result(jsonObject);
					// Any other return code, a parse failure or a network error leaves the groups
					// already shown unchanged.
					if (result.getReturncode().equals("0")) {
						groupArr.clear();
						// The order of these adds fixes the group indexes: 0 enrolled, 1 normal, 2
						// undone, 3 ask-leave.
						groupArr.add(result.getResult().getEnrolled());
						groupArr.add(result.getResult().getNormal());
						groupArr.add(result.getResult().getUndone());
						groupArr.add(result.getResult().getAskleave());
						memberAdapter.notifyDataSetInvalidated();
						// 设置父亲分组可展开
						for (int i = 0; i < 4; i++) {
							expandableListView.expandGroup(i);
						}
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
}
