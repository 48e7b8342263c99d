/*
 * Copies the four views a GoodDetailAddressHolder needs from its inflated layout into the holder's
 * package-private fields, and clears them again. bind looks up each id through the ButterKnife
 * Finder, which throws with the quoted field description if the layout lacks that id. It then
 * casts the view to the field's declared type. unbind nulls the same four fields so the holder no
 * longer references the views.
 */
package com.telrilor.app.view.holder.good;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrilor.lyfframework.views.clickshow.ClickShowImageView;
import com.umaman.telrilor.R;

public class GoodDetailAddressHolder$$ViewBinder<T extends com.telrilor.app.view.holder.good.GoodDetailAddressHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The four lookups are independent, so their order does not matter. The single local view is
     * reused for each lookup before its cast.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2'");
        target.mCommonImgHorizontalNumber2 = finder.castView(view, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
        target.mCommonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");

    }

    /**
     * This must stay in step with bind: a field added there but not cleared here keeps the old
     * view reachable.
     */
    public void unbind(T target) {
        target.mCommonTvHorizontalNumber2 = null;
        target.mCommonImgHorizontalNumber2 = null;
        target.mCommonTvHorizontalNumber3 = null;
        target.mCommonTvHorizontalNumber4 = null;
    }
}
