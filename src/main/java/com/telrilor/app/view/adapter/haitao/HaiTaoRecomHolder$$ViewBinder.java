/*
 * Connects the text, three images and relative layout of a HaiTaoRecomHolder to views inside an
 * inflated layout, then clears them again. bind finds each view by resource id in source through
 * the finder, casts it to the field type and assigns it on target. unbind resets those five fields
 * to null. The holder can use the fields only between a bind and the next unbind.
 */
package com.telrilor.app.view.adapter.haitao;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class HaiTaoRecomHolder$$ViewBinder<T extends HaiTaoRecomHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so an absent id or a mismatched view type makes ButterKnife throw,
     * with the quoted field name in its message. Ids such as common_img_horizontal_number_1 also
     * occur in the other holders, so what each one finds depends only on the layout passed as
     * source.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        target.mCommonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2'");
        target.mCommonImgHorizontalNumber2 = finder.castView(view, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2'");
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_3, "field 'mCommonImgHorizontalNumber3'");
        target.mCommonImgHorizontalNumber3 = finder.castView(view, R.id.common_img_horizontal_number_3, "field 'mCommonImgHorizontalNumber3'");
        view = finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
        target.mCommonRllayoutHorizontalNumber1 = finder.castView(view, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
    }

    /**
     * After this call the fields are null, and refreshView would fail on them until bind runs
     * again.
     */
    @Override public void unbind(T target) {
        target.mCommonTvHorizontalNumber1 = null;
        target.mCommonImgHorizontalNumber1 = null;
        target.mCommonImgHorizontalNumber2 = null;
        target.mCommonImgHorizontalNumber3 = null;
        target.mCommonRllayoutHorizontalNumber1 = null;
    }
}
