/*
 * The chat room's message list adapter: the room's messages over the shared list framework, each
 * shown by the chat room's view holder of its kind (text, shared goods, custom expression; any other
 * kind by the plain text holder), with the room's container (activity, room id, module proxy) that
 * its view holders reach through it. Each message is keyed by its uuid.
 */
package com.netease.nim.imlib.chatroom.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.chatroom.viewholder.ChatRoomMsgViewHolderBaseText;
import com.netease.nim.imlib.chatroom.viewholder.ChatRoomMsgViewHolderCustomExpression;
import com.netease.nim.imlib.chatroom.viewholder.ChatRoomMsgViewHolderShare;
import com.netease.nim.imlib.chatroom.viewholder.ChatRoomMsgViewHolderText;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.imlib.session.extension.CustomExpressionAttachment;
import com.netease.nim.imlib.session.extension.ShareAttachment;
import com.netease.nim.imlib.session.module.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.List;

public class ChatRoomMsgAdapter extends BaseMultiItemFetchLoadAdapter<ChatRoomMessage, BaseViewHolder> {

    private static final int TYPE_OTHER = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_SHARE = 2;
    private static final int TYPE_EXPRESSION = 3;

    private final Container container;

    public ChatRoomMsgAdapter(RecyclerView recyclerView, List<ChatRoomMessage> data, Container container) {
        super(recyclerView, data);
        this.container = container;
        addItemType(TYPE_OTHER, R.layout.nim_message_item, ChatRoomMsgViewHolderBaseText.class);
        addItemType(TYPE_TEXT, R.layout.nim_message_item, ChatRoomMsgViewHolderText.class);
        addItemType(TYPE_SHARE, R.layout.nim_message_item, ChatRoomMsgViewHolderShare.class);
        addItemType(TYPE_EXPRESSION, R.layout.nim_message_item, ChatRoomMsgViewHolderCustomExpression.class);
    }

    @Override
    protected int getViewType(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return TYPE_TEXT;
        }
        if (message.getAttachment() instanceof ShareAttachment) {
            return TYPE_SHARE;
        }
        if (message.getAttachment() instanceof CustomExpressionAttachment) {
            return TYPE_EXPRESSION;
        }
        return TYPE_OTHER;
    }

    @Override
    protected String getItemKey(ChatRoomMessage message) {
        return message.getUuid();
    }

    public Container getContainer() {
        return container;
    }
}
