/*
 * Connects the single picture field of a HaiTaoRecomItemHolder to a view found by resource id in
 * the inflated layout, and sets it back to null in unbind. ButterKnife throws if that view is
 * missing or is not a SimpleDraweeView.
 */
package com.telrilor.app.view.adapter.haitao;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class HaiTaoRecomItemHolder$$ViewBinder<T extends HaiTaoRecomItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        target.mCommonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
    }

    @Override public void unbind(T target) {
        target.mCommonImgHorizontalNumber1 = null;
    }
}
