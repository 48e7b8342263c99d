/*
 * Wires the add-card screen's three views into its fields: bind looks up each required view by id,
 * casts it and stores it on the activity, and unbind clears the same fields.
 */
package com.telrilor.app.activity.member.card;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class CouponCardAddActivity$$ViewBinder<T extends CouponCardAddActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is absent from the layout, so the layout must
        // contain all three ids.
        target.et_no = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_no, "field 'et_no'"), R.id.et_no, "field 'et_no'");
        target.et_password = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'et_password'"), R.id.et_password, "field 'et_password'");
        target.tv_add = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'"), R.id.tv_add, "field 'tv_add'");
    }

    /**
     * Runs from ButterKnife.unbind in onDestroy, so the activity stops holding its views.
     */
    public void unbind(T target) {
        target.et_no = null;
        target.et_password = null;
        target.tv_add = null;
    }
}
