/*
 * Connects ShopDetailFragment's view fields to the views of its inflated layout, and clears them
 * again. ButterKnife.bind finds this class by the target class name plus $$ViewBinder and calls
 * bind, and ButterKnife.unbind calls unbind.
 */
package com.telrilor.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.umaman.telrilor.R;

/**
 * The type bound lets this class serve ShopDetailFragment and its subclasses; it writes the fields
 * directly, so they must be non-private and in the same package.
 */
public class ShopDetailFragment$$ViewBinder<T extends ShopDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks a view up by id in source and casts it to the field's type; findRequiredView
    // throws if the id is missing, and the quoted field text names the field in that error.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.ditu, "field 'mIvditu'");
    target.mIvditu = finder.castView(view, R.id.ditu, "field 'mIvditu'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'mTvAddr'");
    target.mTvAddr = finder.castView(view, R.id.tv_addr, "field 'mTvAddr'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTvTel'");
    target.mTvTel = finder.castView(view, R.id.tv_tel, "field 'mTvTel'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.addAttention, "field 'mTvaddAttention'");
    target.mTvaddAttention = finder.castView(view, R.id.addAttention, "field 'mTvaddAttention'");
    view = finder.findRequiredView(source, R.id.salesProducts, "field 'mRlSalesProducts'");
    target.mRlSalesProducts = finder.castView(view, R.id.salesProducts, "field 'mRlSalesProducts'");
    view = finder.findRequiredView(source, R.id.common_loading_text, "field 'mTvCommonLoadingText'");
    target.mTvCommonLoadingText = finder.castView(view, R.id.common_loading_text, "field 'mTvCommonLoadingText'");
    view = finder.findRequiredView(source, R.id.common_loading_progressbar, "field 'mPbCommonLoadingProgressbar'");
    target.mPbCommonLoadingProgressbar = finder.castView(view, R.id.common_loading_progressbar, "field 'mPbCommonLoadingProgressbar'");
    view = finder.findRequiredView(source, R.id.fl_loading, "field 'mFlLoading'");
    target.mFlLoading = finder.castView(view, R.id.fl_loading, "field 'mFlLoading'");
    view = finder.findRequiredView(source, R.id.lv_detail, "field 'mLvDetail'");
    target.mLvDetail = finder.castView(view, R.id.lv_detail, "field 'mLvDetail'");
  }

  @Override
  public void unbind(T target) {
    // All twelve bound fields are nulled, so the fragment holds no view references after unbind.
    target.mMapView = null;
    target.mTvName = null;
    target.mIvditu = null;
    target.mTvAddr = null;
    target.mTvTel = null;
    target.mTvTime = null;
    target.mTvaddAttention = null;
    target.mRlSalesProducts = null;
    target.mTvCommonLoadingText = null;
    target.mPbCommonLoadingProgressbar = null;
    target.mFlLoading = null;
    target.mLvDetail = null;
  }
}
