/*
 * Hosts the fragments for publishing a team activity inside the container tc_build_mainId.
 * onCreate adds the info-entry fragment only on a fresh start, then stores the team id and name in
 * public fields. Screens are switched by sending a message to buildHandler: its what value picks
 * the fragment and its Bundle carries the property values. Every property case reuses one property
 * fragment, replaces the container and pushes onto the back stack, so Back returns to the info
 * form. Umeng automatic activity tracking is turned off, and onResume and onPause report to Umeng.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.tool.ConstantTool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;

public class TeamCenter_Publish_Activity extends BaseActivity{
	public TeamCenter_Publish_AddInfo_Fragment addInfo_fragment;
	private TeamCenter_Publish_Property_Fragment property_Fragment;
	private TeamCenter_Builde_Succeed_activity succeedFragment;
	public int teamid;
	public String teamName;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When state is being restored, the FragmentManager brings the container's fragments back
		// itself, so the first fragment is added only on a fresh start.
		if (savedInstanceState==null)
		setSelectFragment(1,null);
		MobclickAgent.openActivityDurationTrack(false);
		Intent intent=getIntent();
		teamid=intent.getIntExtra(ConstantTool.TEAMIDVALUE, 0);
		teamName=intent.getStringExtra("teamname");
	}

/**
 * Created during construction, so it runs on the thread that built the activity. Returning false
 * lets the Handler's own handleMessage run afterwards.
 */
public Handler buildHandler=new Handler(new Handler.Callback() {
	
	@Override
	public boolean handleMessage(Message msg) {
		//切换到对应界面
		if (msg!=null) {
			setSelectFragment(msg.what,msg.getData());
		}
		return false;
	}
});
	private FragmentTransaction transaction;
	/**
	 * 创建界面跳转
	 * @param which
	 */
	private void setSelectFragment(int which,Bundle b) {
		// Case 1 adds the info fragment once and passes b, which is null at startup. The property
		// cases call getInt on b, so b must not be null for them. A missing key reads as 0, and
		// the activity-type case always passes 0 as the second value.
		FragmentManager fm=getSupportFragmentManager();
		transaction=fm.beginTransaction();
		switch (which) {
		case 1:
			if (addInfo_fragment==null) {
				     addInfo_fragment=new TeamCenter_Publish_AddInfo_Fragment();
				     addInfo_fragment.setArguments(b);
					transaction.add(R.id.tc_build_mainId, addInfo_fragment);
				}
			break;
		case TeamCenter_Publish_AddInfo_Fragment.activitytype:
			if (property_Fragment==null) {
				property_Fragment=new TeamCenter_Publish_Property_Fragment();
			}
			property_Fragment.setProperty_type(b.getInt("propertyType"),0);
			transaction.replace(R.id.tc_build_mainId,property_Fragment,"property_Fragment");
			transaction.addToBackStack(null);
			break;
		case TeamCenter_Publish_AddInfo_Fragment.gamelayout:
			if (property_Fragment==null) {
				property_Fragment=new TeamCenter_Publish_Property_Fragment();
			}
			property_Fragment.setProperty_type(b.getInt("propertyType"),b.getInt("propertyGameLy"));
			transaction.replace(R.id.tc_build_mainId,property_Fragment,"property_Fragment");
			transaction.addToBackStack(null);
			
			break;
		case TeamCenter_Publish_AddInfo_Fragment.areatype:
			if (property_Fragment==null) {
				property_Fragment=new TeamCenter_Publish_Property_Fragment();
			}
			property_Fragment.setProperty_type(b.getInt("propertyType"),b.getInt("propertyGameLy"));
			transaction.replace(R.id.tc_build_mainId,property_Fragment,"property_Fragment");
			transaction.addToBackStack(null);
			break;
		case TeamCenter_Publish_AddInfo_Fragment.shoeSelect:
			if (property_Fragment==null) {
				property_Fragment=new TeamCenter_Publish_Property_Fragment();
			}
			property_Fragment.setProperty_type(b.getInt("propertyType"),b.getInt("propertyGameLy"));
			transaction.replace(R.id.tc_build_mainId,property_Fragment,"property_Fragment");
			transaction.addToBackStack(null);
			break;
		}
		// The commit runs for every value of which, including an unknown one, which commits an
		// empty transaction.
		transaction.commit();
	}

	@Override
	protected int setContent_view() {
		return R.layout.activity_teamcenter_publish_lly;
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
}
