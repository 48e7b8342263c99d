/*
 * Connects each of the ten @Bind fields of a RecommendAdapter row holder to the view with its id,
 * and clears them again. In bind, each id goes through findRequiredView, and castView stores the
 * result typed as the field. In unbind, every field is set back to null. A holder field needs a
 * matching pair of lines here.
 */
package com.telrilor.app.view.adapter.home;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class RecommendAdapter$MyViewHolder$$ViewBinder<T extends RecommendAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a row layout without this id fails at bind time, with the
        // quoted field name in the message.
        view = finder.findRequiredView(source, R.id.iv1, "field 'mIv1'");
        target.mIv1 = finder.castView(view, R.id.iv1, "field 'mIv1'");
        view = finder.findRequiredView(source, R.id.img_lab, "field 'img_lab'");
        target.img_lab = finder.castView(view, R.id.img_lab, "field 'img_lab'");
        view = finder.findRequiredView(source, R.id.tv3, "field 'mTv3'");
        target.mTv3 = finder.castView(view, R.id.tv3, "field 'mTv3'");
        view = finder.findRequiredView(source, R.id.tv1, "field 'mTv1'");
        target.mTv1 = finder.castView(view, R.id.tv1, "field 'mTv1'");
        view = finder.findRequiredView(source, R.id.ll, "field 'mLl'");
        target.mLl = finder.castView(view, R.id.ll, "field 'mLl'");
        view = finder.findRequiredView(source, R.id.tv2, "field 'mTv2'");
        target.mTv2 = finder.castView(view, R.id.tv2, "field 'mTv2'");
        view = finder.findRequiredView(source, R.id.tv4, "field 'mTv4'");
        target.mTv4 = finder.castView(view, R.id.tv4, "field 'mTv4'");
        view = finder.findRequiredView(source, R.id.tv5, "field 'mTv5'");
        target.mTv5 = finder.castView(view, R.id.tv5, "field 'mTv5'");
        view = finder.findRequiredView(source, R.id.iv2, "field 'mIv2'");
        target.mIv2 = finder.castView(view, R.id.iv2, "field 'mIv2'");
        // The stock notice field is typed TextView in the holder, and castView returns that type.
        view = finder.findRequiredView(source, R.id.tv_store, "field 'tv_store'");
        target.tv_store= finder.castView(view, R.id.tv_store, "field 'tv_store'");
    }

    @Override
    public void unbind(T target) {

        // Nulling the fields releases the holder's references to the row's views.
        target.mIv1 = null;
        target.img_lab = null;
        target.mTv3 = null;
        target.mTv1 = null;
        target.mLl = null;
        target.mTv2 = null;
        target.mTv4 = null;
        target.mTv5 = null;
        target.mIv2 = null;
        target.tv_store = null;
    }
}
