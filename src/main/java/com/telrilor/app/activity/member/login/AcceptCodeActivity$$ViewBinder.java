/*
 * Connects AcceptCodeActivity's annotated view fields and click handlers to the inflated layout,
 * and detaches them again. bind looks up each view by resource id, casts it to the field's
 * declared type and stores it on the target. For two of the views it also installs click listeners
 * that forward to the activity's getCode and setPassword methods. unbind clears every field that
 * bind set. The activity calls ButterKnife.bind after setContentView and ButterKnife.unbind in
 * onDestroy, which is the only order this binder can work in.
 */
package com.telrilor.app.activity.member.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrilor.lyfframework.views.ClearEditText;
import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.telrilor.lyfframework.views.clickshow.ClickShowTextView;
import com.umaman.telrilor.R;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class AcceptCodeActivity$$ViewBinder<T extends AcceptCodeActivity> implements ButterKnife.ViewBinder<T> {

    // Fills all eighteen annotated fields of the target from source, which is the activity here.
    // Each step first finds the view and then casts it. The quoted description names the field,
    // and the method where there is one, so that ButterKnife's error message identifies the
    // binding that failed when an id is missing from the inflated layout or the view has the wrong
    // type.
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The cast type has to match the field's declared type in AcceptCodeActivity; this one is
        // a plain TextView, while ids such as common_edit_horizontal_number_1 are cast to
        // ClearEditText.
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
        target.mCommonTvHorizontalNumber5 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");

        view = finder.findRequiredView(source, R.id.common_edit_horizontal_number_1, "field 'mCommonEditHorizontalNumber1'");
        target.mCommonEditHorizontalNumber1 = (ClearEditText) finder.castView(view, R.id.common_edit_horizontal_number_1, "field 'mCommonEditHorizontalNumber1'");

        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
        target.mCommonLllayoutHorizontalNumber1 = (LinearLayout) finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");

        view = finder.findRequiredView(source, R.id.common_edit_horizontal_number_2, "field 'mCommonEditHorizontalNumber2'");
        target.mCommonEditHorizontalNumber2 = (ClearEditText) finder.castView(view, R.id.common_edit_horizontal_number_2, "field 'mCommonEditHorizontalNumber2'");

        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        target.mCommonImgHorizontalNumber1 = (ImageView) finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");

        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2'");
        target.mCommonLllayoutHorizontalNumber2 = (LinearLayout) finder.castView(view, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2'");

        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_6, "field 'mCommonTvHorizontalNumber6'");
        target.mCommonTvHorizontalNumber6 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_6, "field 'mCommonTvHorizontalNumber6'");

        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        target.mCommonTvHorizontalNumber1 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");

        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3'");
        target.mCommonLllayoutHorizontalNumber3 = (LinearLayout) finder.castView(view, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3'");

        view = finder.findRequiredView(source, R.id.common_edit_horizontal_number_3, "field 'mCommonEditHorizontalNumber3'");
        target.mCommonEditHorizontalNumber3 = (ClearEditText) finder.castView(view, R.id.common_edit_horizontal_number_3, "field 'mCommonEditHorizontalNumber3'");

        // This id carries both a field and a click method, so the description mentions both. The
        // same view object gets the listener after the cast, which is why view is not reassigned
        // in between.
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2' and method 'getCode'");
        target.mCommonTvHorizontalNumber2 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        // DebouncingOnClickListener drops rapid repeat taps. Without it, a double tap on the
        // resend view could fire two getCode calls and so two SMS requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4'");
        target.mCommonLllayoutHorizontalNumber4 = (LinearLayout) finder.castView(view, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4'");

        // The confirm view is cast to ClickShowTextView, the same type as the field
        // mCommonTvHorizontalNumber3. A tap calls setPassword, which checks the entered code and
        // branches on the flow.
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3' and method 'setPassword'");
        target.mCommonTvHorizontalNumber3 = (ClickShowTextView) finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPassword();
            }
        });
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
        target.mCommonTvHorizontalNumber4 = (ClickShowTextView) finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");

        // The two ClickShowLinearLayout rows are only assigned to fields; no listener is attached
        // to them here.
        view = finder.findRequiredView(source, R.id.ll_wechat, "field 'mLlWechat'");
        target.mLlWechat = (ClickShowLinearLayout) finder.castView(view, R.id.ll_wechat, "field 'mLlWechat'");

        view = finder.findRequiredView(source, R.id.ll_qq, "field 'mLlQq'");
        target.mLlQq = (ClickShowLinearLayout) finder.castView(view, R.id.ll_qq, "field 'mLlQq'");

        view = finder.findRequiredView(source, R.id.ll_include, "field 'mLlInclude'");
        target.mLlInclude = (LinearLayout) finder.castView(view, R.id.ll_include, "field 'mLlInclude'");

        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_7, "field 'mCommonTvHorizontalNumber7'");
        target.mCommonTvHorizontalNumber7 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_7, "field 'mCommonTvHorizontalNumber7'");

    }

    // Nulls the same eighteen fields that bind assigned, so the activity keeps no view references
    // after onDestroy. The click listeners stay on the views themselves and are not removed here.
    @Override
    public void unbind(T target) {
        target.mCommonTvHorizontalNumber5 = null;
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
        target.mCommonTvHorizontalNumber4 = null;
        target.mLlWechat = null;
        target.mLlQq = null;
        target.mLlInclude = null;
        target.mCommonTvHorizontalNumber7 = null;

    }
}
