/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's entry point. The customer-service server
 * can't be had here: the SDK keeps the app's options and initialises, but setting the user is
 * refused (false, the request can't be made), so no chat opens and the app shows its failure.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

import com.qiyukf.nimlib.sdk.RequestCallback;

public class Unicorn {
    private static YSFOptions options;
    private static boolean init;

    public static void config(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader imageLoader) {
        options = ysfOptions;
    }

    public static void updateOptions(YSFOptions ysfOptions) {
        options = ysfOptions;
    }

    public static boolean isInit() {
        return init;
    }

    public static void initSdk() {
        init = true;
    }

    public static boolean setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        return false;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    public static void logout() {
    }
}
