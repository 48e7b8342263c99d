/*
 * Adapts team-related system messages into rows, binding each row directly in onBindViewHolder
 * from the held groupList. Besides the sender's avatar, nickname and quoted text, each row shows
 * the team name from TeamDataCache and a status label chosen from both the message status and its
 * type. Taps lead to ApplyingGroupActivity in "team" mode, to the team chat when the user is
 * already a member, or to the sender's profile. Like the friend adapter, it shares its list with
 * the caller and caps rows at three when isLimit3 is set.
 */
package com.netease.nim.imlib.interaction.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.router.JumpUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.apply.ApplyingGroupActivity;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class GroupRequestAdapter extends BaseAdapter<GroupRequestAdapter.ViewHolder> {
    List<SystemMessage> groupList;
    Context context;
    boolean isLimit3;

    public GroupRequestAdapter(Context context, List<SystemMessage> groupList, boolean isLimit3) {
        super(context);
        this.context = context;
        this.groupList = groupList;
        this.isLimit3 = isLimit3;
    }

    /**
     * Swaps the held list before rebinding, so later bindings and click handlers read from the new
     * list.
     */
    @Override
    public void notifyDataSetChanged(List<SystemMessage> groupList) {
        this.groupList = groupList;
        super.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, getInflater().
                inflate(R.layout.nim_activity_item_group_request, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The nickname is resolved as a one-to-one user name because the row names the sender, not
        // the team.
        holder.friend_request_head_image.loadBuddyAvatar(groupList.get(position).getFromAccount());
        String nick = UserInfoHelper.getUserTitleName(groupList.get(position).getFromAccount(),SessionTypeEnum.P2P);
        holder.friend_request_user_nick.setText(nick);
        String intro;
        if (TextUtils.isEmpty(groupList.get(position).getContent())) {
            intro = "";
        } else {
            intro = groupList.get(position).getContent();
            // Content holding the literal "<(null)>" placeholder has every "null" substring
            // replaced by the default group label that is also used for unnamed teams below.
            if (intro.contains("<(null)>")){
                intro = intro.replace("null","群聊");
            }
        }
        // This second check wraps non-empty text in double quotes; empty or null content stays
        // blank.
        if (TextUtils.isEmpty(intro)) {
            intro = "";
        } else {
            intro = "\""+intro+"\"";
        }
        holder.friend_request_user_intro.setText(intro);
        // The team may be missing from the cache. In that case the row shows the default group
        // label, and a tap on the name falls back to the request detail.
        final Team team = TeamDataCache.getInstance().getTeamById(groupList.get(position).getTargetId());
        if (team == null) {
            // The same default label is used when the team is cached but has an empty name.
            holder.group_name.setText("群聊");
        } else {
            String name = team.getName();
            if (TextUtils.isEmpty(name)) {
                name = "群聊";
            }
            holder.group_name.setText(name);
        }
        holder.group_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (team != null) {
                    // Members go straight into the team chat; non-members and uncached teams open
                    // the request detail instead.
                    if (team.isMyTeam()) {
                        SessionHelper.startTeamSession(context, groupList.get(position).getTargetId());
                    } else {
                        ApplyingGroupActivity.start(context, "team", groupList.get(position));
                    }
                } else {
                    ApplyingGroupActivity.start(context, "team", groupList.get(position));
                }
            }
        });
        // Branch order decides the label. The first branch needs both status 0 and type value 0.
        // Status 1 is tested before any type check, so a status-1 message of type 1 or 3 still
        // gets the status-1 label. Status 2, or type 1 or 3, gets the third label, and status 4
        // gets the fourth. For example, status 0 with type 3 falls to the third branch. Combinations
        // matching no branch get the same view label as the first branch.
        if (groupList.get(position).getStatus().getValue() == 0 && groupList.get(position).getType().getValue() == 0) {
            holder.showStatus.setText("查看");
            holder.showStatus.setTextColor(context.getResources().getColor(R.color.mainColor));
            holder.friend_request_look.setBackground(context.getResources().getDrawable(R.drawable.nim_friend_request_shape));
        } else if (groupList.get(position).getStatus().getValue() == 1){
            holder.showStatus.setText("已同意");
            holder.showStatus.setTextColor(context.getResources().getColor(R.color.divider_color));
            holder.friend_request_look.setBackground(context.getResources().getDrawable(R.drawable.nim_friend_request_unapply_shape));
        } else if (groupList.get(position).getStatus().getValue() == 2 || groupList.get(position).getType().getValue() == 1 || groupList.get(position).getType().getValue() == 3) {
            holder.showStatus.setText("已拒绝");
            holder.showStatus.setTextColor(context.getResources().getColor(R.color.divider_color));
            holder.friend_request_look.setBackground(context.getResources().getDrawable(R.drawable.nim_friend_request_unapply_shape));
        } else if (groupList.get(position).getStatus().getValue() == 4) {
            holder.showStatus.setText("已过期");
            holder.showStatus.setTextColor(context.getResources().getColor(R.color.divider_color));
            holder.friend_request_look.setBackground(context.getResources().getDrawable(R.drawable.nim_friend_request_unapply_shape));
        } else {
            holder.showStatus.setText("查看");
            holder.showStatus.setTextColor(context.getResources().getColor(R.color.mainColor));
            holder.friend_request_look.setBackground(context.getResources().getDrawable(R.drawable.nim_friend_request_shape));
        }
        holder.friend_request_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyingGroupActivity.start(context, "team", groupList.get(position));
            }
        });
        holder.friend_request_head_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("UID", groupList.get(position).getFromAccount());
                bundle.putString("Key_way", "好友申请");
                JumpUtils.toActivity("lyf://impersonalinfo",bundle);
            }
        });
        holder.showStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyingGroupActivity.start(context, "team", groupList.get(position));
            }
        });
        // A tap anywhere on the row opens the same detail view as the status button.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyingGroupActivity.start(context, "team", groupList.get(position));
            }
        });
        // Uses the same divider rule as the friend adapter: the last visible row, counted with the
        // three-row cap, hides its bottom line.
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
    }

    /**
     * With isLimit3 the count is the smaller of the list size and 3; a null list yields 0.
     */
    @Override
    public int getItemCount() {
        if (isLimit3) {
            return groupList != null ? groupList.size() > 3 ? 3 : groupList.size() : 0;
        } else {
            return groupList != null ? groupList.size() : 0;
        }
    }

    /**
     * Caches the row views. Unlike the friend holder it keeps no context, so onBindViewHolder uses
     * the adapter's context for resources and navigation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView group_name;
        private LinearLayout friend_request_look;
        private HeadImageView friend_request_head_image;
        private TextView friend_request_user_nick;
        private TextView friend_request_user_intro;
        private TextView showStatus;
        private View bottomLine;

        public ViewHolder(Context context, View view) {
            super(view);
            friend_request_look = (LinearLayout) view.findViewById(R.id.friend_request_look);
            friend_request_head_image = (HeadImageView) view.findViewById(R.id.friend_request_head_image);
            friend_request_user_nick = (TextView) view.findViewById(R.id.friend_request_user_nick);
            friend_request_user_intro = (TextView) view.findViewById(R.id.friend_request_user_loction);
            showStatus = (TextView) view.findViewById(R.id.showStatus);
            group_name = (TextView) view.findViewById(R.id.group_name);
            bottomLine = view.findViewById(R.id.line1);
        }
    }
}
