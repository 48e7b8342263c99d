/*
 * Shows up to six attachment thumbnails of a review in a grid and loads each one through
 * GlideUtil. Each bound ImageView is recorded by adapter position so callers can get it from
 * getmImageViews. The map is cleared whenever a new list is set, so views from the previous list
 * never remain.
 */
package com.telrilor.productdetail.evaluate.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean;
import com.telrilor.productdetail.evaluate.viewholder.ProductDetails2NineGradHolder;
import com.telrilor.productdetail2.R;

import java.util.List;

public class ProductDetails2EvaluateImageAdapter extends BaseQuickAdapter<EvaluateSummaryBean.CommentContentAnnexResDTOList, ProductDetails2NineGradHolder> {

    /**
     * Keyed by adapter position. It holds only positions that have been bound so far, so positions
     * that were never bound have no entry.
     */
    private SparseArray<ImageView> mImageViews = new SparseArray<>();

    public SparseArray<ImageView> getmImageViews() {
        return mImageViews;
    }

    public ProductDetails2EvaluateImageAdapter(List<EvaluateSummaryBean.CommentContentAnnexResDTOList> annexList) {
        super(R.layout.productdetail2_evaluate_image_item, annexList);
        mImageViews.clear();
    }


    /**
     * Clearing before setNewData stops entries from the old list from being read as positions of
     * the new one.
     */
    public void setData(List<EvaluateSummaryBean.CommentContentAnnexResDTOList> picList) {
        mImageViews.clear();
        setNewData(picList);
    }

    // At most six images are shown; the sixth carries the total count overlay
    @Override
    public int getItemCount() {
        return Math.min(getData().size(), 6);
    }

    @Override
    protected void convert(ProductDetails2NineGradHolder holder, EvaluateSummaryBean.CommentContentAnnexResDTOList s) {

        int size = getData().size();
        // For example, 9 images give getItemCount 6, and the row at position 5 shows the mask with
        // "共9张". With exactly 6 images, no mask appears.
        if (holder.getAdapterPosition() == 5 && size > 6) {
            holder.iv_masking.setVisibility(View.VISIBLE);
            holder.tv_total.setText(String.format("共%d张", size));
        } else {
            holder.iv_masking.setVisibility(View.GONE);
            // Both values are reset in this branch because holders are recycled and could
            // otherwise keep a mask from an earlier binding.
            holder.tv_total.setText(null);
        }
        mImageViews.put(holder.getAdapterPosition(), holder.imageView);
        GlideUtil.load(mContext,s.annexUrl,holder.imageView);
    }
}
