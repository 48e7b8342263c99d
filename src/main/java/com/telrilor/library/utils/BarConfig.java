/*
 * Facts about the system bars of an activity's window: the height of the navigation bar (0 when
 * the window shows none).
 */
package com.telrilor.library.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;

public class BarConfig {

    private final int navigationBarHeight;

    public BarConfig(Activity activity) {
        navigationBarHeight = hasNavigationBar(activity) ? readDimen(activity.getResources(), "navigation_bar_height") : 0;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    private static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        return real.y > usable.y || real.x > usable.x;
    }

    private static int readDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
