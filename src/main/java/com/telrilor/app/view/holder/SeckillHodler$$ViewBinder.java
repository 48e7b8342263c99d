/*
 * Binds SeckillHodler's seven view fields to the row layout and clears them on unbind. Each
 * findRequiredView call throws if its id is missing, and castView gives the view the field's type.
 */
package com.telrilor.app.view.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class SeckillHodler$$ViewBinder<T extends SeckillHodler> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prductImage, "field 'prductImage'");
    target.prductImage = finder.castView(view, R.id.prductImage, "field 'prductImage'");
    // The title view's id comes from the com.umeng.sharesdk R class rather than the app's own, and
    // it matches the @Bind on the field.
    view = finder.findRequiredView(source, com.umeng.sharesdk.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.umeng.sharesdk.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.qgTime, "field 'qgTime'");
    target.qgTime = finder.castView(view, R.id.qgTime, "field 'qgTime'");
    view = finder.findRequiredView(source, R.id.productName, "field 'productName'");
    target.productName = finder.castView(view, R.id.productName, "field 'productName'");
    view = finder.findRequiredView(source, R.id.qgPrice, "field 'qgPrice'");
    target.qgPrice = finder.castView(view, R.id.qgPrice, "field 'qgPrice'");
    view = finder.findRequiredView(source, R.id.productprice, "field 'productprice'");
    target.productprice = finder.castView(view, R.id.productprice, "field 'productprice'");
    view = finder.findRequiredView(source, R.id.qgButton, "field 'qgButton'");
    target.qgButton = finder.castView(view, R.id.qgButton, "field 'qgButton'");
  }

  /**
   * Every field set in bind is nulled here, so the holder keeps no view after unbinding.
   */
  @Override public void unbind(T target) {
    target.prductImage = null;
    target.title = null;
    target.qgTime = null;
    target.productName = null;
    target.qgPrice = null;
    target.productprice = null;
    target.qgButton = null;
  }
}
