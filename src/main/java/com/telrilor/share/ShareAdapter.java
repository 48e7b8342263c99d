/*
 * Grid adapter that renders each ItemBean as one share cell, showing its icon from a drawable
 * resource id and its label text. The holder looks up its views once when it is constructed, and
 * convert only fills them in, skipping null items.
 */
package com.telrilor.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ItemBean, ShareAdapter.ShareViewHolder> {

    /**
     * Each cell is inflated from share_item_share, and the given list becomes the adapter's data.
     */
    public ShareAdapter(List<ItemBean> data) {
        super(R.layout.share_item_share, data);
    }

    @Override
    protected void convert(ShareViewHolder holder, ItemBean item) {
        if (item == null) {
            return;
        }
        // The icon is a local drawable id, but it is still loaded through GlideUtil rather than
        // set directly on the view.
        GlideUtil.load(mContext,item.resId,holder.iv_image);
        holder.tv_name.setText(item.Name);
    }

    class ShareViewHolder extends BaseViewHolder {
        LinearLayout ll_share_content;
        TextView tv_name;
        ImageView iv_image;

        /**
         * Keeps the found views so that each bind fills them without searching the cell again.
         */
        public ShareViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            ll_share_content = (LinearLayout) itemView.findViewById(R.id.ll_share_content);
        }
    }

}
