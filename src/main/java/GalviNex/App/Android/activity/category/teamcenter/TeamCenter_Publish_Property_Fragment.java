/*
 * A picker page for one property of an activity being published. The host first sets the property
 * kind and a game-layout value. The view then shows a matching title and a list from
 * PublisAdapter. Tapping an item sends the choice to the host's add-info fragment and goes back.
 * Page start and end are reported to the analytics agent in onResume and onPause.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class TeamCenter_Publish_Property_Fragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * 父Activity
	 */
	private TeamCenter_Publish_Activity teamCenterPublishAct;
	/**
	 * 选择类型
	 */
	private TextView titleTv;
	/**
	 * Passed to the list adapter together with the property type, and set through
	 * setProperty_type.
	 */
	private int propertyGameLy = 0;
	/**
	 * 选择对象
	 * 2 : 活动类型
	 * 3 : 阵型选择
	 * 4 : 场地选择
	 * 5 : 球鞋建议
	 */
	private int propertyTpye;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		teamCenterPublishAct = (TeamCenter_Publish_Activity) getActivity();
		mhandler = teamCenterPublishAct.buildHandler;
		View view = inflater.inflate(R.layout.fragment_teamcenter_publish_property_lly, container, false);
		titleTv = (TextView) view.findViewById(R.id.title_bar_Id);

		// Any other type leaves the layout's own title text.
		switch (propertyTpye) {
		case TeamCenter_Publish_AddInfo_Fragment.activitytype:
			titleTv.setText("活动类型");
			break;
		case TeamCenter_Publish_AddInfo_Fragment.gamelayout:
			titleTv.setText("阵型选择");
			break;
		case TeamCenter_Publish_AddInfo_Fragment.areatype:
			titleTv.setText("场地选择");
			break;
		case TeamCenter_Publish_AddInfo_Fragment.shoeSelect:
			titleTv.setText("球鞋建议");
			break;
		default:
			break;
		}
		ListView lvproperty = (ListView) view.findViewById(R.id.team_propertyId);
		lvproperty.setAdapter(new PublisAdapter(getActivity(), propertyTpye, propertyGameLy));
		lvproperty.setOnItemClickListener(this);
		view.findViewById(R.id.title_right_Id).setVisibility(View.GONE);
		view.findViewById(R.id.title_left_Id).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().onBackPressed();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TeamCenter_Publish_Property_Fragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeamCenter_Publish_Property_Fragment");
	}

	/**
	 * 
	 * @param mpropertyType
	 *            2 活动类型 3 阵型 4 场地选择 5 球鞋建议
	 */
	public void setProperty_type(int mpropertyType, int mpropertyGameLy) {
		// Must be called before the view is created, because onCreateView reads both values only
		// at that point. Later calls do not change a list already shown.
		propertyTpye = mpropertyType;
		this.propertyGameLy = mpropertyGameLy;
	}

	private Handler mhandler;

	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
		String value = (String) adapter.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putInt("propertyType", propertyTpye);
		// The value carries its list position after a dot; for example, item "A" at position 2
		// gives "A.2". The property type goes under propertyType so the receiver knows which field
		// to set.
		bundle.putString("propertyValue", value + "." + position);
		teamCenterPublishAct.addInfo_fragment.setPropertyValue(bundle);
		// Returns to the previous page, the same as the title's left button.
		teamCenterPublishAct.onBackPressed();
	}
}
