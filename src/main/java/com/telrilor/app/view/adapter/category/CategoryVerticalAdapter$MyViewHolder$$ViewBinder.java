/*
 * Binds the vertical category row holder's image, grid and title views by id and casts each one to
 * its field's type. unbind sets all three fields back to null. The lookups follow the holder's
 * field order, and a missing id fails with the quoted field name in the message.
 */
package com.telrilor.app.view.adapter.category;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.view.MyGridview;
import com.umaman.telrilor.R;

public class CategoryVerticalAdapter$MyViewHolder$$ViewBinder<T extends CategoryVerticalAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'commonImgHorizontalNumber1'");
        target.commonImgHorizontalNumber1 = (SimpleDraweeView) finder.castView(view, R.id.common_img_horizontal_number_1, "field 'commonImgHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_gridview_1, "field 'commonGridview1'");
        target.commonGridview1 = (MyGridview) finder.castView(view, R.id.common_gridview_1, "field 'commonGridview1'");
        view = finder.findRequiredView(source, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
        target.mCommonTvHorizontalNumber1 = (TextView) finder.castView(view, R.id.common_tv_horizontal_number_1, "field 'mCommonTvHorizontalNumber1'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields means the holder keeps no references to the row's views after it is
        // unbound.
        target.commonImgHorizontalNumber1 = null;
        target.commonGridview1 = null;
        target.mCommonTvHorizontalNumber1 = null;
    }
}
