/*
 * Connects the recharge screen's views to the activity's fields by layout id and sends taps on the
 * red-packet text to the activity's red() method. bind fills six fields, and unbind sets the same
 * six back to null so the activity no longer holds the views.
 */
package com.telrilor.app.activity.member.card;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.umaman.telrilor.R;

public class RechargeActivity$$ViewBinder<T extends com.telrilor.app.activity.member.card.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description when the layout lacks the id,
    // so each field below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.paymentRela, "field 'paymentRela'");
    target.paymentRela = finder.castView(view, R.id.paymentRela, "field 'paymentRela'");
    view = finder.findRequiredView(source, R.id.lendMoney, "field 'lendMoney'");
    target.lendMoney = finder.castView(view, R.id.lendMoney, "field 'lendMoney'");
    view = finder.findRequiredView(source, R.id.rechargeMoney, "field 'rechargeMoney'");
    target.rechargeMoney = finder.castView(view, R.id.rechargeMoney, "field 'rechargeMoney'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    // The layout id tv4 feeds the field selectPayment; the description names the field, not the
    // id.
    view = finder.findRequiredView(source, R.id.tv4, "field 'selectPayment'");
    target.selectPayment = finder.castView(view, R.id.tv4, "field 'selectPayment'");
    // One lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.tv_red, "field 'mTvRed' and method 'red'");
    target.mTvRed = finder.castView(view, R.id.tv_red, "field 'mTvRed'");
    // The debouncing listener ignores taps that come in quick succession, so red() is not run
    // twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.red();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the click listener set in bind stays on the view.
    target.paymentRela = null;
    target.lendMoney = null;
    target.rechargeMoney = null;
    target.pay = null;
    target.selectPayment = null;
    target.mTvRed = null;
  }
}
