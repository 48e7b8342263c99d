/*
 * Looks up the image, name, price and quantity views of an OrderListProductsItemHolder row by id
 * and assigns them to its fields, then nulls those fields on unbind so the holder no longer refers
 * to the row's views.
 */
package com.telrilor.app.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class OrderListProductsItemHolder$$ViewBinder<T extends OrderListProductsItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // Ids and field names do not line up by number: tv2 feeds price and tv1 feeds produtName,
    // matching the holder's Bind annotations.
    view = finder.findRequiredView(source, R.id.tv2, "field 'price'");
    target.price = finder.castView(view, R.id.tv2, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'produtName'");
    target.produtName = finder.castView(view, R.id.tv1, "field 'produtName'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'num'");
    target.num = finder.castView(view, R.id.tv3, "field 'num'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.price = null;
    target.produtName = null;
    target.num = null;
  }
}
