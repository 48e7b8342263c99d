/*
 * Connects the views of a cart supplier row to the holder's fields, and later lets go of them.
 * bind looks up each of eight views by resource id in the source and casts it to the declared type
 * of its field. unbind clears those same eight fields. bind must run before the holder reads any
 * of its views, and after unbind they are null.
 */
package com.telrilor.app.view.adapter.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class CartInitAdapter$ListHolder$$ViewBinder<T extends CartInitAdapter.ListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails if the id is missing from source, and its message names the quoted
    // field. castView then converts the view to the field's type, so a layout whose view with that
    // id has another type fails at that step.
    View view;
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
    target.mCommonFllayoutHorizontalNumber1 = finder.castView(view, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_2, "field 'mCommonFllayoutHorizontalNumber2'");
    target.mCommonFllayoutHorizontalNumber2 = finder.castView(view, R.id.common_fllayout_horizontal_number_2, "field 'mCommonFllayoutHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_3, "field 'mCommonFllayoutHorizontalNumber3'");
    target.mCommonFllayoutHorizontalNumber3 = finder.castView(view, R.id.common_fllayout_horizontal_number_3, "field 'mCommonFllayoutHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_4, "field 'mCommonFllayoutHorizontalNumber4'");
    target.mCommonFllayoutHorizontalNumber4 = finder.castView(view, R.id.common_fllayout_horizontal_number_4, "field 'mCommonFllayoutHorizontalNumber4'");
    // The order of the lookups does not matter: each pair only reuses the single view local before
    // storing into its own field.
    view = finder.findRequiredView(source, R.id.common_check_box_2, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.common_check_box_2, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
    target.mCommonLllayoutHorizontalNumber1 = finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'mCommonLllayoutHorizontalNumber1'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so a holder kept after its row is discarded no longer
    // refers to those views. Any read afterwards gives null.
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonTvHorizontalNumber2 = null;
    target.mCommonFllayoutHorizontalNumber1 = null;
    target.mCommonFllayoutHorizontalNumber2 = null;
    target.mCommonFllayoutHorizontalNumber3 = null;
    target.mCommonFllayoutHorizontalNumber4 = null;
    target.mCheckBox = null;
    target.mCommonLllayoutHorizontalNumber1 = null;
  }
}
