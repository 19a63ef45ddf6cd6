/*
 * Displays comments as rows with avatar, user name, time and text, backed by a single list owned
 * by the adapter. Callers can replace the whole list, append a page or add one comment. Each of
 * these calls notifyDataSetChanged so the attached list redraws.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Content_CommentResponse_Result;
import GalviNex.App.Android.view.imageview.RoundAngleImageView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Comment_talke_list_Adapter extends BaseAdapter {
    private Context mcontext;
    private ArrayList<Content_CommentResponse_Result> commentList;
    public Comment_talke_list_Adapter(Context context) {
        mcontext = context;
        commentList=new ArrayList<Content_CommentResponse_Result>();
           }
    /**
     * Returns the adapter's own list rather than a copy, so a caller that edits it directly must
     * call notifyDataSetChanged itself.
     */
    public ArrayList<Content_CommentResponse_Result> Get_CommentData(){
        return commentList;
    }
    /**
     * Appends a single comment to the end of the list.
     */
    public void addCommentInfo(Content_CommentResponse_Result comment){
        commentList.add(comment);
        this.notifyDataSetChanged();
    }
    /**
     * Clearing first makes this a full replacement, used for a fresh first page.
     */
    public void setCommentData(ArrayList<Content_CommentResponse_Result> comments){
        commentList.clear();
        commentList.addAll(comments);
        this.notifyDataSetChanged();
    }
    /**
     * Keeps the existing rows and appends the new ones, used for paging.
     */
    public void setFootCommentData(ArrayList<Content_CommentResponse_Result> comments){

        commentList.addAll(comments);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder=null;
        // A new row is inflated and its views are looked up once; recycled rows reuse the
        // ViewHolder stored in the tag.
        if(convertView==null)
        {
            viewholder=new ViewHolder();
            convertView= LayoutInflater.from(mcontext).inflate(R.layout.frament_contentdetail_comment_lv_lly,parent,false);
            viewholder.iv=(RoundAngleImageView)convertView.findViewById(R.id.contentdetail_photoId);
            viewholder.commentname=(TextView)convertView.findViewById(R.id.contentdetail_usernameid);
            viewholder.commenttime=(TextView)convertView.findViewById(R.id.contentdetail_timeid);
            viewholder.commentcontent=(TextView)convertView.findViewById(R.id.contentdetail_contentid);
            convertView.setTag(viewholder);
        }else
        {
            viewholder=(ViewHolder)convertView.getTag();
        }

        // Glide shows the placeholder drawable until the avatar loads and then cross-fades to the
        // avatar; loading into the recycled ImageView replaces any earlier request for that view.
        Glide
                .with(mcontext)
                .load(commentList.get(position).getAvatar())
                .crossFade()
                .placeholder(R.drawable.info_myteam_iv)
                .into(viewholder.iv);
        viewholder.commentcontent.setText(commentList.get(position).getContent());
        viewholder.commenttime.setText(commentList.get(position).getCreatetime());
        viewholder.commentname.setText(commentList.get(position).getUsername());
        return convertView;
    }
    class ViewHolder
    {
        RoundAngleImageView iv;
        TextView commentname,commenttime,commentcontent;
    }
}
