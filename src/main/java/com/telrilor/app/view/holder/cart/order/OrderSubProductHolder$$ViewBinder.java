/*
 * Assigns OrderSubProductHolder's five bound fields from its inflated row and later clears them.
 * The holder's ButterKnife.bind call supplies the holder as target and the root view as source.
 * The ids here must stay in step with the holder's @Bind annotations, because a mismatch only
 * shows up as an exception at bind time.
 */
package com.telrilor.app.view.holder.cart.order;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class OrderSubProductHolder$$ViewBinder<T extends com.telrilor.app.view.holder.cart.order.OrderSubProductHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
    target.mCommonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    target.mCommonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
  }

  /**
   * Clears the same five fields that bind set, leaving them null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mCommonImgHorizontalNumber1 = null;
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonTvHorizontalNumber2 = null;
    target.mCommonTvHorizontalNumber3 = null;
    target.mCommonTvHorizontalNumber4 = null;
  }
}
