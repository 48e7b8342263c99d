/*
 * Renders review keyword labels as selectable chips and highlights the one whose labelName matches
 * the selection given to setSelectType. The selection is only stored, and rows pick it up on their
 * next bind, so the caller must refresh the list after changing it. Nothing is highlighted until a
 * selection is set, and the likes icon is always hidden.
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

public class ProductDetails2EvaluateLabelAdapter extends BaseQuickAdapter<EvaluateSummaryBean.CommentContentLabelResDTOS, ProductDetails2TagViewHolder> {

    /**
     * Null means no chip is highlighted. Matching is by labelName rather than identity, so a label
     * with the same name from a newer response still counts as selected.
     */
    private EvaluateSummaryBean.CommentContentLabelResDTOS evaluateTagBean;

    public ProductDetails2EvaluateLabelAdapter(List<EvaluateSummaryBean.CommentContentLabelResDTOS> datas) {
        super(R.layout.productdetail2_evaluate_tag_item, datas);
    }

    public void setSelectType(EvaluateSummaryBean.CommentContentLabelResDTOS evaluateTagBean) {
        this.evaluateTagBean = evaluateTagBean;
    }
    public EvaluateSummaryBean.CommentContentLabelResDTOS getSelectType() {
        return this.evaluateTagBean;
    }

    @Override
    protected void convert(ProductDetails2TagViewHolder holder, EvaluateSummaryBean.CommentContentLabelResDTOS item_data) {
        try {
            holder.tv_tag.setText(String.format("%s", item_data.labelName));
            // A null, empty or "0" count renders as blank, so such chips show only their name.
            holder.tv_num.setText(String.format("%s", item_data.number == null || item_data.number.isEmpty() || "0".equals(item_data.number) ? "" : item_data.number));
            holder.mIvLikes.setVisibility(View.GONE);

            // Objects.equals treats two null names as equal, so a selected label with a null name
            // highlights every label whose name is null.
            if (evaluateTagBean != null && Objects.equals(evaluateTagBean.labelName, item_data.labelName)) {
                holder.llRoot.setBackgroundResource(R.drawable.productdetail2_evaluate_checked_bg);
                holder.tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
                holder.tv_num.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
            } else {
                holder.tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.c666666));
                holder.tv_num.setTextColor(ContextCompat.getColor(mContext, R.color.c999999));
                holder.llRoot.setBackgroundResource(R.drawable.round_4dp_f5f5f5_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
