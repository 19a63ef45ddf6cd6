/*
 * Binds Game_News_Item entries to news rows showing a logo, title, summary and hit count. The
 * adapter owns its list: setGameData replaces its contents and setFootGameData appends to it, and
 * both call notifyDataSetChanged. Images go through ImageManager, and the text fields are set on
 * every bind.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Game_News_Item;
import GalviNex.App.Android.view.imageview.ImageManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GameCenter_NewsAdapter extends BaseAdapter {
    private Context mcontext;
    private ArrayList<Game_News_Item> gameList;
    private ImageManager imanager ;
    public GameCenter_NewsAdapter(Context context) {
        mcontext = context;
        gameList=new ArrayList<Game_News_Item>();
           imanager = ImageManager.from(mcontext);
    }
    /**
     * Returns the adapter's own list; edits made through it need notifyDataSetChanged before they
     * appear.
     */
    public ArrayList<Game_News_Item> Get_GameData(){
        return gameList;
    }
    /**
     * Clearing first makes the given items the whole list, as for a first page.
     */
    public void setGameData(ArrayList<Game_News_Item> mgameList){
        gameList.clear();
        gameList.addAll(mgameList);
        this.notifyDataSetChanged();
    }
    /**
     * Appends items after the current rows, as for the next page.
     */
    public void setFootGameData(ArrayList<Game_News_Item> mgameList){

        gameList.addAll(mgameList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gameList.size();
    }

    @Override
    public Object getItem(int position) {
        return gameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder=null;
        // A missing convertView means inflating a new row and saving its views in a ViewHolder;
        // otherwise the saved holder is reused.
        if(convertView==null)
        {
            viewholder=new ViewHolder();
            convertView= LayoutInflater.from(mcontext).inflate(R.layout.fragment_gamecenter_news_items_lly,parent,false);
            viewholder.iv=(ImageView)convertView.findViewById(R.id.newsIv);
            viewholder.newstitle=(TextView)convertView.findViewById(R.id.news_titleId);
            viewholder.newscontent=(TextView)convertView.findViewById(R.id.news_contentsId);
            viewholder.contentcountid = (TextView)convertView.findViewById(R.id.contentcountid);
            convertView.setTag(viewholder);
        }else
        {
            viewholder=(ViewHolder)convertView.getTag();
        }

        // The logo goes through ImageManager with 0 passed as the image resource and false as the
        // last argument.
        imanager.displayImage(viewholder.iv,gameList.get(position).getLogo(),0,false);
        viewholder.newstitle.setText(gameList.get(position).getTitle());
        viewholder.newscontent.setText(gameList.get(position).getSummary());
        // The hit count is turned into text first, because TextView.setText with an int would look
        // it up as a string resource id.
        viewholder.contentcountid.setText(gameList.get(position).getHits()+"");

        return convertView;
    }
    class ViewHolder
    {
        ImageView iv;
        TextView newstitle,newscontent,contentcountid;
    }
}
