/*
 * The flash-sale floor (template 1015): the floor's goods in a horizontal list, each opening its
 * product detail through SpecGoodsAdapter. A floor without goods hides its row.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.viewholder.adapter.SpecGoodsAdapter;

public class TypeSecViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {

    private final RecyclerView rv_channel;

    public TypeSecViewHolder(Context context, View itemView) {
        super(context, itemView);
        rv_channel = itemView.findViewById(R.id.rv_channel);
        rv_channel.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void bindViewHolder(int pos, HomeFragmentBean.FloorData floor) {
        boolean empty = floor.staticData == null || floor.staticData.goodsList == null || floor.staticData.goodsList.isEmpty();
        rv_channel.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            rv_channel.setAdapter(new SpecGoodsAdapter(mContext, floor.staticData.goodsList, null));
        }
    }
}
