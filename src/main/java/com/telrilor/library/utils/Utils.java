/*
 * Holds the application for code that has no context at hand.
 */
package com.telrilor.library.utils;

import android.app.Application;

import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.common.CommonApplication;

public class Utils {

    private static CommonApplication sApp;
    /** 1 until the one warning about playing video on mobile data has been shown. */
    public static int isFirst = 1;

    public static void init(Application app) {
        sApp = (CommonApplication) app;
    }

    /**
     * The application given to init, or else the running BaseApplication instance.
     */
    public static CommonApplication getApp() {
        if (sApp != null) {
            return sApp;
        }
        return (CommonApplication) BaseApplication.getInstance();
    }

    /**
     * 视图按内容量出的宽度（还没布局时也有值）
     */
    public static int getViewWidth(android.view.View view) {
        view.measure(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }
}
