/*
 * Looks up six views in the address form by resource id and stores each in the matching field of
 * the activity, cast to that field's declared type. unbind clears the same six fields.
 * ButterKnife.bind in the activity reaches bind, and ButterKnife.unbind reaches unbind, so the
 * fields hold views only between those two calls.
 */
package com.telrilor.app.activity.member.address;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class AddressDetailActivity$$ViewBinder<T extends AddressDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required. The quoted description names the field in the error ButterKnife
        // reports if the layout lacks that id, so a missing id fails at bind time rather than
        // later.
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.addressDetail, "field 'addressDetail'");
        target.addressDetail = finder.castView(view, R.id.addressDetail, "field 'addressDetail'");
        view = (View) finder.findRequiredView(source, R.id.code, "field 'code'");
        target.code = finder.castView(view, R.id.code, "field 'code'");
        view = (View) finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
        target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
        view = (View) finder.findRequiredView(source, R.id.keep, "field 'keep'");
        target.keep = finder.castView(view, R.id.keep, "field 'keep'");
        view = (View) finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views after destroy.
        target.name = null;
        target.addressDetail = null;
        target.code = null;
        target.telephone = null;
        target.keep = null;
        target.address = null;
    }
}
