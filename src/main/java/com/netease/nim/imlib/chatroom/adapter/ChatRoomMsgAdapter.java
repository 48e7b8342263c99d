/*
 * The chat room's message list adapter: the room's messages over the shared list framework, with
 * the room's container (activity, room id, module proxy) that its view holders reach through it.
 * Each message is keyed by its uuid; the view holders the room registers give its types.
 */
package com.netease.nim.imlib.chatroom.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.imlib.session.module.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public class ChatRoomMsgAdapter extends BaseMultiItemFetchLoadAdapter<ChatRoomMessage, BaseViewHolder> {

    private final Container container;

    public ChatRoomMsgAdapter(RecyclerView recyclerView, List<ChatRoomMessage> data, Container container) {
        super(recyclerView, data);
        this.container = container;
    }

    @Override
    protected int getViewType(ChatRoomMessage message) {
        return 0;
    }

    @Override
    protected String getItemKey(ChatRoomMessage message) {
        return message.getUuid();
    }

    public Container getContainer() {
        return container;
    }
}
