/*
 * Stand-in for the ShanYan SDK: told when its authorization page is created and destroyed.
 */
package com.chuanglan.shanyan_sdk.listener;

import android.app.Activity;

public interface LoginActivityStatusListener {
    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);
}
