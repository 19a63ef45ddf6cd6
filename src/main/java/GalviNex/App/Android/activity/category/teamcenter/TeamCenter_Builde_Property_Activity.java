/*
 * Lets the user pick a team property from a list filled by LvAdapter and returns the choice to the
 * screen that opened it. A tap puts the toString() of the tapped item into the "property" extra,
 * sets RESULT_OK and finishes. The back arrow calls onBackPressed without setting a result, so the
 * caller gets RESULT_CANCELED.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class TeamCenter_Builde_Property_Activity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ImageView rightIv;
	private ImageView leftIv ;
	private TextView titleTv;
	
	@Override
	protected int setContent_view() {
		return R.layout.fragment_teamcenter_build_property_lly;
	}
	@Override
	public void onResume() {
	    super.onResume();
	    // This page name must match the one given to onPageEnd in onPause, so the two calls pair
	    // up.
	    MobclickAgent.onPageStart("TeamCenter_Builde_Property_Fragment");
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("TeamCenter_Builde_Property_Fragment");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ListView lvproperty=(ListView) findViewById(R.id.team_propertyId);
   	 	lvproperty.setAdapter(new LvAdapter(TeamCenter_Builde_Property_Activity.this));
   	 	lvproperty.setOnItemClickListener(this);
   	 	initView();
	}
	private void initView() {
		rightIv=(ImageView) findViewById(R.id.title_right_Id);
		leftIv=(ImageView)findViewById(R.id.title_left_Id);
		titleTv=(TextView) findViewById(R.id.title_bar_Id);
		rightIv.setVisibility(View.GONE);
		titleTv.setText(getResources().getText(R.string.team_build_teamproperty_p));
		leftIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Whatever the adapter's item returns from toString() becomes the value sent back to the
		// caller.
		String property=parent.getItemAtPosition(position).toString();
		Intent intent=new Intent();
		intent.putExtra("property", property);
		setResult(RESULT_OK, intent);
		finish();
	}
}
