package com.telrilor.lyfframework.utils;

import android.content.Context;

/** The framework's view helper: init keeps the application context the screens' helpers use. */
public class ViewUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
