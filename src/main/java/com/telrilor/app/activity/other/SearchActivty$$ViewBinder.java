/*
 * Wires the search screen's views for ButterKnife: bind looks up each required view in the source,
 * casts three of them into the activity's fields and attaches debounced click listeners that
 * forward to close, search and onClickSearch, while unbind clears those three fields again.
 */
package com.telrilor.app.activity.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.umaman.telrilor.R;

public class SearchActivty$$ViewBinder<T extends SearchActivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the description string names the field or
    // method in that error, so a layout without these ids fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.common_edit_horizontal_number_1, "field 'mCommonEditHorizontalNumber1'");
    target.mCommonEditHorizontalNumber1 = finder.castView(view, R.id.common_edit_horizontal_number_1, "field 'mCommonEditHorizontalNumber1'"); 
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
    target.mCommonFllayoutHorizontalNumber1 = finder.castView(view, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'"); 
    // One lookup serves both the field assignment and the onClickSearch listener, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3' and method 'onClickSearch'");
    target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'"); 
    // DebouncingOnClickListener drops further clicks until it re-enables itself, so a double tap
    // does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClickSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.imageSearch, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.search();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.mCommonEditHorizontalNumber1 = null;
    target.mCommonFllayoutHorizontalNumber1 = null;
    target.mCommonTvHorizontalNumber3 = null;
  }
}
