/*
 * Click listener that passes a click on only when the last passed click is at least the interval
 * (1000 ms unless given) ago; a click that comes too soon goes to the optional fast-click listener.
 */
package com.telrilor.library.proxy;

import android.os.SystemClock;
import android.view.View;

public class ViewClickProxy implements View.OnClickListener {

    private final View.OnClickListener origin;
    private final long interval;
    private final View.OnClickListener fastClickListener;
    private long lastClickTime = 0;

    public ViewClickProxy(View.OnClickListener origin) {
        this(origin, 1000, null);
    }

    public ViewClickProxy(View.OnClickListener origin, long interval, View.OnClickListener fastClickListener) {
        this.origin = origin;
        this.interval = interval;
        this.fastClickListener = fastClickListener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= interval) {
            lastClickTime = now;
            if (origin != null) {
                origin.onClick(v);
            }
        } else if (fastClickListener != null) {
            fastClickListener.onClick(v);
        }
    }
}
