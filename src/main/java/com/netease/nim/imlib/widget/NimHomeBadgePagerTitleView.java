/*
 * The IM home tab title with a badge: the tab's title with the given badge view (the unread count)
 * over its top right corner.
 */
package com.netease.nim.imlib.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class NimHomeBadgePagerTitleView extends BadgePagerTitleView {
    private View badgeView;

    public NimHomeBadgePagerTitleView(Context context) {
        super(context);
    }

    public void setBadgeView(View badgeView) {
        if (this.badgeView != null) {
            removeView(this.badgeView);
        }
        this.badgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}
