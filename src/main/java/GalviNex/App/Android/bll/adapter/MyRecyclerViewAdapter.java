/*
 * Feeds a RecyclerView of the user's teams, each item showing a team name and logo. addDataSet
 * replaces the data and addFootData appends to it, and both refresh the whole list. Clicks go from
 * each ViewHolder to the OnItemClickListener set through setItemClickListenner. onBindViewHolder
 * chooses between a downloaded logo and a built-in one.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Team_GetIndexInfo_Myteams_Response;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.view.imageview.ImageManager;
import GalviNex.App.Android.view.imageview.RoundAngleImageView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder>{
	/**
	 * Static, so all instances of this adapter share one listener, and the latest
	 * setItemClickListenner call on any of them receives every click.
	 */
	public static OnItemClickListener itemclick;
	public int index=6;
	private ArrayList<Team_GetIndexInfo_Myteams_Response> myteams=new ArrayList<Team_GetIndexInfo_Myteams_Response>();
	private ImageManager imageManager;
	private Context mContext;
	public interface OnItemClickListener
	{
		void onItemClick(View view,int position);
	}
	public MyRecyclerViewAdapter(Context mcontext) {
		imageManager=ImageManager.from(mcontext);
		mContext=mcontext;
	}
	@Override
	public int getItemViewType(int position) {
		// Position 0 gets type 1 and every other position gets 0; onCreateViewHolder ignores the
		// type, so all items use the same layout.
		return (position==0)?1:0;
	}
    public void setItemClickListenner(OnItemClickListener mitemclick){
    	this.itemclick=mitemclick;
    }
	public void addDataSet(ArrayList<Team_GetIndexInfo_Myteams_Response> newmyteams){
		myteams.clear();
		myteams.addAll(newmyteams);
	    notifyDataSetChanged();
	}
	public void addFootData(ArrayList<Team_GetIndexInfo_Myteams_Response> newmyteams){
			myteams.addAll(newmyteams);
		    notifyDataSetChanged();
	}
	/**
	 * Returns the live list, so a position from a click indexes straight into it.
	 */
	public ArrayList<Team_GetIndexInfo_Myteams_Response> getMyTeamData(){
	  return myteams;
	}
	private class VIEW_TYPES{
		public static final int Header=1;
		public static final int Normal=2;
		public static final int Footer=3;
	}
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		public TextView tv;
		public RoundAngleImageView teamIconId;
		public ViewHolder(View mtv) {
			super(mtv);
			tv=(TextView)mtv.findViewById(R.id.team_contentId);
            teamIconId=(RoundAngleImageView)mtv.findViewById(R.id.teamIconId);
            mtv.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			  // setItemClickListenner must have been called before the first click. getPosition()
			  // is read at click time, so the reported position is the item's place now, not when
			  // it was bound.
			  itemclick.onItemClick(v, getPosition());
		}
		
	}

	@Override
	public int getItemCount() {
		return myteams.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder vh, int pst) {
		vh.tv.setText(myteams.get(pst).getName());
        
         // the logo is either an image URL or an index into the built-in images
         if(myteams.get(pst).getLogo().contains("://")){
        	 String logoStr=myteams.get(pst).getLogo();
        	 ImageManager.from(mContext).displayImage(vh.teamIconId, logoStr, 0);
         }else{
        	    int imageIndex=Integer.parseInt(myteams.get(pst).getLogo());
        	    // Built-in logos are set as the background, whereas URL logos are loaded by
        	    // ImageManager; the image a recycled row loaded, or is still loading, is dropped.
        	    vh.teamIconId.setImageDrawable(null);
        	    vh.teamIconId.setTag(null);
        	    vh.teamIconId.setBackgroundResource(ConstantTool.imageS[imageIndex]);
         }
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
		View mv=LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_teamcenter_myteam_list_item_lly, parent, false);
        return new ViewHolder(mv);
	}

}
