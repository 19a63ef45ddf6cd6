/*
 * Feeds a list view with team rows, each showing a logo, a name and a content line, using the same
 * row layout as the team centre list. refreshTeamListData replaces the adapter's list,
 * addTeamListData appends a further page, and both redraw. getView reads the row's Team_List_Item
 * by position. A logo containing "://" loads through ImageManager, a number in range picks an
 * image from ConstantTool.imageS, and any other logo clears the image.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Team_List_Item;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.view.imageview.ImageManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Team_List_Adapter extends BaseAdapter {

	private Context mcontext;
	
	/**
	 * Starts empty in the constructor and is changed only by the add and refresh methods, or
	 * through the list getTeamListData returns.
	 */
	private ArrayList<Team_List_Item> teamList;
	
	public Team_List_Adapter(Context context){
		
		this.mcontext = context;
		this.teamList = new ArrayList<Team_List_Item>();
		
	}
	
	@Override
	public int getCount() {
		
		return teamList.size();
	}

	/**
	 * Appends, while refreshTeamListData below clears first and replaces, as in
	 * TeamInfo_Act_List_Adapter.
	 */
	public void addTeamListData(ArrayList<Team_List_Item> mteamList){
		
		// Adds no duplicate check, so appending the same page twice shows those teams twice.
		this.teamList.addAll(mteamList);
		this.notifyDataSetChanged();
		
	}
	
	public void refreshTeamListData(ArrayList<Team_List_Item> mteamList){
		
		this.teamList.clear();
		this.teamList.addAll(mteamList);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns the live list, not a copy; edits made through it appear only after
	 * notifyDataSetChanged.
	 */
	public ArrayList<Team_List_Item> getTeamListData() {

		return teamList;
	}
	
	@Override
	public Object getItem(int position) {
		return teamList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it shifts when rows are replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewholder;
		
		// A new row caches its three views in a ViewHolder tag, and a recycled row reuses them, so
		// each view is set again below.
		if (convertView==null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.fragment_teamcenter_list_item_lly, parent, false);
			viewholder.iv = (ImageView)convertView.findViewById(R.id.teamIvId);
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
			// Clearing the image when the index is -1 stops a recycled row from keeping the
			// previous team's logo.
			if(imageIndex>=0)
				viewholder.iv.setImageResource(ConstantTool.imageS[imageIndex]);
			else
				viewholder.iv.setImageDrawable(null);}
		viewholder.titleTv.setText(teamList.get(position).getName());
		viewholder.contentTv.setText(teamList.get(position).getContent());
		
		
		
		return convertView;
	}
	
	
	/**
	 * Returns the parsed number only when it falls inside ConstantTool.imageS, and -1 otherwise.
	 * For example, "2" gives 2 when the array has at least three entries, while "abc", "-5" or a
	 * value equal to the array length give -1.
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
		ImageView iv;
		TextView titleTv;
		TextView contentTv;
		
	}
	
	

}
