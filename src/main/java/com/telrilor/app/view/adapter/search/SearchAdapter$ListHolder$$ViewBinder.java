/*
 * Binds the two views of a search-history row into a SearchAdapter.ListHolder and clears them
 * again. ListHolder's constructor calls ButterKnife.bind, which reaches bind here.
 */
package com.telrilor.app.view.adapter.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrilor.lyfframework.views.clickshow.ClickShowFrameLayout;
import com.umaman.telrilor.R;

public class SearchAdapter$ListHolder$$ViewBinder<T extends SearchAdapter.ListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted field name appears in
    // that error message.
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
    target.mCommonFllayoutHorizontalNumber1 = finder.castView(view, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
  }

  /**
   * Setting both fields to null drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonFllayoutHorizontalNumber1 = null;
  }
}
