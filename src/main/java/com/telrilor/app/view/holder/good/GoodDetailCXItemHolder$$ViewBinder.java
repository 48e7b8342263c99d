/*
 * Binds the three views of a promotion row into a GoodDetailCXItemHolder's fields and clears them
 * on unbind. bind looks up each id through the Finder, which throws with the quoted field
 * description if the id is missing, and then casts the view to the field's type. unbind nulls the
 * same three fields.
 */
package com.telrilor.app.view.holder.good;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class GoodDetailCXItemHolder$$ViewBinder<T extends GoodDetailCXItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2'");
        target.mCommonImgHorizontalNumber2 = finder.castView(view, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    }

    @Override
    public void unbind(T target) {
        target.mCommonTvHorizontalNumber1 = null;
        target.mCommonImgHorizontalNumber2 = null;
        target.mCommonTvHorizontalNumber3 = null;
    }
}
