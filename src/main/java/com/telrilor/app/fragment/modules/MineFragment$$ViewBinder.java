/*
 * Connects MineFragment to its content layout. bind looks up each required view in the given
 * source, stores six of them in the fragment's fields, and attaches click listeners that forward
 * taps to six fragment methods. unbind clears the six fields. ButterKnife.bind(this, contentView)
 * in MineFragment.initView triggers bind, and ButterKnife.unbind in onDestroyView triggers unbind,
 * so the fields hold views only between those two calls.
 */
package com.telrilor.app.fragment.modules;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.umaman.telrilor.R;

/**
 * Binder that ButterKnife finds for MineFragment. T can be any subclass, so one binder serves the
 * fragment and anything extending it.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, so every id listed here must exist
    // in the layout passed to ButterKnife.bind. The quoted text only names the field or method in
    // that error.
    view = finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    target.fl_content = finder.castView(view, R.id.fl_content, "field 'fl_content'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
    target.mCommonLllayoutHorizontalNumber1 = finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    target.mCommonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    // Click bindings keep no field: each view is looked up, given a DebouncingOnClickListener, and
    // then the local variable is reused. The debouncing listener ignores a second click that
    // arrives before the first has finished dispatching.
    view = finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_1, "method 'showOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.showOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_2, "method 'wallet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.wallet();
        }
      });
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_2, "method 'count'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.count();
        }
      });
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_3, "method 'yCard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.yCard();
        }
      });
    // The method name ponits is called exactly as it is declared in the fragment.
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_4, "method 'ponits'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.ponits();
        }
      });
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_5, "method 'coupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.coupon();
        }
      });
  }

  /**
   * Only the six field bindings are cleared. The click listeners stay attached to their views and
   * still hold target.
   */
  @Override
  public void unbind(T target) {
    target.fl_content = null;
    target.mCommonLllayoutHorizontalNumber1 = null;
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonTvHorizontalNumber2 = null;
    target.mCommonTvHorizontalNumber3 = null;
    target.mCommonTvHorizontalNumber4 = null;
  }
}
