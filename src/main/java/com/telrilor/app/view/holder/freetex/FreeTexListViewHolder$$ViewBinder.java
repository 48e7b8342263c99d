/*
 * Binds the single grid field mylistview of FreeTexListViewHolder by finding common_gridview_1 in
 * the source and casting it, and unbind sets that field back to null.
 */
package com.telrilor.app.view.holder.freetex;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class FreeTexListViewHolder$$ViewBinder<T extends FreeTexListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_gridview_1, "field 'mylistview'");
    target.mylistview = finder.castView(view, R.id.common_gridview_1, "field 'mylistview'");
  }

  @Override public void unbind(T target) {
    target.mylistview = null;
  }
}
