/*
 * Copies the fragment's views from the inflated layout into its fields, and clears them again
 * later. bind finds each required view by id with findRequiredView, which fails with the quoted
 * field description if the view is absent, then castView converts it to the field's type. unbind
 * sets the same five fields to null so that no view stays referenced once the view is destroyed.
 */
package com.telrilor.app.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.umaman.telrilor.R;

public class PayHistoryFragment$$ViewBinder<T extends com.telrilor.app.fragment.PayHistoryFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner_year, "field 'spinner_year'");
    target.spinner_year = finder.castView(view, R.id.spinner_year, "field 'spinner_year'");
    view = finder.findRequiredView(source, R.id.spinner_month, "field 'spinner_month'");
    target.spinner_month = finder.castView(view, R.id.spinner_month, "field 'spinner_month'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.fl_loading, "field 'fl_loading'");
    target.fl_loading = finder.castView(view, R.id.fl_loading, "field 'fl_loading'");
    // Here the id and the field name differ: listview is bound to mListView.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.spinner_year = null;
    target.spinner_month = null;
    target.search = null;
    target.fl_loading = null;
    target.mListView = null;
  }
}
