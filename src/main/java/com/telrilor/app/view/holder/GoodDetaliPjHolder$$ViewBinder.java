/*
 * Binds the six views of GoodDetaliPjHolder by id from the inflated layout through ButterKnife's
 * Finder, and unbind clears the same fields again. Each field goes through findRequiredView, which
 * fails if the id is absent, and then through castView to the field's declared type.
 */
package com.telrilor.app.view.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class GoodDetaliPjHolder$$ViewBinder<T extends GoodDetaliPjHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for each lookup, and each result is cast into its field straight
    // away.
    View view;
    view = finder.findRequiredView(source, R.id.tv_pj_number, "field 'tv_pj_number'");
    target.tv_pj_number = finder.castView(view, R.id.tv_pj_number, "field 'tv_pj_number'");
    view = finder.findRequiredView(source, R.id.rb_start, "field 'rb_start'");
    target.rb_start = finder.castView(view, R.id.rb_start, "field 'rb_start'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view = finder.findRequiredView(source, R.id.tv_pz, "field 'tv_pz'");
    target.tv_pz = finder.castView(view, R.id.tv_pz, "field 'tv_pz'");
    view = finder.findRequiredView(source, R.id.tv_sd, "field 'tv_sd'");
    target.tv_sd = finder.castView(view, R.id.tv_sd, "field 'tv_sd'");
    view = finder.findRequiredView(source, R.id.tv_kf, "field 'tv_kf'");
    target.tv_kf = finder.castView(view, R.id.tv_kf, "field 'tv_kf'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the holder's references to the views so they can be released
    // with the layout.
    target.tv_pj_number = null;
    target.rb_start = null;
    target.tv_all = null;
    target.tv_pz = null;
    target.tv_sd = null;
    target.tv_kf = null;
  }
}
