/*
 * ButterKnife binder for MyaddressActivity: bind looks up its two views by id in source and casts
 * them into the target's fields, and unbind sets those fields back to null.
 */
package com.telrilor.app.activity.member.address;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.telrilor.lyfframework.views.clickshow.ClickShowRelativeLayout;
import com.umaman.telrilor.R;

public class MyaddressActivity$$ViewBinder<T extends MyaddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name serves
    // only in that error message.
    view = finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_1, "field 'addressAddRelative'");
    target.addressAddRelative = finder.castView(view, R.id.common_rllayout_horizontal_number_1, "field 'addressAddRelative'");
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_1, "field 'fl_content'");
    target.fl_content = finder.castView(view, R.id.common_fllayout_horizontal_number_1, "field 'fl_content'");
  }

  @Override
  public void unbind(T target) {
    target.addressAddRelative = null;
    target.fl_content = null;
  }
}
