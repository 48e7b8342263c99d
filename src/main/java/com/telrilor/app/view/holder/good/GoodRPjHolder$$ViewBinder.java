/*
 * Attaches the holder's two TextView fields, its RatingBar and its UpMarqueeTextView to the views
 * with ids common_tv_horizontal_number_2, common_tv_horizontal_number_4, rb_start and
 * common_tv_horizontal_number_5 under source, and nulls all four in unbind. Each findRequiredView
 * makes bind fail when an id is missing from the layout, and castView turns each found view into
 * the declared field type. The label string names the field in those error messages.
 */
package com.telrilor.app.view.holder.good;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrilor.app.view.UpMarqueeTextView;
import com.umaman.telrilor.R;

public class GoodRPjHolder$$ViewBinder<T extends GoodRPjHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        target.mCommonTvHorizontalNumber2 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        View view1 = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
        target.mCommonTvHorizontalNumber4 = (TextView) finder.castView(view1, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
        View view2 = (View) finder.findRequiredView(source, R.id.rb_start, "field 'mRbStart'");
        target.mRbStart = (RatingBar) finder.castView(view2, R.id.rb_start, "field 'mRbStart'");
        View view3 = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
        target.mCommonTvHorizontalNumber5 = (UpMarqueeTextView) finder.castView(view3, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
    }

    @Override
    public void unbind(T target) {
        target.mCommonTvHorizontalNumber2 = null;
        target.mCommonTvHorizontalNumber4 = null;
        target.mRbStart = null;
        target.mCommonTvHorizontalNumber5 = null;
    }
}
