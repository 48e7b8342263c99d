/*
 * Wires the two view fields of JifenShopHeadHolder to views in its inflated layout by id, and sets
 * them back to null on unbind. bind runs through ButterKnife.bind, which the holder calls in
 * initView.
 */
package com.telrilor.app.view.holder.jifen;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.umaman.telrilor.R;

public class JifenShopHeadHolder$$ViewBinder<T extends JifenShopHeadHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout, and castView fails if the
        // view has a different type. The quoted field name is used in those error messages.
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        target.mCommonTvHorizontalNumber2 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");

        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
        target.mCommonLllayoutHorizontalNumber1 = (ClickShowLinearLayout) finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
    }

    /**
     * After this, refreshView must not run until the fields are bound again, because it uses them
     * without null checks.
     */
    @Override public void unbind(T target) {
        target.mCommonTvHorizontalNumber2 = null;
        target.mCommonLllayoutHorizontalNumber1 = null;
    }
}
