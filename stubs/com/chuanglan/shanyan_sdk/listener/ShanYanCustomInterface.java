/*
 * Stand-in for the ShanYan SDK: a click on a custom view of the authorization page.
 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
