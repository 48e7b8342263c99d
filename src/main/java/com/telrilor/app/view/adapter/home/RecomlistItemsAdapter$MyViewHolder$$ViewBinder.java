/*
 * Connects each of the eleven @Bind fields of a RecomlistItemsAdapter row holder to the view with
 * its id in the row, and later clears them. The bind method looks up every id with
 * findRequiredView, then castView converts the result to the field's declared type and stores it
 * on the target. The unbind method sets the same eleven fields back to null. Any @Bind field added
 * to or removed from the holder needs a matching pair of lines in bind and a matching line in
 * unbind.
 */
package com.telrilor.app.view.adapter.home;

import android.view.View;

import butterknife.ButterKnife;

import com.umaman.telrilor.R;

public class RecomlistItemsAdapter$MyViewHolder$$ViewBinder<T extends RecomlistItemsAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, because each result is stored on the target
        // before the next lookup overwrites it.
        View view;
        // A required lookup fails when the id is absent from the row layout, and the quoted text
        // names the field in that failure's message.
        view = finder.findRequiredView(source, R.id.iv_url, "field 'mIvUrl'");
        // The view is cast to the field's declared type, here SimpleDraweeView, and then assigned
        // to the holder.
        target.mIvUrl = finder.castView(view, R.id.iv_url, "field 'mIvUrl'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tv_text1, "field 'mTvText1'");
        target.mTvText1 = finder.castView(view, R.id.tv_text1, "field 'mTvText1'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
        target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
        view = finder.findRequiredView(source, R.id.tv_unit, "field 'mTvUnit'");
        target.mTvUnit = finder.castView(view, R.id.tv_unit, "field 'mTvUnit'");
        view = finder.findRequiredView(source, R.id.iv_shopcar, "field 'mIvShopcar'");
        target.mIvShopcar = finder.castView(view, R.id.iv_shopcar, "field 'mIvShopcar'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'mRlContent'");
        target.mRlContent = finder.castView(view, R.id.rl_content, "field 'mRlContent'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'mTvText'");
        target.mTvText = finder.castView(view, R.id.tv_text, "field 'mTvText'");
        view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore'");
        target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
        view = finder.findRequiredView(source, R.id.rl_text, "field 'mRlText'");
        target.mRlText = finder.castView(view, R.id.rl_text, "field 'mRlText'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field lets the holder drop its references to the row's views, in the same
        // order as bind.
        target.mIvUrl = null;
        target.mTvName = null;
        target.mTvPrice = null;
        target.mTvText1 = null;
        target.mTvCount = null;
        target.mTvUnit = null;
        target.mIvShopcar = null;
        target.mRlContent = null;
        target.mTvText = null;
        target.mTvMore = null;
        target.mRlText = null;
    }
}
