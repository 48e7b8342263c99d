/*
 * Connects each view field of YcardAdapter.LvAdapter to its view inside a given source, by layout
 * id. bind fetches the views one id at a time and casts each to its field's declared type. unbind
 * sets the same 24 fields back to null. The LvAdapter constructor's ButterKnife.bind(this,
 * itemView) is the call that reaches bind, with itemView as the source, so the fields are filled
 * before the holder is used.
 */
package com.telrilor.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

/**
 * T can be any LvAdapter subtype, so the same binder fills the inherited fields of a subclass
 * without knowing its concrete type.
 */
public class YcardAdapter$LvAdapter$$ViewBinder<T extends com.telrilor.app.view.adapter.YcardAdapter.LvAdapter> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the id up in source, and castView converts
   * the result to the field's type. A missing id or a view of the wrong class stops bind with an
   * error that carries the quoted field description. No field is left null on success.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view until it is cast and stored. It is reassigned for every
    // field.
    View view;
    // For example, R.id.money is found in the row's itemView and then stored in mMoney as a
    // TextView, the type declared for that field in LvAdapter.
    view = finder.findRequiredView(source, R.id.money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.money, "field 'mMoney'");
    view = finder.findRequiredView(source, R.id.ll_money, "field 'mLlMoney'");
    target.mLlMoney = finder.castView(view, R.id.ll_money, "field 'mLlMoney'");
    view = finder.findRequiredView(source, R.id.tv_carddue, "field 'mTvCarddue'");
    target.mTvCarddue = finder.castView(view, R.id.tv_carddue, "field 'mTvCarddue'");
    view = finder.findRequiredView(source, R.id.rl_money, "field 'mRlMoney'");
    target.mRlMoney = finder.castView(view, R.id.rl_money, "field 'mRlMoney'");
    view = finder.findRequiredView(source, R.id.tv_cardexplan, "field 'mTvCardexplan'");
    target.mTvCardexplan = finder.castView(view, R.id.tv_cardexplan, "field 'mTvCardexplan'");
    view = finder.findRequiredView(source, R.id.dateInfo, "field 'mDateInfo'");
    target.mDateInfo = finder.castView(view, R.id.dateInfo, "field 'mDateInfo'");
    view = finder.findRequiredView(source, R.id.tv_usestate, "field 'mTvUsestate'");
    target.mTvUsestate = finder.castView(view, R.id.tv_usestate, "field 'mTvUsestate'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'mLlBg'");
    target.mLlBg = finder.castView(view, R.id.ll_bg, "field 'mLlBg'");
    view = finder.findRequiredView(source, R.id.tv_cardNum, "field 'mTvCardNum'");
    target.mTvCardNum = finder.castView(view, R.id.tv_cardNum, "field 'mTvCardNum'");
    view = finder.findRequiredView(source, R.id.carNo, "field 'mCarNo'");
    target.mCarNo = finder.castView(view, R.id.carNo, "field 'mCarNo'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'mTvPassword'");
    target.mTvPassword = finder.castView(view, R.id.tv_password, "field 'mTvPassword'");
    view = finder.findRequiredView(source, R.id.tv_key, "field 'mTvKey'");
    target.mTvKey = finder.castView(view, R.id.tv_key, "field 'mTvKey'");
    // mLine is declared as a plain View, so the found view is stored as is, with no castView step.
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.tv_give, "field 'mTvGive'");
    target.mTvGive = finder.castView(view, R.id.tv_give, "field 'mTvGive'");
    view = finder.findRequiredView(source, R.id.iv_cardwenhao, "field 'mIvCardwenhao'");
    target.mIvCardwenhao = finder.castView(view, R.id.iv_cardwenhao, "field 'mIvCardwenhao'");
    view = finder.findRequiredView(source, R.id.isPresent, "field 'mIsPresent'");
    target.mIsPresent = finder.castView(view, R.id.isPresent, "field 'mIsPresent'");
    view = finder.findRequiredView(source, R.id.rl_present, "field 'mRlPresent'");
    target.mRlPresent = finder.castView(view, R.id.rl_present, "field 'mRlPresent'");
    view = finder.findRequiredView(source, R.id.tv_nopresentcardnum, "field 'mTvNopresentcardnum'");
    target.mTvNopresentcardnum = finder.castView(view, R.id.tv_nopresentcardnum, "field 'mTvNopresentcardnum'");
    view = finder.findRequiredView(source, R.id.tv_nopresentcarno, "field 'mTvNopresentcarno'");
    target.mTvNopresentcarno = finder.castView(view, R.id.tv_nopresentcarno, "field 'mTvNopresentcarno'");
    view = finder.findRequiredView(source, R.id.tv_nopresentpassword, "field 'mTvNopresentpassword'");
    target.mTvNopresentpassword = finder.castView(view, R.id.tv_nopresentpassword, "field 'mTvNopresentpassword'");
    view = finder.findRequiredView(source, R.id.tv_nopresentkey, "field 'mTvNopresentkey'");
    target.mTvNopresentkey = finder.castView(view, R.id.tv_nopresentkey, "field 'mTvNopresentkey'");
    view = finder.findRequiredView(source, R.id.rl_nopresent, "field 'mRlNopresent'");
    target.mRlNopresent = finder.castView(view, R.id.rl_nopresent, "field 'mRlNopresent'");
    // The id ll_code is paired with the field mLLcode, spelled with two capitals. The description
    // string quotes that exact spelling.
    view = finder.findRequiredView(source, R.id.ll_code, "field 'mLLcode'");
    target.mLLcode = finder.castView(view, R.id.ll_code, "field 'mLLcode'");
  }

  /**
   * Releases every reference that bind stored, so the holder no longer keeps the row views
   * reachable. After this call, any access to these fields from setData or its click listeners
   * would throw a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.mMoney = null;
    target.mLlMoney = null;
    target.mTvCarddue = null;
    target.mRlMoney = null;
    target.mTvCardexplan = null;
    target.mDateInfo = null;
    target.mTvUsestate = null;
    target.mIvArrow = null;
    target.mLlBg = null;
    target.mTvCardNum = null;
    target.mCarNo = null;
    target.mTvPassword = null;
    target.mTvKey = null;
    target.mLine = null;
    target.mTvGive = null;
    target.mIvCardwenhao = null;
    target.mIsPresent = null;
    target.mRlPresent = null;
    target.mTvNopresentcardnum = null;
    target.mTvNopresentcarno = null;
    target.mTvNopresentpassword = null;
    target.mTvNopresentkey = null;
    target.mRlNopresent = null;
    target.mLLcode = null;
  }
}
