/*
 * Connects a ListViewHolder's seven view fields to the views in its row layout, and later releases
 * them. bind looks up each id under source, which the holder passes as its item view, and stores
 * the cast result in the matching field. unbind sets the same seven fields back to null, so bind
 * must run again before the holder touches them.
 */
package com.telrilor.app.view.adapter.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class OrderComfirmInitAdapter$ListViewHolder$$ViewBinder<T extends OrderComfirmInitAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required: findRequiredView fails with an error quoting the field description when
   * the layout lacks that id. castView converts the found view to the field's declared type,
   * TextView for the three text fields and FrameLayout for the four containers.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
    target.mCommonFllayoutHorizontalNumber1 = finder.castView(view, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_2, "field 'mCommonFllayoutHorizontalNumber2'");
    target.mCommonFllayoutHorizontalNumber2 = finder.castView(view, R.id.common_fllayout_horizontal_number_2, "field 'mCommonFllayoutHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_3, "field 'mCommonFllayoutHorizontalNumber3'");
    target.mCommonFllayoutHorizontalNumber3 = finder.castView(view, R.id.common_fllayout_horizontal_number_3, "field 'mCommonFllayoutHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_4, "field 'mCommonFllayoutHorizontalNumber4'");
    target.mCommonFllayoutHorizontalNumber4 = finder.castView(view, R.id.common_fllayout_horizontal_number_4, "field 'mCommonFllayoutHorizontalNumber4'");
  }

  /**
   * Only the field references are cleared; the views themselves, and any children or listeners
   * added to them, are left as they are.
   */
  @Override public void unbind(T target) {
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonTvHorizontalNumber2 = null;
    target.mCommonTvHorizontalNumber3 = null;
    target.mCommonFllayoutHorizontalNumber1 = null;
    target.mCommonFllayoutHorizontalNumber2 = null;
    target.mCommonFllayoutHorizontalNumber3 = null;
    target.mCommonFllayoutHorizontalNumber4 = null;
  }
}
