/*
 * Looks up the image, name, quantity and price views of a product row by id, casts each to its
 * field's type and stores it in the holder. unbind sets the same four fields to null so the holder
 * stops referencing the views.
 */
package com.telrilor.app.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class OrderDetailProductListHolder$$ViewBinder<T extends com.telrilor.app.view.holder.OrderDetailProductListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each view is required: if the id is not in the layout, the lookup fails with a message that
    // names the field given as the last argument.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.productName, "field 'productName'");
    target.productName = finder.castView(view, R.id.productName, "field 'productName'");
    view = finder.findRequiredView(source, R.id.productNum, "field 'productNum'");
    target.productNum = finder.castView(view, R.id.productNum, "field 'productNum'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
    target.productName = null;
    target.productNum = null;
    target.price = null;
  }
}
