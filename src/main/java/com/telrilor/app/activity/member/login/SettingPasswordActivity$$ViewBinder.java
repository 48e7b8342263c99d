/*
 * Wires each view SettingPasswordActivity needs into its fields and routes taps on four of those
 * views to its handler methods. bind looks up twelve views by id in the given source, casts each
 * to its field's type, and stores it on the target. It then hangs a debouncing click listener on
 * the two eye images, which call onClick(View), on the confirm text, which calls settingOK(), and
 * on the send-code text, which calls sendSms(). unbind clears the same twelve fields, so it pairs
 * with one earlier bind on the same target.
 */
package com.telrilor.app.activity.member.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrilor.lyfframework.views.ClearEditText;
import com.telrilor.lyfframework.views.clickshow.ClickShowTextView;
import com.umaman.telrilor.R;

/**
 * The bound on T lets the same binder serve SettingPasswordActivity or any subclass of it.
 */
public class SettingPasswordActivity$$ViewBinder<T extends SettingPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each lookup overwrites it before the cast and the
    // optional listener use it.
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent, so a
    // layout lacking any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.common_edit_horizontal_number_1, "field 'mCommonEditHorizontalNumber1'");
    // castView converts the found view to the field's declared type, here ClearEditText, and
    // reports the same description if the cast cannot be made.
    target.mCommonEditHorizontalNumber1 = finder.castView(view, R.id.common_edit_horizontal_number_1, "field 'mCommonEditHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1' and method 'onClick'");
    target.mCommonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
    // Debouncing guards against a rapid second tap firing the handler twice; the tapped view is
    // passed on so onClick can tell the two eye icons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_edit_horizontal_number_2, "field 'mCommonEditHorizontalNumber2'");
    target.mCommonEditHorizontalNumber2 = finder.castView(view, R.id.common_edit_horizontal_number_2, "field 'mCommonEditHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2' and method 'onClick'");
    target.mCommonImgHorizontalNumber2 = finder.castView(view, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    target.mCommonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3' and method 'settingOK'");
    target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    // settingOK takes no arguments, so the tapped view is dropped and only the call is forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingOK();
      }
    });
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_6, "field 'mCommonTvHorizontalNumber6'");
    target.mCommonTvHorizontalNumber6 = finder.castView(view, R.id.common_tv_horizontal_number_6, "field 'mCommonTvHorizontalNumber6'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3'");
    target.mCommonLllayoutHorizontalNumber3 = finder.castView(view, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_edit_horizontal_number_3, "field 'mCommonEditHorizontalNumber3'");
    target.mCommonEditHorizontalNumber3 = finder.castView(view, R.id.common_edit_horizontal_number_3, "field 'mCommonEditHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2' and method 'sendSms'");
    target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    // Tapping the send-code text runs sendSms on the activity, which itself checks whether the
    // countdown still exists before doing any network work.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSms();
      }
    });
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4'");
    target.mCommonLllayoutHorizontalNumber4 = finder.castView(view, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4'");
  }

  /**
   * Nulls exactly the twelve fields bind set, in the same order of pairing, so the activity stops
   * holding its views after it unbinds.
   */
  @Override
  public void unbind(T target) {
    target.mCommonEditHorizontalNumber1 = null;
    target.mCommonImgHorizontalNumber1 = null;
    target.mCommonEditHorizontalNumber2 = null;
    target.mCommonImgHorizontalNumber2 = null;
    target.mCommonTvHorizontalNumber4 = null;
    target.mCommonTvHorizontalNumber3 = null;
    target.mCommonTvHorizontalNumber6 = null;
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonLllayoutHorizontalNumber3 = null;
    target.mCommonEditHorizontalNumber3 = null;
    target.mCommonTvHorizontalNumber2 = null;
    target.mCommonLllayoutHorizontalNumber4 = null;
  }
}
