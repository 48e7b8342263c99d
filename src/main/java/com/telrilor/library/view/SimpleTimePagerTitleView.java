/*
 * A panic-buying time tab: the slot's time above its state ("抢购中"/"即将开始"), both in the normal
 * colour, or in the selected colour over the sub-title background while the tab is selected.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimpleTimePagerTitleView extends LinearLayout implements IPagerTitleView {

    public final TextView amountTextView;
    public final TextView textView;
    private int normalColor;
    private int selectedColor;
    private int subSelectDrawable;

    public SimpleTimePagerTitleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        amountTextView = new TextView(context);
        amountTextView.setTextSize(16);
        textView = new TextView(context);
        textView.setTextSize(11);
        addView(amountTextView);
        addView(textView);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSubSelectDrawable(int subSelectDrawable) {
        this.subSelectDrawable = subSelectDrawable;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        amountTextView.setTextColor(selectedColor);
        textView.setTextColor(selectedColor);
        textView.setBackgroundResource(subSelectDrawable);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        amountTextView.setTextColor(normalColor);
        textView.setTextColor(normalColor);
        textView.setBackgroundResource(0);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
