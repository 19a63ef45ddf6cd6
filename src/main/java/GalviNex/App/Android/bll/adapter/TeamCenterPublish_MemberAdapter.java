/*
 * Lists team members by name, number and position, and each row carries a call icon. setData
 * replaces the adapter's list and redraws. getView binds a row and attaches a click listener that
 * starts an ACTION_CALL intent, with a tel: URI built from the member's mobile number, through the
 * context given at construction.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Team_MemberList_Item;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TeamCenterPublish_MemberAdapter extends BaseAdapter {

	/**
	 * Created at declaration, so the adapter can be used, with a count of 0, before setData is
	 * called.
	 */
	private ArrayList<Team_MemberList_Item> memberArr=new ArrayList<Team_MemberList_Item>();
	
	private Context mContext;
	
	public TeamCenterPublish_MemberAdapter(Context context){
		mContext=context;
	}

	@Override
	public int getCount() {
		return memberArr.size();
	}
	
	
	public void setData(ArrayList<Team_MemberList_Item> teamMember){
		// Clearing first makes the call a replacement rather than an append.
		memberArr.clear();
		memberArr.addAll(teamMember);
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return memberArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final 	ViewHolder vholder;

		// Views are looked up once per inflated row and cached in the tag; recycled rows read them
		// back from the tag.
		if (convertView==null) {
		
			vholder=new ViewHolder();
			
		convertView=LayoutInflater.from(mContext).inflate(R.layout.fragment_publish_member_list, parent, false);
		vholder.membernameid=(TextView)convertView.findViewById(R.id.membernameid);
		vholder.membernumberid=(TextView)convertView.findViewById(R.id.membernumberid);
		vholder.memberpostionid=(TextView)convertView.findViewById(R.id.memberpostionid);
		vholder.membercallid=(ImageView)convertView.findViewById(R.id.membercallid);
		convertView.setTag(vholder);	
		
		}else{
			
		vholder=(ViewHolder)convertView.getTag();
		
		}


		final Team_MemberList_Item member=memberArr.get(position);
		vholder.membernameid.setText(member.getName());
		vholder.membernumberid.setText(member.getNumber());
		vholder.memberpostionid.setText(member.getPosition());
		
		// tapping the call icon dials the member's mobile number
		vholder.membercallid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// The member is looked up again by position at click time. If setData has changed the
			// list since binding, the call goes to whichever member is now at that position.
			final Team_MemberList_Item member=memberArr.get(position);
				
			// ACTION_CALL places the call directly instead of opening the dialer; Android requires
			// the CALL_PHONE permission for it.
			Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+member.getMobile()));
			mContext.startActivity(intent);
			
			}
		});
		
		
		
		return convertView;
	}
	
	
	class ViewHolder{
		
		TextView membernameid;
		TextView membernumberid;
		TextView memberpostionid;
		
		ImageView membercallid;
	}

}
