/*
 * Connects the activity's annotated view fields to the inflated layout and releases them again.
 * bind looks up each of the twelve views by resource id through the Finder and casts it into the
 * matching field of the target. unbind sets the same twelve fields back to null. ButterKnife.bind
 * and ButterKnife.unbind in the activity drive these two calls, so bind can only run after the
 * content view is set.
 */
package com.telrilor.app.activity.member.card;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class CardcouponsDetailActivity$$ViewBinder<T extends com.telrilor.app.activity.member.card.CardcouponsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indecator, "field 'tabPageIndicator'");
    target.tabPageIndicator = finder.castView(view, R.id.indecator, "field 'tabPageIndicator'");
    view = finder.findRequiredView(source, R.id.dl_cardcouponsdetail, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.dl_cardcouponsdetail, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'iv_select'");
    target.iv_select = finder.castView(view, R.id.iv_select, "field 'iv_select'");
    view = finder.findRequiredView(source, R.id.slidingDrawer, "field 'slidingDrawer'");
    target.slidingDrawer = finder.castView(view, R.id.slidingDrawer, "field 'slidingDrawer'");
    view = finder.findRequiredView(source, R.id.tv_handle, "field 'tv_handle'");
    target.tv_handle = finder.castView(view, R.id.tv_handle, "field 'tv_handle'");
    view = finder.findRequiredView(source, R.id.drawer_arrow_up1, "field 'drawer_arrow_up1'");
    target.drawer_arrow_up1 = finder.castView(view, R.id.drawer_arrow_up1, "field 'drawer_arrow_up1'");
    view = finder.findRequiredView(source, R.id.et_no, "field 'et_no'");
    target.et_no = finder.castView(view, R.id.et_no, "field 'et_no'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
    target.mCommonRllayoutHorizontalNumber1 = finder.castView(view, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tabPageIndicator = null;
    target.mDrawerLayout = null;
    target.iv_select = null;
    target.slidingDrawer = null;
    target.tv_handle = null;
    target.drawer_arrow_up1 = null;
    target.et_no = null;
    target.et_password = null;
    target.tv_add = null;
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonRllayoutHorizontalNumber1 = null;
  }
}
