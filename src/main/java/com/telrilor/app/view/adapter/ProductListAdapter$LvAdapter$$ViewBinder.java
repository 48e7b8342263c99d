/*
 * Copies the ten views of an item_product_list row into the matching fields of a
 * ProductListAdapter.LvAdapter holder, and nulls them on unbind. Each step finds the view by id in
 * the source and fails with the quoted field description when it is missing. It then casts the
 * view to the field's declared type.
 */
package com.telrilor.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class ProductListAdapter$LvAdapter$$ViewBinder<T extends ProductListAdapter.LvAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_show, "field 'iv_show'");
    target.iv_show = finder.castView(view, R.id.iv_show, "field 'iv_show'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_like'");
    target.iv_like = finder.castView(view, R.id.iv_like, "field 'iv_like'");
    view = finder.findRequiredView(source, R.id.favnumber, "field 'favnumber'");
    target.favnumber = finder.castView(view, R.id.favnumber, "field 'favnumber'");
    // The layout_like view goes into the LinearLayout field layoutLike, so castView fails if that
    // id holds another view type.
    view = finder.findRequiredView(source, R.id.layout_like, "field 'layoutLike'");
    target.layoutLike = finder.castView(view, R.id.layout_like, "field 'layoutLike'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tv_old_price'");
    target.tv_old_price = finder.castView(view, R.id.tv_old_price, "field 'tv_old_price'");
    // tv_price is read from the tv_type id, the same id its @Bind annotation names.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_type, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.iv_add_car, "field 'iv_add_car'");
    target.iv_add_car = finder.castView(view, R.id.iv_add_car, "field 'iv_add_car'");
    view = finder.findRequiredView(source, R.id.product, "field 'product'");
    target.product = finder.castView(view, R.id.product, "field 'product'");
  }

  /**
   * Clears each field that bind set, so the holder no longer refers to the row's views.
   */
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
