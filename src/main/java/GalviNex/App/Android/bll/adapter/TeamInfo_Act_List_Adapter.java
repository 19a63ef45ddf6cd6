/*
 * Lists a team's activities, showing each one's start time, address, enrol count and status text.
 * refreshTeamListData replaces the list and addTeamListData appends another page, and both then
 * redraw. getView reads the row's Team_Info_game and maps its status code to a text through
 * pubStatus.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Team_Info_game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TeamInfo_Act_List_Adapter extends BaseAdapter {

	
	private Context mcontext;
	
	private ArrayList<Team_Info_game> actList;
	
	public TeamInfo_Act_List_Adapter(Context context){
		
		this.mcontext = context;
		// Starts empty, so the list shows no rows until data is supplied.
		this.actList = new ArrayList<Team_Info_game>();
				
	}
	
	
	@Override
	public int getCount() {
		return actList.size();
	}

	public void refreshTeamListData(ArrayList<Team_Info_game> mteamList){
		
		// Clearing first makes this a replacement, used for a fresh load.
		this.actList.clear();
		this.actList.addAll(mteamList);
		this.notifyDataSetChanged();
		
	}
	
	/**
	 * Appends without a duplicate check, so loading the same page twice shows its rows twice.
	 */
	public void addTeamListData(ArrayList<Team_Info_game> mteamList){
		
		this.actList.addAll(mteamList);
		this.notifyDataSetChanged();
		
	}
	
	@Override
	public Object getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewholder;
		// Views are found once per inflated row and cached in the tag; a recycled row reuses them,
		// and all four texts are set again below.
		if(convertView ==null){
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.activity_teaminfo_actinfo_list_item_lly,parent,false);
			viewholder.act_timeId_tv=(TextView)convertView.findViewById(R.id.act_timeId);
			viewholder.act_areaId_tv=(TextView)convertView.findViewById(R.id.act_areaId);
			viewholder.act_countId_tv=(TextView)convertView.findViewById(R.id.act_countId);
			viewholder.act_stateId_tv=(TextView)convertView.findViewById(R.id.act_stateId);
			convertView.setTag(viewholder);
		}else{
			
			viewholder=(ViewHolder)convertView.getTag();
			
		}
		
		 Team_Info_game publistResult=actList.get(position);

		 int status = publistResult.getStatus();
		 viewholder.act_stateId_tv.setText(pubStatus(status));
		 viewholder.act_timeId_tv.setText(publistResult.getStarttime());
		 viewholder.act_areaId_tv.setText(publistResult.getAddress());
		 // Appending "" turns the count into a string. Passing the int straight to setText would
		 // have it read as a string resource id.
		 viewholder.act_countId_tv.setText(publistResult.getEnrollcount()+"");
		
		 return convertView;
	}
	
	
	class ViewHolder{
		
		TextView act_timeId_tv;
		TextView act_areaId_tv;
		TextView act_countId_tv;
		TextView act_stateId_tv;
		
		
	}
	
	// maps an activity status code to its display text
	private String pubStatus(int status){
		
		// The text assigned here is kept for every status other than -1, 0 and 1, for example 2.
		String statusString="待确定";
		switch(status){
		
		case -1:
		  	 statusString="已取消";
			break;
		case 0:
			 statusString="报名中";
			break;
		case 1:
			statusString="已确定";
			break;
			default:
				break;
		}
		
		
		return statusString;
		
	}

}
