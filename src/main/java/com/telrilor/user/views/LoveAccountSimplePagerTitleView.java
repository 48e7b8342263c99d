/*
 * A color-transition pager tab that also makes its text bold when selected and normal when
 * deselected, after the superclass has handled the selection.
 */
package com.telrilor.user.views;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 简单的颜色渐变指示器，颜色渐变，可加粗(非线性加粗)
 */
public class LoveAccountSimplePagerTitleView extends ColorTransitionPagerTitleView {


    public LoveAccountSimplePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // defaultFromStyle swaps the whole typeface, so the weight changes at once instead of
        // following the color blend.
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

}
