/*
 * Connects each view field of TodayFlashAdapter.MyViewHolder to the view with the matching
 * resource id in the inflated item layout, and clears those fields again. The holder's constructor
 * calls ButterKnife.bind, which reaches this class. bind looks up all sixteen ids under the given
 * source and casts each result to the field's declared type. unbind sets the same sixteen fields
 * to null. The field list and its order match the @Bind annotations in MyViewHolder, so a view
 * added or renamed there needs a matching pair of lines here.
 */
package com.telrilor.app.view.adapter.flash;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

/**
 * Generic over T, so the same binder serves MyViewHolder and any subclass of it; the holder comes
 * in as target and its item view as source.
 */
public class TodayFlashAdapter$MyViewHolder$$ViewBinder<T extends TodayFlashAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One reused local holds each looked-up view until it is cast and stored in its field.
        View view;
        // findRequiredView fails when the id is absent from source and names the quoted field in
        // its message, so a layout missing any of these ids stops binding at that id instead of
        // leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'commonImgHorizontalNumber1'");
        // castView checks the found view against the field's type. This field is a
        // SimpleDraweeView, so the layout must use that widget for this id, while
        // commonImgHorizontalNumber2 and 3 below only need to be ImageViews.
        target.commonImgHorizontalNumber1 = (SimpleDraweeView) finder.castView(view, R.id.common_img_horizontal_number_1, "field 'commonImgHorizontalNumber1'");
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
        view = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_7, "field 'commonTvHorizontalNumber7'");
        target.commonTvHorizontalNumber7 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_7, "field 'commonTvHorizontalNumber7'");
        // The only ProgressBar in the holder; TodayFlashAdapter animates it for status "2" items
        // and hides it for the others.
        view = (View) finder.findRequiredView(source, R.id.common_pb_horizontal_number_1, "field 'commonPbHorizontalNumber1'");
        target.commonPbHorizontalNumber1 = (ProgressBar) finder.castView(view, R.id.common_pb_horizontal_number_1, "field 'commonPbHorizontalNumber1'");
        view = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_8, "field 'commonTvHorizontalNumber8'");
        target.commonTvHorizontalNumber8 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_8, "field 'commonTvHorizontalNumber8'");
        // This RelativeLayout is the row's action area, whose click listener and background
        // TodayFlashAdapter change with the item status.
        view = (View) finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_2, "field 'commonRllayoutHorizontalNumber2'");
        target.commonRllayoutHorizontalNumber2 = (RelativeLayout) finder.castView(view, R.id.common_rllayout_horizontal_number_2, "field 'commonRllayoutHorizontalNumber2'");
        // No field uses number 9, so the ids go from 8 straight to 10, both here and in the
        // holder.
        view = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_10, "field 'commonTvHorizontalNumber10'");
        target.commonTvHorizontalNumber10 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_10, "field 'commonTvHorizontalNumber10'");
        view = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_11, "field 'commonTvHorizontalNumber11'");
        target.commonTvHorizontalNumber11 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_11, "field 'commonTvHorizontalNumber11'");
        view = (View) finder.findRequiredView(source, R.id.common_img_horizontal_number_2, "field 'commonImgHorizontalNumber2'");
        target.commonImgHorizontalNumber2 = (ImageView) finder.castView(view, R.id.common_img_horizontal_number_2, "field 'commonImgHorizontalNumber2'");
        view = (View) finder.findRequiredView(source, R.id.common_img_horizontal_number_3, "field 'commonImgHorizontalNumber3'");
        target.commonImgHorizontalNumber3 = (ImageView) finder.castView(view, R.id.common_img_horizontal_number_3, "field 'commonImgHorizontalNumber3'");
        // Last binding: the text that TodayFlashAdapter shows only on the row at position 0.
        view = (View) finder.findRequiredView(source, R.id.common_tv_vertical_number_1, "field 'commonTvVerticalNumber1'");
        target.commonTvVerticalNumber1 = (TextView) finder.castView(view, R.id.common_tv_vertical_number_1, "field 'commonTvVerticalNumber1'");
    }

    @Override
    public void unbind(T target) {
        target.commonImgHorizontalNumber1 = null;
        target.commonTvHorizontalNumber1 = null;
        target.commonTvHorizontalNumber2 = null;
        target.commonTvHorizontalNumber3 = null;
        target.commonTvHorizontalNumber4 = null;
        target.commonTvHorizontalNumber5 = null;
        target.commonTvHorizontalNumber6 = null;
        target.commonTvHorizontalNumber7 = null;
        target.commonPbHorizontalNumber1 = null;
        target.commonTvHorizontalNumber8 = null;
        target.commonRllayoutHorizontalNumber2 = null;
        target.commonTvHorizontalNumber10 = null;
        target.commonTvHorizontalNumber11 = null;
        target.commonImgHorizontalNumber2 = null;
        target.commonImgHorizontalNumber3 = null;
        target.commonTvVerticalNumber1 = null;
    }
}
