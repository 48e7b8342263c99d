/*
 * Connects HotPointHolder's six view fields to views found in an inflated item layout, and clears
 * them again on unbind.
 */
package com.telrilor.app.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class HotPointHolder$$ViewBinder<T extends com.telrilor.app.view.holder.HotPointHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the field's declared type. findRequiredView throws
   * when an id is absent, so the layout must contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_banner, "field 'tv_banner'");
    // castView also throws, naming the field, if the found view is not of the field's type.
    target.tv_banner = finder.castView(view, R.id.tv_banner, "field 'tv_banner'");
    view = finder.findRequiredView(source, R.id.iv_show, "field 'iv_show'");
    target.iv_show = finder.castView(view, R.id.iv_show, "field 'iv_show'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rl_share'");
    target.rl_share = finder.castView(view, R.id.rl_share, "field 'rl_share'");
  }

  /**
   * Sets every bound field to null so the holder drops its view references; the fields must not be
   * used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.tv_banner = null;
    target.iv_show = null;
    target.tv_time = null;
    target.tv_num = null;
    target.iv_share = null;
    target.rl_share = null;
  }
}
