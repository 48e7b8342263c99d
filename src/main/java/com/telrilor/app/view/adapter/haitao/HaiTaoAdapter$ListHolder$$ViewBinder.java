/*
 * Connects a HaiTaoAdapter.ListHolder to its item_haitao row: bind looks up the title text, the
 * frame that hosts the product grid and the background row by resource id in the source view,
 * casts each to its field's type and stores it on the holder, and unbind clears the same three
 * fields.
 */
package com.telrilor.app.view.adapter.haitao;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class HaiTaoAdapter$ListHolder$$ViewBinder<T extends HaiTaoAdapter.ListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description if the id is absent, so all three
    // views must exist in the inflated row.
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
    target.mCommonFllayoutHorizontalNumber1 = finder.castView(view, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_2, "field 'mCommonlllayoutHorizontalNumber2'");
    target.mCommonlllayoutHorizontalNumber2 = finder.castView(view, R.id.common_lllayout_horizontal_number_2, "field 'mCommonlllayoutHorizontalNumber2'");
  }

  @Override
  public void unbind(T target) {
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonFllayoutHorizontalNumber1 = null;
    target.mCommonlllayoutHorizontalNumber2 = null;
  }
}
