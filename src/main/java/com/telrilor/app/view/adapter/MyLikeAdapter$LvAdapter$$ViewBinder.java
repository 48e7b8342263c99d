/*
 * Copies the ten views of a product-list row into a MyLikeAdapter.LvAdapter holder and clears them
 * again. bind looks up each id in source as a required view, so a missing id stops binding with an
 * error quoting the field text, then casts the view to the declared field type. unbind sets all
 * ten fields to null so the holder drops its view references.
 */
package com.telrilor.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class MyLikeAdapter$LvAdapter$$ViewBinder<T extends MyLikeAdapter.LvAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // iv_show is cast to SimpleDraweeView, so the layout must put a Fresco drawee under this id.
    view = finder.findRequiredView(source, R.id.iv_show, "field 'iv_show'");
    target.iv_show = finder.castView(view, R.id.iv_show, "field 'iv_show'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_like'");
    target.iv_like = finder.castView(view, R.id.iv_like, "field 'iv_like'");
    view = finder.findRequiredView(source, R.id.favnumber, "field 'favnumber'");
    target.favnumber = finder.castView(view, R.id.favnumber, "field 'favnumber'");
    view = finder.findRequiredView(source, R.id.layout_like, "field 'layoutLike'");
    target.layoutLike = finder.castView(view, R.id.layout_like, "field 'layoutLike'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tv_old_price'");
    target.tv_old_price = finder.castView(view, R.id.tv_old_price, "field 'tv_old_price'");
    // The price field is filled from the view with id tv_type; the description text names the
    // field, tv_price, not the id.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_type, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.iv_add_car, "field 'iv_add_car'");
    target.iv_add_car = finder.castView(view, R.id.iv_add_car, "field 'iv_add_car'");
    view = finder.findRequiredView(source, R.id.product, "field 'product'");
    target.product = finder.castView(view, R.id.product, "field 'product'");
  }

  @Override public void unbind(T target) {
    target.iv_show = null;
    target.iv_like = null;
    target.favnumber = null;
    target.layoutLike = null;
    target.tv_name = null;
    target.tv_info = null;
    target.tv_old_price = null;
    target.tv_price = null;
    target.iv_add_car = null;
    target.product = null;
  }
}
