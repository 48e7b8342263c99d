/*
 * Binds each view of the order-header layout to the matching field of an OrderHeadHolder and
 * clears those fields again. bind looks up every required view under the given source by its id,
 * casts it to the field's type and stores it on the target. unbind sets the same twelve fields
 * back to null, so bind has to run before the holder reads its views, and unbind ends that use.
 */
package com.telrilor.app.view.holder.cart.order;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

/**
 * The type bound T is limited to OrderHeadHolder so that every field written here exists on the
 * target, and those fields must not be private.
 */
public class OrderHeadHolder$$ViewBinder<T extends OrderHeadHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view to search, here the view inflated in initView, and finder does the
     * lookups; each field takes one findRequiredView call followed by one castView call.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is the text the finder puts into its error when the id is
        // missing from the layout or the view cannot be cast to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_post, "field 'mTvPost'");
        target.mTvPost = finder.castView(view, R.id.tv_post, "field 'mTvPost'");
        view = finder.findRequiredView(source, R.id.tv_shop, "field 'mTvShop'");
        target.mTvShop = finder.castView(view, R.id.tv_shop, "field 'mTvShop'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        view = finder.findRequiredView(source, R.id.iv1, "field 'mIv1'");
        target.mIv1 = finder.castView(view, R.id.iv1, "field 'mIv1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
        target.mCommonLllayoutHorizontalNumber1 = finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.tv_shoptitle, "field 'mTvShoptitle'");
        target.mTvShoptitle = finder.castView(view, R.id.tv_shoptitle, "field 'mTvShoptitle'");
        view = finder.findRequiredView(source, R.id.tv_shopname, "field 'mTvShopname'");
        target.mTvShopname = finder.castView(view, R.id.tv_shopname, "field 'mTvShopname'");
        view = finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
        target.mCommonRllayoutHorizontalNumber1 = finder.castView(view, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
        target.mCommonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4'");
        target.mCommonLllayoutHorizontalNumber4 = finder.castView(view, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4'");
    }

    /**
     * Nulls exactly the fields that bind set, in the same order, so the holder keeps no references
     * to the layout's views after unbinding.
     */
    @Override public void unbind(T target) {
        target.mTvPost = null;
        target.mTvShop = null;
        target.mCommonTvHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber2 = null;
        target.mIv1 = null;
        target.mCommonTvHorizontalNumber3 = null;
        target.mCommonLllayoutHorizontalNumber1 = null;
        target.mTvShoptitle = null;
        target.mTvShopname = null;
        target.mCommonRllayoutHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber4 = null;
        target.mCommonLllayoutHorizontalNumber4 = null;
    }
}
