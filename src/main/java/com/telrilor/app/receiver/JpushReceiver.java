/*
 * Reacts to JPush broadcasts but starts a screen only when the user opens a notification. The
 * notification's extra text, read as JSON, opens ReminderDealActivity with its "url"; an empty
 * extra or empty object opens MainActivity instead. Registration-ID broadcasts are ignored, and
 * custom messages and received notifications are only logged. Each activity is started from the
 * receiver's context, which is why every intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.telrilor.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushReceiver;

import com.telrilor.app.MainActivity;
import com.telrilor.app.activity.other.ReminderDealActivity;
import com.telrilor.lyfframework.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends PushReceiver {
    /**
     * Overwritten on every broadcast; dealOnSaleAdList uses its own parameter instead.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {//自定义消息
            LogUtils.e("收到了自定义消息。消息内容是：", bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {//通知
            LogUtils.e("shopapp","收到了通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {//用户点击通知
            LogUtils.e("shopapp","用户点击打开了通知");
            String EXTRA_EXTRA = bundle.getString(JPushInterface.EXTRA_EXTRA);//通知栏自定义内容
            LogUtils.e("EXTRA_EXTRA",EXTRA_EXTRA);
            // A null or empty extra skips JSON parsing and goes straight to the home screen.
            if(EXTRA_EXTRA != null && !"".equals(EXTRA_EXTRA)){
                dealOnSaleAdList(EXTRA_EXTRA,context);
            }else{
                //定位到主页
                Intent in = new Intent(context, MainActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }
        }
    }

    /**
     * For {"url":"x"}, it opens ReminderDealActivity with url "x"; optString yields "" when the
     * key is absent. For "{}", length 0 sends the user to MainActivity. Text that is not JSON is
     * only printed, and no screen opens.
     */
    private void dealOnSaleAdList(String type,Context context) {
        try {
            JSONObject object = new JSONObject(type);
            if (object != null && object.length() > 0) {
                String url = object.optString("url");
                Intent intent = new Intent(context, ReminderDealActivity.class);
                intent.putExtra("url", url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                //定位到主页
                Intent in = new Intent(context, MainActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
