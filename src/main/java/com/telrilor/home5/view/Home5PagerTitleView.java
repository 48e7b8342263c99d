/*
 * Tab title for a MagicIndicator navigator. It shows text, or a Glide-loaded image when both the
 * selected and normal image URLs are non-empty. Callers set colors, URLs and text through the
 * setters. The setters only store values or change text, and the changes appear on the next
 * onSelected or onDeselected call. Those callbacks switch visibility, text color and the bottom
 * marker. Outside adjust mode, each title is a fixed fifth of the window width.
 */
package com.telrilor.home5.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrilor.home4.R;
import com.telrilor.library.config.RunningEnv;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 描述：首页titleView（Tab指示标题）
 *
 */
public class Home5PagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    private Context context;
    public TextView atv_title;
    public ImageView iv_topicon;
    private ImageView imageBottom;
    /**
     * Set before init runs in the constructor, and read only by init. Changing it later has no
     * effect on the layout.
     */
    private boolean mAdjustMode;

    protected int mDesNormalColor;
    protected int mDesSelectedColor;
    protected int mNormalColor;
    protected int mSelectedColor;
    protected String mSelectedImageUrl;
    private int mSelectedDrawable;
    protected String mNormalImageUrl;


    public Home5PagerTitleView(Context context, boolean adjestMode) {
        super(context);
        this.context = context;
        this.mAdjustMode = adjestMode;
        init();
    }

    /**
     * Runs from the constructor after mAdjustMode is assigned. The inflated layout has no parent
     * until addView.
     */
    private void init() {
        View view = View.inflate(context, R.layout.home5_pager_title_layout, null);
        int windowWidth = RunningEnv.getWindowWidth(getContext());
        // Adjust mode makes the title wrap its content. Otherwise the width is windowWidth / 5, so
        // a 1080 px window gives 216 px per title. The LinearLayout params are converted by
        // FrameLayout's addView.
        if (mAdjustMode) {
            addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            addView(view, new LinearLayout.LayoutParams(windowWidth / 5,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        atv_title = (TextView) view.findViewById(R.id.atv_title);
        iv_topicon = (ImageView) view.findViewById(R.id.iv_topicon);
        imageBottom = (ImageView) view.findViewById(R.id.imageBottom);
    }


    @Override
    public void onSelected(int index, int totalCount) {
        // Image mode needs both URLs. With only one set, the text path runs and the colors apply.
        if (!TextUtils.isEmpty(mSelectedImageUrl)
                && !TextUtils.isEmpty(mNormalImageUrl)) {
            atv_title.setVisibility(GONE);
            iv_topicon.setVisibility(VISIBLE);
            // Each selection reloads the selected URL into the same ImageView.
            Glide.with(this).load(mSelectedImageUrl).into(iv_topicon);
        } else {
            atv_title.setVisibility(VISIBLE);
            iv_topicon.setVisibility(GONE);
            atv_title.setTextColor(mSelectedColor);
            // Both states set bold, so weight never marks selection. Only color or image does.
            atv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // The bottom image marks the current tab, and onDeselected hides it again.
        imageBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {

        if (!TextUtils.isEmpty(mSelectedImageUrl)
                && !TextUtils.isEmpty(mNormalImageUrl)) {
            atv_title.setVisibility(GONE);
            iv_topicon.setVisibility(VISIBLE);
            // Loads the normal URL into the same ImageView that onSelected filled.
            Glide.with(this).load(mNormalImageUrl).into(iv_topicon);
        } else {
            atv_title.setVisibility(VISIBLE);
            iv_topicon.setVisibility(GONE);
            atv_title.setTextColor(mNormalColor);
            atv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        imageBottom.setVisibility(View.GONE);

    }

    /**
     * 主标
     */
    public void setSelectedColor(int selectedColor, int normalColor) {
        // These colors are used only in text mode and are ignored on the image path.
        mSelectedColor = selectedColor ;
        mNormalColor = normalColor ;
    }

    /**
     * 子标
     */
    public void setDesSelectedColor(int selectedColor, int normalColor) {
        mDesSelectedColor = selectedColor ;
        mDesNormalColor = normalColor ;
    }


    public void setSubSelectDrawable(int dra) {
        this.mSelectedDrawable = dra;
    }

    /**
     * Both URLs must be non-empty to switch the title to image mode on the next callback.
     */
    public void setSelectedUrl(String selectedImageUrl, String normaoolImageUrl) {
        this.mSelectedImageUrl = selectedImageUrl;
        this.mNormalImageUrl = normaoolImageUrl;
    }

    /**
     * Only the title is shown. An empty title keeps whatever text was already there.
     */
    public void setTitleDes(String title, String subTitle) {
        if (!TextUtils.isEmpty(title)) {
            atv_title.setText(title);
        }
    }

    /**
     * Swipe progress is ignored. The look changes only on full selection or deselection.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) { // 进入的过程
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) { // 离开的过程

    }

    /**
     * All four content bounds return 0, so a navigator reading them gets no text extent for this
     * title.
     */
    @Override
    public int getContentLeft() {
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
