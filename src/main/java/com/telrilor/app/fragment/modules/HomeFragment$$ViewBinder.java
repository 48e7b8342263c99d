/*
 * Connects HomeFragment's layout to its fields and click handlers. bind looks up five views by id
 * and stores them in the fragment's fields, then attaches debounced click listeners to five views
 * that call the fragment's handler methods. unbind clears the same five fields, so it pairs with
 * an earlier bind on that target.
 */
package com.telrilor.app.fragment.modules;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnykov.fab.FloatingActionButton;
import com.umaman.telrilor.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description text in its message when the id is absent, so
    // each id here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view = finder.findRequiredView(source, R.id.tv_searchkey, "field 'mTvSearchkey'");
    target.mTvSearchkey = finder.castView(view, R.id.tv_searchkey, "field 'mTvSearchkey'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.ll_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    // One lookup of the fab view serves both as the mActionButton field and as the click target
    // for goTop.
    view = finder.findRequiredView(source, R.id.fab, "field 'mActionButton' and method 'goTop'");
    target.mActionButton = finder.castView(view, R.id.fab, "field 'mActionButton'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goTop();
      }
    });
    // Views bound only to a method are not kept in a field; the listener holds the final target to
    // reach the handler.
    view = finder.findRequiredView(source, R.id.ll_message, "method 'JumpMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.JumpMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_search, "method 'JumpSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.JumpSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_erwei, "method 'showErWei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showErWei();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_city, "method 'showCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCity();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five fields are reset; the listeners set in bind stay on their views.
    target.mTvCity = null;
    target.mTvSearchkey = null;
    target.mLlRoot = null;
    target.mFlContent = null;
    target.mActionButton = null;
  }
}
