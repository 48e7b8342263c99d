/*
 * Connects the views of the cart total bar to the fields of a CartBottomTotalHolder, then releases
 * them. bind finds each required view in the source by its resource id, casts it to the field's
 * type and stores it in the target. unbind sets the same five fields back to null, so the holder
 * no longer refers to views from a discarded layout. bind has to run before the holder's
 * refreshView reads any of these fields.
 */
package com.telrilor.app.view.holder.cart.cartList;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class CartBottomTotalHolder$$ViewBinder<T extends CartBottomTotalHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the field if the id is not in the
        // inflated layout, so a layout missing this id breaks binding at once instead of leaving
        // the field null.
        view = finder.findRequiredView(source, R.id.common_check_box_1, "field 'mCommonCheckBox1'");
        // castView converts the found View to the field's declared type and reports the same field
        // description if the view is of another class.
        target.mCommonCheckBox1 = finder.castView(view, R.id.common_check_box_1, "field 'mCommonCheckBox1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2'");
        target.mCommonLllayoutHorizontalNumber2 = finder.castView(view, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, in the same order.
        target.mCommonCheckBox1 = null;
        target.mCommonTvHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber2 = null;
        target.mCommonTvHorizontalNumber3 = null;
        target.mCommonLllayoutHorizontalNumber2 = null;
    }
}
