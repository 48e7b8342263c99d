/*
 * Connects RegisterActivity's annotated fields and click handlers to its views. bind looks up each
 * id in source with findRequiredView, casts the view to the field's type and stores it on the
 * target. For two ids it also attaches a click listener that calls getCountryCode or sendSms.
 * unbind nulls every field again and runs from RegisterActivity.onDestroy. Each description string
 * names the field, and the method where there is one, so a missing or wrongly typed view is
 * reported by name.
 */
package com.telrilor.app.activity.member.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.umaman.telrilor.R;

/**
 * Bounding T by RegisterActivity lets the same binder serve any subclass, since only those fields
 * and methods are used.
 */
public class RegisterActivity$$ViewBinder<T extends com.telrilor.app.activity.member.login.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each castView result is stored on the target right
    // away, before the next lookup overwrites the local.
    View view;
    view = finder.findRequiredView(source, R.id.img_circle, "field 'mImgCircle'");
    target.mImgCircle = finder.castView(view, R.id.img_circle, "field 'mImgCircle'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
    target.mCommonTvHorizontalNumber5 = finder.castView(view, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
    // This view carries both a field and a click handler, so the description names both for error
    // reporting.
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_5, "field 'mCommonLllayoutHorizontalNumber5' and method 'getCountryCode'");
    target.mCommonLllayoutHorizontalNumber5 = finder.castView(view, R.id.common_lllayout_horizontal_number_5, "field 'mCommonLllayoutHorizontalNumber5'");
    // DebouncingOnClickListener drops repeated clicks in quick succession, so a double tap does
    // not open the country picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCountryCode();
      }
    });
    // The number field that sendSms checks and both requests and go2Setting read.
    view = finder.findRequiredView(source, R.id.common_edit_horizontal_number_1, "field 'mCommonEditHorizontalNumber1'");
    target.mCommonEditHorizontalNumber1 = finder.castView(view, R.id.common_edit_horizontal_number_1, "field 'mCommonEditHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
    target.mCommonLllayoutHorizontalNumber1 = finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_edit_horizontal_number_2, "field 'mCommonEditHorizontalNumber2'");
    target.mCommonEditHorizontalNumber2 = finder.castView(view, R.id.common_edit_horizontal_number_2, "field 'mCommonEditHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
    target.mCommonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2'");
    target.mCommonLllayoutHorizontalNumber2 = finder.castView(view, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_6, "field 'mCommonTvHorizontalNumber6'");
    target.mCommonTvHorizontalNumber6 = finder.castView(view, R.id.common_tv_horizontal_number_6, "field 'mCommonTvHorizontalNumber6'");
    // The button that onCreate relabels "发送验证码" in the forgot and modify modes.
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
    // The send-code button. The same debouncing helps stop a double tap from firing two
    // validSMSSecruite requests at once.
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3' and method 'sendSms'");
    target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSms();
      }
    });
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_7, "field 'mCommonTvHorizontalNumber7'");
    target.mCommonTvHorizontalNumber7 = finder.castView(view, R.id.common_tv_horizontal_number_7, "field 'mCommonTvHorizontalNumber7'");
    // Hidden by onCreate in the forgot and modify modes; the lookup still needs it in the layout.
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    target.mCommonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'mLlWechat'");
    target.mLlWechat = finder.castView(view, R.id.ll_wechat, "field 'mLlWechat'");
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'mLlQq'");
    target.mLlQq = finder.castView(view, R.id.ll_qq, "field 'mLlQq'");
    // The container onCreate hides outside register mode; the lookup still needs it in the layout.
    view = finder.findRequiredView(source, R.id.ll_include, "field 'mLlInclude'");
    target.mLlInclude = finder.castView(view, R.id.ll_include, "field 'mLlInclude'");
    // The last lookup. Every id above must exist in fragment_login, or binding fails with the
    // named field.
    view = finder.findRequiredView(source,
        R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
    target.mCommonFllayoutHorizontalNumber1 = finder.castView(view, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
  }

  @Override
  public void unbind(T target) {
    target.mImgCircle = null;
    target.mCommonTvHorizontalNumber5 = null;
    target.mCommonLllayoutHorizontalNumber5 = null;
    target.mCommonEditHorizontalNumber1 = null;
    target.mCommonLllayoutHorizontalNumber1 = null;
    target.mCommonEditHorizontalNumber2 = null;
    target.mCommonImgHorizontalNumber1 = null;
    target.mCommonLllayoutHorizontalNumber2 = null;
    target.mCommonTvHorizontalNumber6 = null;
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonLllayoutHorizontalNumber3 = null;
    target.mCommonEditHorizontalNumber3 = null;
    target.mCommonTvHorizontalNumber2 = null;
    target.mCommonLllayoutHorizontalNumber4 = null;
    target.mCommonTvHorizontalNumber3 = null;
    target.mCommonTvHorizontalNumber7 = null;
    target.mCommonTvHorizontalNumber4 = null;
    target.mLlWechat = null;
    target.mLlQq = null;
    target.mLlInclude = null;
    target.mCommonFllayoutHorizontalNumber1 = null;
  }
}
