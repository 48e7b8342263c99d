/*
 * Shows team members in a RecyclerView and reports a tapped row's TeamMember to an
 * ItemClickListener. updateData swaps in a new list and redraws every row, and each holder's
 * refresh draws its member. One adapter-wide click listener serves every row and finds the member
 * from the clicked view's tag, not from the adapter position.
 */
package com.netease.nim.imlib.team.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.team.viewholder.TeamMemberListHolder;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamMemberListAdapter extends RecyclerView.Adapter<TeamMemberListHolder>
        implements View.OnClickListener {

    private List<TeamMember> members;

    private ItemClickListener listener;

    private Context context;

    public TeamMemberListAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<TeamMember> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TeamMemberListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            return null;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.nim_ait_contact_team_member_item, parent, false);

        // All rows share this single listener, so onClick must recover the item from the view
        // itself.
        view.setOnClickListener(this);

        return new TeamMemberListHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamMemberListHolder holder, int position) {
        // Skips binding when the list is null or too short for the position, leaving the holder
        // unchanged.
        if (members == null || members.size() <= position) {
            return;
        }
        TeamMember member = members.get(position);
        holder.refresh(member);
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is cast straight to TeamMember, so whatever the row's view holds as its tag,
        // including null, is what the listener receives.
        TeamMember teamMember = (TeamMember) v.getTag();
        if (listener != null) {
            listener.onItemClick(teamMember);
        }
    }

    public interface ItemClickListener {

        void onItemClick(TeamMember teamMember);
    }
}
