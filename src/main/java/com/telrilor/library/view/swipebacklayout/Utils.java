/*
 * Window helpers of the swipe-back layout.
 */
package com.telrilor.library.view.swipebacklayout;

import android.app.Activity;

import java.lang.reflect.Method;

public class Utils {

    /**
     * Makes the activity's window translucent again (it must be translucent in its theme), so the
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
