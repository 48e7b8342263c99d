/*
 * Binds ConvertHistoryActivity's refreshable list, its empty-state text and the empty-state
 * container to the views with matching ids, each lookup failing at bind time if the view is
 * missing. The activity toggles the list and the container against each other and sets its own
 * click listener on the text, so only field assignment happens here; unbind nulls all three
 * fields.
 */
package com.telrilor.app.activity.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.umaman.telrilor.R;

public class ConvertHistoryActivity$$ViewBinder<T extends ConvertHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_refresh_recyclerView_1, "field 'mCommonRefreshRecyclerView1'");
    target.mCommonRefreshRecyclerView1 = finder.castView(view, R.id.common_refresh_recyclerView_1, "field 'mCommonRefreshRecyclerView1'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
    target.mCommonLllayoutHorizontalNumber1 = finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
  }

  @Override
  public void unbind(T target) {
    target.mCommonRefreshRecyclerView1 = null;
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonLllayoutHorizontalNumber1 = null;
  }
}
