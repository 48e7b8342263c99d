/*
 * Shows a row of home-page channel entries, each an optional caption over an image, and reports
 * taps to an ItemClick listener. The ItemClick interface declared here also serves as the click
 * callback for the goods adapters in this package.
 */
package com.telrilor.home4.viewholder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telrilor.home4.R;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.library.base.BaseRecyclerViewAdapter;
import com.telrilor.library.base.BaseRecyclerViewHolder;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class ChannelAdapter extends BaseRecyclerViewAdapter {
    /**
     * Holds the same list given to the base adapter, cast to channel items; both this cast and the
     * one in showViewHolder assume every element is a HomeFragmentBean.Channels.
     */
    List<HomeFragmentBean.Channels> list;
    private ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        HomeFragmentBean.Channels channels = (HomeFragmentBean.Channels) getDatas().get(position);
        ChannelHolder holder = (ChannelHolder) viewHolder;
        // An empty caption hides the text view entirely, so the image alone fills the item.
        if (!TextUtils.isEmpty(channels.text)) {
            holder.ic_tx.setVisibility(View.VISIBLE);
            holder.ic_tx.setText(channels.text );
        } else {
            holder.ic_tx.setVisibility(View.GONE);
        }
            GlideUtil.load(mContext, channels.src, holder.ic_img);
        holder.ic_ll.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is reported only when the channel's link has non-empty appData. The
                // listener receives the position captured at bind time and must look up the
                // channel itself.
                if (!TextUtils.isEmpty(channels.link.appData)) {
                    if (itemClick!=null){
                        itemClick.itemClick(position);
                    }
                }
            }
        }));
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new ChannelAdapter.ChannelHolder(LayoutInflater.from(mContext).inflate(R.layout.home4_item_channel_item, parent, false));
    }

    public ChannelAdapter(Context mContext, List mDatas) {
        super(mContext, mDatas);
        // Unchecked cast of the raw list; a list of any other element type fails only when an item
        // is read.
        list = (List<HomeFragmentBean.Channels>) mDatas;
    }


    public static class ChannelHolder extends BaseRecyclerViewHolder {
        public TextView ic_tx;
        public ImageView ic_img;
        private final LinearLayout ic_ll;

        public ChannelHolder(@NonNull View itemView) {
            super(itemView);
            ic_tx = itemView.findViewById(R.id.ic_tx);
            ic_img = itemView.findViewById(R.id.ic_img);
            ic_ll = itemView.findViewById(R.id.ic_ll);
        }
    }

    /**
     * Callback that receives the adapter position of the tapped item.
     */
    public interface ItemClick{
        void itemClick(int pos);
    }
}
