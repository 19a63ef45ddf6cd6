/*
 * Feeds a list view with team rows, each showing a logo, a name and a content line. The adapter
 * owns its list: refreshTeamListData replaces the contents and asks the view to redraw, and
 * getView reads rows from the list by position. A logo string containing "://" is loaded through
 * ImageManager. Any other logo string is parsed by logoIndex as an index into ConstantTool.imageS,
 * and the image is cleared when that fails.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Team_GetIndexInfo_TeamList_Response;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.view.imageview.ImageManager;
import GalviNex.App.Android.view.imageview.RoundAngleImageView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TeamCenterAdapter extends BaseAdapter {

	/**
	 * Used only to inflate rows and to obtain the ImageManager.
	 */
	private Context mcontext;
	
	private ArrayList<Team_GetIndexInfo_TeamList_Response> teamList;
	
	public TeamCenterAdapter(Context context){
		
		this.mcontext = context;
		// Starts empty, so getCount returns 0 until the first refresh.
		this.teamList = new ArrayList<Team_GetIndexInfo_TeamList_Response>();
		
	}
	
	@Override
	public int getCount() {
		
		return teamList.size();
	}
	
	public void refreshTeamListData(ArrayList<Team_GetIndexInfo_TeamList_Response> mteamList){
		
		// Clearing before adding makes this a replacement. Passing in the adapter's own list from
		// GetListData would empty it first and leave nothing to add.
		this.teamList.clear();
		this.teamList.addAll(mteamList);
		this.notifyDataSetChanged();
		
	}
	
	@Override
	public Object getItem(int position) {
		return this.teamList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it moves with the row whenever a refresh reorders the
		// list.
		return position;
	}
	
	/**
	 * Returns the live list, not a copy; changes made through it appear only after
	 * notifyDataSetChanged.
	 */
	public ArrayList<Team_GetIndexInfo_TeamList_Response> GetListData(){		
		return teamList;
		
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// A new row is inflated and its views are cached in a ViewHolder tag, while a recycled row
		// reuses that tag. Because of this, every view below is set on each call, overwriting what
		// the previous row showed.
		if (convertView==null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.fragment_teamcenter_list_item_lly, parent, false);
			viewholder.iv = (RoundAngleImageView)convertView.findViewById(R.id.teamIvId);
			viewholder.titleTv = (TextView)convertView.findViewById(R.id.bigTitleId);
			viewholder.contentTv = (TextView)convertView.findViewById(R.id.contentId);
			convertView.setTag(viewholder);
		}else{
			
			viewholder = (ViewHolder)convertView.getTag();
		}
		// the logo is either a URL or an index into the built-in team images
		String logoStr=teamList.get(position).getLogo();
		if(logoStr.contains("://"))
			ImageManager.from(mcontext).displayImage(viewholder.iv,logoStr,0);	
		else{
			int imageIndex=logoIndex(logoStr);
			// Clearing the drawable when the index is invalid keeps a recycled row from showing
			// the previous team's logo.
			if(imageIndex>=0)
				viewholder.iv.setImageResource(ConstantTool.imageS[imageIndex]);
			else
				viewholder.iv.setImageDrawable(null);}
		viewholder.titleTv.setText(teamList.get(position).getName());
		viewholder.contentTv.setText(teamList.get(position).getContent());
		
		return convertView;
	}
	
	
	
	
	/**
	 * Returns the parsed number only when it lies inside ConstantTool.imageS, and -1 otherwise.
	 * For example, "3" gives 3 when the array has more than three entries, while "-2", "abc" or a
	 * number equal to the array length give -1.
	 */
	private static int logoIndex(String logoStr){
		try{
			int index=Integer.parseInt(logoStr);
			return (index>=0&&index<ConstantTool.imageS.length)?index:-1;
		}catch(NumberFormatException e){
			return -1;
		}
	}
	
	class ViewHolder{
		RoundAngleImageView iv;
		TextView titleTv;
		TextView contentTv;
		
	}

}
