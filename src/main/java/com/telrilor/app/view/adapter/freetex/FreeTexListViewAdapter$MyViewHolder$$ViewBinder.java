/*
 * Wires the nine view fields of FreeTexListViewAdapter.MyViewHolder to views under a source by id,
 * and releases them again. bind looks up each id in turn and casts the view to the field's
 * declared type: two SimpleDraweeView image fields and seven TextView fields. unbind sets all nine
 * back to null, so the holder stops referencing the row's views. The order of lookups carries no
 * meaning, because each field depends only on its own id.
 */
package com.telrilor.app.view.adapter.freetex;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class FreeTexListViewAdapter$MyViewHolder$$ViewBinder<T extends com.telrilor.app.view.adapter.freetex.FreeTexListViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id stops the bind with an error that names the quoted field. Every id listed here
    // must therefore exist in activity_freetex_recom_listview, the row layout the adapter
    // inflates. castView checks the found view against the field's SimpleDraweeView type.
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'commonImgHorizontalNumber1'");
    target.commonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'commonImgHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_2, "field 'commonImgHorizontalNumber2'");
    target.commonImgHorizontalNumber2 = finder.castView(view, R.id.common_img_horizontal_number_2, "field 'commonImgHorizontalNumber2'");
    // These TextView ids are the same R.id constants the horizontal adapter's row uses, but each
    // lookup searches only under this row's source view.
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'commonTvHorizontalNumber1'");
    target.commonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'commonTvHorizontalNumber1'");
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
  }

  /**
   * Clears the fields in the same order bind set them. After this, any use of them in setData
   * would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.commonImgHorizontalNumber1 = null;
    target.commonImgHorizontalNumber2 = null;
    target.commonTvHorizontalNumber1 = null;
    target.commonTvHorizontalNumber2 = null;
    target.commonTvHorizontalNumber3 = null;
    target.commonTvHorizontalNumber4 = null;
    target.commonTvHorizontalNumber5 = null;
    target.commonTvHorizontalNumber6 = null;
    target.commonTvHorizontalNumber7 = null;
  }
}
