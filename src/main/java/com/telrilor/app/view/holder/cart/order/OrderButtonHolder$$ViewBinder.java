/*
 * Binds the order total text view and routes clicks on the confirm button to the holder's subOrder
 * method.
 */
package com.telrilor.app.view.holder.cart.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.umaman.telrilor.R;

public class OrderButtonHolder$$ViewBinder<T extends OrderButtonHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    // The confirm button only gets a listener and is not stored, so unbind clears just the text
    // field. DebouncingOnClickListener drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.common_tv_ok, "method 'subOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subOrder();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCommonTvHorizontalNumber1 = null;
  }
}
