/*
 * Copies the nine view references that FreeTexListItemHolder declares with @Bind out of an
 * inflated row, and clears them again. ButterKnife.bind(this, view) in the holder's initView
 * reaches bind. For each field, bind finds the view by id in the source and then casts it to the
 * field's type. unbind sets the same nine fields to null. bind has to run before the holder's
 * refreshView touches any field, and after unbind those fields stay null until they are bound
 * again.
 */
package com.telrilor.app.view.holder.freetex;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class FreeTexListItemHolder$$ViewBinder<T extends FreeTexListItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids makes binding fail
   * with an error naming the field in the quoted description, instead of leaving the field null.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; it only carries the found view into the castView call
    // that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'commonImgHorizontalNumber1'");
    target.commonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'commonImgHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_2, "field 'commonImgHorizontalNumber2'");
    target.commonImgHorizontalNumber2 = finder.castView(view, R.id.common_img_horizontal_number_2, "field 'commonImgHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'commonTvHorizontalNumber1'");
    target.commonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'commonTvHorizontalNumber1'");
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
    // The card view is bound last, after all images and texts, and its description quotes the
    // field name, which differs from the id.
    view = finder.findRequiredView(source, R.id.common_cardview_1, "field 'commonCardViewNumber1'");
    target.commonCardViewNumber1 = finder.castView(view, R.id.common_cardview_1, "field 'commonCardViewNumber1'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer holds views from the released layout.
   */
  @Override public void unbind(T target) {
    target.commonImgHorizontalNumber1 = null;
    target.commonImgHorizontalNumber2 = null;
    target.commonTvHorizontalNumber1 = null;
    target.commonTvHorizontalNumber3 = null;
    target.commonTvHorizontalNumber4 = null;
    target.commonTvHorizontalNumber5 = null;
    target.commonTvHorizontalNumber6 = null;
    target.commonTvHorizontalNumber7 = null;
    target.commonCardViewNumber1 = null;
  }
}
