/*
 * Binds MemberInfoActivity's view fields to views in its layout and connects seven clickable rows
 * to the activity's handler methods. bind looks up each id with findRequiredView, casts the view
 * to the field's declared type with castView, and stores it on the target. For each clickable row,
 * the same view also gets a DebouncingOnClickListener that forwards the click to a target method.
 * unbind clears the same eighteen fields. bind needs the layout to be set first, because every
 * lookup is required.
 */
package com.telrilor.app.activity.member.info;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.umaman.telrilor.R;

/**
 * The type bound lets this binder accept MemberInfoActivity or any subclass of it. The fields it
 * writes are package-visible, so this class must stay in the activity's package.
 */
public class MemberInfoActivity$$ViewBinder<T extends MemberInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is stored on the target right
        // after it is found.
        View view;
        // findRequiredView fails when the id is not in the hierarchy, and castView fails when the
        // view's type does not match the field. Both failures use the quoted description in their
        // error message.
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        target.mCommonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        // The description names both the field and the method because this one view fills a field
        // and also carries the click handler.
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1' and method 'getHead'");
        target.mCommonLllayoutHorizontalNumber1 = finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
        // A DebouncingOnClickListener drops a second click that arrives before its pending
        // re-enable has run. A fast double tap therefore calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it. The listener calls the
                // handler on the activity that was bound.
                target.getHead();
            }
        });
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2' and method 'setNickName'");
        target.mCommonLllayoutHorizontalNumber2 = finder.castView(view, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setNickName();
            }
        });
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3' and method 'birthday'");
        target.mCommonLllayoutHorizontalNumber3 = finder.castView(view, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.birthday();
            }
        });
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
        target.mCommonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4' and method 'setSex'");
        target.mCommonLllayoutHorizontalNumber4 = finder.castView(view, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSex();
            }
        });
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
        target.mCommonTvHorizontalNumber5 = finder.castView(view, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_5, "field 'mCommonLllayoutHorizontalNumber5' and method 'authentication'");
        target.mCommonLllayoutHorizontalNumber5 = finder.castView(view, R.id.common_lllayout_horizontal_number_5, "field 'mCommonLllayoutHorizontalNumber5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.authentication();
            }
        });
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_6, "field 'mCommonTvHorizontalNumber6'");
        target.mCommonTvHorizontalNumber6 = finder.castView(view, R.id.common_tv_horizontal_number_6, "field 'mCommonTvHorizontalNumber6'");
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_6, "field 'mCommonLllayoutHorizontalNumber6' and method 'getAddress'");
        target.mCommonLllayoutHorizontalNumber6 = finder.castView(view, R.id.common_lllayout_horizontal_number_6, "field 'mCommonLllayoutHorizontalNumber6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getAddress();
            }
        });
        // ll_top is only stored, with no listener. The activity uses it as the anchor view for its
        // popups.
        view = finder.findRequiredView(source, R.id.ll_top, "field 'mLlTop'");
        target.mLlTop = finder.castView(view, R.id.ll_top, "field 'mLlTop'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_7, "field 'mCommonTvHorizontalNumber7'");
        target.mCommonTvHorizontalNumber7 = finder.castView(view, R.id.common_tv_horizontal_number_7, "field 'mCommonTvHorizontalNumber7'");
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_7, "field 'mCommonLllayoutHorizontalNumber7' and method 'changeSign'");
        target.mCommonLllayoutHorizontalNumber7 = finder.castView(view, R.id.common_lllayout_horizontal_number_7, "field 'mCommonLllayoutHorizontalNumber7'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeSign();
            }
        });
        // The name, ID-number and ID-card container views are stored without listeners. The
        // activity fills them and shows or hides the container itself.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_idCard, "field 'mTvIdCard'");
        target.mTvIdCard = finder.castView(view, R.id.tv_idCard, "field 'mTvIdCard'");
        view = finder.findRequiredView(source, R.id.ll_idcard, "field 'mLlIdcard'");
        target.mLlIdcard = finder.castView(view, R.id.ll_idcard, "field 'mLlIdcard'");
    }

    /**
     * unbind clears the same eighteen fields that bind set, so the activity stops holding view
     * references. The click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mCommonImgHorizontalNumber1 = null;
        target.mCommonLllayoutHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber2 = null;
        target.mCommonLllayoutHorizontalNumber2 = null;
        target.mCommonTvHorizontalNumber3 = null;
        target.mCommonLllayoutHorizontalNumber3 = null;
        target.mCommonTvHorizontalNumber4 = null;
        target.mCommonLllayoutHorizontalNumber4 = null;
        target.mCommonTvHorizontalNumber5 = null;
        target.mCommonLllayoutHorizontalNumber5 = null;
        target.mCommonTvHorizontalNumber6 = null;
        target.mCommonLllayoutHorizontalNumber6 = null;
        target.mLlTop = null;
        target.mCommonTvHorizontalNumber7 = null;
        target.mCommonLllayoutHorizontalNumber7 = null;
        target.mTvName = null;
        target.mTvIdCard = null;
        target.mLlIdcard = null;
    }
}
