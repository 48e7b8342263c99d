/*
 * ButterKnife binder that finds the required view R.id.loadPage in the source, casts it into the
 * target's loadPage field, and sets that field back to null on unbind.
 */
package com.telrilor.app.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import com.telrilor.app.view.java.RxLoadingPage;
import com.umaman.telrilor.R;

public class JifenActivity$$ViewBinder<T extends com.telrilor.app.activity.other.JifenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadPage, "field 'loadPage'");
    target.loadPage = finder.castView(view, R.id.loadPage, "field 'loadPage'");
  }

  @Override public void unbind(T target) {
    target.loadPage = null;
  }
}
