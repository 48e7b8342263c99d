/*
 * Finds the four views that GuideGalleryView marks with @Bind inside the given source and stores
 * them in its fields. It also routes taps on the home button to homeBtnClick, and unbind clears
 * the same four fields.
 */
package com.telrilor.app.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.umaman.telrilor.R;

public class GuideGalleryView$$ViewBinder<T extends GuideGalleryView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails when the id is absent from source, and the quoted description names
        // the field in the error.
        view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
        target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
        view = finder.findRequiredView(source, R.id.bottomView, "field 'mBottomView'");
        // No cast is needed here because the field is a plain View.
        target.mBottomView = view;
        view = finder.findRequiredView(source, R.id.dotLinear, "field 'mDotLinear'");
        target.mDotLinear = finder.castView(view, R.id.dotLinear, "field 'mDotLinear'");
        view = finder.findRequiredView(source, R.id.btnHome, "field 'mBtnHome' and method 'homeBtnClick'");
        target.mBtnHome = finder.castView(view, R.id.btnHome, "field 'mBtnHome'");
        // The listener goes on the same view found for btnHome. The debouncing wrapper collapses
        // rapid repeated taps into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeBtnClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mPager = null;
        target.mBottomView = null;
        target.mDotLinear = null;
        target.mBtnHome = null;
    }
}
