/*
 * Binds the six views of the order-evaluation screen to the fields of an EvaluationOrderActivity
 * and clears them again. bind looks up each view by resource id in the given source and casts it
 * to the field's type, and unbind sets the same fields back to null.
 */
package com.telrilor.app.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class EvaluationOrderActivity$$ViewBinder<T extends com.telrilor.app.activity.order.EvaluationOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a required lookup followed by a cast. A missing view or a wrong type makes
   * ButterKnife throw, and the quoted field name appears in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_products, "field 'fl_products'");
    target.fl_products = finder.castView(view, R.id.fl_products, "field 'fl_products'");
    view = finder.findRequiredView(source, R.id.rb_pinz, "field 'rb_pinz'");
    target.rb_pinz = finder.castView(view, R.id.rb_pinz, "field 'rb_pinz'");
    view = finder.findRequiredView(source, R.id.rb_wuliu, "field 'rb_wuliu'");
    target.rb_wuliu = finder.castView(view, R.id.rb_wuliu, "field 'rb_wuliu'");
    view = finder.findRequiredView(source, R.id.rb_kefu, "field 'rb_kefu'");
    target.rb_kefu = finder.castView(view, R.id.rb_kefu, "field 'rb_kefu'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure'");
    target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy, so the activity holds none of
   * these views afterwards.
   */
  @Override public void unbind(T target) {
    target.fl_products = null;
    target.rb_pinz = null;
    target.rb_wuliu = null;
    target.rb_kefu = null;
    target.tv_sure = null;
    target.et_content = null;
  }
}
