/*
 * Connects each view of a coupon row layout to the matching field of a CardcouponAdapter.LvHolder,
 * and clears those fields again later. ButterKnife finds this binder by its class name when the
 * holder's constructor calls ButterKnife.bind. It then calls bind with the row's root view as the
 * source. unbind drops the same 17 references, so the holder no longer holds the views.
 */
package com.telrilor.app.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

/**
 * The type bound lets one binder fill LvHolder or any subclass of it. Every field written below
 * must stay non-private in LvHolder, because these assignments are direct.
 */
public class CardcouponAdapter$LvHolder$$ViewBinder<T extends CardcouponAdapter.LvHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines finds an id and then casts it
        // to the field's declared type, so a new LvHolder field needs a matching pair here and a
        // line in unbind.
        View view;
        // findRequiredView throws when the layout lacks the id. The quoted text names the field
        // rather than the id in that message, as when tv_nopresentcarNo is bound to
        // mTvNopresentcarNo below.
        view = finder.findRequiredView(source, R.id.money, "field 'money'");
        target.money = finder.castView(view, R.id.money, "field 'money'");
        view = finder.findRequiredView(source, R.id.tv_userange, "field 'tv_userange'");
        target.tv_userange = finder.castView(view, R.id.tv_userange, "field 'tv_userange'");
        view = finder.findRequiredView(source, R.id.tv_carddue, "field 'tv_carddue'");
        target.tv_carddue = finder.castView(view, R.id.tv_carddue, "field 'tv_carddue'");
        view = finder.findRequiredView(source, R.id.tv_cardexplan, "field 'tv_cardexplan'");
        target.tv_cardexplan = finder.castView(view, R.id.tv_cardexplan, "field 'tv_cardexplan'");
        view = finder.findRequiredView(source, R.id.dateInfo, "field 'dateInfo'");
        target.dateInfo = finder.castView(view, R.id.dateInfo, "field 'dateInfo'");
        view = finder.findRequiredView(source, R.id.tv_usestate, "field 'tv_usestate'");
        target.tv_usestate = finder.castView(view, R.id.tv_usestate, "field 'tv_usestate'");
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
        target.iv_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
        view = finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
        target.ll_bg = finder.castView(view, R.id.ll_bg, "field 'll_bg'");
        view = finder.findRequiredView(source, R.id.couponNo, "field 'couponNo'");
        target.couponNo = finder.castView(view, R.id.couponNo, "field 'couponNo'");
        view = finder.findRequiredView(source, R.id.couponPass, "field 'couponPass'");
        target.couponPass = finder.castView(view, R.id.couponPass, "field 'couponPass'");
        view = finder.findRequiredView(source, R.id.iv_cardwenhao, "field 'iv_cardwenhao'");
        target.iv_cardwenhao = finder.castView(view, R.id.iv_cardwenhao, "field 'iv_cardwenhao'");
        view = finder.findRequiredView(source, R.id.isPresent, "field 'isPresent'");
        target.isPresent = finder.castView(view, R.id.isPresent, "field 'isPresent'");
        view = finder.findRequiredView(source, R.id.rl_present, "field 'rl_present'");
        target.rl_present = finder.castView(view, R.id.rl_present, "field 'rl_present'");
        view = finder.findRequiredView(source, R.id.rl_nopresent, "field 'rl_nopresent'");
        target.rl_nopresent = finder.castView(view, R.id.rl_nopresent, "field 'rl_nopresent'");
        view = finder.findRequiredView(source, R.id.tv_nopresentcarNo, "field 'mTvNopresentcarNo'");
        target.mTvNopresentcarNo = finder.castView(view, R.id.tv_nopresentcarNo, "field 'mTvNopresentcarNo'");
        view = finder.findRequiredView(source, R.id.tv_nopresentkey, "field 'mTvNopresentkey'");
        target.mTvNopresentkey = finder.castView(view, R.id.tv_nopresentkey, "field 'mTvNopresentkey'");
        view = finder.findRequiredView(source, R.id.ll_code, "field 'mLLCode'");
        target.mLLCode = finder.castView(view, R.id.ll_code, "field 'mLLCode'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields that bind sets. A field left out here would keep its view
        // reachable from the holder.
        target.money = null;
        target.tv_userange = null;
        target.tv_carddue = null;
        target.tv_cardexplan = null;
        target.dateInfo = null;
        target.tv_usestate = null;
        target.iv_arrow = null;
        target.ll_bg = null;
        target.couponNo = null;
        target.couponPass = null;
        target.iv_cardwenhao = null;
        target.isPresent = null;
        target.rl_present = null;
        target.rl_nopresent = null;
        target.mTvNopresentcarNo = null;
        target.mTvNopresentkey = null;
        target.mLLCode = null;
    }
}
