/*
 * Connects AddressListHolder's seven view fields to their widgets in the address row and releases
 * them again. bind finds each id in source through ButterKnife's Finder, casts the widget to the
 * field's type and stores it on the target. unbind nulls the same fields so the holder stops
 * referencing the row's views.
 */
package com.telrilor.app.view.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.umaman.telrilor.R;

public class AddressListHolder$$ViewBinder<T extends AddressListHolder> implements ViewBinder<T> {
  /**
   * Runs when the holder calls ButterKnife.bind on its inflated row. findRequiredView throws if an
   * id is missing from the layout, and castView throws if the widget's type doesn't match the
   * field, so layout ids and field types must change together.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_setdefault, "field 'tv_setdefault'");
    target.tv_setdefault = finder.castView(view, R.id.tv_setdefault, "field 'tv_setdefault'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.rela, "field 'rela'");
    target.rela = finder.castView(view, R.id.rela, "field 'rela'");
  }

  @Override public void unbind(T target) {
    target.tv_setdefault = null;
    target.delete = null;
    target.edit = null;
    target.name = null;
    target.address = null;
    target.telephone = null;
    target.rela = null;
  }
}
