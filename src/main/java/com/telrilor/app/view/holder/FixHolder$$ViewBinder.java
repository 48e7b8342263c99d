/*
 * Wires FixHolder's four banner image fields and their container to ids img1 to img4 and ll_conten
 * in the fixed-banner layout, and nulls them in unbind.
 */
package com.telrilor.app.view.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.umaman.telrilor.R;

public class FixHolder$$ViewBinder<T extends FixHolder> implements ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing. castView throws if the widget isn't the
   * SimpleDraweeView or LinearLayout the field requires, so layout edits must keep these ids and
   * types.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img1, "field 'mImg1'");
    target.mImg1 = finder.castView(view, R.id.img1, "field 'mImg1'");
    view = finder.findRequiredView(source, R.id.img2, "field 'mImg2'");
    target.mImg2 = finder.castView(view, R.id.img2, "field 'mImg2'");
    view = finder.findRequiredView(source, R.id.img3, "field 'mImg3'");
    target.mImg3 = finder.castView(view, R.id.img3, "field 'mImg3'");
    view = finder.findRequiredView(source, R.id.img4, "field 'mImg4'");
    target.mImg4 = finder.castView(view, R.id.img4, "field 'mImg4'");
    view = finder.findRequiredView(source, R.id.ll_conten, "field 'll_conten'");
    target.ll_conten = finder.castView(view, R.id.ll_conten, "field 'll_conten'");
  }

  @Override public void unbind(T target) {
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mImg4 = null;
    target.ll_conten = null;
  }
}
