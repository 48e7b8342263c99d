/*
 * Binds the four TextView fields of RedDetailListHodler to the views with the same ids in the row
 * layout, and clears them on unbind. findRequiredView throws when an id is missing, and castView
 * casts each view to the field's type.
 */
package com.telrilor.app.view.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class RedDetailListHodler$$ViewBinder<T extends RedDetailListHodler> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.result, "field 'result'");
    target.result = finder.castView(view, R.id.result, "field 'result'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.amount = null;
    target.time = null;
    target.result = null;
  }
}
