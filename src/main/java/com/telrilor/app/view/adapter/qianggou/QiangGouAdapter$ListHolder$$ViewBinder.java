/*
 * Fills the view fields of a list row holder from its inflated layout, and clears them again. bind
 * looks up each view by resource id in the source through the Finder and casts it to the field's
 * declared type. unbind sets the same eleven fields to null, so the holder is bound once before
 * use and unbound when its views are released.
 */
package com.telrilor.app.view.adapter.qianggou;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

/**
 * The bound on T lets the binder write ListHolder's package-private fields directly. Each field
 * name used here must match a field declared in the holder.
 */
public class QiangGouAdapter$ListHolder$$ViewBinder<T extends QiangGouAdapter.ListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused to hold each looked-up view before the cast. findRequiredView fails
    // rather than returning null when an id is absent from the layout, and the quoted field name
    // is the text reported in that failure.
    View view;
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2'");
    // castView converts to the type of the field being assigned. A layout view of another class
    // fails here; for example, common_img_horizontal_number_1 must be a SimpleDraweeView to fill
    // mCommonImgHorizontalNumber1.
    target.mCommonImgHorizontalNumber2 = finder.castView(view, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
    target.mCommonImgHorizontalNumber1 = finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    target.mCommonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    view = finder.findRequiredView(source, R.id.common_btn_horizontal_number_2, "field 'mCommonBtnHorizontalNumber2'");
    target.mCommonBtnHorizontalNumber2 = finder.castView(view, R.id.common_btn_horizontal_number_2, "field 'mCommonBtnHorizontalNumber2'");
    view = finder.findRequiredView(source, R.id.common_btn_horizontal_number_3, "field 'mCommonBtnHorizontalNumber3'");
    target.mCommonBtnHorizontalNumber3 = finder.castView(view, R.id.common_btn_horizontal_number_3, "field 'mCommonBtnHorizontalNumber3'");
    view = finder.findRequiredView(source, R.id.common_btn_horizontal_number_4, "field 'mCommonBtnHorizontalNumber4'");
    target.mCommonBtnHorizontalNumber4 = finder.castView(view, R.id.common_btn_horizontal_number_4, "field 'mCommonBtnHorizontalNumber4'");
    view = finder.findRequiredView(source, R.id.common_btn_horizontal_number_5, "field 'mCommonBtnHorizontalNumber5'");
    target.mCommonBtnHorizontalNumber5 = finder.castView(view, R.id.common_btn_horizontal_number_5, "field 'mCommonBtnHorizontalNumber5'");
    view = finder.findRequiredView(source, R.id.common_btn_horizontal_number_6, "field 'mCommonBtnHorizontalNumber6'");
    target.mCommonBtnHorizontalNumber6 = finder.castView(view, R.id.common_btn_horizontal_number_6, "field 'mCommonBtnHorizontalNumber6'");
    view = finder.findRequiredView(source, R.id.common_btn_horizontal_number_7, "field 'mCommonBtnHorizontalNumber7'");
    target.mCommonBtnHorizontalNumber7 = finder.castView(view, R.id.common_btn_horizontal_number_7, "field 'mCommonBtnHorizontalNumber7'");
    // The progress bar and label image are found the same way as the other views. No lookup
    // depends on another, so their order has no effect on the result.
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.img_lab, "field 'mImgLab'");
    target.mImgLab = finder.castView(view, R.id.img_lab, "field 'mImgLab'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to the row's views. After this call, the
    // holder must be bound again before setData touches any view.
    target.mCommonImgHorizontalNumber2 = null;
    target.mCommonImgHorizontalNumber1 = null;
    target.mCommonTvHorizontalNumber1 = null;
    target.mCommonBtnHorizontalNumber2 = null;
    target.mCommonBtnHorizontalNumber3 = null;
    target.mCommonBtnHorizontalNumber4 = null;
    target.mCommonBtnHorizontalNumber5 = null;
    target.mCommonBtnHorizontalNumber6 = null;
    target.mCommonBtnHorizontalNumber7 = null;
    target.mProgressBar = null;
    target.mImgLab = null;
  }
}
