/*
 * Connects ProductListActivity's five view fields to its layout for ButterKnife. bind looks up
 * each view by resource id in the source and casts it into the matching field on the target.
 * unbind sets the same fields back to null. The quoted field descriptions are what ButterKnife
 * reports when a required view is missing from the layout.
 */
package com.telrilor.app.activity.product;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telrilor.app.view.pageIndicator.TabPageIndicator;
import com.umaman.telrilor.R;

public class ProductListActivity$$ViewBinder<T extends com.telrilor.app.activity.product.ProductListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails instead of returning null, so every one of these ids must exist in
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.tpi_indicator, "field 'mIndicator'");
    // castView converts the found view to the field's declared type, here TabPageIndicator.
    target.mIndicator = finder.castView(view, R.id.tpi_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_content, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_shopcar, "field 'iv_shopcar'");
    target.iv_shopcar = finder.castView(view, R.id.iv_shopcar, "field 'iv_shopcar'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'iv_select'");
    target.iv_select = finder.castView(view, R.id.iv_select, "field 'iv_select'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from holding references to views of a layout that is
    // going away.
    target.mIndicator = null;
    target.mViewPager = null;
    target.iv_shopcar = null;
    target.iv_select = null;
    target.mDrawerLayout = null;
  }
}
