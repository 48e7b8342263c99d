/*
 * Fills the view fields of a RedemptionAdapter.LvHolder from a row layout and clears them again.
 * bind walks a fixed list of ids, finds each view in source through the Finder and casts it to the
 * type of its field. unbind sets the same 17 fields back to null. ButterKnife.bind in the holder's
 * constructor finds this class by its name, so every field is set before setData runs.
 */
package com.telrilor.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class RedemptionAdapter$LvHolder$$ViewBinder<T extends RedemptionAdapter.LvHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. A missing id makes findRequiredView fail, and a view of another
     * class makes castView fail. In both cases the quoted text names the field in the error.
     * source is the row view passed to ButterKnife.bind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One local view is reused for each lookup, and only the cast result is kept in the
        // holder.
        view = (View) finder.findRequiredView(source, R.id.money, "field 'money'");
        target.money = (TextView) finder.castView(view, R.id.money, "field 'money'");
        view = (View) finder.findRequiredView(source, R.id.tv_userange, "field 'tv_userange'");
        target.tv_userange = (TextView) finder.castView(view, R.id.tv_userange, "field 'tv_userange'");
        view = (View) finder.findRequiredView(source, R.id.tv_carddue, "field 'tv_carddue'");
        target.tv_carddue = (TextView) finder.castView(view, R.id.tv_carddue, "field 'tv_carddue'");
        view = (View) finder.findRequiredView(source, R.id.tv_cardexplan, "field 'tv_cardexplan'");
        target.tv_cardexplan = (TextView) finder.castView(view, R.id.tv_cardexplan, "field 'tv_cardexplan'");
        view = (View) finder.findRequiredView(source, R.id.dateInfo, "field 'dateInfo'");
        target.dateInfo = (TextView) finder.castView(view, R.id.dateInfo, "field 'dateInfo'");
        view = (View) finder.findRequiredView(source, R.id.tv_usestate, "field 'tv_usestate'");
        target.tv_usestate = (TextView) finder.castView(view, R.id.tv_usestate, "field 'tv_usestate'");
        view = (View) finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
        target.iv_arrow = (ImageView) finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
        // Each cast must match the real view class in the layout: ll_bg is taken as a
        // RelativeLayout, while ll_code further down is taken as a LinearLayout.
        view = (View) finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
        target.ll_bg = (RelativeLayout) finder.castView(view, R.id.ll_bg, "field 'll_bg'");
        view = (View) finder.findRequiredView(source, R.id.couponNo, "field 'couponNo'");
        target.couponNo = (TextView) finder.castView(view, R.id.couponNo, "field 'couponNo'");
        view = (View) finder.findRequiredView(source, R.id.couponPass, "field 'couponPass'");
        target.couponPass = (TextView) finder.castView(view, R.id.couponPass, "field 'couponPass'");
        view = (View) finder.findRequiredView(source, R.id.iv_cardwenhao, "field 'iv_cardwenhao'");
        target.iv_cardwenhao = (ImageView) finder.castView(view, R.id.iv_cardwenhao, "field 'iv_cardwenhao'");
        view = (View) finder.findRequiredView(source, R.id.isPresent, "field 'isPresent'");
        target.isPresent = (TextView) finder.castView(view, R.id.isPresent, "field 'isPresent'");
        view = (View) finder.findRequiredView(source, R.id.rl_present, "field 'rl_present'");
        target.rl_present = (RelativeLayout) finder.castView(view, R.id.rl_present, "field 'rl_present'");
        view = (View) finder.findRequiredView(source, R.id.rl_nopresent, "field 'rl_nopresent'");
        target.rl_nopresent = (RelativeLayout) finder.castView(view, R.id.rl_nopresent, "field 'rl_nopresent'");
        // Here the id and the field have different names: tv_nopresentcarNo fills
        // mTvNopresentcarNo, and the message names the field, not the id. The same holds for the
        // next two lookups.
        view = (View) finder.findRequiredView(source, R.id.tv_nopresentcarNo, "field 'mTvNopresentcarNo'");
        target.mTvNopresentcarNo = (TextView) finder.castView(view, R.id.tv_nopresentcarNo, "field 'mTvNopresentcarNo'");
        view = (View) finder.findRequiredView(source, R.id.tv_nopresentkey, "field 'mTvNopresentkey'");
        target.mTvNopresentkey = (TextView) finder.castView(view, R.id.tv_nopresentkey, "field 'mTvNopresentkey'");
        view = (View) finder.findRequiredView(source, R.id.ll_code, "field 'mLLCode'");
        target.mLLCode = (LinearLayout) finder.castView(view, R.id.ll_code, "field 'mLLCode'");
    }

    @Override
    public void unbind(T target) {
        // Drops every view reference taken in bind, so an unbound holder keeps no views and must
        // be bound again before setData touches them.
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
