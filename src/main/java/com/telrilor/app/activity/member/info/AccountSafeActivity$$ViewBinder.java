/*
 * Wires AccountSafeActivity's layout to its fields: each view is looked up by resource id in the
 * given source, cast to the field's type and stored on the target. Four of the five row layouts
 * also get click listeners that call the target's password, mail, WeChat and QQ handlers. The
 * `bind` method must run after the target's content view exists, because every lookup is required.
 * The `unbind` method nulls all ten fields afterwards.
 */
package com.telrilor.app.activity.member.info;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.umaman.telrilor.R;

/**
 * T is bounded by AccountSafeActivity so the binder can write that class's package-visible fields
 * and call its handler methods directly.
 */
public class AccountSafeActivity$$ViewBinder<T extends AccountSafeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener is attached to the view found
        // just before it.
        View view;
        // findRequiredView fails with this description if the id is absent from the source, so a
        // layout missing any of these ids stops binding at that point.
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3' and method 'passwordModify'");
        target.mCommonLllayoutHorizontalNumber3 = finder.castView(view, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3'");
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap
        // starts the password screen once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.passwordModify();
            }
        });
        // Text views are bound as fields only, with no listener; the activity fills them with
        // account values.
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        // The first row layout is bound without a click listener, unlike rows 2 to 5.
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
        target.mCommonLllayoutHorizontalNumber1 = finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        // Row 2 is the one wired to updataMail, while the mail text shown is the third text view.
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2' and method 'updataMail'");
        target.mCommonLllayoutHorizontalNumber2 = finder.castView(view, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updataMail();
            }
        });
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
        target.mCommonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
        // Row 4 goes to bingWeChat, which chooses between binding and unbinding from the stored
        // WeChat id.
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4' and method 'bingWeChat'");
        target.mCommonLllayoutHorizontalNumber4 = finder.castView(view, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bingWeChat();
            }
        });
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
        target.mCommonTvHorizontalNumber5 = finder.castView(view, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
        // Row 5 does the same for QQ through bingQQ.
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_5, "field 'mCommonLllayoutHorizontalNumber5' and method 'bingQQ'");
        target.mCommonLllayoutHorizontalNumber5 = finder.castView(view, R.id.common_lllayout_horizontal_number_5, "field 'mCommonLllayoutHorizontalNumber5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bingQQ();
            }
        });
    }

    /**
     * Called from the activity's onDestroy through ButterKnife.unbind.
     */
    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners set in bind stay on the views
        // themselves.
        target.mCommonLllayoutHorizontalNumber3 = null;
        target.mCommonTvHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber2 = null;
        target.mCommonLllayoutHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber3 = null;
        target.mCommonLllayoutHorizontalNumber2 = null;
        target.mCommonTvHorizontalNumber4 = null;
        target.mCommonLllayoutHorizontalNumber4 = null;
        target.mCommonTvHorizontalNumber5 = null;
        target.mCommonLllayoutHorizontalNumber5 = null;
    }
}
