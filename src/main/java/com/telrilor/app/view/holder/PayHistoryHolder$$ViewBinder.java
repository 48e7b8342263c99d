/*
 * Assigns the organize, saleNmb and usedIntegar TextViews of a PayHistoryHolder from the inflated
 * item layout, failing with the field name in the message if an id is missing.
 */
package com.telrilor.app.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class PayHistoryHolder$$ViewBinder<T extends PayHistoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.organize, "field 'organize'");
    target.organize = finder.castView(view, R.id.organize, "field 'organize'");
    view = finder.findRequiredView(source, R.id.saleNmb, "field 'saleNmb'");
    target.saleNmb = finder.castView(view, R.id.saleNmb, "field 'saleNmb'");
    view = finder.findRequiredView(source, R.id.usedIntegar, "field 'usedIntegar'");
    target.usedIntegar = finder.castView(view, R.id.usedIntegar, "field 'usedIntegar'");
  }

  /**
   * After unbind the holder no longer refers to any of the row's views, so refreshView must not
   * run again until the fields are bound anew.
   */
  @Override public void unbind(T target) {
    target.organize = null;
    target.saleNmb = null;
    target.usedIntegar = null;
  }
}
