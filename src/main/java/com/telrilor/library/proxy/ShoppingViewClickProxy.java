/*
 * Add and minus listener of a ShoppingCountView that passes a tap on only when the last passed tap
 * is at least the interval (300 ms unless given) ago, so one tap changes the cart by one.
 */
package com.telrilor.library.proxy;

import android.os.SystemClock;

import com.telrilor.library.view.cartView.ShoppingCountView;

public class ShoppingViewClickProxy implements ShoppingCountView.ShoppingClickListener {

    private final ShoppingCountView.ShoppingClickListener origin;
    private final long interval;
    private long lastClickTime = 0;

    public ShoppingViewClickProxy(ShoppingCountView.ShoppingClickListener origin) {
        this(origin, 300);
    }

    public ShoppingViewClickProxy(ShoppingCountView.ShoppingClickListener origin, long interval) {
        this.origin = origin;
        this.interval = interval;
    }

    private boolean pass() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) return false;
        lastClickTime = now;
        return origin != null;
    }

    @Override
    public void onAddClick(int count) {
        if (pass()) origin.onAddClick(count);
    }

    @Override
    public void onMinusClick(int count) {
        if (pass()) origin.onMinusClick(count);
    }
}
