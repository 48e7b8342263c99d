/*
 * Wires the return-and-refund screen's ten views to its fields and clears them again. bind looks
 * up each view by its resource id in the given source and casts it to the field's type. unbind
 * sets the same ten fields back to null, so the two methods must list the same fields.
 */
package com.telrilor.app.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class ReturnMoneyAndGoodsActivity$$ViewBinder<T extends com.telrilor.app.activity.order.ReturnMoneyAndGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout. castView fails the same way when the view's type does not match the field, so a
    // renamed or retyped view stops binding here rather than later.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.rl_status, "field 'rl_status'");
    target.rl_status = finder.castView(view, R.id.rl_status, "field 'rl_status'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = finder.findRequiredView(source, R.id.tv_returnreason, "field 'tv_returnreason'");
    target.tv_returnreason = finder.castView(view, R.id.tv_returnreason, "field 'tv_returnreason'");
    view = finder.findRequiredView(source, R.id.iv_downarrow, "field 'iv_downarrow'");
    target.iv_downarrow = finder.castView(view, R.id.iv_downarrow, "field 'iv_downarrow'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_shipmoney, "field 'tv_shipmoney'");
    target.tv_shipmoney = finder.castView(view, R.id.tv_shipmoney, "field 'tv_shipmoney'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
    target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_explain, "field 'et_explain'");
    target.et_explain = finder.castView(view, R.id.et_explain, "field 'et_explain'");
  }

  @Override
  public void unbind(final T target) {
    // Dropping the references lets the views be collected once the activity is gone; the target's
    // fields read null after this call.
    target.tv_status = null;
    target.rl_status = null;
    target.tv_reason = null;
    target.tv_returnreason = null;
    target.iv_downarrow = null;
    target.tv_money = null;
    target.tv_shipmoney = null;
    target.tv_commit = null;
    target.et_phone = null;
    target.et_explain = null;
  }
}
