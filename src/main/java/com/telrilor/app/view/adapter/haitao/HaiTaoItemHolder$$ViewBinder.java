/*
 * Connects a HaiTaoItemHolder to its inflated cell: bind finds the image, the text views, the row
 * container, the stock label and the cart icon by resource id in the source and casts each to its
 * field's type, and unbind sets all nine fields back to null.
 */
package com.telrilor.app.view.adapter.haitao;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class HaiTaoItemHolder$$ViewBinder<T extends HaiTaoItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required: a missing id makes findRequiredView throw with the quoted field
    // description, so item_layout_recommend must contain all nine views.
    view = finder.findRequiredView(source, R.id.iv1, "field 'mIv1'");
    target.mIv1 = finder.castView(view, R.id.iv1, "field 'mIv1'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'mTv3'");
    target.mTv3 = finder.castView(view, R.id.tv3, "field 'mTv3'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'mTv1'");
    target.mTv1 = finder.castView(view, R.id.tv1, "field 'mTv1'");
    view = finder.findRequiredView(source, R.id.ll, "field 'mLl'");
    target.mLl = finder.castView(view, R.id.ll, "field 'mLl'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'mTv2'");
    target.mTv2 = finder.castView(view, R.id.tv2, "field 'mTv2'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'mTv4'");
    target.mTv4 = finder.castView(view, R.id.tv4, "field 'mTv4'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'mTv5'");
    target.mTv5 = finder.castView(view, R.id.tv5, "field 'mTv5'");
    view = finder.findRequiredView(source, R.id.tv_store, "field 'tv_store'");
    target.tv_store = finder.castView(view, R.id.tv_store, "field 'tv_store'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'mIv2'");
    target.mIv2 = finder.castView(view, R.id.iv2, "field 'mIv2'");
  }

  /**
   * Clearing the fields drops the holder's references to views it no longer shows.
   */
  @Override
  public void unbind(T target) {
    target.mIv1 = null;
    target.mTv3 = null;
    target.mTv1 = null;
    target.mLl = null;
    target.mTv2 = null;
    target.mTv4 = null;
    target.mTv5 = null;
    target.tv_store = null;
    target.mIv2 = null;
  }
}
