/*
 * Hosts the team-creation flow. On first creation it adds the info fragment to the tc_build_mainId
 * container, and later steps arrive as messages to buildHandler, whose what code and data bundle
 * go to setSelectFragment. Code 1 adds the info fragment with the bundle as its arguments; code 4
 * opens the success screen and closes this one. The team data from the starting intent is kept in
 * teaminfoResponse for other code to read.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.bll.net.model.Team_GetIndexInfo_Myteams_Response;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;

public class TeamCenter_Build_Activity extends FragmentActivity {
    private FragmentTransaction transaction;
    public TeamCenter_Build_Info_Fragment infoFragment;
    public TeamCenter_Builde_Icon_Activity iconFragment;
    public Team_GetIndexInfo_Myteams_Response teaminfoResponse=null;
    /**
     * Built when the activity is constructed, so it binds to that thread's looper and its messages
     * run there; returning false lets the handler's own handleMessage run after the callback.
     */
    public Handler buildHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg!=null){
                setSelectFragment(msg.what,msg.getData());
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before setContentView, which installs the window decor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_teamcenter_build_lly);
        //获取开始传递的数据
        teaminfoResponse=(Team_GetIndexInfo_Myteams_Response)this.getIntent().getSerializableExtra("myteaminfo");
        // After a recreation the fragment manager restores the fragment it already held, so adding
        // it again is skipped.
        if (savedInstanceState==null){
            setSelectFragment(1,null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    private void setSelectFragment(int index,Bundle bundle){
        FragmentManager fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        // Any other code commits an empty transaction and changes nothing.
        switch (index){
            case 1:
                if (infoFragment==null)
                    infoFragment=new TeamCenter_Build_Info_Fragment();
                infoFragment.setArguments(bundle);
                transaction.add(R.id.tc_build_mainId,infoFragment);
                break;
            case 4://创建成功
                Intent succeedIntent=new Intent(TeamCenter_Build_Activity.this,TeamCenter_Builde_Succeed_activity.class);
                startActivity(succeedIntent);
                finish();
                break;

        }
        transaction.commit();
    }
}
