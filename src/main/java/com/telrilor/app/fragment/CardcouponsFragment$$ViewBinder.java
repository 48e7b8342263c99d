/*
 * Binds the three clickable rows of a CardcouponsFragment. bind looks up each required view by id
 * and casts it into the matching field, and unbind sets those fields back to null.
 */
package com.telrilor.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class CardcouponsFragment$$ViewBinder<T extends CardcouponsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field name
        // appears in that error.
        view = finder.findRequiredView(source, R.id.ycardRelative, "field 'ycardRelative'");
        target.ycardRelative = finder.castView(view, R.id.ycardRelative, "field 'ycardRelative'");
        view = finder.findRequiredView(source, R.id.couponRelative, "field 'couponRelative'");
        target.couponRelative = finder.castView(view, R.id.couponRelative, "field 'couponRelative'");
        view = finder.findRequiredView(source, R.id.tihuoRelative, "field 'tihuoRelative'");
        target.tihuoRelative = finder.castView(view, R.id.tihuoRelative, "field 'tihuoRelative'");
    }

    @Override
    public void unbind(T target) {
        target.ycardRelative = null;
        target.couponRelative = null;
        target.tihuoRelative = null;
    }
}
