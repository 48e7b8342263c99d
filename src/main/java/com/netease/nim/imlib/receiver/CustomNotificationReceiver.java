/*
 * Receives custom notifications that the IM SDK broadcasts under an action scoped to this app. It
 * parses the notification content as JSON. Only when the id field equals 2 does it cache the
 * notification and show a toast with the sender account and the content field. Other ids are
 * ignored, and malformed JSON is only logged.
 */
package com.netease.nim.imlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.main.helper.CustomNotificationCache;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class CustomNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Prefixing the action with this app's package name means broadcasts meant for other apps
        // don't match.
        String action = context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION";
        if (action.equals(intent.getAction())) {
            CustomNotification notification = (CustomNotification) intent
                    .getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
            try {
                JSONObject nim = JSONObject.parseObject(notification.getContent());
                if (nim == null) {
                    return;
                }
                int id = nim.getIntValue("id");
                if (id == 2) { // 自定义ID
                    CustomNotificationCache.getInstance().addCustomNotification(notification);
                    String content = nim.getString("content");
                    ToastLibUtils.show(String.format("%s：%s", notification.getFromAccount(), content));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
