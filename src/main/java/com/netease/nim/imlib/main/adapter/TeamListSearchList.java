/*
 * Backs the team search results with RecyclerView rows, each showing the team icon and a name and
 * opening the team chat when tapped. The name is resolved from the server-side team name and a
 * value stored per team through IMCache. A changed server name replaces the stored one. A team
 * with no name gets one built from its members' nicknames, fetched asynchronously through
 * TeamDataCache and then stored. The caller's list is held by reference and read directly for
 * binding and counting.
 */
package com.netease.nim.imlib.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.SimpleCallback;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamListSearchList extends RecyclerView.Adapter {

    private Context mContext;

    private List<Team> teams;

    /**
     * The list is stored without copying. Positions from RecyclerView index straight into it, so
     * any change to it needs a matching notify call.
     */
    public TeamListSearchList(Context mContext, List<Team> teams) {
        this.mContext = mContext;
        this.teams = teams;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the contacts item layout, and the parts unused by teams are hidden during
        // binding.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_contacts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Team team = teams.get(position);

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.name.setTag(team.getId());
            // The group avatar drawable is used as Glide's placeholder until the team icon has
            // loaded.
            Glide.with(mContext).asBitmap().load(team.getIcon()).apply(new RequestOptions().placeholder(R.drawable.nim_avatar_group)).into(viewHolder.head);
            // This runs on every bind because a recycled row may still have these views visible.
            viewHolder.showMore.setVisibility(View.GONE);
            viewHolder.desc.setVisibility(View.GONE);
            // The click handler captures the final team, so each row opens the session of the team
            // it was bound to.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SessionHelper.startTeamSession(mContext, team.getId());
                }
            });

            /**
             * 获取群聊名称，没有群名称时用成员昵称拼接并缓存
             */
            try {
                // Resolution order: a server name that differs from the stored value is saved and
                // shown. A stored value other than the literal 群聊 is shown as is. Anything left
                // reaches the member-based rebuild below, which runs only when the team has no
                // server name. Exceptions anywhere in this block are swallowed.
                String teamNmae = team.getName();
                String contentValue = IMCache.getTeamNameToSP(team.getId());
                if (TextUtils.isEmpty(contentValue)) {
                    //不用处理
                } else {//本地存了数据
                    // Example: stored "Ops" with server name "Ops", or stored "A,B" with no server
                    // name, skips the update and is shown by the check that follows.
                    if (!TextUtils.isEmpty(teamNmae) && teamNmae.equals(contentValue)) {
                        //不用处理

                    } else {
                        if (TextUtils.isEmpty(teamNmae)) {
                        } else {
                            // Example: stored "Old" with server name "Ops" saves "Ops", shows it,
                            // and returns without fetching members.
                            IMCache.saveTeamNameToSP(team.getId(), teamNmae);
                            //赋值
                            viewHolder.name.setText(teamNmae);
                            return;

                        }
                    }

                    // Unlike the non-search list, there is no branch here that shows the server
                    // name when the stored value is 群聊. That case falls through to the block
                    // below.
                    if (!TextUtils.equals("群聊", contentValue)) {//本地值不等于"群聊"，显示本地值
                        viewHolder.name.setText(contentValue);
                        return;
                    }
                }

                viewHolder.name.setText(teamNmae);
                if (TextUtils.isEmpty(teamNmae)) {
                    final StringBuffer sb = new StringBuffer();
                    // The row text is filled in only when this callback runs, after binding has
                    // returned. The built name is saved, so later binds of the same team show it
                    // from the stored value.
                    TeamDataCache.getInstance().fetchTeamMemberList(team.getId(), new SimpleCallback<List<TeamMember>>() {
                        @Override
                        public void onResult(boolean success, List<TeamMember> result) {
                            // Each member's display name is appended with a comma after it, except
                            // after the last member.
                            for (int i = 0; i < result.size(); i++) {
                                String nick = TeamDataCache.getInstance().getTeamMemberDisplayName(team.getId(), result.get(i).getAccount());
                                // A display name of 我 is swapped for the current account's user
                                // name.
                                if ("我".equals(nick)) {
                                    nick = NimUserInfoCache.getInstance().getUserName(NimUIKit.getAccount());
                                }
                                if (i == result.size() - 1) {
                                    sb.append(nick);

                                } else {
                                    sb.append(nick + ",");
                                }

                                // Building stops once more than 20 characters are collected.
                                // Example: "Christopher," (12) then "Alexandra," (10) gives 22 and
                                // ends the loop, and the trailing comma is dropped before saving.
                                if (sb.length() > 20) {
                                    if (i < result.size() - 1) {
                                        sb.setLength(sb.length() - 1);
                                    }
                                    break;
                                }
                            }


                            IMCache.saveTeamNameToSP(team.getId(), sb.toString());
                            if (team.getId().equals(viewHolder.name.getTag())) {
                                viewHolder.name.setText(sb.toString());
                            }
                        }
                    });

                }

            } catch (Exception e) {

            }
        }
    }


    /**
     * The count comes straight from the caller's list, so it tracks that list's current size.
     */
    @Override
    public int getItemCount() {
        return teams.size();
    }

    /**
     * Holds the views found once in nim_contacts_item so binding reuses them. Being a non-static
     * inner class, each holder also references its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final View mItemView;
        private final RelativeLayout headLayout;
        private final HeadImageView head;
        private final TextView name;
        private final TextView desc;
        private final TextView telPhone;
        private final TextView show_more;
        private final LinearLayout showMore;


        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;

            headLayout = mItemView.findViewById(R.id.head_layout);
            head = mItemView.findViewById(R.id.contacts_item_head);
            name = mItemView.findViewById(R.id.contacts_item_name);
            desc = mItemView.findViewById(R.id.contacts_item_desc);
            telPhone = mItemView.findViewById(R.id.tv_telphone);
            show_more = mItemView.findViewById(R.id.tv_show_more);
            showMore = mItemView.findViewById(R.id.show_more);

        }
    }




}
