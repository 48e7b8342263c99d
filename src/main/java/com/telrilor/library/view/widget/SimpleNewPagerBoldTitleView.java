/*
 * A pager tab title that turns bold while selected (BoldPagerTitleView), with the given horizontal
 * padding in pixels.
 */
package com.telrilor.library.view.widget;

import android.content.Context;

import com.telrilor.library.view.BoldPagerTitleView;

public class SimpleNewPagerBoldTitleView extends BoldPagerTitleView {

    public SimpleNewPagerBoldTitleView(Context context, int horizontalPadding) {
        super(context);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }
}
