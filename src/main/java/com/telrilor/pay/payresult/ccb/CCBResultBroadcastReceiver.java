/*
 * Logs the action of every broadcast it receives; it posts no event and changes no state.
 */
package com.telrilor.pay.payresult.ccb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrilor.library.utils.LogUtilsLib;

public class CCBResultBroadcastReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtilsLib.i("broadcastReceiver....",intent.getAction());
    }
}
