/*
 * Binds a floor's channel list into a single-row grid whose column count equals the number of
 * channels, and reports each channel tap through dotService. The constructor prepares the nested
 * list once. Each call to bindViewHolder then builds a fresh layout manager and adapter from the
 * floor data.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.viewholder.adapter.ChannelAdapter;
import com.telrilor.library.commons.dot.bean.UbtEvent;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;

public class TypeCNViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
    public RecyclerView recycler_channel;

    public TypeCNViewHolder(Context context, View itemview) {
        super(context, itemview);
        recycler_channel = itemview.findViewById(R.id.recycler_channel);
        // Nested scrolling is off so the inner list does not scroll separately from the outer home
        // list.
        recycler_channel.setNestedScrollingEnabled(false);
        recycler_channel.setFocusableInTouchMode(false);
        recycler_channel.requestFocus();
    }

    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData homeData) {
        // With no channels the method returns at once, and any adapter set by an earlier bind
        // stays in place.
        if (homeData.staticData == null || homeData.staticData.channels == null || homeData.staticData.channels.isEmpty()) {
            return;
        }
        // The span count equals the channel count, so 5 channels are laid out as 5 equal columns
        // in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, homeData.staticData.channels.size());
        recycler_channel.setLayoutManager(layoutManager);
        ChannelAdapter channelAdapter = new ChannelAdapter(mContext, homeData.staticData.channels);
        channelAdapter.setItemClick(new ChannelAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                // the channel opens its link (this adapter leaves the jump to its caller, as in TypePresaleSpGoodsViewHolder)
                JumpUtils.toActivity(homeData.staticData.channels.get(position).link.appData);
                if (dotService != null) {
                    UbtEvent ubtEvent = UbtEvent.getInstance();
                    UbtPageData ubtPageData = new UbtPageData();
                    ubtPageData.tc = "channel";
                    ubtPageData.href = homeData.staticData.channels.get(position).link.appData;
                    // The inner position is the tapped item's index in channels. It also fills
                    // pnum and the event's second parameter as a string.
                    ubtPageData.pnum = position + "";
                    ubtEvent.setCommonParams("cmspage", position + "", "event", ubtPageData);
                    dotService.commonDotEvent(ubtEvent);
                }
            }
        });
        recycler_channel.setAdapter(channelAdapter);
    }
}
