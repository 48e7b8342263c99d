/*
 * Turns ranged beacons into notifications: the range notifier sends each batch to the current API
 * client's pulse call, which reports back through onGetNotifications. With no listener registered,
 * the notifications are posted as system notifications that open the delegate's activity;
 * otherwise each registered listener receives them and nothing is posted. One instance is shared,
 * created and configured by Builder.build, and the static listener list is guarded by
 * synchronizing on itself.
 */
package com.caldenex.beacon;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * NotificationCenter class, will attempt received all notifications when pass beacons to server
 */
public class NotificationCenter implements  NotificationListener {
    private static final String TAG = "NotificationCenter";

    public static final String NOTIFICTION_KEY = "proximity_notification";

    /**
     * Created by the first Builder.build; later builds reuse it and overwrite its context and
     * delegate.
     */
    private static NotificationCenter _singleton;

    /**
     * Static, so listeners are shared across all callers; every access synchronizes on this list.
     */
    private static Collection<NotificationListener> mListensers = new ArrayList<NotificationListener>();

    private Context mContext;

    private NotificationBuilderDelegate mNotificationBuilderDelegate;

    private final RangeNotifier mBeaconNotifier = new RangeNotifier() {
        @Override
        public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
            ProximityUtility.log("NotificationCenter: get beacon %d", beacons.size());
            // Requires that ProximityManager already has a current API client, or this chain
            // throws inside the ranging callback.
            ProximityManager
                    .sharedInstance()
                    .getCurrentApiClient()
                    .pulse(beacons, NotificationCenter.this);
        }
    };

    @Override
    public void onGetNotifications(Notification[] notifications, Throwable throwable) {
        synchronized (mListensers) {
            // The throwable only reaches listeners; with none registered it is dropped and any
            // notifications are posted.
            if (mListensers.isEmpty()) {
                sendNotifications(notifications); //如果没有监听者，默认发送
            } else {
                notifyListeners(notifications, throwable);
            }
        }
    }

    public RangeNotifier getRangeNotifier() {
        return mBeaconNotifier;
    }

    public static void addListener(NotificationListener listener) {
        synchronized (mListensers) {
            // Duplicates are ignored, so a listener added twice is still called once per batch.
            if (!mListensers.contains(listener)) {
                mListensers.add(listener);
            }
        }
    }

    public static void removeListener(NotificationListener listener) {
        synchronized (mListensers) {
            if (mListensers.contains(listener)) {
                mListensers.remove(listener);
            }
        }
    }

    private void notifyListeners(Notification[] notifications, Throwable throwable) {
        // Iterating a copy lets a listener add or remove listeners from inside its callback, since
        // the caller's lock is reentrant on this thread.
        for (NotificationListener listener : new ArrayList<NotificationListener>(mListensers)) {
            listener.onGetNotifications(notifications, throwable);
        }
    }

    private void sendNotifications(Notification[] notifications) {
        // Null or empty arrays post nothing.
        if (notifications == null|| notifications.length == 0) {
            return;
        }
        for (Notification notification : notifications) {
            sendLocalNotification(notification);
        }
    }
    private void sendLocalNotification(Notification notification) {
        // Without a delegate nothing is posted, since the icon and target activity come from it.
        if (mNotificationBuilderDelegate != null) {
            Class activityClass = mNotificationBuilderDelegate.getActivityClass();

            android.app.Notification.Builder builder = new android.app.Notification.Builder(mContext)
                    .setSmallIcon(mNotificationBuilderDelegate.getIcon())
                    .setContentTitle(notification.alert)
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLights(0xff, 1500, 1000);
            Intent resultIntent = new Intent(mContext, activityClass);
            // The whole Notification goes in as a Parcelable extra under NOTIFICTION_KEY for the
            // opened activity to read.
            resultIntent.putExtra(NOTIFICTION_KEY, notification);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
            // Adds the activity's declared parent activities so Back from it returns through them.
            stackBuilder.addParentStack(activityClass);
            stackBuilder.addNextIntent(resultIntent);
            // One random id serves as both PendingIntent request code and notification id, so each
            // post normally appears separately with its own intent instead of replacing an earlier
            // one.
            int id = new Random().nextInt();
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(resultPendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(id, builder.build());
        }
    }

    public static class Builder {

        /**
         * Returns the shared instance; each call replaces its context and delegate, so the latest
         * build wins.
         */
        public NotificationCenter build(Context context, NotificationBuilderDelegate delegate) {
            if (_singleton == null) {
                _singleton = new NotificationCenter();
            }
            _singleton.mContext = context;
            _singleton.mNotificationBuilderDelegate = delegate;
            return _singleton;
        }

    }

    /**
     * Supplies the small icon resource and the activity that a tapped notification opens.
     */
    public interface NotificationBuilderDelegate {
        int getIcon();
        Class getActivityClass();
    }
}
