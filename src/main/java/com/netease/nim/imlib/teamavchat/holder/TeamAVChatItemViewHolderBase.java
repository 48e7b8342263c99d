/*
 * Base of a multi-party call's member tiles: the views are looked up in the row, then the member's
 * item is shown.
 */
package com.netease.nim.imlib.teamavchat.holder;

import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.imlib.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.imlib.teamavchat.module.TeamAVChatItem;

public abstract class TeamAVChatItemViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, TeamAVChatItem> {

    public TeamAVChatItemViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    protected abstract void inflate(BaseViewHolder holder);

    protected abstract void refresh(TeamAVChatItem item);

    @Override
    public void convert(BaseViewHolder holder, TeamAVChatItem data, int position, boolean isScrolling) {
        inflate(holder);
        refresh(data);
    }
}
