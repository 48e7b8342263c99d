/*
 * Wires the ten widget fields of RankNewAdapter.MyViewHolder to views in one inflated row, and
 * clears them again. bind looks up each view by its resource id through the ButterKnife Finder and
 * casts it to the field's declared type. unbind sets the same ten fields back to null.
 */
package com.telrilor.app.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umaman.telrilor.R;

public class RankNewAdapter$MyViewHolder$$ViewBinder<T extends RankNewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is missing from source, so
        // every id here must exist in the row layout; the quoted text names the field in that
        // error message.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
              // castView converts the found View to the field's declared type, such as TextView
              // here or SimpleDraweeView for iv_main and iv_small.
              target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_new_price, "field 'tv_new_price'");
        target.tv_new_price = finder.castView(view, R.id.tv_new_price, "field 'tv_new_price'");
        view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tv_old_price'");
        target.tv_old_price = finder.castView(view, R.id.tv_old_price, "field 'tv_old_price'");
        view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tv_quantity'");
        target.tv_quantity = finder.castView(view, R.id.tv_quantity, "field 'tv_quantity'");
        view = finder.findRequiredView(source, R.id.tv_collect, "field 'tv_collect'");
        target.tv_collect = finder.castView(view, R.id.tv_collect, "field 'tv_collect'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
        target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
        view = finder.findRequiredView(source, R.id.iv_main, "field 'iv_main'");
        target.iv_main = finder.castView(view, R.id.iv_main, "field 'iv_main'");
        view = finder.findRequiredView(source, R.id.iv_small, "field 'iv_small'");
        target.iv_small = finder.castView(view, R.id.iv_small, "field 'iv_small'");
        view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_like'");
        target.iv_like  = finder.castView(view, R.id.iv_like, "field 'iv_like'");
        view=  finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
        target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");

    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field, so a field added to bind needs a matching line here;
        // afterwards the holder keeps no references to its row's views.
        target.tv_name = null;
        target.tv_new_price = null;
        target.tv_old_price = null;
        target.tv_quantity = null;
        target.tv_collect = null;
        target.tv_desc = null;
        target.iv_main = null;
        target.iv_small = null;
        target.iv_like = null;
        target.iv2 = null;
    }
}
