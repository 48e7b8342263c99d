/*
 * Pager tab title that adds scaling to the inherited color transition as the pager scrolls,
 * shrinking toward mMinScale and growing back to full size, and switches to bold when selected;
 * the indicator drives it through onEnter, onLeave, onSelected and onDeselected.
 */
package com.telrilor.community.discovery.main;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Scale a tab ends at once fully left; setMinScale takes effect on the next onEnter or
     * onLeave.
     */
    private float mMinScale = 0.88f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear from mMinScale to 1.0: with 0.88, an enterPercent of 0.5 gives 0.88 + 0.12 * 0.5
        // = 0.94.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: leavePercent 0 keeps 1.0 and leavePercent 1 reaches mMinScale.
        setScaleX((mMinScale - 1.0f) * leavePercent + 1.0f);
        setScaleY((mMinScale - 1.0f) * leavePercent + 1.0f);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);

        Typeface tf = Typeface.defaultFromStyle(Typeface.BOLD);
        setTypeface(tf);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        Typeface tf = Typeface.defaultFromStyle(Typeface.NORMAL);
        setTypeface(tf);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
