/*
 * Looks up the ten views of the order footer in a fixed order and assigns each one to the matching
 * OrderFootHolder field. These are the points toggle and row, the invoice and filing rows with
 * their labels, and the points text views. unbind clears them all again. The holder's refreshView
 * uses these fields without null checks, so bind has to finish before it runs.
 */
package com.telrilor.app.view.holder.cart.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.umaman.telrilor.R;

public class OrderFootHolder$$ViewBinder<T extends OrderFootHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the inflated layout lacks the id. A missing view is therefore
    // reported at bind time, with the field name from the description string, instead of surfacing
    // later as a NullPointerException.
    view = finder.findRequiredView(source, R.id.toggleButton, "field 'mToggleButton'");
    target.mToggleButton = finder.castView(view, R.id.toggleButton, "field 'mToggleButton'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2'");
    target.mCommonLllayoutHorizontalNumber2 = finder.castView(view, R.id.common_lllayout_horizontal_number_2, "field 'mCommonLllayoutHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3'");
    target.mCommonLllayoutHorizontalNumber3 = finder.castView(view, R.id.common_lllayout_horizontal_number_3, "field 'mCommonLllayoutHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    target.mCommonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4'");
    target.mCommonLllayoutHorizontalNumber4 = finder.castView(view, R.id.common_lllayout_horizontal_number_4, "field 'mCommonLllayoutHorizontalNumber4'");
    // The fifth row is cast to the library's ClickShowLinearLayout rather than a plain
    // LinearLayout, so the layout must declare that type for this id or castView fails.
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
    target.mCommonTvHorizontalNumber5 = finder.castView(view, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
    view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_5, "field 'mCommonLllayoutHorizontalNumber5'");
    target.mCommonLllayoutHorizontalNumber5 = finder.castView(view, R.id.common_lllayout_horizontal_number_5, "field 'mCommonLllayoutHorizontalNumber5'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    // This vertical text view shows the points amount next to the toggle.
    view = finder.findRequiredView(source, R.id.common_tv_vertical_number_1, "field 'mCommonTvVerticalNumber1'");
    target.mCommonTvVerticalNumber1 = finder.castView(view, R.id.common_tv_vertical_number_1, "field 'mCommonTvVerticalNumber1'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls every field bound above, including the fourth row and its label, so no view
    // reference outlives the layout.
    target.mToggleButton = null;
    target.mCommonLllayoutHorizontalNumber2 = null;
    target.mCommonTvHorizontalNumber3 = null;
    target.mCommonLllayoutHorizontalNumber3 = null;
    target.mCommonTvHorizontalNumber4 = null;
    target.mCommonLllayoutHorizontalNumber4 = null;
    target.mCommonTvHorizontalNumber5 = null;
    target.mCommonLllayoutHorizontalNumber5 = null;
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonTvVerticalNumber1 = null;
  }
}
