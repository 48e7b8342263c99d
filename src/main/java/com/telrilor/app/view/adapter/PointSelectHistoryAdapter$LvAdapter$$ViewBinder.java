/*
 * Connects the five text views of a point-history row to the fields of a
 * PointSelectHistoryAdapter.LvAdapter holder, looking each one up by id and casting it. unbind
 * nulls the same five fields. Each quoted name is used only in the message raised when a required
 * view is missing.
 */
package com.telrilor.app.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class PointSelectHistoryAdapter$LvAdapter$$ViewBinder<T extends PointSelectHistoryAdapter.LvAdapter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Here ids and field names match one for one, so renaming either side means changing both
        // this binder and the holder's @Bind.
        view = finder.findRequiredView(source, R.id.tv_organize, "field 'tv_organize'");
        target.tv_organize = finder.castView(view, R.id.tv_organize, "field 'tv_organize'");
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
        target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
        view = finder.findRequiredView(source, R.id.tv_saleNmb, "field 'tv_saleNmb'");
        target.tv_saleNmb = finder.castView(view, R.id.tv_saleNmb, "field 'tv_saleNmb'");
        view = finder.findRequiredView(source, R.id.tv_point, "field 'tv_point'");
        target.tv_point = finder.castView(view, R.id.tv_point, "field 'tv_point'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
        target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    }

    /**
     * After this, every bound field is null until bind is called again.
     */
    @Override
    public void unbind(T target) {
        target.tv_organize = null;
        target.tv_number = null;
        target.tv_saleNmb = null;
        target.tv_point = null;
        target.tv_date = null;
    }
}
