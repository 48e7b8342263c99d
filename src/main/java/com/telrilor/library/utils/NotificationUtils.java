/*
 * Posts a notification built from the same arguments in two forms: showFullScreen adds a
 * full-screen intent and uses id 3, while showNotification posts an ongoing notification under id
 * 1. Both reach resources and system services through Utils.getApp(), and both change the caller's
 * intent before wrapping it in PendingIntents.
 */
package com.telrilor.library.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtils {

    private static final String CHANNEL_ID = "notification_utils";

    private static String getChannelId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return CHANNEL_ID;
    }

    public static void showFullScreen(int icon, int smallIcon, String tickerStr, String title, String content, Intent intent) {
        int flag = 0;
        // From API 31 a PendingIntent is expected to declare its mutability, so the immutable flag
        // is added there and left out on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(Utils.getApp(), getChannelId());
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity; setFlags replaces any flags the caller put on the
        // intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_CANCEL_CURRENT cancels an existing PendingIntent with the same request code and a
        // matching intent before creating a new one. Request code 1 here and 0 for the full-screen
        // intent keep the two apart.
        PendingIntent intent1 = PendingIntent.getActivity(Utils.getApp(), 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | flag);
        builder.setContentIntent(intent1);
        builder.setTicker(tickerStr);
        builder.setContentText(content);
        builder.setSmallIcon(smallIcon);
        builder.setLargeIcon(BitmapFactory.decodeResource(Utils.getApp().getResources(), icon));
        //设置第一次弹出后，点击消息后是否自动消失，true为自动消失。false为点击后不消失。
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setFullScreenIntent(PendingIntent.getActivity(Utils.getApp(),0,intent, PendingIntent.FLAG_CANCEL_CURRENT | flag),true);
        NotificationManager manager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the earlier notification instead of adding
        // another.
        manager.notify(3, builder.build());
    }

    public static void showNotification(int icon, int smallIcon, String tickerStr, String title, String content, Intent intent) {
        int flag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        Notification notification = null;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(Utils.getApp(), getChannelId())
                .setLargeIcon(BitmapFactory.decodeResource(Utils.getApp().getResources(), icon))
                .setSmallIcon(smallIcon)
                .setTicker(tickerStr) //提示消息
                .setContentTitle(title) //标题
                .setContentText(content) //内容
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(PendingIntent.getActivity(Utils.getApp(), 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | flag));
        notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE); //获取管理消息的对象
        notificationManager.notify(1, notification);
    }
}
