/*
 * Looks up the tab indicator, view pager and cart icon of a PayHistoryActivity by resource id,
 * stores them in its fields, and nulls those fields again on unbind.
 */
package com.telrilor.app.activity.pay;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telrilor.app.view.pageIndicator.TabPageIndicator;
import com.umaman.telrilor.R;

public class PayHistoryActivity$$ViewBinder<T extends PayHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched as required and then cast to the field's type. The description string
    // names the field, so a missing or mistyped view reports which field failed.
    view = finder.findRequiredView(source, R.id.tpi_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.tpi_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_content, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_shopcar, "field 'iv_shopcar'");
    target.iv_shopcar = finder.castView(view, R.id.iv_shopcar, "field 'iv_shopcar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all three fields drops the activity's references to the inflated views.
    target.mIndicator = null;
    target.mViewPager = null;
    target.iv_shopcar = null;
  }
}
