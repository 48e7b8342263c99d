/*
 * Renders chat-room online members through BaseQuickAdapter, which inflates the row layout for
 * each item and calls convert with its holder. convert sets the touch background, shows the
 * identity badge only for creators and admins, loads the avatar from its URL and shows the
 * nickname.
 */
package com.netease.nim.imlib.chatroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.chatroom.widget.ChatRoomImageView;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.imlib.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public class ChatRoomOnlinePeopleAdapter extends BaseQuickAdapter<ChatRoomMember, BaseViewHolder> {

    public ChatRoomOnlinePeopleAdapter(RecyclerView recyclerView, List<ChatRoomMember> data) {
        super(recyclerView, R.layout.nim_online_people_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMember item, int position, boolean isScrolling) {
        helper.getConvertView().setBackgroundResource(R.drawable.nim_touch_bg);
        ImageView imageView = helper.getView(R.id.identity_image);
        // Creators and admins share one visible badge. Any other member type hides it with GONE,
        // so the space collapses and a recycled row does not keep another member's badge.
        if (item.getMemberType() == MemberType.CREATOR) {
            imageView.setVisibility(View.VISIBLE);
        } else if (item.getMemberType() == MemberType.ADMIN) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        ChatRoomImageView headImageView = helper.getView(R.id.user_head);
        headImageView.loadAvatarByUrl(item.getAvatar());

        // name
        String name = TextUtils.isEmpty(item.getNick()) ? "" : item.getNick();
        helper.setText(R.id.user_name, name);
    }
}
