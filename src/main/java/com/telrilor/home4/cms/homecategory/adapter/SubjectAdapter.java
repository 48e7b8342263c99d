/*
 * The subject floor's items (picture and name) in a horizontal list. Pictures are imgWidth pixels
 * wide and imgWidth / aspectRatio high once both are set; a tap reports the position to ItemClick.
 */
package com.telrilor.home4.cms.homecategory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.home4.R;
import com.telrilor.home4.bean.ItemBean;
import com.telrilor.library.base.BaseRecyclerViewAdapter;
import com.telrilor.library.base.BaseRecyclerViewHolder;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class SubjectAdapter extends BaseRecyclerViewAdapter<ItemBean> {

    private ItemClick itemClick;
    private double imgWidth;
    private double aspectRatio;

    public SubjectAdapter(Context context, List<ItemBean> items) {
        super(context, items);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setImgWidth(double imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new SubjectHolder(LayoutInflater.from(mContext).inflate(R.layout.home4_item_channel_item, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        ItemBean item = mDatas.get(position);
        SubjectHolder holder = (SubjectHolder) viewHolder;
        holder.ic_tx.setText(item.name);
        if (imgWidth > 0 && aspectRatio > 0) {
            ViewGroup.LayoutParams lp = holder.ic_img.getLayoutParams();
            lp.width = (int) imgWidth;
            lp.height = (int) (imgWidth / aspectRatio);
            holder.ic_img.setLayoutParams(lp);
        }
        GlideUtil.load(mContext, item.imgUrl, holder.ic_img);
        holder.ic_ll.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.itemClick(position);
            }
        });
    }

    /** A row of home4_item_channel_item: the subject floor's items and HotAdapter's products. */
    static class SubjectHolder extends BaseRecyclerViewHolder {
        TextView ic_tx;
        ImageView ic_img;
        View ic_ll;

        SubjectHolder(View itemView) {
            super(itemView);
            ic_tx = itemView.findViewById(R.id.ic_tx);
            ic_img = itemView.findViewById(R.id.ic_img);
            ic_ll = itemView.findViewById(R.id.ic_ll);
        }
    }

    public interface ItemClick {
        void itemClick(int position);
    }
}
