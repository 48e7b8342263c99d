/*
 * Wires the seven views of GroupPurchaseListHolder to their ids. For each field, findRequiredView
 * looks up the id in the source and fails when it is absent, and castView converts the view to the
 * field's type: a SimpleDraweeView, an ImageView or a TextView. unbind sets the same seven fields
 * back to null, so the holder no longer holds the row's views.
 */
package com.telrilor.app.view.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class GroupPurchaseListHolder$$ViewBinder<T extends GroupPurchaseListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // prductImage is cast to SimpleDraweeView, so the layout must use that view class for this id.
    view = finder.findRequiredView(source, R.id.prductImage, "field 'prductImage'");
    target.prductImage = finder.castView(view, R.id.prductImage, "field 'prductImage'");
    view = finder.findRequiredView(source, R.id.qgTime, "field 'qgTime'");
    target.qgTime = finder.castView(view, R.id.qgTime, "field 'qgTime'");
    view = finder.findRequiredView(source, R.id.productName, "field 'productName'");
    target.productName = finder.castView(view, R.id.productName, "field 'productName'");
    view = finder.findRequiredView(source, R.id.qgPrice, "field 'qgPrice'");
    target.qgPrice = finder.castView(view, R.id.qgPrice, "field 'qgPrice'");
    view = finder.findRequiredView(source, R.id.productprice, "field 'productprice'");
    target.productprice = finder.castView(view, R.id.productprice, "field 'productprice'");
    // groupStatue must be an ImageView in the layout, because refreshView sets its background from
    // the group state.
    view = finder.findRequiredView(source, R.id.groupStatue, "field 'groupStatue'");
    target.groupStatue = finder.castView(view, R.id.groupStatue, "field 'groupStatue'");
    view = finder.findRequiredView(source, R.id.groupPeople, "field 'groupPeople'");
    target.groupPeople = finder.castView(view, R.id.groupPeople, "field 'groupPeople'");
  }

  @Override
  public void unbind(T target) {
    target.prductImage = null;
    target.qgTime = null;
    target.productName = null;
    target.qgPrice = null;
    target.productprice = null;
    target.groupStatue = null;
    target.groupPeople = null;
  }
}
