/*
 * Implements the location plugin by opening map activities: requestLocation opens the location
 * picker with the callback that receives the result, and openMap opens navigation for the given
 * coordinates and address.
 */
package com.netease.nim.imlib.session;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.imlib.location.activity.LocationAmapActivity;
import com.netease.nim.imlib.location.activity.NavigationAmapActivity;
import com.netease.nim.imlib.plugin.LocationProvider;

/**
 * 发送地理位置消息功能的实现类
 */

public class NimDemoLocationProvider implements LocationProvider {
    @Override
    public void requestLocation(Context context, Callback callback) {
        LocationAmapActivity.start(context, callback);
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        // The extra keys are the contract with NavigationAmapActivity; renaming them here alone
        // changes what that activity receives.
        Intent intent = new Intent(context, NavigationAmapActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("nim_address", address);
        context.startActivity(intent);
    }
}
