/*
 * Shows Game_List_Item entries as rows that contain only a logo image loaded through ImageManager.
 * The adapter owns its list: setGameData replaces it and setFootGameData appends to it, and both
 * call notifyDataSetChanged so the list view redraws.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Game_List_Item;
import GalviNex.App.Android.view.imageview.ImageManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class GameCenterAdapter extends BaseAdapter {
    private Context mcontext;
    private ArrayList<Game_List_Item> gameList;
    private ImageManager imanager ;
    public GameCenterAdapter(Context context) {
        mcontext = context;
        gameList=new ArrayList<Game_List_Item>();
           imanager = ImageManager.from(mcontext);
    }
    /**
     * Returns the adapter's own list, so callers see later changes, and their own edits do not
     * redraw the list until notifyDataSetChanged is called.
     */
    public ArrayList<Game_List_Item> Get_GameData(){
        return gameList;
    }
    /**
     * Clears before adding, so the list holds only the given items afterwards.
     */
    public void setGameData(ArrayList<Game_List_Item> mgameList){
        gameList.clear();
        gameList.addAll(mgameList);
        this.notifyDataSetChanged();
    }
    /**
     * Adds the items after the existing rows, used to load further pages.
     */
    public void setFootGameData(ArrayList<Game_List_Item> mgameList){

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
        // Inflates a row only when none is recycled; the ViewHolder in the tag avoids looking up
        // the ImageView again.
        if(convertView==null)
        {
            viewholder=new ViewHolder();
            convertView= LayoutInflater.from(mcontext).inflate(R.layout.fragment_gamecenter_listitem_lly,parent,false);
            viewholder.iv=(ImageView)convertView.findViewById(R.id.gameList_Item_Id);
            convertView.setTag(viewholder);
        }else
        {
            viewholder=(ViewHolder)convertView.getTag();
        }

        // The logo is drawn through ImageManager with u_loading2 passed as the image resource and
        // true as the last argument.
        imanager.displayImage(viewholder.iv,gameList.get(position).getLogo(),R.drawable.u_loading2,true);
        return convertView;
    }
    class ViewHolder
    {
        ImageView iv;
    }
}
