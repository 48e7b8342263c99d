/*
 * Binds the three TextViews of a conversion-history row to a ConverHistoryAdapter.MyViewHolder for
 * ButterKnife. bind looks each id up in source and stores the cast view in the matching holder
 * field, and unbind clears those fields again.
 */
package com.telrilor.app.view.adapter.jifen;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class ConverHistoryAdapter$MyViewHolder$$ViewBinder<T extends ConverHistoryAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source; the quoted text names the
        // field in that error message.
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'commonTvHorizontalNumber1'");
        target.commonTvHorizontalNumber1 = finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'commonTvHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_2, "field 'commonTvHorizontalNumber2'");
        target.commonTvHorizontalNumber2 = finder.castView(view, R.id.common_tv_horizontal_number_2, "field 'commonTvHorizontalNumber2'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_3, "field 'commonTvHorizontalNumber3'");
        target.commonTvHorizontalNumber3 = finder.castView(view, R.id.common_tv_horizontal_number_3, "field 'commonTvHorizontalNumber3'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row views.
        target.commonTvHorizontalNumber1 = null;
        target.commonTvHorizontalNumber2 = null;
        target.commonTvHorizontalNumber3 = null;
    }
}
