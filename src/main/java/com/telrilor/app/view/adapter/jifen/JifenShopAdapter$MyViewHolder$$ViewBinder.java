/*
 * Connects the six views of a points-shop row to a JifenShopAdapter.MyViewHolder for ButterKnife.
 * bind finds each required id in source, casts the view to the type of its holder field (five
 * TextViews and one SimpleDraweeView) and assigns it. unbind sets the same six fields back to
 * null. The holder's setData and the adapter's click handlers read these fields, so they depend on
 * bind having run for that row.
 */
package com.telrilor.app.view.adapter.jifen;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class JifenShopAdapter$MyViewHolder$$ViewBinder<T extends JifenShopAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string appears in the error findRequiredView raises when the layout
        // lacks this id, naming the field that could not be bound.
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        // castView returns the type the field expects, here a SimpleDraweeView for the product
        // image.
        target.mCommonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
        target.mCommonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
        target.mCommonTvHorizontalNumber5 = finder.castView(view, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above is cleared here, so no view reference outlives the unbind.
        target.mCommonTvHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber2 = null;
        target.mCommonImgHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber3 = null;
        target.mCommonTvHorizontalNumber4 = null;
        target.mCommonTvHorizontalNumber5 = null;
    }
}
