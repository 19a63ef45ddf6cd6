/*
 * Binds news-style Content_List_Item entries to rows with a logo, title, summary and hit count.
 * The adapter owns its list: setGameData replaces it and setFootGameData appends a page, and both
 * call notifyDataSetChanged.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Content_List_Item;
import GalviNex.App.Android.view.imageview.ImageManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Content_ListAdapter extends BaseAdapter {
    private Context mcontext;
    private ArrayList<Content_List_Item> contentList;
    private ImageManager imanager ;
    public Content_ListAdapter(Context context) {
        mcontext = context;
        contentList=new ArrayList<Content_List_Item>();
           imanager = ImageManager.from(mcontext);
    }
    /**
     * Returns the live list, not a copy; direct edits by the caller do not redraw until
     * notifyDataSetChanged is called.
     */
    public ArrayList<Content_List_Item> Get_GameData(){
        return contentList;
    }
    /**
     * Full replacement: old rows are cleared before the new ones are added.
     */
    public void setGameData(ArrayList<Content_List_Item> mcontentList){
        contentList.clear();
        contentList.addAll(mcontentList);
        this.notifyDataSetChanged();
    }
    /**
     * Appends a further page while keeping the current rows.
     */
    public void setFootGameData(ArrayList<Content_List_Item> mcontentList){

        contentList.addAll(mcontentList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder=null;
        // The row is inflated only when no recycled view is given; otherwise the ViewHolder kept
        // in its tag supplies the views.
        if(convertView==null)
        {
            viewholder=new ViewHolder();
            convertView= LayoutInflater.from(mcontext).inflate(R.layout.fragment_gamecenter_news_items_lly,parent,false);
            viewholder.iv=(ImageView)convertView.findViewById(R.id.newsIv);
            viewholder.newstitle=(TextView)convertView.findViewById(R.id.news_titleId);
            viewholder.newscontent=(TextView)convertView.findViewById(R.id.news_contentsId);
           viewholder.newssum=(TextView)convertView.findViewById(R.id.contentcountid);
            convertView.setTag(viewholder);
        }else
        {
            viewholder=(ViewHolder)convertView.getTag();
        }

        // The logo is loaded with Glide and cross-faded in, with no placeholder set.
        Glide
                .with(mcontext)
                .load(contentList.get(position).getLogo())
                .crossFade()
                .into(viewholder.iv);
        viewholder.newstitle.setText(contentList.get(position).getTitle());
        viewholder.newscontent.setText(contentList.get(position).getSummary());
        // Appending "" turns the hit count into text; an int passed straight to TextView.setText
        // would be read as a string resource id.
        viewholder.newssum.setText(contentList.get(position).getHits()+"");
        return convertView;
    }
    class ViewHolder
    {
        ImageView iv;
        TextView newstitle,newscontent,newssum;
    }
}
