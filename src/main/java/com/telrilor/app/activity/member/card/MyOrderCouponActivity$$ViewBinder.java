/*
 * Binds the coupon-selection screen's views to its fields: bind finds the five required views by
 * id, casts each one to its field type and assigns it to the activity, and unbind sets the same
 * five fields to null.
 */
package com.telrilor.app.activity.member.card;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class MyOrderCouponActivity$$ViewBinder<T extends MyOrderCouponActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, so a layout that lacks any of these ids stops
     * binding with an error, and the description string names the field.
     */
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.couponAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.couponAmount, "field 'couponAmount'"), R.id.couponAmount, "field 'couponAmount'");
        target.no = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.no, "field 'no'"), R.id.no, "field 'no'");
        target.password = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'");
        target.add = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add, "field 'add'"), R.id.add, "field 'add'");
        target.coupon = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.coupon, "field 'coupon'"), R.id.coupon, "field 'coupon'");
    }

    /**
     * Called through ButterKnife.unbind in onDestroy, so the activity drops its view references.
     */
    public void unbind(T target) {
        target.couponAmount = null;
        target.no = null;
        target.password = null;
        target.add = null;
        target.coupon = null;
    }
}
