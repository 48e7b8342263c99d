/*
 * Attaches BuyHistoryHolder's three text fields to the organize, saleNmb and usedIntegar widgets
 * of the purchase row in bind, throwing if an id is missing or has the wrong type.
 */
package com.telrilor.app.view.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.umaman.telrilor.R;

public class BuyHistoryHolder$$ViewBinder<T extends BuyHistoryHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.organize, "field 'organize'");
    target.organize = finder.castView(view, R.id.organize, "field 'organize'");
    view = finder.findRequiredView(source, R.id.saleNmb, "field 'saleNmb'");
    target.saleNmb = finder.castView(view, R.id.saleNmb, "field 'saleNmb'");
    view = finder.findRequiredView(source, R.id.usedIntegar, "field 'usedIntegar'");
    target.usedIntegar = finder.castView(view, R.id.usedIntegar, "field 'usedIntegar'");
  }

  /**
   * Nulls the same three fields bind set, so the holder drops its views.
   */
  @Override public void unbind(T target) {
    target.organize = null;
    target.saleNmb = null;
    target.usedIntegar = null;
  }
}
