/*
 * Connects the holder's three TextView fields to the views with ids common_tv_horizontal_number_1,
 * _2 and _3 inside source when bind runs, and nulls them again in unbind. Each lookup uses
 * findRequiredView, so a layout lacking any of the three ids fails at bind time rather than
 * leaving a null field, and the string passed names the field for that error message.
 */
package com.telrilor.app.view.holder.good;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class GoodDetailZhuanChangHolder$$ViewBinder<T extends GoodDetailZhuanChangHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        target.mCommonTvHorizontalNumber1 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        View view1 = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        target.mCommonTvHorizontalNumber2 = (TextView) finder.castView(view1, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        View view2 = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        target.mCommonTvHorizontalNumber3 = (TextView) finder.castView(view2, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    }

    @Override
    public void unbind(T target) {
        target.mCommonTvHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber2 = null;
        target.mCommonTvHorizontalNumber3 = null;
    }
}
