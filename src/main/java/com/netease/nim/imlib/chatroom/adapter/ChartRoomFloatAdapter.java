/*
 * Binds chat-room messages into a compact floating list in which each row shows the sender's team
 * display name with a colon, followed by a one-line summary of the message. onCreateViewHolder
 * inflates the row layout and stores the parent's Context. onBindViewHolder fills a ViewHolder
 * from the message at that position, and getItemCount reads the same list. The list passed to the
 * constructor is therefore the single source of rows, shared with the caller.
 */
package com.netease.nim.imlib.chatroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.session.extension.BusinessCardAttachment;
import com.netease.nim.imlib.session.extension.CustomExpressionAttachment;
import com.netease.nim.imlib.session.extension.RedPacketAttachment;
import com.netease.nim.imlib.session.extension.ShareAttachment;
import com.netease.nim.imlib.session.extension.StickerAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

import java.util.ArrayList;
import java.util.List;

public class ChartRoomFloatAdapter extends RecyclerView.Adapter {

    /**
     * Ends up referring to the caller's list itself, because the constructor assigns it directly,
     * so the caller must notify the adapter after changing it. A null list would fail in
     * getItemCount.
     */
    private List<ChatRoomMessage> messageList;
    /**
     * Set from the parent on every onCreateViewHolder call and null until the first holder is
     * created.
     */
    private Context context;

    public ChartRoomFloatAdapter(List<ChatRoomMessage> messageList) {
        this.messageList = new ArrayList<>();
        this.messageList = messageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.nim_item_float_chartroom_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ChatRoomMessage message = messageList.get(position);
        // The text content is set first as the default. Any recognised attachment below overwrites
        // it with a bracketed label, while an absent or unrecognised attachment leaves the content
        // shown.
        viewHolder.tvMsg.setText(message.getContent());

        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof ImageAttachment) {
            viewHolder.tvMsg.setText("[图片]");
        } else if (attachment instanceof AudioAttachment) {
            viewHolder.tvMsg.setText("[语音]");
        } else if (attachment instanceof RedPacketAttachment) {
            viewHolder.tvMsg.setText("[示例商城红包]");
        } else if (attachment instanceof BusinessCardAttachment) {
            viewHolder.tvMsg.setText("[名片]");
        } else if (attachment instanceof StickerAttachment) {
            viewHolder.tvMsg.setText("[贴图]");
        } else if (attachment instanceof VideoAttachment) {
            viewHolder.tvMsg.setText("[视频]");
        } else if (attachment instanceof ShareAttachment) {
            viewHolder.tvMsg.setText("[链接]");
        } else if (attachment instanceof FileAttachment) {
            FileAttachment attachment1 = (FileAttachment) attachment;
            viewHolder.tvMsg.setText("[文件]" + attachment1.getDisplayName());
        } else if (attachment instanceof CustomExpressionAttachment) {
            CustomExpressionAttachment attachment1 = (CustomExpressionAttachment) attachment;
            // A null or empty expression name falls back to the generic bracketed label.
            if (!TextUtils.isEmpty(attachment1.getCustomExpressionName())) {
                viewHolder.tvMsg.setText("[" + attachment1.getCustomExpressionName() + "]");
            } else {
                viewHolder.tvMsg.setText("[表情]");
            }
        }

        // The message's session id is used as the team id for the display-name lookup, and a colon
        // is appended, so a name Ann shows as Ann:.
        viewHolder.tvName.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()) + ":");

        // Name colours alternate by adapter position, so rows 0, 2 and 4 get the first colour and
        // rows 1 and 3 get the second. Because both branches set a colour, a recycled holder
        // always follows its new position.
        if (position % 2 == 0) {
            viewHolder.tvName.setTextColor(Color.parseColor("#808080"));
        } else {
            viewHolder.tvName.setTextColor(Color.parseColor("#FFB400"));
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }


    /**
     * Looks up the row's two TextViews once per inflated view so that binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMsg;
        private TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMsg = itemView.findViewById(R.id.tv_msg);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
