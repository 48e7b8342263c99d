/*
 * Binds the holder's two image fields and two text fields to the views with ids
 * common_img_horizontal_number_1/_2 and common_tv_horizontal_number_1/_2 found under source, and
 * sets all four back to null in unbind. Every lookup goes through findRequiredView, so a layout
 * missing one of these ids fails during bind. castView converts each found view to the field's
 * declared type, SimpleDraweeView for images and TextView for texts. The label string gives the
 * field name used in those failure messages.
 */
package com.telrilor.app.view.holder.good;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class GoodRHdHolder$$ViewBinder<T extends GoodRHdHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        target.mCommonImgHorizontalNumber1 = (SimpleDraweeView) finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        View view1 = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        target.mCommonTvHorizontalNumber1 = (TextView) finder.castView(view1, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        View view2 = (View) finder.findRequiredView(source, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2'");
        target.mCommonImgHorizontalNumber2 = (SimpleDraweeView) finder.castView(view2, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2'");
        View view3 = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        target.mCommonTvHorizontalNumber2 = (TextView) finder.castView(view3, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    }

    @Override
    public void unbind(T target) {
        target.mCommonImgHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber1 = null;
        target.mCommonImgHorizontalNumber2 = null;
        target.mCommonTvHorizontalNumber2 = null;
    }
}
