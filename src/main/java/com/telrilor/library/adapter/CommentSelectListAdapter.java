/*
 * Lists comment options by name. Rows that are DeleteBean entries use the main colour and the rest
 * use dark grey, and a divider separates the rows.
 */
package com.telrilor.library.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.R;
import com.telrilor.library.commons.bean.comment.CommentItem;
import com.telrilor.library.commons.bean.comment.DeleteBean;

public class CommentSelectListAdapter extends BaseQuickAdapter<CommentItem, BaseViewHolder> {

    public CommentSelectListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentItem item) {
        if (item == null) {
            return;
        }
        try {
            // The colour is set on every bind, so a recycled row never keeps the other type's
            // colour.
            if (item instanceof DeleteBean) {
                holder.setTextColor(R.id.tvMapName, mContext.getResources().getColor(R.color.mainColor));
            } else {
                holder.setTextColor(R.id.tvMapName, mContext.getResources().getColor(R.color.base_333333));
            }
            // The true argument keeps the view shown, so the divider appears under every row
            // except the last.
            holder.setText(R.id.tvMapName, item.getItemName()).setGone(R.id.view, holder.getAdapterPosition() != mData.size() - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
