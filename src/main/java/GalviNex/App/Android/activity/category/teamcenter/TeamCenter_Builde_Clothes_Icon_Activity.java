/*
 * Lists jersey styles through ClothesAdapter and returns the tapped one to the caller. A tap puts
 * the row position into the "teamicon" extra, sets RESULT_OK and closes; the back arrow closes
 * without a result. Page tracking uses the same page name as the team icon screen.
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

public class TeamCenter_Builde_Clothes_Icon_Activity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	

	private ImageView leftIv,rightIv;
	private TextView titleTv;
	private ClothesAdapter clothesAdapter;
	
	

	@Override
	public void onResume() {
		super.onResume();
		// The page name matches the icon screen's, so analytics counts both screens under one
		// page.
		MobclickAgent.onPageStart("TeamCenter_Builde_Icon_Activity");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeamCenter_Builde_Icon_Activity");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView() {

		ListView clothesLv = (ListView) findViewById(R.id.clothes_lv);
		clothesAdapter = new ClothesAdapter(this);
		clothesLv.setAdapter(clothesAdapter);
		clothesLv.setOnItemClickListener(this);
		rightIv = (ImageView) findViewById(R.id.title_right_Id);
		leftIv = (ImageView) findViewById(R.id.title_left_Id);
		titleTv = (TextView) findViewById(R.id.title_bar_Id);
		rightIv.setVisibility(View.GONE);
		titleTv.setText(getResources().getText(R.string.team_build_clothes));
		
		leftIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	/**
	 * The raw row position is returned, so the first style is 0; the icon grid instead adds 30 to
	 * its positions.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent();
		intent.putExtra("teamicon", position);
		setResult(RESULT_OK,intent);
		
		finish();

	}

	@Override
	protected int setContent_view() {

		return R.layout.activity_teamcenter_build_clothes_lly;
	}


}
