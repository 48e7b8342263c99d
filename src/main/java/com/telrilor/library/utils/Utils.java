/*
 * Holds the application for code that has no context at hand.
 */
package com.telrilor.library.utils;

import android.app.Application;

import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.common.CommonApplication;

public class Utils {

    private static CommonApplication sApp;
    /** 1 until a video card has warned once that it plays over mobile data */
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
}
