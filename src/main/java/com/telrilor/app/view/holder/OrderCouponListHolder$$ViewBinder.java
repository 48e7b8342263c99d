/*
 * Wires OrderCouponListHolder's four fields to views by id and releases them on unbind.
 */
package com.telrilor.app.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class OrderCouponListHolder$$ViewBinder<T extends com.telrilor.app.view.holder.OrderCouponListHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws when its id is missing from source, and castView checks the view against
   * the field's type. The layout therefore needs couponNo, couponPass, couponDes and couponSelect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.couponNo, "field 'couponNo'");
    target.couponNo = finder.castView(view, R.id.couponNo, "field 'couponNo'");
    view = finder.findRequiredView(source, R.id.couponPass, "field 'couponPass'");
    target.couponPass = finder.castView(view, R.id.couponPass, "field 'couponPass'");
    view = finder.findRequiredView(source, R.id.couponDes, "field 'couponDes'");
    target.couponDes = finder.castView(view, R.id.couponDes, "field 'couponDes'");
    view = finder.findRequiredView(source, R.id.couponSelect, "field 'couponSelect'");
    target.couponSelect = finder.castView(view, R.id.couponSelect, "field 'couponSelect'");
  }

  /**
   * Clearing all four fields drops the holder's references to the views.
   */
  @Override public void unbind(T target) {
    target.couponNo = null;
    target.couponPass = null;
    target.couponDes = null;
    target.couponSelect = null;
  }
}
