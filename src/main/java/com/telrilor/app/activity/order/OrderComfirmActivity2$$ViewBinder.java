/*
 * A ButterKnife binder for the two annotated view fields of OrderComfirmActivity2. bind looks up
 * each id in the source view and casts the view into the target field, and unbind sets both fields
 * back to null.
 */
package com.telrilor.app.activity.order;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.umaman.telrilor.R;

public class OrderComfirmActivity2$$ViewBinder<T extends OrderComfirmActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
        target.mCommonFllayoutHorizontalNumber1 = finder.castView(view, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
        view = (View) finder.findRequiredView(source, R.id.common_refresh_recyclerView_1, "field 'mCommonRefreshRecyclerView1'");
        target.mCommonRefreshRecyclerView1 = finder.castView(view, R.id.common_refresh_recyclerView_1, "field 'mCommonRefreshRecyclerView1'");
    }

    @Override
    public void unbind(T target) {
        target.mCommonFllayoutHorizontalNumber1 = null;
        target.mCommonRefreshRecyclerView1 = null;
    }
}
