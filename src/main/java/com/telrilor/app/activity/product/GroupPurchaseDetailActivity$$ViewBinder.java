/*
 * ButterKnife binder that looks up the back button, share button, WebView and loading frame for
 * GroupPurchaseDetailActivity and assigns them to its fields, then sets all four to null on
 * unbind.
 */
package com.telrilor.app.activity.product;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class GroupPurchaseDetailActivity$$ViewBinder<T extends GroupPurchaseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and its message names the
    // field.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The share button's id comes from the share library's R class, not the app's, so the layout
    // must use that id.
    view = finder.findRequiredView(source, com.umeng.sharesdk.R.id.right, "field 'right'");
    target.right = finder.castView(view, com.umeng.sharesdk.R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.fl_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.fl_loading, "field 'mLoading'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.right = null;
    target.webview = null;
    target.mLoading = null;
  }
}
