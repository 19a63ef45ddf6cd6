/*
 * Lists team members, each row showing name, mobile number and position. setMemberData replaces
 * the whole list and triggers a redraw. getView fills recycled or newly inflated rows through a
 * ViewHolder kept in the view's tag.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Team_MemberList_Item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MemberLvAdapter extends BaseAdapter {
	private Context mcontext;
	 private ArrayList<Team_MemberList_Item> memberListArr;

	 public MemberLvAdapter(Context context) {
		super();
		  mcontext = context;
	      memberListArr=new ArrayList<Team_MemberList_Item>();
	 }
	 /**
	  * Entries are copied into the adapter's own list, so the caller's list may change afterwards
	  * without affecting the rows until the next call.
	  */
	 public void setMemberData(ArrayList<Team_MemberList_Item> list){
		 	memberListArr.clear();
		 	this.memberListArr.addAll(list);
		 	notifyDataSetChanged();
	 }

	 @Override
	 public int getCount() {
	  return memberListArr.size();
	 }

	 @Override
	 public Object getItem(int position) {
	  return memberListArr.get(position);
	 }

	 @Override
	 public long getItemId(int position) {
	  // The row's position doubles as its id, so ids shift whenever the list is replaced.
	  return position;
	 }

	 @Override
	 public View getView(int postion, View contentView, ViewGroup parent) {
	  ViewHolder vh;
	  // The parent is passed only so the row gets its layout params; attach is false because the
	  // ListView adds the row itself.
	  if (contentView == null) {
	   vh = new ViewHolder();
	   contentView = LayoutInflater.from(mcontext).inflate(R.layout.activity_teamcenter_build_memberitem_lly, parent,false);
	   vh.membernameTv = (TextView) contentView.findViewById(R.id.member_nameId);
	   vh.memberphoneTv = (TextView) contentView.findViewById(R.id.member_phoneId);
	   vh.memberposTv = (TextView) contentView.findViewById(R.id.member_posId);
	   contentView.setTag(vh);
	  } else {
	   vh = (ViewHolder) contentView.getTag();
	  }
	  Team_MemberList_Item memberItem=memberListArr.get(postion);
	  vh.membernameTv.setText(memberItem.getName());
	  vh.memberphoneTv.setText(memberItem.getMobile());
	  vh.memberposTv.setText(memberItem.getPosition());
	  return contentView;
	 }

	 class ViewHolder {
		 TextView membernameTv;
		 TextView memberphoneTv;
		 TextView memberposTv;
	 }
}
