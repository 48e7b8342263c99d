/*
 * Connects MemberFragment's view fields to the views in a layout and hooks eight of those views to
 * click methods on the fragment. bind looks up each view by ID through the Finder, casts it to the
 * field's declared type and assigns it to the target. For IDs that also have a handler, it then
 * attaches a debouncing listener that calls the matching fragment method. unbind nulls the same 28
 * fields. The fragment calls bind from onViewCreated and unbind from onDestroyView, so the fields
 * hold views only between those two calls.
 */
package com.telrilor.app.fragment.modules;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.telrilor.lyfframework.views.clickshow.ClickShowRelativeLayout;
import com.umaman.telrilor.R;

/**
 * The type parameter lets this binder fill any subclass of MemberFragment. The fields it writes
 * are package-private in the fragment, so this class must stay in the same package.
 */
public class MemberFragment$$ViewBinder<T extends MemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached to the view found just
    // before it, so a listener block must stay directly after its own lookup and cast.
    View view;
    // findRequiredView fails when the ID is not in the layout. The description string is only used
    // in that failure's message, so a layout missing any of these IDs stops bind at that line.
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister'");
    // castView casts the found view to the field's declared type. If the layout's widget does not
    // match that type, the cast fails and the message names the field.
    target.mTvRegister = finder.castView(view, R.id.tv_register, "field 'mTvRegister'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view = finder.findRequiredView(source, R.id.ll_login_bt, "field 'mLlLoginBt'");
    target.mLlLoginBt = finder.castView(view, R.id.ll_login_bt, "field 'mLlLoginBt'");
    // The description names both the field and the method because this view is stored and also
    // gets a click listener below.
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'mTvSetting' and method 'setting'");
    target.mTvSetting = finder.castView(view, R.id.tv_setting, "field 'mTvSetting'");
    // DebouncingOnClickListener drops further clicks until the main thread runs again after the
    // first one. A quick double tap therefore starts only one activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setting();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'mIvUserHead'");
    target.mIvUserHead = finder.castView(view, R.id.iv_user_head, "field 'mIvUserHead'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_sing, "field 'mTvSing'");
    target.mTvSing = finder.castView(view, R.id.tv_sing, "field 'mTvSing'");
    view = finder.findRequiredView(source, R.id.ll_con, "field 'mLlCon'");
    target.mLlCon = finder.castView(view, R.id.ll_con, "field 'mLlCon'");
    view = finder.findRequiredView(source, R.id.layout_view, "field 'mLayoutView'");
    target.mLayoutView = finder.castView(view, R.id.layout_view, "field 'mLayoutView'");
    view = finder.findRequiredView(source, R.id.row1, "field 'mRow1'");
    target.mRow1 = finder.castView(view, R.id.row1, "field 'mRow1'");
    // This layout is both stored in a field and wired to showOrder, so the order list opens on a
    // tap.
    view = finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1' and method 'showOrder'");
    target.mCommonRllayoutHorizontalNumber1 = finder.castView(view, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.showOrder();
        }
      });
    // This layout gets no listener here. refreshOderNumber fills it with order-status cells at run
    // time, and each cell has its own click handler.
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
    target.mCommonLllayoutHorizontalNumber1 = finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.row11, "field 'mRow11'");
    target.mRow11 = finder.castView(view, R.id.row11, "field 'mRow11'");
    view = finder.findRequiredView(source, R.id.iv_wallet, "field 'mIvWallet'");
    target.mIvWallet = finder.castView(view, R.id.iv_wallet, "field 'mIvWallet'");
    view = finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_2, "field 'mCommonRllayoutHorizontalNumber2' and method 'wallet'");
    target.mCommonRllayoutHorizontalNumber2 = finder.castView(view, R.id.common_rllayout_horizontal_number_2, "field 'mCommonRllayoutHorizontalNumber2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.wallet();
        }
      });
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    // The field type is the fragment's ClickShowLinearLayout, so castView checks against that
    // class and not a plain LinearLayout.
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2' and method 'count'");
    target.mCommonLllayoutHorizontalNumber2 = finder.castView(view, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.count();
        }
      });
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3' and method 'yCard'");
    target.mCommonLllayoutHorizontalNumber3 = finder.castView(view, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.yCard();
        }
      });
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    // The listener calls ponits, spelled as in the fragment; renaming that method means changing
    // this call too.
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4' and method 'ponits'");
    target.mCommonLllayoutHorizontalNumber4 = finder.castView(view, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.ponits();
        }
      });
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    target.mCommonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_5, "field 'mCommonLllayoutHorizontalNumber5' and method 'coupon'");
    target.mCommonLllayoutHorizontalNumber5 = finder.castView(view, R.id.common_lllayout_horizontal_number_5, "field 'mCommonLllayoutHorizontalNumber5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.coupon();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_noLogin, "field 'mIvNoLogin'");
    target.mIvNoLogin = finder.castView(view, R.id.iv_noLogin, "field 'mIvNoLogin'");
    view = finder.findRequiredView(source, R.id.loaded, "field 'mLoaded'");
    target.mLoaded = finder.castView(view, R.id.loaded, "field 'mLoaded'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    // The ID ll_erwei feeds a field named mContentLayout. Renaming either one means editing both
    // this line and the fragment's annotation.
    view = finder.findRequiredView(source, R.id.ll_erwei, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.ll_erwei, "field 'mContentLayout'");
    // The view for des_arrow becomes mSafeLayout. expand, called from this listener, disables that
    // same view while its animation runs.
    view = finder.findRequiredView(source, R.id.des_arrow, "field 'mSafeLayout' and method 'expand'");
    target.mSafeLayout = finder.castView(view, R.id.des_arrow, "field 'mSafeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.expand();
        }
      });
  }

  /**
   * Clears every field set in bind, in the same set of 28. The click listeners stay attached to
   * the views themselves, which are no longer reachable through the fragment.
   */
  @Override
  public void unbind(T target) {
    target.mTvRegister = null;
    target.mTvLogin = null;
    target.mLlLoginBt = null;
    target.mTvSetting = null;
    target.mIvUserHead = null;
    target.mTvUserName = null;
    target.mTvSing = null;
    target.mLlCon = null;
    target.mLayoutView = null;
    target.mRow1 = null;
    target.mCommonRllayoutHorizontalNumber1 = null;
    target.mCommonLllayoutHorizontalNumber1 = null;
    target.mRow11 = null;
    target.mIvWallet = null;
    target.mCommonRllayoutHorizontalNumber2 = null;
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonLllayoutHorizontalNumber2 = null;
    target.mCommonTvHorizontalNumber2 = null;
    target.mCommonLllayoutHorizontalNumber3 = null;
    target.mCommonTvHorizontalNumber3 = null;
    target.mCommonLllayoutHorizontalNumber4 = null;
    target.mCommonTvHorizontalNumber4 = null;
    target.mCommonLllayoutHorizontalNumber5 = null;
    target.mIvNoLogin = null;
    target.mLoaded = null;
    target.mFlContent = null;
    target.mContentLayout = null;
    target.mSafeLayout = null;
  }
}
