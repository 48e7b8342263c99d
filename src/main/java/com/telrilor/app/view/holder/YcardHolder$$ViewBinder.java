/*
 * Copies each view a YcardHolder needs out of an inflated item layout into the matching holder
 * fields, and clears those fields again on unbind. bind looks every view up by resource id with
 * findRequiredView, then casts it to the field's declared type with castView. A layout that lacks
 * one of these ids, or that holds a view of an unexpected class under one, therefore fails at bind
 * time. It does not fail later, when refreshView first touches the field. unbind nulls the same
 * set of fields so the holder stops referencing the views.
 */
package com.telrilor.app.view.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

/**
 * The type parameter lets one binder serve YcardHolder or any subclass, because it writes only
 * fields declared on YcardHolder.
 */
public class YcardHolder$$ViewBinder<T extends YcardHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that YcardHolder.initView inflated. Each pair of calls finds one view
   * by id and stores it. The quoted string only names the target field in the exception message
   * when the lookup or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so the item layout must contain every id used in this method,
    // not just the ones refreshView happens to touch.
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
    view = finder.findRequiredView(source, R.id.ll1, "field 'mLl1'");
    target.mLl1 = finder.castView(view, R.id.ll1, "field 'mLl1'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'mLlCode'");
    target.mLlCode = finder.castView(view, R.id.ll_code, "field 'mLlCode'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
    view = finder.findRequiredView(source, R.id.rl_cardinfo, "field 'mRlCardinfo'");
    target.mRlCardinfo = finder.castView(view, R.id.rl_cardinfo, "field 'mRlCardinfo'");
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
    // mLine is declared as a plain View, so the found view is assigned directly with no cast, and
    // any view class under R.id.line is accepted.
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.tv_give, "field 'mTvGive'");
    target.mTvGive = finder.castView(view, R.id.tv_give, "field 'mTvGive'");
    view = finder.findRequiredView(source, R.id.iv_cardwenhao, "field 'mIvCardwenhao'");
    target.mIvCardwenhao = finder.castView(view, R.id.iv_cardwenhao, "field 'mIvCardwenhao'");
    view = finder.findRequiredView(source, R.id.isPresent, "field 'mIsPresent'");
    target.mIsPresent = finder.castView(view, R.id.isPresent, "field 'mIsPresent'");
    // rl_present and rl_nopresent are the two alternative action panels that refreshView and the
    // arrow click handler show or hide.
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
  }

  /**
   * Expects the same holder that bind filled. It only drops the field references; it does not
   * touch the views or the click listeners that refreshView attached, so the views must not be
   * reached through this holder afterwards.
   */
  @Override public void unbind(T target) {
    target.mMoney = null;
    target.mLlMoney = null;
    target.mTvCarddue = null;
    target.mRlMoney = null;
    target.mTvCardexplan = null;
    target.mDateInfo = null;
    target.mTvUsestate = null;
    target.mLl1 = null;
    target.mLlCode = null;
    target.mIvArrow = null;
    target.mRlCardinfo = null;
    target.mLlBg = null;
    target.mTvCardNum = null;
    target.mCarNo = null;
    target.mTvPassword = null;
    target.mTvKey = null;
    // mLine is nulled like the cast fields even though it was bound without a cast, so unbind
    // clears exactly the fields bind set.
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
  }
}
