/*
 * App-wide constants and a few mutable static flags: integer codes, tag strings, a countdown
 * length, a content URI and drawable tables for team icons and team clothing. imageS holds 41
 * icons, numbered 1 to 39 and then 41 and 42, so index i maps to team_icon_(i+1) only up to index
 * 38. clothesIv and clothestv both hold 21 entries, so any index valid in one is valid in the
 * other.
 */
package GalviNex.App.Android.tool;

import GalviNex.App.Android.R;

import android.net.Uri;

public class ConstantTool {
    /**
     * The codes 110 to 113 are distinct values; the identical trailing comments on 111, 112 and
     * 113 do not tell them apart, so go by the names and values.
     */
    public static final int BUILDERCITYACTIVITYNUM = 111;//选择城市
    public static final int UPDATEACTIVITYNUM = 110;//上传车辆
    public static final int ADDLOCATIO = 113;//选择城市
    public static final int LOCATIONNAME = 112;//选择城市
    public static final String downurl="http://a.app.qq.com/o/simple.jsp?pkgname=GalviNex.App.Android";
    public static final String MYINFO_GUSERINFO = "MyInfo_GUserInfo";
    /**
     * A plain count of 60; the length of each step is set by whichever timer reads it.
     */
    public static final int TIMER_COUNT = 60;//获取验证码倒计时
    /**
     * Mutable and shared by the whole process; it starts as an empty string until some caller
     * assigns it.
     */
    public static String TIMESTAMP = "";
    /**
     * 1 and 2 are distinct keys for the sex and preferred-foot kinds of list data.
     */
    public static final int LISTCOMMONTAG_Sex=1;//性别
    public static final int LISTCOMMONTAG_foot=2;//惯用脚
    public static String LISTCOMMONTAG="LISTCOMMONTAG";//列表基础数据Tag
    public static String POSTIONLIST="PostionList";//位置列表基础数据Tag
    public static String TEAMIDVALUE="teamId";
	public static final String APP_VERSION = "appversion";
    /**
     * These flags are static and non-final, so they are process-wide state that any class can set
     * and read; both start false.
     */
    public static boolean isMyCarsNoWifiRefresh = false;//弱网情况下刷新车辆总揽
    public static boolean isNewestCarsNoWifiRefresh = false;//弱网情况下刷新首页最新车辆列表
    public static Uri myCarsuri = Uri.parse("content://com.yichemaishou.mycarsdatachange");//我的车辆总览数据源改变事件
    /**
     * 帮助中心 链接
     */
    public final static String URL_MYACCOUNT_HELP_CENTER =
            "http://www.help-center.example/app/help/index.html";
    //球队图标
    public static int[] imageS = {R.drawable.team_icon_1,R.drawable.team_icon_2,R.drawable.team_icon_3,R.drawable.team_icon_4,R.drawable.team_icon_5,
            R.drawable.team_icon_6,R.drawable.team_icon_7,R.drawable.team_icon_8,R.drawable.team_icon_9,R.drawable.team_icon_10,
            R.drawable.team_icon_11,R.drawable.team_icon_12,R.drawable.team_icon_13,R.drawable.team_icon_14,R.drawable.team_icon_15,
            R.drawable.team_icon_16,R.drawable.team_icon_17,R.drawable.team_icon_18,R.drawable.team_icon_19,R.drawable.team_icon_20,
            R.drawable.team_icon_21,R.drawable.team_icon_22,R.drawable.team_icon_23,R.drawable.team_icon_24,R.drawable.team_icon_25,
            R.drawable.team_icon_26,R.drawable.team_icon_27,R.drawable.team_icon_28,R.drawable.team_icon_29,R.drawable.team_icon_30,
            R.drawable.team_icon_31, R.drawable.team_icon_32,R.drawable.team_icon_33, R.drawable.team_icon_34 ,R.drawable.team_icon_35, R.drawable.team_icon_36 ,
            R.drawable.team_icon_37 ,R.drawable.team_icon_38, R.drawable.team_icon_39
            ,R.drawable.team_icon_41,R.drawable.team_icon_42};
    //球队服饰资源
    public static int[] clothesIv={R.drawable.clothes_team_2,R.drawable.clothes_team_6,R.drawable.clothes_team_11,R.drawable.clothes_team_16,R.drawable.clothes_team_3,R.drawable.clothes_team_5 ,R.drawable.clothes_team_9,
            R.drawable.clothes_team_20,R.drawable.clothes_team_15,R.drawable.clothes_team_14,R.drawable.clothes_team_4,R.drawable.clothes_team_13,R.drawable.clothes_team_21,R.drawable.clothes_team_19,R.drawable.clothes_team_22,
            R.drawable.clothes_team_17,R.drawable.clothes_team_12,R.drawable.clothes_team_7,R.drawable.clothes_team_8,R.drawable.clothes_team_10,R.drawable.clothes_team_18};
    //球队服饰颜色
    public static String[] clothestv={"白色","沙黄","黄色","黄棕","橙色","粉色","红色","玫红","浅绿","深绿","青色","浅蓝","深蓝","浅紫","深紫","浅灰","深灰","黑色","红白","红色竖","浅蓝"};
}
