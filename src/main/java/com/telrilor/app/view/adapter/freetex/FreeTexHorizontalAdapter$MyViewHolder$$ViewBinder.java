/*
 * Wires the two TextView fields of FreeTexHorizontalAdapter.MyViewHolder to the views with the
 * matching ids under a source view, and clears them again. ButterKnife.bind in the holder's
 * constructor leads to bind, and unbind sets both fields back to null.
 */
package com.telrilor.app.view.adapter.freetex;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class FreeTexHorizontalAdapter$MyViewHolder$$ViewBinder<T extends com.telrilor.app.view.adapter.freetex.FreeTexHorizontalAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent under the
    // source. castView then casts the found view to the field's TextView type.
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
  }

  @Override public void unbind(T target) {
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonTvHorizontalNumber2 = null;
  }
}
