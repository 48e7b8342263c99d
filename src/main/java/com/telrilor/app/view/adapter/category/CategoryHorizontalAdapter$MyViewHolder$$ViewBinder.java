/*
 * Binds the horizontal category row holder's two text views to their views in the row layout. Each
 * view is looked up by id and cast to its field's type. unbind sets both fields back to null. bind
 * must run before the holder uses either field, and a missing id fails at lookup with the quoted
 * field name in the message.
 */
package com.telrilor.app.view.adapter.category;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class CategoryHorizontalAdapter$MyViewHolder$$ViewBinder<T extends CategoryHorizontalAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'commonTvHorizontalNumber1'");
        target.commonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'commonTvHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
        target.mCommonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'mCommonTvHorizontalNumber2'");
    }

    @Override
    public void unbind(T target) {
        target.commonTvHorizontalNumber1 = null;
        target.mCommonTvHorizontalNumber2 = null;
    }
}
