/*
 * Shows match results as rows with the match time, both team names and a score text. The adapter
 * owns a single list: setGameData replaces it, setFootGameData appends to it, and both call
 * notifyDataSetChanged. Each bind reads one Game_Comp_Item and builds the score from its two goal
 * counts.
 */
package GalviNex.App.Android.bll.adapter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Game_Comp_Item;
import GalviNex.App.Android.view.imageview.ImageManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GameCenter_CompettionAdapter extends BaseAdapter {
    private Context mcontext;
    private ArrayList<Game_Comp_Item> gameList;
    private ImageManager imanager ;
    public GameCenter_CompettionAdapter(Context context) {
        mcontext = context;
        gameList=new ArrayList<Game_Comp_Item>();
           imanager = ImageManager.from(mcontext);
    }
    /**
     * Returns the live list rather than a copy, so changes made through it need
     * notifyDataSetChanged before they are drawn.
     */
    public ArrayList<Game_Comp_Item> Get_GameData(){
        return gameList;
    }
    /**
     * Replaces all rows: the list is cleared before the new matches are added.
     */
    public void setGameData(ArrayList<Game_Comp_Item> mgameList){
        gameList.clear();
        gameList.addAll(mgameList);
        this.notifyDataSetChanged();
    }
    /**
     * Appends another page of matches after the rows already shown.
     */
    public void setFootGameData(ArrayList<Game_Comp_Item> mgameList){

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
        // Views are looked up once, when a row is inflated, and stored in the ViewHolder; recycled
        // rows get them back from the tag.
        if(convertView==null)
        {
            viewholder=new ViewHolder();
            convertView= LayoutInflater.from(mcontext).inflate(R.layout.fragment_gamecenter_competition_item_lly,parent,false);
            viewholder.game_competition_timeId=(TextView)convertView.findViewById(R.id.game_competition_timeId);
            viewholder.game_comp_teamNameId=(TextView)convertView.findViewById(R.id.game_comp_teamNameId);
            // Both team icon views are kept in the holder, but the bind below sets only text
            // fields.
            viewholder.game_comp_teamIconId=(ImageView)convertView.findViewById(R.id.game_comp_teamIconId);
            viewholder.gameResultId=(TextView)convertView.findViewById(R.id.gameResultId);
            viewholder.game_2_comp_teamIconId=(ImageView)convertView.findViewById(R.id.game_2_comp_teamIconId);
            viewholder.game_2_comp_teamNameId=(TextView)convertView.findViewById(R.id.game_2_comp_teamNameId);
            convertView.setTag(viewholder);
        }else
        {
            viewholder=(ViewHolder)convertView.getTag();
        }

        // The item is fetched once and reused for every field of the row.
        Game_Comp_Item compItem = gameList.get(position);

         int teamscore1 = compItem.getTeamscore1();   // 第一支球队的进球数
        int teamscore2 = compItem.getTeamscore2();   // 第二支球队的进球数
        // Joins the two goal counts with a colon, first team first; 2 and 1 give "2:1".
        String teamscore = String.format("%d:%d", teamscore1, teamscore2);

        viewholder.gameResultId.setText(teamscore);
        viewholder.game_competition_timeId.setText(compItem.getTime());
        viewholder.game_comp_teamNameId.setText(compItem.getTeamname1());
        viewholder.game_2_comp_teamNameId.setText(compItem.getTeamname2());
        return convertView;
    }
    class ViewHolder
    {
        TextView game_competition_timeId,game_comp_teamNameId,gameResultId,game_2_comp_teamNameId;
        ImageView game_comp_teamIconId,game_2_comp_teamIconId;
    }
}
