/*
 * Binds the four views of a recommended-goods grid cell into a GoodDetailRecommendGridHolder's
 * fields and clears them on unbind. bind looks up each id through the Finder, which throws with
 * the quoted field description when the id is absent. It then casts each view to its field's type:
 * the image view, the name and price texts, and the clickable layout. unbind nulls the same four
 * fields.
 */
package com.telrilor.app.view.holder.good;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class GoodDetailRecommendGridHolder$$ViewBinder<T extends com.telrilor.app.view.holder.good.GoodDetailRecommendGridHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The lookup order does not matter, and the local view is reused between lookups.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        target.mCommonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
        target.mCommonLllayoutHorizontalNumber1 = finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
    }

    /**
     * Clears every field that bind assigns.
     */
    public void unbind(T target) {
        target.mCommonImgHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber2 = null;
        target.mCommonLllayoutHorizontalNumber1 = null;
    }
}
