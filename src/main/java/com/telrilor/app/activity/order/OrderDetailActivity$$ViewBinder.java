/*
 * Binds OrderDetailActivity's annotated view fields to the views in its layout. bind looks up each
 * id in source, casts the view to the field's type and stores it on the target. For six of those
 * views it also attaches a click listener that calls the matching activity method. unbind clears
 * the same nineteen fields. The activity's ButterKnife.bind(this) call is what runs bind, so it
 * has to come after the content view is set.
 */
package com.telrilor.app.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.umaman.telrilor.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is not found in source, and uses the description string in
   * the error message. A layout that lacks any of these ids therefore fails here at bind time, not
   * later with a null field. The single view local is reused for every lookup, so each listener
   * captures target, never view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is stored first, then the listener is attached. DebouncingOnClickListener drops
    // clicks that arrive in quick succession and forwards the rest to target.pay().
    view = finder.findRequiredView(source, R.id.pay, "field 'pay' and method 'pay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pay();
      }
    });
    // The same pattern repeats for tv_cancle → cancle(), tv_send → send(), express → express() and
    // evaluation → evaluation().
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'cancle'");
    target.tv_cancle = finder.castView(view, R.id.tv_cancle, "field 'tv_cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancle();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'send'");
    target.tv_send = finder.castView(view, R.id.tv_send, "field 'tv_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send();
      }
    });
    view = finder.findRequiredView(source, R.id.express, "field 'express' and method 'express'");
    target.express = finder.castView(view, R.id.express, "field 'express'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.express();
      }
    });
    view = finder.findRequiredView(source, R.id.evaluation, "field 'evaluation' and method 'evaluation'");
    target.evaluation = finder.castView(view, R.id.evaluation, "field 'evaluation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.evaluation();
      }
    });
    // Views with no click method only get their field set; tv_back below is the last view that
    // also gets a listener.
    view = finder.findRequiredView(source, R.id.ll_orderdetail, "field 'll_orderdetail'");
    target.ll_orderdetail = finder.castView(view, R.id.ll_orderdetail, "field 'll_orderdetail'");
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tv_jump'");
    target.tv_jump = finder.castView(view, R.id.tv_jump, "field 'tv_jump'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.total_amount, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.total_amount, "field 'totalAmount'");
    view = finder.findRequiredView(source, R.id.orderstatus, "field 'orderstatus'");
    target.orderstatus = finder.castView(view, R.id.orderstatus, "field 'orderstatus'");
    view = finder.findRequiredView(source, R.id.expressAndaddressFrameLayout, "field 'expressAndaddressFrameLayout'");
    target.expressAndaddressFrameLayout = finder.castView(view, R.id.expressAndaddressFrameLayout, "field 'expressAndaddressFrameLayout'");
    view = finder.findRequiredView(source, R.id.logisticsFrameLayout, "field 'logisticsFrameLayout'");
    target.logisticsFrameLayout = finder.castView(view, R.id.logisticsFrameLayout, "field 'logisticsFrameLayout'");
    view = finder.findRequiredView(source, R.id.payFrameLayout, "field 'payFrameLayout'");
    target.payFrameLayout = finder.castView(view, R.id.payFrameLayout, "field 'payFrameLayout'");
    view = finder.findRequiredView(source, R.id.invoiceFrameLayout, "field 'invoiceFrameLayout'");
    target.invoiceFrameLayout = finder.castView(view, R.id.invoiceFrameLayout, "field 'invoiceFrameLayout'");
    // The layout id produtListFrameLayout feeds the field productFrameLayout, so renaming either
    // side means changing it in both the layout and here.
    view = finder.findRequiredView(source, R.id.produtListFrameLayout, "field 'productFrameLayout'");
    target.productFrameLayout = finder.castView(view, R.id.produtListFrameLayout, "field 'productFrameLayout'");
    view = finder.findRequiredView(source, R.id.bottomFrameLayout, "field 'bottomFrameLayout'");
    target.bottomFrameLayout = finder.castView(view, R.id.bottomFrameLayout, "field 'bottomFrameLayout'");
    view = finder.findRequiredView(source, R.id.bottomRela, "field 'mBottomRela'");
    target.mBottomRela = finder.castView(view, R.id.bottomRela, "field 'mBottomRela'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'mLlTag'");
    target.mLlTag = finder.castView(view, R.id.ll_tag, "field 'mLlTag'");
    view = finder.findRequiredView(source, R.id.topRela, "field 'mTopRela'");
    target.mTopRela = finder.castView(view, R.id.topRela, "field 'mTopRela'");
  }

  /**
   * Sets each field assigned in bind back to null, in the same order. The click listeners attached
   * in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.pay = null;
    target.tv_cancle = null;
    target.tv_send = null;
    target.express = null;
    target.evaluation = null;
    target.ll_orderdetail = null;
    target.tv_jump = null;
    target.tv_back = null;
    target.totalAmount = null;
    target.orderstatus = null;
    target.expressAndaddressFrameLayout = null;
    target.logisticsFrameLayout = null;
    target.payFrameLayout = null;
    target.invoiceFrameLayout = null;
    target.productFrameLayout = null;
    target.bottomFrameLayout = null;
    target.mBottomRela = null;
    target.mLlTag = null;
    target.mTopRela = null;
  }
}
