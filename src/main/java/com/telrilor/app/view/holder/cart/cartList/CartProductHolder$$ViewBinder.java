/*
 * Connects the views of one cart product row to the fields of CartProductHolder and sends taps on
 * four of those views to the holder's methods. bind runs once per row view. It looks up each view
 * by its id in the source view, casts it to the field's type and stores it on the target holder.
 * unbind clears the same eleven fields so the holder stops referring to the row's views. Both
 * methods have to name the same set of fields: a field added to one and left out of the other
 * stays bound, or is never bound.
 */
package com.telrilor.app.view.holder.cart.cartList;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.umaman.telrilor.R;

public class CartProductHolder$$ViewBinder<T extends CartProductHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so the row layout must contain each of these ids. If one
   * is missing, binding stops with an error that quotes the description string, such as "field
   * 'mMinus' and method 'minus'", so the failing field can be found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_check_box_1, "field 'mCommonCheckBox1'");
    target.mCommonCheckBox1 = finder.castView(view, R.id.common_check_box_1, "field 'mCommonCheckBox1'");
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
    target.mCommonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    target.mCommonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'mCommonTvHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    target.mCommonTvHorizontalNumber4 = finder.castView(view, R.id.common_tv_horizontal_number_4, "field 'mCommonTvHorizontalNumber4'");
    // The views for minus, add, editText and the product frame are both stored in a field and
    // given a click listener. The field is assigned before the listener is attached, so the holder
    // method can already use its view when it runs.
    view = finder.findRequiredView(source, R.id.minus, "field 'mMinus' and method 'minus'");
    target.mMinus = finder.castView(view, R.id.minus, "field 'mMinus'");
    // Each listener is a DebouncingOnClickListener, which drops a second tap arriving before the
    // first has been handled. This keeps a fast double tap from changing the quantity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.minus();
      }
    });
    view = finder.findRequiredView(source, R.id.add, "field 'mAdd' and method 'add'");
    target.mAdd = finder.castView(view, R.id.add, "field 'mAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.editText, "field 'mEditText' and method 'editText'");
    target.mEditText = finder.castView(view, R.id.editText, "field 'mEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editText();
      }
    });
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
    target.mCommonTvHorizontalNumber5 = finder.castView(view, R.id.common_tv_horizontal_number_5, "field 'mCommonTvHorizontalNumber5'");
    // A tap on the image frame calls detail, which opens the product page.
    view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1' and method 'detail'");
    target.mCommonFllayoutHorizontalNumber1 = finder.castView(view, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.detail();
      }
    });
  }

  /**
   * Only fields are cleared here. The click listeners stay on the views, and they keep a reference
   * to the target.
   */
  @Override public void unbind(T target) {
    target.mCommonCheckBox1 = null;
    target.mCommonImgHorizontalNumber1 = null;
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonTvHorizontalNumber2 = null;
    target.mCommonTvHorizontalNumber3 = null;
    target.mCommonTvHorizontalNumber4 = null;
    target.mMinus = null;
    target.mAdd = null;
    target.mEditText = null;
    target.mCommonTvHorizontalNumber5 = null;
    target.mCommonFllayoutHorizontalNumber1 = null;
  }
}
