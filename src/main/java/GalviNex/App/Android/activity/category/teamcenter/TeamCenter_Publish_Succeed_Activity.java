/*
 * Shows the details of a team activity that has just been published, taken from the serializable
 * "act_info" intent extra, and lets the user share it or expand and collapse a detail section.
 * onCreate runs the base setup and then initView. initView binds the views, fills the text fields
 * from the response's result object, hides rows that do not apply to the activity type, and sets a
 * fixed share title and text. onClick handles the three share icons and the more/collapse pair.
 * Each share builds a controller from the shared title, content and the result's URL, then posts
 * to one SHARE_MEDIA target.
 */
package GalviNex.App.Android.activity.category.teamcenter;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.BaseActivity;
import GalviNex.App.Android.bll.net.model.Team_PublishAct_Response;
import GalviNex.App.Android.tool.Utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Registers itself as the click listener for every control except the back arrow, which has its
 * own anonymous listener.
 */
public class TeamCenter_Publish_Succeed_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in initView and read again in onClick for the share URL, so every share path
     * depends on initView having run first.
     */
    private Team_PublishAct_Response publishResponse;  //存储返回的发布成功的活动信息
    //头布局
    private ImageView title_left_Id, title_right_Id;
    private TextView title_bar_Id;
    private LinearLayout publish_moreId;      //更多
    private LinearLayout publish_show_shrinkId; //收起
    private ImageView publice_circleId, weixinId, qqId; //分享的控件
    /**
     * Fixed strings assigned at the end of initView; the same title and text go to all three share
     * targets, and only the URL comes from the response.
     */
    private String shareTitle, shareContent;
    private String teamname;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The event id is sent once per creation of the page, so recreating the activity (for
        // example on rotation) logs it again.
        MobclickAgent.onEvent(TeamCenter_Publish_Succeed_Activity.this,"1013");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can bracket the time this page
        // is visible.
        MobclickAgent.onResume(this);//统计方法
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        teamname = getIntent().getStringExtra("teamname");
        // 初始化分享控件
        publice_circleId = (ImageView) findViewById(R.id.publice_circleId);
        weixinId = (ImageView) findViewById(R.id.weixinId);
        qqId = (ImageView) findViewById(R.id.qqId);
        publice_circleId.setOnClickListener(TeamCenter_Publish_Succeed_Activity.this);
        weixinId.setOnClickListener(TeamCenter_Publish_Succeed_Activity.this);
        qqId.setOnClickListener(TeamCenter_Publish_Succeed_Activity.this);

        //显示更多数据的控件
        publish_moreId = (LinearLayout) findViewById(R.id.publish_moreId);


        publish_show_shrinkId = (LinearLayout) findViewById(R.id.publish_show_shrinkId);
  /*球队中心-发布活动-返回值*/

        publishResponse = (Team_PublishAct_Response) getIntent().getSerializableExtra("act_info");
        title_left_Id = (ImageView) findViewById(R.id.title_left_Id);
        title_right_Id = (ImageView) findViewById(R.id.title_right_Id);
        title_bar_Id = (TextView) findViewById(R.id.title_bar_Id);
        title_bar_Id.setText("活动发布成功啦！");

        //返回
        title_left_Id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //更多
        publish_moreId.setOnClickListener(TeamCenter_Publish_Succeed_Activity.this);
        publish_show_shrinkId.setOnClickListener(TeamCenter_Publish_Succeed_Activity.this);
        //右侧按钮 隐藏
        title_right_Id.setVisibility(View.GONE);
        //活动类型

        TextView red_publish_activity_typeId = (TextView) findViewById(R.id.red_publish_activity_typeId);
        // Each setText here dereferences getResult() without a check, so the "act_info" extra and
        // its result must be present before this page is opened.
        red_publish_activity_typeId.setText(publishResponse.getResult().getType());
        //发布对手
        TextView red_publish_opponentId = (TextView) findViewById(R.id.red_publish_opponentId);
        red_publish_opponentId.setText(publishResponse.getResult().getBeat());

        //球衣颜色
        TextView publish_clothing_colourId = (TextView) findViewById(R.id.publish_clothing_colourId);
        publish_clothing_colourId.setText(publishResponse.getResult().getColor());
        //活动时间
        TextView read_publish_activity_timeId = (TextView) findViewById(R.id.read_publish_activity_timeId);
        read_publish_activity_timeId.setText(publishResponse.getResult().getStarttime());
        //报名时间
        TextView read_publish_endactivity_timeId = (TextView) findViewById(R.id.read_publish_endactivity_timeId);
        read_publish_endactivity_timeId.setText(publishResponse.getResult().getEnrolltime());
        //活动地点
        TextView read_publish_activity_areaId = (TextView) findViewById(R.id.read_publish_activity_areaId);
        read_publish_activity_areaId.setText(publishResponse.getResult().getAddress());
        //费用
        TextView read_publish_activity_moneyId = (TextView) findViewById(R.id.read_publish_activity_moneyId);
        read_publish_activity_moneyId.setText(publishResponse.getResult().getFee());
        //备注
        TextView read_publish_activity_noteId = (TextView) findViewById(R.id.read_publish_activity_noteId);
        read_publish_activity_noteId.setText(publishResponse.getResult().getContent());
        //布阵 阵形
        TextView read_publish_activity_gamelayoutId = (TextView) findViewById(R.id.read_publish_activity_gamelayoutId);
        read_publish_activity_gamelayoutId.setText(publishResponse.getResult().getFormation());
        //鞋码子
        TextView read_publish_activity_shoe_sizeId = (TextView) findViewById(R.id.read_publish_activity_shoe_sizeId);
        read_publish_activity_shoe_sizeId.setText(publishResponse.getResult().getShoes());

        //场地
        TextView publish_activity_area_typeId = (TextView) findViewById(R.id.publish_activity_area_typeId);
        publish_activity_area_typeId.setText(publishResponse.getResult().getAddresstype());

        //训练、团建不显示对手等信息
        if (publishResponse.getResult().getType().equals("训练")) {
            findViewById(R.id.duishouId).setVisibility(View.GONE);
            findViewById(R.id.publish_gamellyId).setVisibility(View.GONE);
        }
        if (publishResponse.getResult().getType().equals("团建")) {
            findViewById(R.id.duishouId).setVisibility(View.GONE);
            findViewById(R.id.publish_gamellyId).setVisibility(View.GONE);
            findViewById(R.id.qiuyiyansheId).setVisibility(View.GONE);
        }
        //初始化分享数据
        shareContent = "活动报名滚烫进行中。详情？千万别碰我！";
        shareTitle = "有多久没踢球了？";
    }

    @Override
    protected int setContent_view() {
        // Returned to BaseActivity as this page's layout resource; the findViewById calls in
        // initView look up ids in this layout.
        return R.layout.activity_teamcenter_publish_succeed_lly;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no case falls through the switch and
        // does nothing.
        switch (v.getId()) {
            case R.id.publice_circleId:
//                微信朋友圈分享
                MobclickAgent.onEvent(TeamCenter_Publish_Succeed_Activity.this,"1014");
                // circleShare and wXinShare take the activity as their first argument, while
                // QQShare below is built from the title, content and URL only.
                UMSocialService mController = Utils.circleShare(TeamCenter_Publish_Succeed_Activity.this, shareTitle, shareContent, publishResponse.getResult().getUrl());
                mController.postShare(TeamCenter_Publish_Succeed_Activity.this, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {

                    }
                });
                break;
            case R.id.weixinId:
//                微信分享
                MobclickAgent.onEvent(TeamCenter_Publish_Succeed_Activity.this,"1014");
                // The controller is built fresh on every click, so a repeated tap creates and
                // posts a new share each time.
                UMSocialService mController_weixin = Utils.wXinShare(TeamCenter_Publish_Succeed_Activity.this, shareTitle, shareContent, publishResponse.getResult().getUrl());
                mController_weixin.postShare(TeamCenter_Publish_Succeed_Activity.this, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {

                    }
                });
                break;
            case R.id.qqId:
//                QQ分享
                MobclickAgent.onEvent(TeamCenter_Publish_Succeed_Activity.this,"1014");
                UMSocialService mController_qq = Utils.QQShare(shareTitle, shareContent, publishResponse.getResult().getUrl());
                mController_qq.postShare(TeamCenter_Publish_Succeed_Activity.this, SHARE_MEDIA.QQ, new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {

                    }
                });
                break;
            case R.id.publish_moreId:
//                点击更多，显示全部数据 隐藏更多
                publish_show_shrinkId.setVisibility(View.VISIBLE);
                publish_moreId.setVisibility(View.GONE);
                break;
            case R.id.publish_show_shrinkId:
//                点击收起 隐藏全部数据 显示更多
                publish_show_shrinkId.setVisibility(View.GONE);
                publish_moreId.setVisibility(View.VISIBLE);
                break;

        }
    }

}
