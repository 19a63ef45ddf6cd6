/*
 * Feeds a RecyclerView listing teams by name and logo, replaces its data through addDataSet and
 * passes item clicks to an OnItemClickListener. Each bind shows the logo in one of two ways: it
 * loads a URL through ImageManager, or it sets a built-in image resource as the view's background.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Team_GetIndexInfo_Myteams_Response;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.view.imageview.ImageManager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class My_AllTeamRecyclerViewAdapter extends RecyclerView.Adapter<My_AllTeamRecyclerViewAdapter.ViewHolder>{
	/**
	 * Static: every instance shares one listener, and each setItemClickListenner call replaces it
	 * for all of them.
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
	public My_AllTeamRecyclerViewAdapter(Context mcontext) {
		imageManager=ImageManager.from(mcontext);
		mContext=mcontext;
	}
	@Override
	public int getItemViewType(int position) {
		// Item 0 reports type 1 and the rest type 0, but onCreateViewHolder inflates the same
		// layout for every type.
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
		public ImageView teamIconId;
		public ViewHolder(View mtv) {
			super(mtv);
			tv=(TextView)mtv.findViewById(R.id.team_contentId);
            teamIconId=(ImageView)mtv.findViewById(R.id.teamIconId);
            mtv.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			  // The listener must be set before the first click. getPosition() gives the item's
			  // position at the moment of the click.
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
         // The logo must be non-null. A value like "5" selects ConstantTool.imageS[5], and a value
         // with no "://" that is not a number makes parseInt throw.
         String logoStr=myteams.get(pst).getLogo();
         // the logo is either an image URL or an index into the built-in images
         if(logoStr.contains("://")){
 		    ImageManager.from(mContext).displayImage(vh.teamIconId, logoStr, 0);
         }else{
        	    int imageIndex=Integer.parseInt(myteams.get(pst).getLogo());
        	    // An ImageView draws its image over its background, so an image left from a URL
        	    // logo is cleared here; otherwise it would hide the built-in one.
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
