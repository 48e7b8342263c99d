/*
 * Wires FreeTexVerticalAdapter.MyViewHolder's image field and its MyGridview field to views under
 * a source by id, and unbind sets both to null. Each lookup fails with an error naming the quoted
 * field when its id is missing.
 */
package com.telrilor.app.view.adapter.freetex;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.view.MyGridview;
import com.umaman.telrilor.R;

public class FreeTexVerticalAdapter$MyViewHolder$$ViewBinder<T extends com.telrilor.app.view.adapter.freetex.FreeTexVerticalAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'commonImgHorizontalNumber1'");
    target.commonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'commonImgHorizontalNumber1'");
    // castView casts to MyGridview, so the view with this id must be of that type.
    view = finder.findRequiredView(source, R.id.common_gridview_1, "field 'commonGridview1'");
    target.commonGridview1 = finder.castView(view, R.id.common_gridview_1, "field 'commonGridview1'");
  }

  @Override public void unbind(T target) {
    target.commonImgHorizontalNumber1 = null;
    target.commonGridview1 = null;
  }
}
