/*
 * Connects the views of the login layout to LoginFragment's fields and click handlers. bind looks
 * up each id in source through ButterKnife's Finder, casts the view to the field's declared type
 * and stores it on the fragment. For six of the views it also attaches a click listener that calls
 * a handler method on the same fragment. unbind clears every field that bind set. LoginFragment
 * calls ButterKnife.bind in onViewCreated and ButterKnife.unbind in onDestroyView, so the fields
 * are non-null only between those two calls.
 */
package com.telrilor.app.activity.member.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.umaman.telrilor.R;

/**
 * The fields are written directly on target, so they must stay non-private and the binder must
 * stay in LoginFragment's package.
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  /**
   * One local view is reused for every lookup. Each listener is attached to the view found just
   * before it, so a lookup line and its listener block must stay together. target is final so the
   * anonymous listeners can capture it.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view with this id exists in source. The quoted text names the
    // field in that error. A layout that drops any of these ids fails here, before any field is
    // used.
    view = finder.findRequiredView(source, R.id.img_circle, "field 'mImgCircle'");
    target.mImgCircle = finder.castView(view, R.id.img_circle, "field 'mImgCircle'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
    target.mCommonTvHorizontalNumber5 = finder.castView(view, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
    // The description names both the field and the method because the one view is stored in a
    // field and also gets the click handler below.
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_5, "field 'mCommonLllayoutHorizontalNumber5' and method 'getCountryCode'");
    target.mCommonLllayoutHorizontalNumber5 = finder.castView(view, R.id.common_lllayout_horizontal_number_5, "field 'mCommonLllayoutHorizontalNumber5'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap runs getCountryCode once and opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCountryCode();
      }
    });
    view = finder.findRequiredView(source, R.id.common_edit_horizontal_number_1, "field 'mCommonEditHorizontalNumber1'");
    target.mCommonEditHorizontalNumber1 = finder.castView(view, R.id.common_edit_horizontal_number_1, "field 'mCommonEditHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
    target.mCommonLllayoutHorizontalNumber1 = finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_edit_horizontal_number_2, "field 'mCommonEditHorizontalNumber2'");
    target.mCommonEditHorizontalNumber2 = finder.castView(view, R.id.common_edit_horizontal_number_2, "field 'mCommonEditHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1' and method 'passWord'");
    target.mCommonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.passWord();
      }
    });
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2'");
    target.mCommonLllayoutHorizontalNumber2 = finder.castView(view, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3'");
    target.mCommonLllayoutHorizontalNumber3 = finder.castView(view, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_edit_horizontal_number_3, "field 'mCommonEditHorizontalNumber3'");
    target.mCommonEditHorizontalNumber3 = finder.castView(view, R.id.common_edit_horizontal_number_3, "field 'mCommonEditHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4'");
    target.mCommonLllayoutHorizontalNumber4 = finder.castView(view, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3' and method 'sendSms'");
    target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    // This view is the main action button. Debouncing keeps a double tap from starting two
    // send-code or login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendSms();
      }
    });
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4' and method 'froget'");
    target.mCommonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.froget();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'mLlWechat' and method 'weChat'");
    target.mLlWechat = finder.castView(view, R.id.ll_wechat, "field 'mLlWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weChat();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'mLlQq' and method 'qq'");
    target.mLlQq = finder.castView(view, R.id.ll_qq, "field 'mLlQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.qq();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_include, "field 'mLlInclude'");
    target.mLlInclude = finder.castView(view, R.id.ll_include, "field 'mLlInclude'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_6, "field 'mCommonTvHorizontalNumber6'");
    target.mCommonTvHorizontalNumber6 = finder.castView(view, R.id.common_tv_horizontal_number_6, "field 'mCommonTvHorizontalNumber6'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_7, "field 'mCommonTvHorizontalNumber7'");
    target.mCommonTvHorizontalNumber7 = finder.castView(view, R.id.common_tv_horizontal_number_7, "field 'mCommonTvHorizontalNumber7'");
    // The lookup goes by id, not by field name. The id and the field name differ here, and only
    // the quoted text ties them together in the error message.
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_1, "field 'mDetectSoftInputFrameLayout'");
    target.mDetectSoftInputFrameLayout = finder.castView(view, R.id.common_fllayout_horizontal_number_1, "field 'mDetectSoftInputFrameLayout'");
  }

  /**
   * Sets all 21 fields from bind back to null. After this runs, any code in LoginFragment that
   * reads these fields gets null, so it must run only while the view exists.
   */
  @Override public void unbind(T target) {
    target.mImgCircle = null;
    target.mCommonTvHorizontalNumber5 = null;
    target.mCommonLllayoutHorizontalNumber5 = null;
    target.mCommonEditHorizontalNumber1 = null;
    target.mCommonLllayoutHorizontalNumber1 = null;
    target.mCommonEditHorizontalNumber2 = null;
    target.mCommonImgHorizontalNumber1 = null;
    target.mCommonLllayoutHorizontalNumber2 = null;
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonLllayoutHorizontalNumber3 = null;
    target.mCommonEditHorizontalNumber3 = null;
    target.mCommonTvHorizontalNumber2 = null;
    target.mCommonLllayoutHorizontalNumber4 = null;
    target.mCommonTvHorizontalNumber3 = null;
    target.mCommonTvHorizontalNumber4 = null;
    target.mLlWechat = null;
    target.mLlQq = null;
    target.mLlInclude = null;
    target.mCommonTvHorizontalNumber6 = null;
    target.mCommonTvHorizontalNumber7 = null;
    target.mDetectSoftInputFrameLayout = null;
  }
}
