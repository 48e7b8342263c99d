/*
 * Fills the holder's mGrid field from the view with id grid under source when bind runs, and
 * clears it in unbind; findRequiredView makes bind fail if the layout lacks that id.
 */
package com.telrilor.app.view.holder.good;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class GoodDetailRecommendHolder$$ViewBinder<T extends GoodDetailRecommendHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.grid, "field 'mGrid'");
        target.mGrid = (GridView) finder.castView(view, R.id.grid, "field 'mGrid'");
    }

    @Override
    public void unbind(T target) {
        target.mGrid = null;
    }
}
