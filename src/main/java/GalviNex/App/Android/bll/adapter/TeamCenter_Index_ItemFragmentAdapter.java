/*
 * Feeds a list of one team's activities, mixing section header rows with activity rows.
 * setGameData replaces the list and setFootGameData appends a further page; both also store the
 * team whose logo and name fill the home side of each activity row. In getView, ids -1 and -2
 * produce a header. Other items show a date, an address and a type flag, and the opponent and
 * status area appear only for types other than 训练 and 团建. The score button opens
 * TeamCenter_Index_WriteScore_Activity with the tapped game and the home team's name.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.teamcenter.TeamCenter_Index_WriteScore_Activity;
import GalviNex.App.Android.bll.net.model.Team_GetIndexInfo_Myteams_Response;
import GalviNex.App.Android.bll.net.model.Team_Info_game;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.imageview.ImageManager;
import GalviNex.App.Android.view.imageview.RoundAngleImageView;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TeamCenter_Index_ItemFragmentAdapter extends BaseAdapter{

	private Context mcontext;
	
	private ArrayList<Team_Info_game> gameList;
	
	/**
	 * Null until the first setGameData or setFootGameData call, and replaced by each later call.
	 */
	private Team_GetIndexInfo_Myteams_Response team;
	
	private ImageManager imanager;
	
	public TeamCenter_Index_ItemFragmentAdapter(Context context){
		
		this.mcontext = context;
		this.gameList = new ArrayList<Team_Info_game>();
		this.imanager = ImageManager.from(mcontext);
	}
	
	/**
	 * Returns the live list, header rows with ids -1 and -2 included, so callers index it the same
	 * way the rows are shown.
	 */
	public ArrayList<Team_Info_game> Get_GameData(){
		
		return this.gameList;
		
	}
	
	
	public void setGameData(ArrayList<Team_Info_game> mgameList,Team_GetIndexInfo_Myteams_Response mteam){
		this.team = mteam;
		// Clearing makes this a full reload, unlike setFootGameData, which keeps the existing
		// rows.
		this.gameList.clear();
		this.gameList.addAll(mgameList);
		this.notifyDataSetChanged();
	}

	/**
	 * Appends a further page of rows with no duplicate check. The team passed in replaces the
	 * stored one for all rows, older ones included.
	 */
	public void setFootGameData(ArrayList<Team_Info_game> mgameList,Team_GetIndexInfo_Myteams_Response mteam){
		
		this.team = mteam;
		this.gameList.addAll(mgameList);
		this.notifyDataSetChanged();
		
	}
	
	
	@Override
	public int getCount() {
		return this.gameList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.gameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewholder;
		
		// A new row caches its views in a ViewHolder tag, and a recycled row reuses that tag, so
		// each branch below must overwrite what the earlier row showed.
		if(convertView==null){
			
			viewholder = new ViewHolder();
			
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.fragment_teamcenter_index_itemlly, parent,false);
			
			viewholder.act_dataid = (TextView)convertView.findViewById(R.id.act_dataid);
			
			viewholder.act_xingqiid = (TextView)convertView.findViewById(R.id.act_xingqiid);
			
			viewholder.act_timeid = (TextView)convertView.findViewById(R.id.act_timeid);
			
			viewholder.act_addressid = (TextView)convertView.findViewById(R.id.act_addressid);
			
			viewholder.teamicon1id = (RoundAngleImageView)convertView.findViewById(R.id.teamicon1id);
			
			viewholder.team1tvid = (TextView)convertView.findViewById(R.id.team1tvid);
			
			viewholder.pointtvid = (TextView)convertView.findViewById(R.id.pointtvid);
			
			viewholder.pointbtnid = (Button)convertView.findViewById(R.id.pointbtnid);
			
			viewholder.team2tvid = (TextView)convertView.findViewById(R.id.team2tvid);
			
			viewholder.teamicon2id = (RoundAngleImageView)convertView.findViewById(R.id.teamicon2id);
			
			viewholder.tiplly = (LinearLayout)convertView.findViewById(R.id.tip_lly);
			
			viewholder.contentlly = (LinearLayout)convertView.findViewById(R.id.teamcenter_index_contentId);
			
			viewholder.tip_textid = (TextView)convertView.findViewById(R.id.tip_textid);
			
			viewholder.gameTagId=(ImageView)convertView.findViewById(R.id.gameTagId);
			
			viewholder.nostartbtnid=(Button)convertView.findViewById(R.id.nostartbtnid);
		
			convertView.setTag(viewholder);
				
		}else{
			viewholder = (ViewHolder)convertView.getTag();
		}
		
		Team_Info_game infogame = gameList.get(position);

		
		// ids -1 and -2 mark the section header rows
		if(infogame.getId()==-1){
			// Every branch sets both the header and the content visibility, undoing whichever
			// layout a recycled row had shown.
			viewholder.tiplly.setVisibility(View.VISIBLE);
			viewholder.contentlly.setVisibility(View.GONE);
			viewholder.tip_textid.setText("近期活动");
		}
		else {
			if(infogame.getId()==-2){

				viewholder.tiplly.setVisibility(View.VISIBLE);
				viewholder.contentlly.setVisibility(View.GONE);

				viewholder.tip_textid.setText("历史活动");
			}
			else{
				String time = infogame.getEnrolltime();
				// The date text is the enrol time string as formatted by Utils.StringDate.
				viewholder.act_dataid.setText(Utils.StringDate(time));


				viewholder.act_addressid.setText(infogame.getAddress());

				viewholder.tiplly.setVisibility(View.GONE);
				viewholder.contentlly.setVisibility(View.VISIBLE);
				
				
				// With no team stored, the home logo and name keep whatever the recycled row had.
				if(team!=null){
					String logoStr=team.getLogo();
					// Follows the same logo rule as the team lists: a URL loads through
					// ImageManager, an in-range number selects from ConstantTool.imageS, and
					// anything else clears the icon.
					if(logoStr.contains("://"))
						ImageManager.from(mcontext).displayImage(viewholder.teamicon1id, logoStr,0);	
					else{
						
						int imageIndex=logoIndex(logoStr);
						if(imageIndex>=0)
							viewholder.teamicon1id.setImageResource(ConstantTool.imageS[imageIndex]);
						else
							viewholder.teamicon1id.setImageDrawable(null);
					}
					
		
				viewholder.team1tvid.setText(team.getName());}
				
				viewholder.team2tvid.setText(infogame.getBeat());

					// The opponent icon is the same fixed entry of ConstantTool.imageS for every
					// game.
					viewholder.teamicon2id.setImageResource(ConstantTool.imageS[37]);

				// The flag changes only for these three types; for any other type it keeps the
				// image from the layout or from a recycled row.
				if(infogame.getType().equals("训练"))
					viewholder.gameTagId.setImageResource(R.drawable.flag_exci);
				
				if(infogame.getType().equals("团建"))
					viewholder.gameTagId.setImageResource(R.drawable.flag_buliding);
				
				if(infogame.getType().equals("比赛"))
					viewholder.gameTagId.setImageResource(R.drawable.flag_game);
				
				
				// Types 训练 and 团建 hide the opponent and every score and status view, while all
				// other types, 比赛 included, show the opponent.
				if(!infogame.getType().equals("训练")&&!infogame.getType().equals("团建")){
					viewholder.team2tvid.setVisibility(View.VISIBLE);
					viewholder.teamicon2id.setVisibility(View.VISIBLE);
					
					// Status 1 shows either the score or the score-entry button. Any other status
					// shows the status button alone, but only 2, 0 and -1 change its text and
					// background.
					if(infogame.getStatus()==1){
						
						viewholder.nostartbtnid.setVisibility(View.GONE);
						
						
						// a home score of -1 means no score has been entered yet
						if(infogame.getHomescore()==-1){
							viewholder.pointtvid.setVisibility(View.GONE);
							viewholder.pointbtnid.setVisibility(View.VISIBLE);

						}else{
							viewholder.pointtvid.setVisibility(View.VISIBLE);
							viewholder.pointbtnid.setVisibility(View.GONE);
							// Fills the team_action_point format string with the home score first
							// and the opponent's score second, for example 3 then 1.
							String score = String.format(mcontext.getResources().getString(R.string.team_action_point),infogame.getHomescore(),infogame.getBeatscore());
							viewholder.pointtvid.setText(score);
						}
					}
					else{
						viewholder.pointtvid.setVisibility(View.GONE);
						viewholder.pointbtnid.setVisibility(View.GONE);
						viewholder.nostartbtnid.setVisibility(View.VISIBLE);
						if(infogame.getStatus()==2){
							viewholder.nostartbtnid.setText("等待开始");
							viewholder.nostartbtnid.setBackgroundResource(R.drawable.btnlinegray);
							
						}
						if(infogame.getStatus()==0){
							viewholder.nostartbtnid.setText("开放报名");
							viewholder.nostartbtnid.setBackgroundResource(R.drawable.btnline);
						}
						if(infogame.getStatus()==-1){
							viewholder.nostartbtnid.setText("活动取消");
							viewholder.nostartbtnid.setBackgroundResource(R.drawable.btnlinered);
						}
					}
				}
				else{
					viewholder.pointtvid.setVisibility(View.GONE);
					viewholder.pointbtnid.setVisibility(View.GONE);
					viewholder.nostartbtnid.setVisibility(View.GONE);
					viewholder.team2tvid.setVisibility(View.GONE);
					viewholder.teamicon2id.setVisibility(View.GONE);
				}
				
				// The listener is attached to every activity row, even while the button is hidden.
				// At click time it reads the game now at this position, and it reads the name of
				// the stored team, so a team must have been set.
				viewholder.pointbtnid.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mcontext, TeamCenter_Index_WriteScore_Activity.class);
						Team_Info_game infogame = gameList.get(position);
						intent.putExtra("Team_Info_game", infogame);
						intent.putExtra("homename", team.getName());
						mcontext.startActivity(intent);
					}
				});
				
			}
		}	
		
		
		return convertView;
	}
	
	
	/**
	 * Returns the parsed number only when it is a valid index into ConstantTool.imageS, else -1.
	 * For example, "0" gives 0, while "x" or "-1" give -1.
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
		
		TextView act_dataid;
		
		TextView act_xingqiid;
		
		TextView act_timeid;
		
		TextView act_addressid;
		
		RoundAngleImageView teamicon1id;
		
		TextView team1tvid;
		
		TextView pointtvid;
		
		Button pointbtnid;
		
		TextView team2tvid;
		
		RoundAngleImageView teamicon2id;
		
		LinearLayout tiplly;
		
		LinearLayout contentlly;
		
		TextView tip_textid;
		
		ImageView gameTagId;
		
		Button nostartbtnid;
	}

}
