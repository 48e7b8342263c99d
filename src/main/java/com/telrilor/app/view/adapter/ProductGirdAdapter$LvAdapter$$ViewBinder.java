/*
 * Copies views from an inflated grid item into the fields of a ProductGirdAdapter.LvAdapter
 * holder, and clears them again. bind looks up each id in the source view, casts the view to the
 * field's declared type and assigns it; unbind sets the same seven fields to null.
 */
package com.telrilor.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class ProductGirdAdapter$LvAdapter$$ViewBinder<T extends ProductGirdAdapter.LvAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // here must exist in the item_product_grid layout the holder is built from.
    view = finder.findRequiredView(source, R.id.iv_show, "field 'iv_show'");
    target.iv_show = finder.castView(view, R.id.iv_show, "field 'iv_show'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // The price field is filled from the tv_type id, the same id its @Bind annotation names.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_type, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tv_old_price'");
    target.tv_old_price = finder.castView(view, R.id.tv_old_price, "field 'tv_old_price'");
    view = finder.findRequiredView(source, R.id.tv_store, "field 'tv_store'");
    target.tv_store = finder.castView(view, R.id.tv_store, "field 'tv_store'");
    view = finder.findRequiredView(source, R.id.iv_add_car, "field 'iv_add_car'");
    target.iv_add_car = finder.castView(view, R.id.iv_add_car, "field 'iv_add_car'");
    // The like icon is stored in the field iv_liek, found by the iv_like id.
    view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_liek'");
    target.iv_liek = finder.castView(view, R.id.iv_like, "field 'iv_liek'");
  }

  @Override public void unbind(T target) {
    target.iv_show = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_old_price = null;
    target.tv_store = null;
    target.iv_add_car = null;
    target.iv_liek = null;
  }
}
