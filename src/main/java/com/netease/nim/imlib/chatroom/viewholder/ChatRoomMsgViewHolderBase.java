/*
 * Base of the chat room's message view holders. Each row (nim_message_item, the chat's row) has the
 * sender's avatar, on the left for a received message and on the right for a sent one, the nick the
 * sender entered the room with, the content frame that the holder's own layout fills, the failed-send
 * alert and the sending progress. A tap on the content goes to onItemClick, a long press to
 * longClickListener.
 */
package com.netease.nim.imlib.chatroom.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.imlib.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

public abstract class ChatRoomMsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, ChatRoomMessage> {

    protected Context context;
    protected View view;
    protected ChatRoomMessage message;
    protected FrameLayout contentContainer;

    protected final View.OnLongClickListener longClickListener = v -> onItemLongClick();

    public ChatRoomMsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected abstract int leftBackground();

    protected abstract int rightBackground();

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    @Override
    public void convert(BaseViewHolder holder, ChatRoomMessage data, int position, boolean isScrolling) {
        view = holder.getConvertView();
        context = view.getContext();
        message = data;
        contentContainer = view.findViewById(R.id.message_item_content);
        if (contentContainer.getChildCount() == 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        inflateContentView();

        boolean received = isReceivedMessage();
        HeadImageView avatarLeft = view.findViewById(R.id.message_item_portrait_left);
        HeadImageView avatarRight = view.findViewById(R.id.message_item_portrait_right);
        avatarLeft.setVisibility(received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(received ? View.GONE : View.VISIBLE);
        (received ? avatarLeft : avatarRight).loadBuddyAvatar(message.getFromAccount());
        TextView nameTextView = view.findViewById(R.id.message_item_nickname);
        nameTextView.setText(message.getFromNick());
        nameTextView.setGravity(received ? Gravity.START : Gravity.END);
        ((LinearLayout) view.findViewById(R.id.message_item_content_row)).setGravity(received ? Gravity.START : Gravity.END);
        int background = received ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
        view.findViewById(R.id.message_item_alert).setVisibility(message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.message_item_progress).setVisibility(message.getStatus() == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(longClickListener);

        bindContentView();
    }
}
