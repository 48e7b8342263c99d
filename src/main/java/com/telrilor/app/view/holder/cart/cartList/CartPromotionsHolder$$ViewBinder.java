/*
 * Binds the three promotion row views of a CartPromotionsHolder from its inflated layout and
 * clears them again. bind must run before the holder touches these fields, and unbind drops the
 * references afterwards.
 */
package com.telrilor.app.view.holder.cart.cartList;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class CartPromotionsHolder$$ViewBinder<T extends CartPromotionsHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup uses findRequiredView, so a layout without one of these ids fails during binding
    // instead of leaving a null field. The description string names the field in that error.
    View view;
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
    target.mCommonRllayoutHorizontalNumber1 = finder.castView(view, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the view references, so the holder must not be refreshed after
    // unbind.
    target.mCommonTvHorizontalNumber2 = null;
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonRllayoutHorizontalNumber1 = null;
  }
}
