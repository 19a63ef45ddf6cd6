/*
 * Backs a ListView of named choices, each row showing its title and a check mark only when the
 * item is checked. Items come in through addListData, which appends, or refreshListData, which
 * replaces; both call notifyDataSetChanged so the list redraws. Rows are recycled through a
 * ViewHolder kept in each view's tag.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.common.Common_Bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class List_Common_Adapter extends BaseAdapter {
 private Context mcontext;
 private ArrayList<Common_Bean> commonList;

 public List_Common_Adapter(Context context) {
  super();
  mcontext = context;
  commonList=new ArrayList<Common_Bean>();
 }

 @Override
 public int getCount() {
  return commonList.size();
 }

 /**
  * Appends to the current items, while refreshListData below replaces them.
  */
 public void addListData(ArrayList<Common_Bean> mcommonList){
	 commonList.addAll(mcommonList); 
	 notifyDataSetChanged();
 }
 
 public void refreshListData(ArrayList<Common_Bean> mcommonList){
	 commonList.clear();
	 commonList.addAll(mcommonList); 
	 notifyDataSetChanged();
 }
 
 /**
  * Returns the adapter's live list, not a copy. A caller that changes a bean's check state through
  * it must call notifyDataSetChanged for the mark to update.
  */
 public ArrayList<Common_Bean> getListData(){
	  return commonList;
 }

 @Override
 public Object getItem(int position) {
  return commonList.get(position);
 }

 @Override
 public long getItemId(int position) {
  return position;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  ViewHolder viewholder;
  if (convertView == null) {
    viewholder = new ViewHolder();
   convertView = LayoutInflater.from(mcontext).inflate(R.layout.list_common_item_lly, parent,false);
   viewholder.iv = (ImageView) convertView.findViewById(R.id.checkivId);
   viewholder.titleTv = (TextView) convertView.findViewById(R.id.select_tv_Id);
   convertView.setTag(viewholder);
  } else {
   viewholder = (ViewHolder) convertView.getTag();
  }
  // Both states are set on every bind because a recycled row may still show the mark from its
  // previous item; GONE also frees the icon's space in the row.
  if(commonList.get(position).getIsCheck()==true)
	    viewholder.iv.setVisibility(View.VISIBLE);
   else
	    viewholder.iv.setVisibility(View.GONE);
  viewholder.titleTv.setText(commonList.get(position).getCommonName());
  return convertView;
 }

 class ViewHolder {
 ImageView iv;
 TextView titleTv;
 }
}
