/*
 * Generated binder that ButterKnife.bind(this, view) in FreeTexCarouselHolder's pager adapter uses
 * to fill the adapter's ten view fields from one inflated page. Because the target is the adapter
 * rather than a per-page object, each bind overwrites the fields so they point at the views of the
 * most recently inflated page. This is why instantiateItem fills a page right after binding it.
 * unbind nulls the same ten fields.
 */
package com.telrilor.app.view.holder.freetex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class FreeTexCarouselHolder$MyPagerAdapter$$ViewBinder<T extends FreeTexCarouselHolder.MyPagerAdapter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the field when the id is missing from the
        // page, so the layout must contain every one of these ids; castView then checks that the
        // view has the field's type.
        View view = (View) finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'commonImgHorizontalNumber1'");
        target.commonImgHorizontalNumber1 = (SimpleDraweeView) finder.castView(view, R.id.common_img_horizontal_number_1, "field 'commonImgHorizontalNumber1'");
        // The single local is reused for each lookup; each pair looks up an id and casts it before
        // assigning, so the pairs do not depend on one another's order.
        view = (View) finder.findRequiredView(source, R.id.common_img_horizontal_number_2, "field 'commonImgHorizontalNumber2'");
        target.commonImgHorizontalNumber2 = (SimpleDraweeView) finder.castView(view, R.id.common_img_horizontal_number_2, "field 'commonImgHorizontalNumber2'");
        view = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'commonTvHorizontalNumber1'");
        target.commonTvHorizontalNumber1 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'commonTvHorizontalNumber1'");
        view = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'commonTvHorizontalNumber2'");
        target.commonTvHorizontalNumber2 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'commonTvHorizontalNumber2'");
        view = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'commonTvHorizontalNumber3'");
        target.commonTvHorizontalNumber3 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'commonTvHorizontalNumber3'");
        view = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'commonTvHorizontalNumber4'");
        target.commonTvHorizontalNumber4 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'commonTvHorizontalNumber4'");
        view = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_5, "field 'commonTvHorizontalNumber5'");
        target.commonTvHorizontalNumber5 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_5, "field 'commonTvHorizontalNumber5'");
        view = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_6, "field 'commonTvHorizontalNumber6'");
        target.commonTvHorizontalNumber6 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_6, "field 'commonTvHorizontalNumber6'");
        // This is the only LinearLayout field; the others are image or text views.
        view = (View) finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'commonLllayoutHorizontalNumber1'");
        target.commonLllayoutHorizontalNumber1 = (LinearLayout) finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'commonLllayoutHorizontalNumber1'");
        view = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_7, "field 'commonTvHorizontalNumber7'");
        target.commonTvHorizontalNumber7 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_7, "field 'commonTvHorizontalNumber7'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references stops the adapter from holding on to the last bound page; the
        // fields must be bound again before any fill code touches them.
        target.commonImgHorizontalNumber1 = null;
        target.commonImgHorizontalNumber2 = null;
        target.commonTvHorizontalNumber1 = null;
        target.commonTvHorizontalNumber2 = null;
        target.commonTvHorizontalNumber3 = null;
        target.commonTvHorizontalNumber4 = null;
        target.commonTvHorizontalNumber5 = null;
        target.commonTvHorizontalNumber6 = null;
        target.commonLllayoutHorizontalNumber1 = null;
        target.commonTvHorizontalNumber7 = null;
    }
}
