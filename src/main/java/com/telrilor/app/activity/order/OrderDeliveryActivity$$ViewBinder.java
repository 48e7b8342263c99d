/*
 * Links OrderDeliveryActivity's order id input and its tv_login view to the layout: bind finds
 * each required view in source by resource id and casts it to the field's type, and unbind sets
 * both fields back to null.
 */
package com.telrilor.app.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class OrderDeliveryActivity$$ViewBinder<T extends OrderDeliveryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_orderid, "field 'et_orderid'");
    target.et_orderid = finder.castView(view, R.id.et_orderid, "field 'et_orderid'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
  }

  @Override public void unbind(T target) {
    target.et_orderid = null;
    target.tv_login = null;
  }
}
