/*
 * Connects a HaiTaoPmtHolder to its item_haitao_pmt layout: bind finds the title text, the frame
 * that hosts the promotion list and the background row by resource id, casts each to its field's
 * type and stores it on the holder, and unbind clears the three fields.
 */
package com.telrilor.app.view.adapter.haitao;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class HaiTaoPmtHolder$$ViewBinder<T extends HaiTaoPmtHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted field description instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
    target.mCommonFllayoutHorizontalNumber1 = finder.castView(view, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
    target.mCommonRllayoutHorizontalNumber1 = finder.castView(view, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
  }

  @Override
  public void unbind(T target) {
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonFllayoutHorizontalNumber1 = null;
    target.mCommonRllayoutHorizontalNumber1 = null;
  }
}
