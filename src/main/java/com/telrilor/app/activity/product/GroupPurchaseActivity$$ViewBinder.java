/*
 * ButterKnife binder that finds the required fl_content view, casts it into
 * GroupPurchaseActivity's field, and sets it back to null on unbind.
 */
package com.telrilor.app.activity.product;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class GroupPurchaseActivity$$ViewBinder<T extends GroupPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    target.fl_content = finder.castView(view, R.id.fl_content, "field 'fl_content'");
  }

  @Override public void unbind(T target) {
    target.fl_content = null;
  }
}
