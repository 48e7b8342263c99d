/*
 * Turns a broadcast carrying a "title" and an optional "url" into a system notification. With a
 * url, tapping opens ReminderDealActivity with that url and a "remmind" marker; without one, it
 * opens QiangGouActivity. On Android O and later the "remmind" channel is created and set on the
 * builder before posting, because channels are required there. The notification is always posted
 * with id 0, so a new reminder replaces one still showing.
 */
package com.telrilor.app.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.telrilor.app.activity.other.ReminderDealActivity;
import com.telrilor.app.activity.product.QiangGouActivity;
import com.telrilor.app.utils.UIUtils;
import com.umaman.telrilor.R;

public class RemmindReceiver extends BroadcastReceiver {

    /**
     * Serves as the PendingIntent request code and goes up by one after each use; it lasts only as
     * long as this receiver instance.
     */
    private int num = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

        Drawable d = UIUtils.getDrawable(R.drawable.lyf_logo);
        // The cast requires the logo drawable to be a BitmapDrawable; any other drawable type
        // throws ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) d;
        Bitmap bitmap = bd.getBitmap();
        long when = System.currentTimeMillis();
        Intent notificationIntent = null;
        if (!TextUtils.isEmpty(url)) {
            notificationIntent = new Intent(context, ReminderDealActivity.class);
            notificationIntent.putExtra("url", url);
            notificationIntent.putExtra("remmind","remmind");
        } else {
            notificationIntent = new Intent(context, QiangGouActivity.class);
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, num, notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        num++;

        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so running
            // this on every broadcast is harmless.
            mNotificationManager.createNotificationChannel(new NotificationChannel("remmind", "抢购提醒", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("remmind");
        }
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText("限时优惠已开始，赶紧来抢购");
        builder.setContentIntent(contentIntent);
        builder.setLargeIcon(bitmap);
        builder.setSmallIcon(R.drawable.logo_t);
        builder.setWhen(when);
        // DEFAULT_ALL turns on the default sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL);
        // The fixed id 0 makes each reminder replace the previous one instead of stacking.
        mNotificationManager.notify(0, builder.build());
    }
}
