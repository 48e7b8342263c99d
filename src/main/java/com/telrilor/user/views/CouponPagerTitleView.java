/*
 * A pager tab for the MagicIndicator navigator that shows a title and a count side by side, taken
 * from an inflated layout. While the pager scrolls, onEnter and onLeave blend both texts between
 * the normal and selected colors by the scroll fraction. onSelected and onDeselected turn fake
 * bold on and off for the title only.
 */
package com.telrilor.user.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.user.R;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class CouponPagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {


    private Context context;
    public TextView atv_title;
    public TextView atv_count;
    /**
     * Both colors start at 0 and must be set through the setters before scrolling, or the blend
     * runs between zero values.
     */
    protected int mSelectedColor;
    protected int mNormalColor;

    public CouponPagerTitleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
    }

    private void init() {
        View v = View.inflate(context, R.layout.user_coupon_pager_title_layout, null);


        // The inflated layout is sized to its content width and fixed at 44dp high.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 44));
        addView(v, lp);
        atv_title = v.findViewById(R.id.atv_title);
        atv_count = v.findViewById(R.id.atv_count);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // 选中加粗,非必须
        atv_title.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // 取消加粗,非必须
        atv_title.getPaint().setFakeBoldText(false);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // 离开状态,可做渐变动画
        int color = ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor);
        atv_title.setTextColor(color);
        atv_count.setTextColor(color);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // 进入状态,可做渐变动画
        int color = ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor);
        atv_title.setTextColor(color);
        atv_count.setTextColor(color);
    }


    public void setTitleCount(String title, String titleCount) {
        if (!TextUtils.isEmpty(title)) {
            atv_title.setText(title);
        }
        if (!TextUtils.isEmpty(titleCount)) {
            atv_count.setText(titleCount);
        }
    }

    @Override
    public int getContentLeft() {
        // All four content bounds are reported as 0 rather than measured from the text views.
        return 0;
    }

    @Override
    public int getContentTop() {
        return 0;
    }

    @Override
    public int getContentRight() {
        return 0;
    }

    @Override
    public int getContentBottom() {
        return 0;
    }
}
