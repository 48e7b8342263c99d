/*
 * Wires HotPointDetailActivity's six view fields to its layout. bind looks up each view by
 * resource id with findRequiredView, which takes the field name for its error report, then casts
 * the view to the field's type. unbind sets the same fields back to null.
 */
package com.telrilor.app.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class HotPointDetailActivity$$ViewBinder<T extends HotPointDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a temporary holder for each lookup before the cast into the target field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_heading, "field 'tv_heading'");
    target.tv_heading = finder.castView(view, R.id.tv_heading, "field 'tv_heading'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wv_content'");
    target.wv_content = finder.castView(view, R.id.wv_content, "field 'wv_content'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields means the activity no longer holds its views once ButterKnife.unbind
    // runs in onDestroy.
    target.tv_heading = null;
    target.tv_date = null;
    target.iv_image = null;
    target.tv_content = null;
    target.wv_content = null;
    target.rl_content = null;
  }
}
