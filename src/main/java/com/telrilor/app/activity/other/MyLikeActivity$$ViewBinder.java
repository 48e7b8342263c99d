/*
 * Binds MyLikeActivity's pager, tab indicator and cart icon fields to their views by id when
 * ButterKnife.bind is called, and clears them again on unbind.
 */
package com.telrilor.app.activity.other;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telrilor.app.view.pageIndicator.TabPageIndicator;
import com.umaman.telrilor.R;

public class MyLikeActivity$$ViewBinder<T extends com.telrilor.app.activity.other.MyLikeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup throws when the id is absent, so the layout must contain all three views.
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_content, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tpi_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.tpi_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.iv_shopcar, "field 'iv_shopcar'");
    target.iv_shopcar = finder.castView(view, R.id.iv_shopcar, "field 'iv_shopcar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the views once the activity is destroyed.
    target.mViewPager = null;
    target.mIndicator = null;
    target.iv_shopcar = null;
  }
}
