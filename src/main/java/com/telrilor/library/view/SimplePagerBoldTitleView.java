/*
 * A tab title of the magic indicator whose text turns bold while its page is selected. The second
 * constructor sets the left and right padding in dp.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.graphics.Typeface;

import com.telrilor.library.utils.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SimplePagerBoldTitleView extends SimplePagerTitleView {

    public SimplePagerBoldTitleView(Context context) {
        super(context);
    }

    public SimplePagerBoldTitleView(Context context, int paddingDp) {
        super(context);
        int padding = DensityUtils.dip2px(context, paddingDp);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
