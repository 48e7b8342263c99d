/*
 * Binds a list of teams into RecyclerView rows that show the team icon and a display name, and
 * that open the team's chat session when tapped. The name is chosen by comparing the server-side
 * team name with a value stored through IMCache, and the stored value is updated when the server
 * name differs. When the team has no name, its member list is fetched through TeamDataCache. A
 * name is then built from member nicknames, stored, and shown when the callback arrives. The
 * adapter keeps the caller's list by reference, so binding and counting always read its current
 * contents.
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

public class TeamListNomalList extends RecyclerView.Adapter {

    private Context mContext;

    private List<Team> teams;

    /**
     * The list is kept as given, not copied, and positions index straight into it. Changes made by
     * the caller must be followed by the matching RecyclerView notify call.
     */
    public TeamListNomalList(Context mContext, List<Team> teams) {
        this.mContext = mContext;
        this.teams = teams;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the shared contacts item layout, so the parts that do not apply to
        // teams are hidden in onBindViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_contacts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Team team = teams.get(position);

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Glide shows the group avatar placeholder while the team icon loads.
            Glide.with(mContext).asBitmap().load(team.getIcon()).apply(new RequestOptions().placeholder(R.drawable.nim_avatar_group)).into(viewHolder.head);
            // These views are hidden on every bind because rows are reused, and a recycled row may
            // come from a layout state where they were visible.
            viewHolder.showMore.setVisibility(View.GONE);
            viewHolder.desc.setVisibility(View.GONE);
            viewHolder.name.setTag(team.getId());
            // team is final, so the click handler opens the session of the team bound at this
            // position.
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
                // The name is chosen in this order. A server name that differs from the stored one
                // replaces it and is shown. Otherwise a stored value other than the literal 群聊 is
                // shown. Otherwise the server name is shown. With no server name, a name is built
                // from members below. Any exception in this block is caught and ignored, which
                // leaves the name view as it was.
                String teamNmae = team.getName();
                String contentValue = IMCache.getTeamNameToSP(team.getId());
                if (TextUtils.isEmpty(contentValue)) {
                    //不用处理
                    viewHolder.name.setText(teamNmae);
                } else {//本地存了数据
                    // Example: stored "Dev" with server name "Dev" falls through, and "Dev" is
                    // shown by the check below. Stored "A,B" with an empty server name also falls
                    // through and shows "A,B".
                    if (!TextUtils.isEmpty(teamNmae) && teamNmae.equals(contentValue)) {
                        //不用处理

                    } else {
                        if (TextUtils.isEmpty(teamNmae)) {
                        } else {
                            // Example: stored "Old" with server name "Dev" rewrites the stored
                            // value to "Dev", shows it, and returns before any member lookup.
                            IMCache.saveTeamNameToSP(team.getId(), teamNmae);
                            //赋值
                            viewHolder.name.setText(teamNmae);
                            return;

                        }
                    }

                    if (!TextUtils.equals("群聊", contentValue)) {//本地值不等于"群聊"，显示，本地值。否则显示服务器的
                        viewHolder.name.setText(contentValue);
                        return;
                    } else {
                        // A stored 群聊 together with a server name shows the server name. With no
                        // server name, control falls through to the member-based rebuild, which
                        // overwrites the stored 群聊.
                        if (!TextUtils.isEmpty(teamNmae)) {
                            viewHolder.name.setText(teamNmae);
                            return;
                        }
                    }
                }

                if (TextUtils.isEmpty(teamNmae)) {
                    final StringBuffer sb = new StringBuffer();
                    // The name is set later, inside the callback, not during this bind. The result
                    // is also written to IMCache, so later binds of this team take the
                    // stored-value path above.
                    TeamDataCache.getInstance().fetchTeamMemberList(team.getId(), new SimpleCallback<List<TeamMember>>() {
                        @Override
                        public void onResult(boolean success, List<TeamMember> result) {
                            // Nicknames are joined with commas, and the last one gets no comma
                            // after it.
                            for (int i = 0; i < result.size(); i++) {
                                String nick = TeamDataCache.getInstance().getTeamMemberDisplayName(team.getId(), result.get(i).getAccount());
                                // A display name of 我 is replaced by the current account's own
                                // user name.
                                if ("我".equals(nick)) {
                                    nick = NimUserInfoCache.getInstance().getUserName(NimUIKit.getAccount());
                                }
                                if (i == result.size() - 1) {
                                    sb.append(nick);

                                } else {
                                    sb.append(nick + ",");
                                }

                                // The loop stops once the text passes 20 characters. Example:
                                // "Christopher," (12 characters) followed by "Alexandra," (10)
                                // reaches 22 and stops, and the trailing comma is removed before
                                // the name is stored and shown.
                                if (sb.length() > 20) {
                                    if (i < result.size() - 1) {
                                        sb.deleteCharAt(sb.length() - 1);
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
     * The count is read from the caller's list on each call, so it matches whatever that list
     * holds when RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return teams.size();
    }

    /**
     * Caches the view lookups of nim_contacts_item once per holder, so binding does not search the
     * hierarchy each time. As a non-static inner class, each holder keeps a reference to its
     * adapter.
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
