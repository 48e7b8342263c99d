/*
 * Holds the application for code that has no context at hand, and turns an activity translucent
 * for swipe-back.
 */
package com.telrilor.library.utils;

import android.app.Activity;
import android.app.Application;

import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.common.CommonApplication;

import java.lang.reflect.Method;

public class Utils {

    private static CommonApplication sApp;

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
     * Makes a window translucent again (it must have been translucent in its theme), so the
     * activity below shows through while the page is swiped away. Failures are ignored.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Method method = null;
            for (Method m : Activity.class.getDeclaredMethods()) {
                if ("convertToTranslucent".equals(m.getName())) {
                    method = m;
                }
            }
            if (method == null) {
                return;
            }
            method.setAccessible(true);
            if (method.getParameterTypes().length == 2) {
                method.invoke(activity, null, null);
            } else {
                method.invoke(activity, new Object[]{null});
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
