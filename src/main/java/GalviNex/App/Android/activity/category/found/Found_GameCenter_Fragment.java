/*
 * Inflates the game center layout, finds its list and pull-to-refresh views, and embeds a
 * city-choice fragment in the R.id.fragment1 container through this fragment's child manager. The
 * embedded fragment reads the host activity's intent, not anything from this class.
 */
package GalviNex.App.Android.activity.category.found;

import GalviNex.App.Android.R;
import GalviNex.App.Android.view.listview.PullToRefreshView;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

public class Found_GameCenter_Fragment extends Fragment implements View.OnClickListener {

    private LinearLayout game_cityId, game_systemId, game_statusId;
    private View contentView;
    private ListView gamecenter_actlvid;
    private Found_CityChoice_Fragment cityChoice;
    private PullToRefreshView gamecenterPull;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.found_gamecenter_fragment, container, false);
        gamecenter_actlvid = (ListView) contentView.findViewById(R.id.gamecenter_actlvid);
        gamecenterPull = (PullToRefreshView) contentView.findViewById(R.id.found_gamecenter_pull_lv_game);


        // The child manager ties the city-choice fragment's lifetime to this fragment, not to the
        // activity.
        FragmentManager fm = getChildFragmentManager();

        // A new instance is built on every call but is only used when the check below finds the
        // container empty.
        Found_CityChoice_Fragment cityChoice = new Found_CityChoice_Fragment();
        // Added only when the child manager holds none yet: a recreated view gets back the one
        // added before. commit() is applied asynchronously, not before this method returns.
        if (fm.findFragmentById(R.id.fragment1) == null)
            fm.beginTransaction().add(R.id.fragment1, cityChoice).commit();
        return contentView;

    }

    /**
     * Points the city, system and status rows at this fragment's onClick.
     */
    private void initView() {
        game_cityId = (LinearLayout) contentView.findViewById(R.id.game_cityId);
        game_systemId = (LinearLayout) contentView.findViewById(R.id.game_systemId);
        game_statusId = (LinearLayout) contentView.findViewById(R.id.game_statusId);
        game_cityId.setOnClickListener(this);
        game_systemId.setOnClickListener(this);
        game_statusId.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    class GameCenterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }
}
