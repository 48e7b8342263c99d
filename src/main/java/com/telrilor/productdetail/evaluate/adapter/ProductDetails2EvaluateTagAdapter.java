/*
 * Renders the review summary categories as selectable chips, matching the selection by type. A
 * likes icon is shown on categories whose desc contains "好评". If no selection has been set, the
 * first item bound becomes the selection. setSelectType only stores the choice, so the list must
 * be refreshed before the chips redraw.
 */
package com.telrilor.productdetail.evaluate.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean;
import com.telrilor.productdetail.evaluate.viewholder.ProductDetails2TagViewHolder;
import com.telrilor.productdetail2.R;

import java.util.List;
import java.util.Objects;

public class ProductDetails2EvaluateTagAdapter extends BaseQuickAdapter<EvaluateSummaryBean.CommentSummaryDTOS, ProductDetails2TagViewHolder> {

    /**
     * This adapter has no getter. Once convert sets the field, it stays non-null unless
     * setSelectType(null) is called, and the next bind then picks a new selection.
     */
    private EvaluateSummaryBean.CommentSummaryDTOS evaluateTagBean;

    public ProductDetails2EvaluateTagAdapter(List<EvaluateSummaryBean.CommentSummaryDTOS> datas) {
        super(R.layout.productdetail2_evaluate_tag_item, datas);
    }

    public void setSelectType(EvaluateSummaryBean.CommentSummaryDTOS evaluateTagBean) {
        this.evaluateTagBean = evaluateTagBean;
    }

    @Override
    protected void convert(ProductDetails2TagViewHolder holder, EvaluateSummaryBean.CommentSummaryDTOS item_data) {
        try {
            // Without an explicit selection, the first bound tag becomes the selected one
            if (this.evaluateTagBean == null) {
                this.evaluateTagBean = item_data;
            }
            holder.tv_tag.setText(String.format("%s", item_data.desc));
            holder.tv_num.setText(String.format("%s", item_data.number == null || item_data.number.isEmpty() || "0".equals(item_data.number) ? "" : item_data.number));
            // If desc is null, this call throws. The catch prints the exception, and the coloring
            // and background for that row are not applied.
            holder.mIvLikes.setVisibility(item_data.desc.contains("好评") ? View.VISIBLE : View.GONE);

            // Objects.equals compares the boxed Integer types without unboxing, so a null type
            // does not throw, and two null types count as a match.
            if (Objects.equals(evaluateTagBean.type, item_data.type)) {
                holder.llRoot.setBackgroundResource(R.drawable.productdetail2_evaluate_checked_bg);
                // Both branches set the likes drawable because holders are recycled; visibility
                // was already set above.
                holder.mIvLikes.setImageResource(R.drawable.productdetail2_icon_likes_selected);
                holder.tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
                holder.tv_num.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
            } else {
                holder.mIvLikes.setImageResource(R.drawable.productdetail2_icon_likes);
                holder.tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.c666666));
                holder.tv_num.setTextColor(ContextCompat.getColor(mContext, R.color.c999999));
                holder.llRoot.setBackgroundResource(R.drawable.round_4dp_f5f5f5_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
