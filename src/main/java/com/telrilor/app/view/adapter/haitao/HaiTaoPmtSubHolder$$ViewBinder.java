/*
 * Connects the five view fields of a HaiTaoPmtSubHolder to views inside an inflated layout, and
 * later lets go of them. bind looks up each view by resource id in source through the finder,
 * casts it to the field's type and stores it on target. unbind sets the same five fields back to
 * null. bind must run before the holder touches any of these fields.
 */
package com.telrilor.app.view.adapter.haitao;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class HaiTaoPmtSubHolder$$ViewBinder<T extends HaiTaoPmtSubHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so ButterKnife throws if an id is missing or its view has the
     * wrong type. The quoted field name goes into that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        target.mCommonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2'");
        target.mCommonImgHorizontalNumber2 = finder.castView(view, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
        target.mCommonRllayoutHorizontalNumber1 = finder.castView(view, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    }

    /**
     * After this the holder no longer holds references to the views, and refreshView would fail on
     * the null fields until bind runs again.
     */
    @Override public void unbind(T target) {
        target.mCommonImgHorizontalNumber1 = null;
        target.mCommonImgHorizontalNumber2 = null;
        target.mCommonTvHorizontalNumber1 = null;
        target.mCommonRllayoutHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber2 = null;
    }
}
