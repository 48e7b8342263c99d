/*
 * Connects the fragment's annotated fields and click methods to the views of its inflated layout.
 * bind looks up each required view by id and casts it into the matching field. For the two image
 * buttons it also attaches a click listener that calls back into the fragment. unbind clears the
 * same six fields.
 */
package com.telrilor.app.fragment.modules;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.views.clickshow.ClickShowImageView;
import com.umaman.telrilor.R;

public class HaiTaoFragment$$ViewBinder<T extends HaiTaoFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is not in the layout, so
        // every id used here must exist in the fragment's layout.
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1' and method 'search'");
        target.mCommonImgHorizontalNumber1 = (ClickShowImageView) finder.castView(view, R.id.common_img_horizontal_number_1, "field 'mCommonImgHorizontalNumber1'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap calls search once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.search();
            }
        });
        view = finder.findRequiredView(source, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2' and method 'searchCenter'");
        target.mCommonImgHorizontalNumber2 = (ClickShowImageView) finder.castView(view, R.id.common_img_horizontal_number_2, "field 'mCommonImgHorizontalNumber2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.searchCenter();
            }
        });
        // The top frame, the search row, the category list and its container get no click binding;
        // the fragment sets up their behaviour after binding and after data loads.
        view = finder.findRequiredView(source, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
        target.mCommonFllayoutHorizontalNumber1 = (FrameLayout) finder.castView(view, R.id.common_fllayout_horizontal_number_1, "field 'mCommonFllayoutHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
        target.mCommonRllayoutHorizontalNumber1 = (RelativeLayout) finder.castView(view, R.id.common_rllayout_horizontal_number_1, "field 'mCommonRllayoutHorizontalNumber1'");
        view = finder.findRequiredView(source, R.id.common_refresh_recyclerView_1, "field 'categorys'");
        target.categorys = (RefreshRecyclerView) finder.castView(view, R.id.common_refresh_recyclerView_1, "field 'categorys'");
        view = finder.findRequiredView(source, R.id.common_lllayout_horizontal_number_1, "field 'll_category'");
        target.ll_category = (LinearLayout) finder.castView(view, R.id.common_lllayout_horizontal_number_1, "field 'll_category'");
    }

    /**
     * Sets every bound field back to null so the fragment holds no views once its view is gone;
     * reached through ButterKnife.unbind.
     */
    @Override public void unbind(T target) {
        target.mCommonImgHorizontalNumber1 = null;
        target.mCommonImgHorizontalNumber2 = null;
        target.mCommonFllayoutHorizontalNumber1 = null;
        target.mCommonRllayoutHorizontalNumber1 = null;
        target.categorys = null;
        target.ll_category = null;
    }
}
