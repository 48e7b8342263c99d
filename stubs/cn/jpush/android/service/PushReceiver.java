/*
 * Stand-in for JPush's PushReceiver (a push service, not rebuilt here): a plain broadcast receiver;
 * no push ever arrives on this host, only broadcasts sent to it.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
