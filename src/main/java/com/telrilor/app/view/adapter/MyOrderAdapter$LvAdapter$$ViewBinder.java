/*
 * Connects an order row's views to the fields of a MyOrderAdapter.LvAdapter holder, and later
 * clears them. bind finds each view in the source by resource id with findRequiredView and then
 * assigns it to the matching field with castView. unbind nulls the same fourteen fields. The
 * quoted field name in each call is used only in the message ButterKnife raises when a required
 * view is missing from the layout.
 */
package com.telrilor.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

/**
 * The target type is limited to LvAdapter because every statement here writes one of its
 * package-visible view fields directly.
 */
public class MyOrderAdapter$LvAdapter$$ViewBinder<T extends MyOrderAdapter.LvAdapter> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up and assigned in turn, so the first id missing from the row layout
     * stops the binding there with an error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_qname, "field 'tv_qname'");
        target.tv_qname = finder.castView(view, R.id.tv_qname, "field 'tv_qname'");
        // Fields are matched by id, not by name: tv1 fills orderId, and tv2 through tv7 fill the
        // status, count, freight, total, logistics and evaluation fields. Renaming an id in the
        // layout means changing it both here and in the holder's @Bind.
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

    /**
     * Nulls every field that bind set, in the same order, so the holder no longer refers to the
     * row's views. Any use of these fields after unbind gets null.
     */
    @Override
    public void unbind(T target) {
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
