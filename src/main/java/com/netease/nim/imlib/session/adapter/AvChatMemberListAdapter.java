/*
 * Shows one avatar per account string in a RecyclerView. The caller passes a list of accounts to
 * setNewDeta, which stores that reference and redraws every row. Each bound row loads its
 * account's buddy avatar into the row's head image view.
 */
package com.netease.nim.imlib.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;

import java.util.List;

public class AvChatMemberListAdapter extends RecyclerView.Adapter<AvChatMemberListAdapter.EmotionDetailViewModel> {

    private final Context context;

    public AvChatMemberListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stored by reference, not copied, so the caller's later edits show only after another notify
     * call. A null list means zero rows.
     */
    List<String> memberList;

    @NonNull
    @Override
    public EmotionDetailViewModel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmotionDetailViewModel(LayoutInflater.from(context).inflate(R.layout.nim_avchat_memberlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmotionDetailViewModel holder, int position) {
        // Guards against a position past the end if the list shrank without a notify. Such a row
        // keeps whatever avatar it last showed.
        if (memberList != null && memberList.size() > position) {
            String account = memberList.get(position);
            holder.mHeadView.loadBuddyAvatar(account);
        }
    }


    public void setNewDeta(List<String> memberList) {
        this.memberList = memberList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return memberList == null ? 0 : memberList.size();
    }

    class EmotionDetailViewModel extends RecyclerView.ViewHolder {

        private final HeadImageView mHeadView;

        public EmotionDetailViewModel(View itemView) {
            super(itemView);
            mHeadView = itemView.findViewById(R.id.iv_head);
        }
    }
}
