/*
 * Shows a list of teams, one row each with name, captain and logo, for an Android ListView.
 * setMemberData replaces all rows and asks the view to redraw. getView then fills each row,
 * reusing inflated views through a ViewHolder kept in the view's tag.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.InfoCenter_MyTeam_Response_Result;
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

public class InfoCenter_MyTeam_Adapter extends BaseAdapter {
	private Context mcontext;
	 private ArrayList<InfoCenter_MyTeam_Response_Result> teamList;

	 public InfoCenter_MyTeam_Adapter(Context context) {
		super();
		  mcontext = context;
	      teamList=new ArrayList<InfoCenter_MyTeam_Response_Result>();
	 }
	 /**
	  * Entries are copied into the adapter's own list, so later changes to the caller's list do
	  * not show until this is called again.
	  */
	 public void setMemberData(ArrayList<InfoCenter_MyTeam_Response_Result> list){
		 	teamList.clear();
		 	this.teamList.addAll(list);
		 	notifyDataSetChanged();
	 }

	 @Override
	 public int getCount() {
	  return teamList.size();
	 }

	 @Override
	 public Object getItem(int position) {
	  return teamList.get(position);
	 }

	 @Override
	 public long getItemId(int position) {
	  return position;
	 }

	 @Override
	 public View getView(int postion, View contentView, ViewGroup parent) {
	  ViewHolder vh;
	  // Only a fresh view is inflated and searched with findViewById; a recycled view already
	  // carries its holder in its tag, which keeps scrolling cheap.
	  if (contentView == null) {
	   vh = new ViewHolder();
	   contentView = LayoutInflater.from(mcontext).inflate(R.layout.activity_infocenter_myteam_item_lly, parent,false);
	   vh.user_photoId = (RoundAngleImageView) contentView.findViewById(R.id.user_photoId);
	   vh.teamNameId=(TextView)contentView.findViewById(R.id.teamNameId);
	   vh.captainNameId = (TextView)contentView.findViewById(R.id.captainNameId);
	   vh.teamPeopleNum_id  = (TextView)contentView.findViewById(R.id.teamPeopleNum_id);
	   contentView.setTag(vh);
	  } else {
	   vh = (ViewHolder) contentView.getTag();
	  }
	  InfoCenter_MyTeam_Response_Result teamItem=teamList.get(postion);
	  vh.teamNameId.setText(teamItem.getName()); 
	   // With a null logo neither branch runs, and the image view keeps whatever it currently
	   // shows.
	   if(teamItem.getLogo()!=null){
			 // the logo is either an image URL or an index into the built-in images
			 if(teamItem.getLogo().contains("://")){
				      ImageManager.from(mcontext).displayImage(vh.user_photoId, teamItem.getLogo(), 0);
			   }else{
				 // A value such as "3" shows ConstantTool.imageS[3]. The index must lie inside
				 // that array, and text that is neither a URL nor a number makes parseInt throw
				 // NumberFormatException.
				 int imageIndex=Integer.parseInt(teamItem.getLogo());
				 vh.user_photoId.setImageResource(ConstantTool.imageS[imageIndex]);
			   }
		  }
	   vh.captainNameId.setText(teamItem.getCaptain());
	  return contentView;
	 }

	 class ViewHolder {
		 RoundAngleImageView user_photoId;
		 TextView teamNameId;
		 TextView captainNameId;
		 TextView teamPeopleNum_id;
	 }
}
