/*
 * Binds the product detail screen's views to GoodDetailActivity fields through ButterKnife's
 * ViewBinder contract. bind looks up each id under the source view with findRequiredView, casts it
 * to the field's type with castView, and stores it on the target; unbind clears the same fields.
 * The one listener attached here is a debouncing click on the cart icon that calls goCart. bind
 * must run before any code reads these fields, and after unbind they are null again.
 */
package com.telrilor.app.activity.product;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrilor.app.view.ScrollViewContainer;
import com.umaman.telrilor.R;

/**
 * Bounded by GoodDetailActivity, so the same binder fills the fields of any subclass. The fields
 * it writes are package-private in the activity, which is why this class sits in the same package.
 */
public class GoodDetailActivity$$ViewBinder<T extends GoodDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root handed to ButterKnife.bind, and the activity passes its separately
     * inflated detail layout rather than the content view. Every id must exist in that layout, or
     * findRequiredView raises an error whose text is the quoted description.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_head, "field 'fl_head'");
        // castView checks the found view against the field's declared type, here RelativeLayout,
        // and fails with the same description on a mismatch.
        target.fl_head = finder.castView(view, R.id.fl_head, "field 'fl_head'");
        view = finder.findRequiredView(source, R.id.fl_zhuanchang, "field 'fl_zhuanchang'");
        target.fl_zhuanchang = finder.castView(view, R.id.fl_zhuanchang, "field 'fl_zhuanchang'");
        view = finder.findRequiredView(source, R.id.fl_info, "field 'fl_info'");
        target.fl_info = finder.castView(view, R.id.fl_info, "field 'fl_info'");
        view = finder.findRequiredView(source, R.id.fl_hd, "field 'fl_hd'");
        target.fl_hd = finder.castView(view, R.id.fl_hd, "field 'fl_hd'");
        view = finder.findRequiredView(source, R.id.fl_cx, "field 'fl_cx'");
        target.fl_cx = finder.castView(view, R.id.fl_cx, "field 'fl_cx'");
        view = finder.findRequiredView(source, R.id.fl_address, "field 'fl_address'");
        target.fl_address = finder.castView(view, R.id.fl_address, "field 'fl_address'");
        view = finder.findRequiredView(source, R.id.fl_pj, "field 'fl_pj'");
        target.fl_pj = finder.castView(view, R.id.fl_pj, "field 'fl_pj'");
        view = finder.findRequiredView(source, R.id.fl_recommend, "field 'fl_recommend'");
        target.fl_recommend = finder.castView(view, R.id.fl_recommend, "field 'fl_recommend'");
        view = finder.findRequiredView(source, R.id.fl_tv, "field 'fl_tv'");
        target.fl_tv = finder.castView(view, R.id.fl_tv, "field 'fl_tv'");
        view = finder.findRequiredView(source, R.id.addshopcar, "field 'addshopcar'");
        target.addshopcar = finder.castView(view, R.id.addshopcar, "field 'addshopcar'");
        view = finder.findRequiredView(source, R.id.layout_like, "field 'layout_like'");
        target.layout_like = finder.castView(view, R.id.layout_like, "field 'layout_like'");
        view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_like'");
        target.iv_like = finder.castView(view, R.id.iv_like, "field 'iv_like'");
        view = finder.findRequiredView(source, R.id.favnumber, "field 'favnumber'");
        target.favnumber = finder.castView(view, R.id.favnumber, "field 'favnumber'");
        view = finder.findRequiredView(source, R.id.ll_kf, "field 'll_kf'");
        target.ll_kf = finder.castView(view, R.id.ll_kf, "field 'll_kf'");
        view = finder.findRequiredView(source, R.id.iv_kf, "field 'iv_kf'");
        target.iv_kf = finder.castView(view, R.id.iv_kf, "field 'iv_kf'");
        view = finder.findRequiredView(source, R.id.tv_cx, "field 'tv_cx'");
        target.tv_cx = finder.castView(view, R.id.tv_cx, "field 'tv_cx'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        // Ids and field names differ here: sv fills mSv and scrollview fills mScrollview, so
        // renaming either side must keep the pairing.
        view = finder.findRequiredView(source, R.id.sv, "field 'mSv'");
        target.mSv = finder.castView(view, R.id.sv, "field 'mSv'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'mScrollview'");
        target.mScrollview = finder.castView(view, R.id.scrollview, "field 'mScrollview'");
        // The cart icon carries both a field and a click handler, so the lookup description names
        // both.
        view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart' and method 'goCart'");
        target.mIvCart = finder.castView(view, R.id.iv_cart, "field 'mIvCart'");
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap opens the cart once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCart();
            }
        });
        view = finder.findRequiredView(source, R.id.barrageToast, "field 'barrageToast'");
        target.barrageToast = finder.castView(view, R.id.barrageToast, "field 'barrageToast'");
        view = finder.findRequiredView(source, R.id.fl_webView, "field 'mFlWebView'");
        target.mFlWebView = finder.castView(view, R.id.fl_webView, "field 'mFlWebView'");
    }

    /**
     * Clears the same 22 fields that bind sets, so the activity holds no view references after
     * ButterKnife.unbind.
     */
    @Override
    public void unbind(T target) {
        target.fl_head = null;
        target.fl_zhuanchang = null;
        target.fl_info = null;
        target.fl_hd = null;
        target.fl_cx = null;
        target.fl_address = null;
        target.fl_pj = null;
        target.fl_recommend = null;
        target.fl_tv = null;
        target.addshopcar = null;
        target.layout_like = null;
        target.iv_like = null;
        target.favnumber = null;
        target.ll_kf = null;
        target.iv_kf = null;
        target.tv_cx = null;
        target.tv_address = null;
        target.mSv = null;
        target.mScrollview = null;
        target.mIvCart = null;
        target.barrageToast = null;
        target.mFlWebView = null;
    }
}
