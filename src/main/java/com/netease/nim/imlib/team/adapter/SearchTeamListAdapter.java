/*
 * Shows team members that match a search query in a RecyclerView, highlighting the query inside
 * each member's team display name and opening a profile route when a row is tapped. The caller
 * hands over the result list and query together through setSearchMembersList, which redraws every
 * row. Binding then reads that shared query, together with the teamId given at construction, to
 * build each row's text and its click payload.
 */
package com.netease.nim.imlib.team.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.router.JumpUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.contact.core.util.KeywordUtil;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class SearchTeamListAdapter extends RecyclerView.Adapter<SearchTeamListAdapter.SearchTeamList> {

    List<TeamMember> searchMembersList;

    /**
     * Replaces the rows and the highlight query in one step, so the two always match. A null list
     * simply shows no rows, because getItemCount treats null as empty.
     */
    public void setSearchMembersList(List<TeamMember> searchMembersList,String querText) {
        this.searchMembersList = searchMembersList;
        this.querText = querText;
        notifyDataSetChanged();
    }

    private String querText;
    private Context mContext;
    private String teamId;
    public SearchTeamListAdapter(Context context,String teamId) {
        mContext = context;
        this.teamId = teamId;
    }
    @NonNull
    @Override
    public SearchTeamList onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.nim_func_contacts_item, parent, false);
        return new SearchTeamList(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchTeamList holder, int position) {
        // The position is always below getItemCount, so the list is non-null whenever this runs.
        TeamMember member = searchMembersList.get(position);
        TeamDataCache teamDataCache = TeamDataCache.getInstance();
        String account = member.getAccount();
        // The name is looked up with the member's own tid, not the adapter's teamId field, so it
        // follows whichever team the member record belongs to.
        String displayName = teamDataCache.getTeamMemberDisplayName(member.getTid(), account);
        holder.imgHead.loadBuddyAvatar(account);
        // Marks the part of the display name that matches the stored query, using the mainColor
        // resource as the highlight colour.
        SpannableString s = KeywordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.mainColor), displayName, querText);
        holder.tvFuncName.setText(s);
        // A new listener is attached on every bind and captures this row's account, so a recycled
        // view always opens the member it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The bundle carries the member account, a fixed way label and the constructor's
                // team id to the routed profile screen.
                bundle.putString("UID", account);
                bundle.putString("Key_way", "群成员添加");
                bundle.putString("TEAMID",teamId);
                JumpUtils.toActivity("lyf://impersonalinfo", bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchMembersList == null ? 0 : searchMembersList.size();
    }

    public class SearchTeamList extends RecyclerView.ViewHolder {
        private HeadImageView imgHead;
        private TextView tvFuncName;

        public SearchTeamList(@NonNull View itemView) {
            super(itemView);
            imgHead = (HeadImageView) itemView.findViewById(R.id.img_head);
            tvFuncName = (TextView) itemView.findViewById(R.id.tv_func_name);
        }
    }
}
