/*
 * Connects a HaiTaoMiniRecomHolder to its layout: bind looks up the recommendation grid and the
 * background row by resource id in the source, throwing if either is absent, casts each to its
 * field type and stores it, and unbind clears both fields.
 */
package com.telrilor.app.view.adapter.haitao;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telrilor.app.view.MyGridview;
import com.umaman.telrilor.R;

public class HaiTaoMiniRecomHolder$$ViewBinder<T extends HaiTaoMiniRecomHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_gridview_1, "field 'mCommonGridview1'");
    target.mCommonGridview1 = finder.castView(view, R.id.common_gridview_1, "field 'mCommonGridview1'");
    view = finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_1, "field 'commonRllayoutHorizontalNumber1'");
    target.commonRllayoutHorizontalNumber1 = finder.castView(view, R.id.common_rllayout_horizontal_number_1, "field 'commonRllayoutHorizontalNumber1'");
  }

  @Override
  public void unbind(T target) {
    target.mCommonGridview1 = null;
    target.commonRllayoutHorizontalNumber1 = null;
  }
}
