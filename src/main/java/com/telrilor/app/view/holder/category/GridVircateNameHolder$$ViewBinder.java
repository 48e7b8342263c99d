/*
 * Generated binder that ButterKnife.bind uses for GridVircateNameHolder: bind looks up
 * common_tv_horizontal_number_1 in the given source and stores it in the holder's TextView field,
 * and unbind sets that field back to null.
 */
package com.telrilor.app.view.holder.category;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class GridVircateNameHolder$$ViewBinder<T extends GridVircateNameHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        target.mCommonTvHorizontalNumber1 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    }

    @Override
    public void unbind(T target) {
        target.mCommonTvHorizontalNumber1 = null;
    }
}
