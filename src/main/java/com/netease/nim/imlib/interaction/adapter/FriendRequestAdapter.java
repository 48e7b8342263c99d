/*
 * Renders friend-request system messages as RecyclerView rows with avatar, nickname, quoted
 * request text and a status button. The adapter keeps a reference to the caller's list, and
 * notifyDataSetChanged(List) swaps that reference before asking RecyclerView to rebind. With
 * isLimit3 set, it exposes at most the first three messages. Binding is delegated to
 * ViewHolder.setData, which reads the message at the row's position. setData wires the row body
 * and status taps to ApplyingGroupActivity in "friend" mode and the avatar tap to the sender's
 * profile route.
 */
package com.netease.nim.imlib.interaction.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.router.JumpUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.apply.ApplyingGroupActivity;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

public class FriendRequestAdapter extends BaseAdapter<FriendRequestAdapter.ViewHolder> {
    private List<SystemMessage> list;
    private Context context;
    /**
     * When true, getItemCount caps the row count at three for the summary screen.
     */
    private boolean isLimit3;

    public FriendRequestAdapter(Context context, List<SystemMessage> list, boolean isLimit3) {
        super(context);
        this.context = context;
        this.list = list;
        this.isLimit3 = isLimit3;
    }

    /**
     * For example, 5 messages with isLimit3 give 3 rows and 2 messages give 2. A null list gives 0
     * in both modes.
     */
    @Override
    public int getItemCount() {
        if (isLimit3) {
            return list != null ? list.size() > 3 ? 3 : list.size() : 0;
        } else {
            return list != null ? list.size() : 0;
        }

    }

    /**
     * Replaces the held list before notifying, so the next binding pass reads the new data;
     * callers may pass the same list object they gave the constructor.
     */
    @Override
    public void notifyDataSetChanged(List<SystemMessage> list) {
        this.list = list;
        super.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, getInflater().
                inflate(R.layout.nim_activity_item_friend_request, parent, false));
    }

    /**
     * Hides the divider under the last visible row, using the capped count rather than the list
     * size. For example, with 5 messages and the cap, count is 3 and only position 2 loses its
     * line.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int count = getItemCount();
        if (count > 0) {
            if (count - 1 == position) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }
        holder.setData("", position, list);

    }

    /**
     * Holds the row's views plus the context used for colours, drawables and starting activities
     * from click handlers.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout friend_request_content;
        private LinearLayout friend_request_look;
        private HeadImageView friend_request_head_image;
        private TextView friend_request_user_nick;
        private TextView friend_request_user_intro;
        private TextView showStatus;
        private View bottomLine;
        private Context context;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            friend_request_content = (RelativeLayout) itemView.findViewById(R.id.friend_request_content);
            friend_request_look = (LinearLayout) itemView.findViewById(R.id.friend_request_look);
            friend_request_head_image = (HeadImageView) itemView.findViewById(R.id.friend_request_head_image);
            friend_request_user_nick = (TextView) itemView.findViewById(R.id.friend_request_user_nick);
            friend_request_user_intro = (TextView) itemView.findViewById(R.id.friend_request_user_loction);
            showStatus = (TextView) itemView.findViewById(R.id.showStatus);
            bottomLine = itemView.findViewById(R.id.line1);
        }

        /**
         * Reads everything from the message at position, so position must index into list; the
         * click handlers look up list.get(position) again at tap time.
         */
        public void setData(String account, int position, List<SystemMessage> list) {
            friend_request_head_image.loadBuddyAvatar(list.get(position).getFromAccount());
            String nick = UserInfoHelper.getUserTitleName(list.get(position).getFromAccount(),SessionTypeEnum.P2P);
            friend_request_user_nick.setText(nick);
            String intro = list.get(position).getContent();
            // Empty or null content shows nothing; any other content is wrapped in double quotes,
            // so hello becomes "hello".
            if (TextUtils.isEmpty(intro)) {
                intro = "";
            } else {
                intro = "\""+intro+"\"";
            }
            friend_request_user_intro.setText(intro);
            // The status button area, the status text and the row body all open the same request
            // detail for this message.
            friend_request_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplyingGroupActivity.start(context, "friend", list.get(position));
                }
            });
            // The status value picks the label, its colour and the button background. Value 0 uses
            // the main colour and the active shape. Values 1, 2 and 4 use the divider colour and
            // the inactive shape, each with its own label. Any other value (ignored) looks like
            // value 0, as the request detail still offers its buttons then.
            if (list.get(position).getStatus().getValue() == 0) {
                showStatus.setText("查看");
                showStatus.setTextColor(context.getResources().getColor(R.color.mainColor));
                friend_request_look.setBackground(context.getResources().getDrawable(R.drawable.nim_friend_request_shape));
            } else if (list.get(position).getStatus().getValue() == 1) {
                showStatus.setText("已同意");
                showStatus.setTextColor(context.getResources().getColor(R.color.divider_color));
                friend_request_look.setBackground(context.getResources().getDrawable(R.drawable.nim_friend_request_unapply_shape));
            } else if (list.get(position).getStatus().getValue() == 2) {
                showStatus.setText("已拒绝");
                showStatus.setTextColor(context.getResources().getColor(R.color.divider_color));
                friend_request_look.setBackground(context.getResources().getDrawable(R.drawable.nim_friend_request_unapply_shape));
            } else if (list.get(position).getStatus().getValue() == 4) {
                showStatus.setText("已过期");
                showStatus.setTextColor(context.getResources().getColor(R.color.divider_color));
                friend_request_look.setBackground(context.getResources().getDrawable(R.drawable.nim_friend_request_unapply_shape));
            } else {
                showStatus.setText("查看");
                showStatus.setTextColor(context.getResources().getColor(R.color.mainColor));
                friend_request_look.setBackground(context.getResources().getDrawable(R.drawable.nim_friend_request_shape));
            }
            // Tapping the avatar opens the profile route, passing the sender's account under "UID"
            // and a fixed source tag under "Key_way".
            friend_request_head_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("UID", list.get(position).getFromAccount());
                    bundle.putString("Key_way", "好友申请");
                    JumpUtils.toActivity("lyf://impersonalinfo",bundle);
                }
            });
            showStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplyingGroupActivity.start(context, "friend", list.get(position));
                }
            });
            friend_request_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplyingGroupActivity.start(context, "friend", list.get(position));
                }
            });
        }
    }
}
