/*
 * Shows the members of an activity in an ExpandableListView under four fixed groups whose titles
 * are string resources. The caller's nested list supplies one member list per group, in the same
 * order as those titles. Each group header formats its title with that group's member count. Each
 * child row shows name, number and position, plus an icon that calls the member's mobile number.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PublishActMemberAdapter extends BaseExpandableListAdapter
{
	  /**
	   * Held by reference, not copied, so changes the caller makes to these lists appear when the
	   * view next redraws.
	   */
	  private ArrayList<ArrayList<Team_MemberList_Item>> groupArr;
	  private ArrayList<Integer> groupTitleArr;
	  private Context mContext;
	  public PublishActMemberAdapter(Context context,ArrayList<ArrayList<Team_MemberList_Item>> mgroupArr){
		 groupArr=mgroupArr;
		 groupTitleArr=new ArrayList<Integer>();
		 // Four titles mean four groups, so groupArr must hold at least four lists;
		 // getChildrenCount indexes it by group position directly.
		 groupTitleArr.add(R.string.publishmember_yibao);
		 groupTitleArr.add(R.string.publishmember_weibao);
		 groupTitleArr.add(R.string.publishmember_daiding);
		 groupTitleArr.add(R.string.publishmember_qingjia);
		 mContext = context;
	  }
	  @Override
	  public int getGroupCount()
	  {
	    return groupTitleArr.size();
	  }
	
	  @Override
	  public int getChildrenCount(int groupPosition)
	  {
	    return groupArr.get(groupPosition).size();
	  }
	
	  @Override
	  public Object getGroup(int groupPosition)
	  {
	    // Returns the group's member list, not its title.
	    return groupArr.get(groupPosition);
	  }
	
	  @Override
	  public Object getChild(int groupPosition, int childPosition)
	  {
	    return groupArr.get(groupPosition).get(childPosition);
	  }
	
	  @Override
	  public long getGroupId(int groupPosition)
	  {
	    return groupPosition;
	  }
	
	  @Override
	  public long getChildId(int groupPosition, int childPosition)
	  {
	    return childPosition;
	  }
	
	  @Override
	  public boolean hasStableIds()
	  {
	    // Ids are plain positions reported as stable, so they stay valid only while the order of
	    // groups and members does not change.
	    return true;
	  }

	  @Override
	  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	  {
		GroupHolder groupHolder;
	    if (convertView == null)
	    {
	      convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_publish_bar_member_list, null);
	      groupHolder = new GroupHolder();
	      groupHolder.grouptitle=(TextView)convertView.findViewById(R.id.member_titleId);
	      groupHolder.clicktitle=(TextView)convertView.findViewById(R.id.member_clickId);
	      convertView.setTag(groupHolder);
	    }
	    else
	    {
	    	groupHolder = (GroupHolder) convertView.getTag();
	    }
	    
	    int size=0;
        // This guard makes an empty outer list or a null group show a count of 0 in the title.
        if (groupArr.size() > 0&&groupArr.get(groupPosition)!=null) {
        	size=groupArr.get(groupPosition).size();
	       }
	    // The title resource is a format string filled with the count; a group with 3 members
	    // passes 3 as the single format argument.
	    String title=mContext.getString(groupTitleArr.get(groupPosition),size);
	    groupHolder.grouptitle.setText(title);
	    
	    return convertView;
	  }
	  @Override
	  public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	  { 
	    ChilderHolder vholder;
	    if (convertView == null)
	    {
	    	vholder = new ChilderHolder();
	      convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_publish_member_list, parent, false);
	      vholder.membernameid=(TextView)convertView.findViewById(R.id.membernameid);
	      vholder.membernumberid=(TextView)convertView.findViewById(R.id.membernumberid);
	      vholder.memberpostionid=(TextView)convertView.findViewById(R.id.memberpostionid);
	      vholder.membercallid=(ImageView)convertView.findViewById(R.id.membercallid);
	      convertView.setTag(vholder);
	    }
	    else
	    {
	    	vholder = (ChilderHolder) convertView.getTag();
	    }
	    Team_MemberList_Item member=groupArr.get(groupPosition).get(childPosition);
	    vholder.membernameid.setText(member.getName());
	    vholder.membernumberid.setText(member.getNumber());
	    vholder.memberpostionid.setText(member.getPosition());
	    // A new listener is set on every bind, so a recycled row's icon calls the member now at
	    // this position, looked up again when tapped.
	    vholder.membercallid.setOnClickListener(new View.OnClickListener() {
		  	@Override
		  	public void onClick(View v) {
		  	    Team_MemberList_Item member=groupArr.get(groupPosition).get(childPosition);
		  		// ACTION_CALL places the call at once without showing the dialer, which on Android
		  		// needs the CALL_PHONE permission.
		  		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + member.getMobile()));  
                mContext.startActivity(intent);  
		  	}
		});
	    return convertView;
	  }
	  @Override
	  public boolean isChildSelectable(int groupPosition, int childPosition)
	  {
	    return true;
	  }
	  
	  class GroupHolder{
		  TextView grouptitle,clicktitle;
	  }
	  class ChilderHolder{
		  TextView membernameid,membernumberid,memberpostionid;
		  ImageView membercallid;
	  }
}
