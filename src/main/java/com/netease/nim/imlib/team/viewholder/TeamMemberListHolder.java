/*
 * One row of a team's member list: the member's avatar and name in the team; the row carries the
 * member as its tag, which the list's click reads.
 */
package com.netease.nim.imlib.team.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamMemberListHolder extends RecyclerView.ViewHolder {
    private final HeadImageView head;
    private final TextView name;

    public TeamMemberListHolder(View itemView) {
        super(itemView);
        head = itemView.findViewById(R.id.imageViewHeader);
        name = itemView.findViewById(R.id.textViewName);
    }

    public void refresh(TeamMember member) {
        itemView.setTag(member);
        head.loadBuddyAvatar(member.getAccount());
        name.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(member.getTid(), member.getAccount()));
    }
}
