/*
 * Wires AuthenticationActivity's annotated fields to views in its inflated layout and sends taps
 * on the submit text view to safe(). bind looks up each view by id, casts it to the field's type
 * and adds a click listener to the submit view. unbind nulls the same three fields, so the
 * activity stops holding its views once ButterKnife.unbind runs.
 */
package com.telrilor.app.activity.member.info;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.umaman.telrilor.R;

public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.common_edit_horizontal_number_1, "field 'username'");
    target.username = finder.castView(view, R.id.common_edit_horizontal_number_1, "field 'username'");
    view = finder.findRequiredView(source, R.id.common_edit_horizontal_number_2, "field 'shengfenzheng'");
    target.shengfenzheng = finder.castView(view, R.id.common_edit_horizontal_number_2, "field 'shengfenzheng'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1' and method 'safe'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    // The debouncing listener ignores repeat taps that come in quick succession, so a double tap
    // calls safe() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.safe();
      }
    });
  }

  @Override public void unbind(T target) {
    target.username = null;
    target.shengfenzheng = null;
    target.mCommonTvHorizontalNumber1 = null;
  }
}
