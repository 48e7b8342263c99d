/*
 * Binds the three views of OrderListProductsHolder by id from its inflated layout and nulls them
 * again on unbind, so bind must run before the holder touches mContent, mArrow or mLayout.
 */
package com.telrilor.app.view.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrilor.app.view.MyListView;
import com.umaman.telrilor.R;

public class OrderListProductsHolder$$ViewBinder<T extends OrderListProductsHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field if the id is missing, and
    // castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.des_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.des_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.des_arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.des_arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.des_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.des_layout, "field 'mLayout'");
  }

  @Override public void unbind(T target) {
    target.mContent = null;
    target.mArrow = null;
    target.mLayout = null;
  }
}
