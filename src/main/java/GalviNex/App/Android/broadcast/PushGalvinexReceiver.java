/*
 * Turns push broadcasts into in-app updates. When the extras carry action 10001 and a byte
 * payload, the payload is parsed as JSON into a Message_push_Response. Two EventBus events are
 * then posted, and a system notification is raised that opens InfoCenter_Message_Activity with the
 * message's type. Any other action is ignored, and a payload that is not valid JSON only has its
 * stack trace printed, so no event or notification follows.
 */
package GalviNex.App.Android.broadcast;

import GalviNex.App.Android.R;
import GalviNex.App.Android.activity.category.myinfocenter.InfoCenter_Message_Activity;
import GalviNex.App.Android.bll.net.GetJsonResponse;
import GalviNex.App.Android.bll.net.model.Message_push_Response;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class PushGalvinexReceiver extends BroadcastReceiver {
    private GetJsonResponse jsonResponse;

    @Override
    public void onReceive(Context context, Intent intent) {
    	jsonResponse=new GetJsonResponse();
        Bundle bundle = intent.getExtras();
        System.out.println("进入" + bundle.getInt("action"));
        System.out.println("进入监听" + bundle.getString("t"));
        // A missing action extra reads as 0 and falls to the default branch.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传(payload)数据
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // Bytes are decoded with the platform default charset.
                    String data = new String(payload);
                    JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(data);
						Message_push_Response result = jsonResponse.jsonToMessagePush(jsonObject);
						// Simple EventBus delivers each post by its tag, so only subscribers
						// registered for updateMessage or refshUnReadMessage receive these string
						// events.
						EventBus.getDefault().post("PushGalvinexReceiver", "updateMessage");//更新消息列表
						EventBus.getDefault().post("PushGalvinexReceiver", "refshUnReadMessage");//更新首页未读消息数量
		                builderNotify(context, "您有新的球队消息！", result.getTitle(), InfoCenter_Message_Activity.class,result.getT());
					} catch (JSONException e) {
						e.printStackTrace();
					}
                    Log.d("GetuiSdkDemo", "Got Payload:" + data);
                }
                break;
            default:
                break;
        }
    }

    public void builderNotify(Context mcontext, String title, String tips, Class<?> cls,String stype) {
        NotificationManager nm = (NotificationManager) mcontext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(mcontext, cls);
        // A unique action on each call stops PendingIntent.getActivity with flags 0 from handing
        // back an earlier matching PendingIntent that would still carry the old type extra.
        intent.setAction(String.valueOf(System.currentTimeMillis()));
        intent.putExtra("type", stype);
        PendingIntent pIntent = PendingIntent
                .getActivity(mcontext, 0, intent, 0);

        Notification notification = new Notification();
        notification.icon = R.drawable.uz_icon;
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.tickerText = "TickerText:您有新短消息，请注意查收！";
        notification.when = System.currentTimeMillis();
        notification.setLatestEventInfo(mcontext, title, tips, pIntent);
        notification.number = 1;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        nm.notify(1, notification);
    }
}
