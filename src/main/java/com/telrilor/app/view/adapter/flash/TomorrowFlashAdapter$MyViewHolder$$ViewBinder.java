/*
 * Connects each view field of the adapter's row holder to the view with the matching resource id
 * in a row layout, and clears those fields again. bind looks up all twelve ids through the
 * ButterKnife finder on the source view and casts each result to its field's declared type. unbind
 * sets the same twelve fields back to null. The field names and ids must stay in step with the
 * @Bind annotations in TomorrowFlashAdapter.MyViewHolder.
 */
package com.telrilor.app.view.adapter.flash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

/**
 * T can be MyViewHolder or a subtype of it. ButterKnife.bind(this, pView) in the MyViewHolder
 * constructor finds this class by its name and calls bind, with the holder as target and the row
 * view as source.
 */
public class TomorrowFlashAdapter$MyViewHolder$$ViewBinder<T extends TomorrowFlashAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the source view, and its message names the
    // quoted field. A row layout without any one of these ids therefore fails at bind time instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'commonImgHorizontalNumber1'");
    // castView casts the found view to the field's type, such as SimpleDraweeView here. If the
    // layout holds a different widget under this id, it throws with the same field description.
    target.commonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'commonImgHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'commonTvHorizontalNumber2'");
    target.commonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'commonTvHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'commonTvHorizontalNumber3'");
    target.commonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'commonTvHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'commonTvHorizontalNumber4'");
    target.commonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'commonTvHorizontalNumber4'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_5, "field 'commonTvHorizontalNumber5'");
    target.commonTvHorizontalNumber5 = finder.castView(view, R.id.common_tv_horizontal_number_5, "field 'commonTvHorizontalNumber5'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_6, "field 'commonTvHorizontalNumber6'");
    target.commonTvHorizontalNumber6 = finder.castView(view, R.id.common_tv_horizontal_number_6, "field 'commonTvHorizontalNumber6'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_7, "field 'commonTvHorizontalNumber7'");
    target.commonTvHorizontalNumber7 = finder.castView(view, R.id.common_tv_horizontal_number_7, "field 'commonTvHorizontalNumber7'");
    // The adapter puts its follow-toggle click listener on this RelativeLayout.
    view = finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_2, "field 'commonRllayoutHorizontalNumber2'");
    target.commonRllayoutHorizontalNumber2 = finder.castView(view, R.id.common_rllayout_horizontal_number_2, "field 'commonRllayoutHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_9, "field 'commonTvHorizontalNumber9'");
    target.commonTvHorizontalNumber9 = finder.castView(view, R.id.common_tv_horizontal_number_9, "field 'commonTvHorizontalNumber9'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_10, "field 'commonTvHorizontalNumber10'");
    target.commonTvHorizontalNumber10 = finder.castView(view, R.id.common_tv_horizontal_number_10, "field 'commonTvHorizontalNumber10'");
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_2, "field 'commonImgHorizontalNumber2'");
    target.commonImgHorizontalNumber2 = finder.castView(view, R.id.common_img_horizontal_number_2, "field 'commonImgHorizontalNumber2'");
    // The id says lllayout but the field is commonLinelayoutHorizontalNumber1, and the quoted text
    // uses the field name.
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'commonLinelayoutHorizontalNumber1'");
    target.commonLinelayoutHorizontalNumber1 = finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'commonLinelayoutHorizontalNumber1'");
  }

  /**
   * Clears every field that bind set, in the same order, so the holder no longer holds the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.commonImgHorizontalNumber1 = null;
    target.commonTvHorizontalNumber2 = null;
    target.commonTvHorizontalNumber3 = null;
    target.commonTvHorizontalNumber4 = null;
    target.commonTvHorizontalNumber5 = null;
    target.commonTvHorizontalNumber6 = null;
    target.commonTvHorizontalNumber7 = null;
    target.commonRllayoutHorizontalNumber2 = null;
    target.commonTvHorizontalNumber9 = null;
    target.commonTvHorizontalNumber10 = null;
    target.commonImgHorizontalNumber2 = null;
    target.commonLinelayoutHorizontalNumber1 = null;
  }
}
