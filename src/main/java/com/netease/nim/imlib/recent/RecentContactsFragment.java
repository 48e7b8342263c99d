/*
 * The recent sessions list of the message centre: every session of the SDK's recent contacts, the
 * newest first, with the other side's avatar and name (the team's for a team), the digest of the
 * last message, its time and the session's unread count. It follows the SDK's recent-contact
 * observer, tells its callback the total unread count after each change and hands a tapped session
 * to the callback.
 */
package com.netease.nim.imlib.recent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.fragment.TFragment;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class RecentContactsFragment extends TFragment {
    private final List<RecentContact> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private View emptyView;
    private RecentContactsCallback callback;
    private int unreadPosition = -1;

    private final Observer<List<RecentContact>> recentObserver = changed -> refresh();

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_recent_contacts, container, false);
        recyclerView = view.findViewById(R.id.recent_list);
        emptyView = view.findViewById(R.id.recent_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecentAdapter());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        refresh();
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }

    /**
     * 滚到下一个有未读消息的会话（到底后从头找）
     */
    public void moveToUnRead() {
        for (int i = 1; i <= items.size(); i++) {
            int position = (unreadPosition + i) % items.size();
            if (items.get(position).getUnreadCount() > 0) {
                unreadPosition = position;
                recyclerView.scrollToPosition(position);
                return;
            }
        }
    }

    private void refresh() {
        items.clear();
        List<RecentContact> recents = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        if (recents != null) {
            items.addAll(recents);
        }
        items.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        int unread = 0;
        for (RecentContact recent : items) {
            unread += recent.getUnreadCount();
        }
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (callback != null) {
            callback.onUnreadCountChange(unread);
        }
    }

    private String digest(RecentContact recent) {
        String digest = null;
        if (callback != null && recent.getMsgType() == MsgTypeEnum.custom) {
            digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
        } else if (callback != null && recent.getMsgType() == MsgTypeEnum.tip) {
            digest = callback.getDigestOfTipMsg(recent);
        } else if (recent.getMsgType() == MsgTypeEnum.image) {
            digest = "[图片]";
        } else if (recent.getMsgType() == MsgTypeEnum.video) {
            digest = "[视频]";
        }
        return digest != null ? digest : recent.getContent();
    }

    private class RecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_recent_contact_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RecentContact recent = items.get(position);
            View view = holder.itemView;
            HeadImageView head = view.findViewById(R.id.img_head);
            TextView name = view.findViewById(R.id.tv_nickname);
            if (recent.getSessionType() == SessionTypeEnum.Team) {
                Team team = TeamDataCache.getInstance().getTeamById(recent.getContactId());
                head.loadTeamIconByTeam(team);
                name.setText(team == null || TextUtils.isEmpty(team.getName()) ? recent.getContactId() : team.getName());
            } else {
                head.loadBuddyAvatar(recent.getContactId());
                name.setText(NimUserInfoCache.getInstance().getUserDisplayNameEx(recent.getContactId()));
            }
            ((TextView) view.findViewById(R.id.tv_message)).setText(digest(recent));
            ((TextView) view.findViewById(R.id.tv_date_time)).setText(TimeUtil.getTimeShowString(recent.getTime(), true));
            TextView unread = view.findViewById(R.id.unread_number_tip);
            int count = recent.getUnreadCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            view.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(recent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
