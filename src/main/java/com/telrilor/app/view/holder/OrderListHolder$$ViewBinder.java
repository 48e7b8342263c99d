/*
 * Connects the fourteen views of an order row to OrderListHolder. bind finds each id in the
 * source, casts it to the field's type and assigns it. unbind sets the same fourteen fields to
 * null so the holder drops its view references. Several generic ids map to named fields: tv1 to
 * orderId, tv2 to orderStute, tv3 to num, tv4 to costFrgeit, tv5 to totalAmount, tv6 to logistics
 * and tv7 to evaluation.
 */
package com.telrilor.app.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class OrderListHolder$$ViewBinder<T extends com.telrilor.app.view.holder.OrderListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required: a layout without the id makes bind fail, and the error names the
    // field passed in the last argument.
    view = finder.findRequiredView(source, R.id.tv_qname, "field 'tv_qname'");
    target.tv_qname = finder.castView(view, R.id.tv_qname, "field 'tv_qname'");
    // The description names orderId although the id is tv1, so a missing tv1 is reported under the
    // field name; keep both in step when renaming.
    view = finder.findRequiredView(source, R.id.tv1, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.tv1, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'orderStute'");
    target.orderStute = finder.castView(view, R.id.tv2, "field 'orderStute'");
    view = finder.findRequiredView(source, R.id.productFragment, "field 'productFragment'");
    target.productFragment = finder.castView(view, R.id.productFragment, "field 'productFragment'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'num'");
    target.num = finder.castView(view, R.id.tv3, "field 'num'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'costFrgeit'");
    target.costFrgeit = finder.castView(view, R.id.tv4, "field 'costFrgeit'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.tv5, "field 'totalAmount'");
    view = finder.findRequiredView(source, R.id.iv_middleline, "field 'iv_middleline'");
    target.iv_middleline = finder.castView(view, R.id.iv_middleline, "field 'iv_middleline'");
    view = finder.findRequiredView(source, R.id.repurchase, "field 'repurchase'");
    target.repurchase = finder.castView(view, R.id.repurchase, "field 'repurchase'");
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tv_jump'");
    target.tv_jump = finder.castView(view, R.id.tv_jump, "field 'tv_jump'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'logistics'");
    target.logistics = finder.castView(view, R.id.tv6, "field 'logistics'");
    view = finder.findRequiredView(source, R.id.tv7, "field 'evaluation'");
    target.evaluation = finder.castView(view, R.id.tv7, "field 'evaluation'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.iv_bottomline, "field 'iv_bottomline'");
    target.iv_bottomline = finder.castView(view, R.id.iv_bottomline, "field 'iv_bottomline'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set; after this the view fields stay null until the holder is
    // bound again, so refreshView must not run in between.
    target.tv_qname = null;
    target.orderId = null;
    target.orderStute = null;
    target.productFragment = null;
    target.num = null;
    target.costFrgeit = null;
    target.totalAmount = null;
    target.iv_middleline = null;
    target.repurchase = null;
    target.tv_jump = null;
    target.logistics = null;
    target.evaluation = null;
    target.ll_bottom = null;
    target.iv_bottomline = null;
  }
}
