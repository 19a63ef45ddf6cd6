/*
 * Shows the rounds of one event one at a time. A single request, made when the view is created,
 * fetches every round for the event id of the host GameCenter_Info_Activity. The up and down
 * buttons move curentTurn through the rounds, and setGameCompData puts the chosen round's games in
 * the adapter and its name in the counter label. initView must run before RequestData, because
 * RequestData reads the event id through gamecenterAct, which initView sets.
 */
package GalviNex.App.Android.activity.category.gamecenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.adapter.GameCenter_CompettionAdapter;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Game_Comp_Response;
import GalviNex.App.Android.bll.net.model.Game_Comp_Response_Result;
import GalviNex.App.Android.bll.net.model.Game_General_Request;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCenter_Competition_Fragment extends Fragment implements
        RequestAsyncTask.ResponseCallBack, View.OnClickListener {

    /**
     * The previous-round and next-round buttons, and the label that shows the current round's
     * name.
     */
    private TextView up_gameTv, down_gameTv, count_gameTv;

    private ListView gameList;
    private View gameView = null;

    private LoadingView loadingview;
    private GetJsonResponse jsonRespose;
    private Game_Comp_Response compResponse;
    /**
     * Empty until a successful response, so the up and down buttons find no round before then.
     */
    private ArrayList<Game_Comp_Response_Result> compresult = new ArrayList<>();
    private GameCenter_CompettionAdapter gCenterAdapter;
    private GameCenter_Info_Activity gamecenterAct;

    private LinearLayout competitionId;
    /**
     * Index in compresult of the round shown, starting at the first. onClick keeps it between 0
     * and size minus 1, and nothing resets it when a reply arrives.
     */
    private int curentTurn=0;
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GameCenter_Competition_Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GameCenter_Competition_Fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        gameView = inflater.inflate(R.layout.fragment_gamecenter_competition_lly, container,false);
        initView();
        initListener();
        RequestData();
        return gameView;
    }

    /**
     * Sends only the event id; the reply comes back to onResponse or onErrorResponse.
     */
    private void RequestData() {
        Game_General_Request general = new Game_General_Request();
        general.setEventid(gamecenterAct.eventId);
        RequestNet.getRequestNet().RequestData(getActivity(),
                Utils.IP_GAMECOMP, general, this);
    }

    public void initView() {
        loadingview = new LoadingView(getActivity());
        loadingview.createView("");
        jsonRespose = new GetJsonResponse();

        up_gameTv = (TextView) gameView.findViewById(R.id.up_gameId);
        down_gameTv = (TextView) gameView.findViewById(R.id.down_gameId);
        count_gameTv = (TextView) gameView.findViewById(R.id.game_countId);

        gameList = (ListView) gameView
                .findViewById(R.id.game_competitionlist_Id);
        gCenterAdapter = new GameCenter_CompettionAdapter(getActivity());
        gameList.setAdapter(gCenterAdapter);
        // The cast throws ClassCastException if the host activity is not a
        // GameCenter_Info_Activity.
        gamecenterAct = (GameCenter_Info_Activity) getActivity();

        competitionId=(LinearLayout)gameView.findViewById(R.id.competitionId);
    }

    public void initListener() {
        up_gameTv.setOnClickListener(this);
        down_gameTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.up_gameId: {
                // At the first round, where curentTurn is 0, the tap returns without redrawing.
                if((curentTurn-1)>=0) {
                    curentTurn--;
                }
                else {
                    return;
                }
                break;
            }
            case R.id.down_gameId: {
                // Before a successful response compresult is empty and the tap does nothing. With
                // 3 rounds, curentTurn stops at 2.
                if((curentTurn+1)<=(compresult.size()-1)) {
                    curentTurn ++;
                } else {
                    return;
                }
                break;
            }
        }
        setGameCompData();
    }

    private void setGameCompData() {
        // With no rounds, the guard keeps get(curentTurn) from being reached, so the adapter and
        // label keep what they had.
        if(compresult.size()>0) {
            gCenterAdapter.setGameData(compresult.get(curentTurn).getList());
            count_gameTv.setText(compresult.get(curentTurn).getTurnname());
            gCenterAdapter.setGameData(compresult.get(curentTurn).getList());
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonobject = new JSONObject(response);
            compResponse = jsonRespose.jsonToGameCompList(jsonobject);
            // Return code 0 with rounds shows the container and the round at curentTurn. Zero
            // rounds hides the container and shows a long toast. Any other code only hides the
            // container.
            if (compResponse.getReturncode().equals("0")) {
                compresult = compResponse.getResult();
                if (compresult.size() > 0) {
                    competitionId.setVisibility(View.VISIBLE);
                    setGameCompData();
                } else {
                    competitionId.setVisibility(View.GONE);

                    Toast.makeText(gamecenterAct,"暂时无赛事信息，敬请期待！",Toast.LENGTH_LONG).show();
                }
            } else {
                competitionId.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request shows no message and leaves the screen as it was.
     */
    @Override
    public void onErrorResponse(String error) {

    }
}
