/*
 * Binds the two views of a SecKillActivity by id into its fl_content and back fields, and nulls
 * both fields again on unbind.
 */
package com.telrilor.app.activity.product;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class SecKillActivity$$ViewBinder<T extends SecKillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the layout has no view with this id, so both
    // views must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    target.fl_content = finder.castView(view, R.id.fl_content, "field 'fl_content'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  @Override public void unbind(T target) {
    target.fl_content = null;
    target.back = null;
  }
}
