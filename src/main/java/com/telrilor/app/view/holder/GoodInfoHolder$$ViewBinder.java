/*
 * Connects seven TextViews of GoodInfoHolder to their ids in the inflated layout and releases them
 * again. bind looks up each id with findRequiredView, which fails if the id is absent from the
 * layout, and then casts the view with castView to the field's type. The label passed with each
 * call names the field, so a mismatch points to the field that could not be bound. unbind clears
 * the same seven fields.
 */
package com.telrilor.app.view.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class GoodInfoHolder$$ViewBinder<T extends GoodInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, and each result is cast into its field straight
    // away.
    View view;
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    target.mCommonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    // The ids run 1 to 4 and then 6 to 8, each bound to the field with the same number.
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_6, "field 'mCommonTvHorizontalNumber6'");
    target.mCommonTvHorizontalNumber6 = finder.castView(view, R.id.common_tv_horizontal_number_6, "field 'mCommonTvHorizontalNumber6'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_7, "field 'mCommonTvHorizontalNumber7'");
    target.mCommonTvHorizontalNumber7 = finder.castView(view, R.id.common_tv_horizontal_number_7, "field 'mCommonTvHorizontalNumber7'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_8, "field 'mCommonTvHorizontalNumber8'");
    target.mCommonTvHorizontalNumber8 = finder.castView(view, R.id.common_tv_horizontal_number_8, "field 'mCommonTvHorizontalNumber8'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all seven fields drops the holder's references to the views so the layout can be
    // freed after unbind.
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonTvHorizontalNumber2 = null;
    target.mCommonTvHorizontalNumber3 = null;
    target.mCommonTvHorizontalNumber4 = null;
    target.mCommonTvHorizontalNumber6 = null;
    target.mCommonTvHorizontalNumber7 = null;
    target.mCommonTvHorizontalNumber8 = null;
  }
}
