/*
 * Lets the user enter the final score of one game. The game (Team_Info_game) and the home team
 * name arrive as intent extras, and the opponent name and address come from the game. Saving first
 * requires both score boxes to be non-empty. It then sends a Request_WriteScore carrying the
 * timestamp, stored token, game id and both scores to Utils.IP_SETSCORE through RequestNet, with a
 * loading overlay shown until a response or error arrives. When the server returns code "0", an
 * EventBus event tagged "refshIndexData" is posted and the screen closes.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.GalvinexApplication;
import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.net.RequestAsyncTask;
import GalviNex.App.Android.bll.net.RequestNet;
import GalviNex.App.Android.bll.net.model.Request_WriteScore;
import GalviNex.App.Android.bll.net.model.Rspinfo;
import GalviNex.App.Android.bll.net.model.Team_Info_game;
import GalviNex.App.Android.tool.ConstantTool;
import GalviNex.App.Android.tool.SharedPreferencesUtil;
import GalviNex.App.Android.tool.Utils;
import GalviNex.App.Android.view.LoadingView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 比赛录入比分界面
 */
public class TeamCenter_Index_WriteScore_Activity extends BaseActivity{
    /**
     * Must arrive in the intent: onCreate reads its opponent and address, and the save request
     * reads its id.
     */
    private Team_Info_game info_game;
    private String homename;
    private EditText score_edit1_id,score_edit2_id;
    private Button savesorcebtnid;
    private LoadingView loadingview;
    /**
     * Overlay created by LoadingView; startLoading and stopLoading show and hide it while a
     * request is pending.
     */
    private View dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info_game=(Team_Info_game)getIntent().getSerializableExtra("Team_Info_game");
        homename=getIntent().getStringExtra("homename");
        loadingview = new LoadingView(this);
        dialog = loadingview.createView("");
        // addContentView stacks the full-screen overlay above the layout given by setContent_view.
        addContentView(dialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        // These title-bar views are inherited, not set up in this class.
        iv_right_Id.setVisibility(View.GONE);
        iv_left_Id.setVisibility(View.VISIBLE);
        iv_left_Id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamCenter_Index_WriteScore_Activity.this.finish();
            }
        });
        title_bar_Id.setText("比赛数据");
        savesorcebtnid=(Button)findViewById(R.id.savesorcebtnid);
        score_edit1_id=(EditText)findViewById(R.id.score_edit1_id);
        score_edit2_id=(EditText)findViewById(R.id.score_edit2_id);

        savesorcebtnid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateScore()){
                    saveScoreRequest();
                }
            }
        });
        TextView recent_team1tvid=(TextView)findViewById(R.id.recent_team1tvid);
        TextView recent_team2tvid=(TextView)findViewById(R.id.recent_team2tvid);
        recent_team1tvid.setText(homename);
        recent_team2tvid.setText(info_game.getBeat());
        TextView recently_act_addressid=(TextView)findViewById(R.id.recently_act_addressid);
        recently_act_addressid.setText(info_game.getAddress());
    }

    @Override
    protected int setContent_view() {
        return R.layout.activity_teamcenter_writescorelly;
    }

    /**
     * Returns true only when both boxes hold text, checking the home box first. If both are empty,
     * only one toast appears. The format of the text is not checked here.
     */
    public boolean validateScore(){
        boolean iscomplated=false;
        if(TextUtils.isEmpty(score_edit1_id.getText().toString())){
            Toast.makeText(this, "分数不能为空", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(score_edit2_id.getText().toString())){
            Toast.makeText(this, "分数不能为空", Toast.LENGTH_SHORT).show();
        }else{
            iscomplated=true;
        }
        return iscomplated;
    }


    public void saveScoreRequest(){
        loadingview.startLoading();
        Request_WriteScore writescroe = new Request_WriteScore();
        writescroe.set_timestamp(ConstantTool.TIMESTAMP);
        // The second box is the opponent's ("beat") score and the first is the home score,
        // matching the order of the two team labels.
        writescroe.setBeatscore(score_edit2_id.getText().toString()) ;
        writescroe.setHomescore(score_edit1_id.getText().toString());
        // Falls back to an empty token when none is stored.
        final String token = SharedPreferencesUtil.getValue(this,Utils.userTokent,"");
        writescroe.setToken(token);
        writescroe.setGameid(info_game.getId());
        // Both the response and error callbacks stop the overlay, so it never stays up after a
        // reply.
        RequestNet.getRequestNet().RequestData(this, Utils.IP_SETSCORE, writescroe, new RequestAsyncTask.ResponseCallBack() {
            @Override
            public void onResponse(String result) {
                loadingview.stopLoading();
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    Rspinfo rsp= GalvinexApplication.jsonResponse.jsonToRspinfo(jsonObject);
                    // The return code is compared as the string "0". On success the payload is
                    // this class name and the tag is "refshIndexData", which subscribers listening
                    // for that tag receive.
                    if(rsp.getReturncode().equals("0"))
                    { EventBus.getDefault().post("TeamCenter_Index_WriteScore_Activity", "refshIndexData");
                        Toast.makeText(TeamCenter_Index_WriteScore_Activity.this.getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
                       TeamCenter_Index_WriteScore_Activity.this.finish();
                    }
                    // Shows the server message for every parsed response, including right after a
                    // success.
                    Toast.makeText(TeamCenter_Index_WriteScore_Activity.this.getApplicationContext(), rsp.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorResponse(String result) {
                // Errors only hide the overlay, without a message; the entered scores remain for a
                // retry.
                loadingview.stopLoading();
            }
        });
    }


}
