/*
 * Binds six views of the stored-value card payment panel into PayActivity's fields, and clears
 * those fields again. bind looks up each id with findRequiredView, which fails if the view is
 * missing, and then casts it to the field's declared type. unbind sets the same six fields back to
 * null. PayActivity calls ButterKnife.bind with the newly inflated card panel, so bind runs again
 * each time that panel is rebuilt.
 */
package com.telrilor.app.activity.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ycardNo, "field 'ycardNo'");
        target.ycardNo = finder.castView(view, R.id.ycardNo, "field 'ycardNo'");
        view = finder.findRequiredView(source, R.id.ycardPassword, "field 'ycardPassword'");
        target.ycardPassword = finder.castView(view, R.id.ycardPassword, "field 'ycardPassword'");
        view = finder.findRequiredView(source, R.id.yicardInfo, "field 'yicardInfo'");
        target.yicardInfo = finder.castView(view, R.id.yicardInfo, "field 'yicardInfo'");
        view = finder.findRequiredView(source, R.id.cardMoney, "field 'cardMoney'");
        target.cardMoney = finder.castView(view, R.id.cardMoney, "field 'cardMoney'");
        view = finder.findRequiredView(source, R.id.ycardSearch, "field 'ycardSearch'");
        target.ycardSearch = finder.castView(view, R.id.ycardSearch, "field 'ycardSearch'");
        view = finder.findRequiredView(source, R.id.tv_ycardlist, "field 'tv_ycardlist'");
        target.tv_ycardlist = finder.castView(view, R.id.tv_ycardlist, "field 'tv_ycardlist'");
    }

    @Override
    public void unbind(T target) {
        target.ycardNo = null;
        target.ycardPassword = null;
        target.yicardInfo = null;
        target.cardMoney = null;
        target.ycardSearch = null;
        target.tv_ycardlist = null;
    }
}
