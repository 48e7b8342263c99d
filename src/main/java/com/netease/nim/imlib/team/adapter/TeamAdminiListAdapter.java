/*
 * Lists a team's administrator accounts, one per row, each inside a LeftSlideView that can slide
 * open to reveal a delete button. setDatas copies the accounts into an adapter-owned list, stores
 * the team id used for name lookups and an isOpen flag, and then redraws all rows. Tapping a row's
 * delete icon slides its menu open, and tapping the revealed delete button passes that row's
 * account to the registered OnDelectListener. The adapter itself performs no removal; the caller
 * must update the list and call setDatas again.
 */
package com.netease.nim.imlib.team.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.base.BaseRecyclerViewHolder;
import com.telrilor.library.config.RunningEnv;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.team.ui.LeftSlideView;

import java.util.ArrayList;
import java.util.List;

public class TeamAdminiListAdapter extends RecyclerView.Adapter<TeamAdminiListAdapter.TeamAdminiListViewHolder> implements LeftSlideView.IonSlidingButtonListener {

    /**
     * Owned by the adapter and never null, because setDatas only clears and refills it; changes to
     * the caller's list do not reach it.
     */
    private List<String> meberList = new ArrayList<>();
    private boolean isOpen = false;
    private Context mContext;
    private String mTeamId;

    public void setOnDelectListener(OnDelectListener onDelectListener) {
        mOnDelectListener = onDelectListener;
    }

    private OnDelectListener mOnDelectListener;

    public TeamAdminiListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The third argument is stored as the team id, not an account, and is used by every later name
     * lookup. A null list leaves zero rows instead of failing.
     */
    public void setDatas(List<String> lists, boolean isOpen, String account) {
        meberList.clear();
        if (lists != null) {
            meberList.addAll(lists);
        }
        this.isOpen = isOpen;
        mTeamId = account;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TeamAdminiListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TeamAdminiListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.nim_team_admini_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TeamAdminiListViewHolder adminiListViewHolder, int i) {
        String account = meberList.get(i);
        // Every bind forces the row content to the full window width, whatever width the layout
        // declares.
        int windowWidth = RunningEnv.getWindowWidth(mContext);
        adminiListViewHolder.layout_content.getLayoutParams().width = windowWidth;
        adminiListViewHolder.userHeadImage.loadBuddyAvatar(account);
        adminiListViewHolder.userName.setText(TeamDataCache.getInstance().getDisplayNameWithoutMe(mTeamId, account));
        // When isOpen is true, each bound row has its slide menu closed, which also resets
        // recycled views. When it is false, a row keeps whatever menu state it already had.
        if (isOpen) {
            adminiListViewHolder.mSlideView.closeMenu();
        }
        // These listeners are rebuilt on each bind and capture the current account, so a recycled
        // row never reports a previous occupant.
        adminiListViewHolder.tvDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adminiListViewHolder.mSlideView.openMenu();
            }
        });
        adminiListViewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is only reported when a listener is set; otherwise the tap does
                // nothing.
                if (mOnDelectListener != null) {
                    mOnDelectListener.onDelect(account);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return meberList == null ? 0 : meberList.size();
    }

    @Override
    public void onMenuIsOpen(View view) {

    }

    @Override
    public void onDownOrMove(LeftSlideView leftSlideView) {

    }

    class TeamAdminiListViewHolder extends BaseRecyclerViewHolder {

        private LinearLayout tvDeleteIcon;
        private HeadImageView userHeadImage;
        private TextView userName;
        private TextView tvDelete;
        private LeftSlideView mSlideView;
        private RelativeLayout layout_content;

        public TeamAdminiListViewHolder(View itemView) {
            super(itemView);
            tvDeleteIcon = itemView.findViewById(R.id.tv_delete_icon);
            userHeadImage = itemView.findViewById(R.id.user_head_image);
            userName = itemView.findViewById(R.id.user_name);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            layout_content = itemView.findViewById(R.id.layout_content);
            mSlideView = itemView.findViewById(R.id.leftslide);
            mSlideView.setSlidingButtonListener(TeamAdminiListAdapter.this);
        }
    }

    /**
     * Receives the account string of the row whose delete button was tapped.
     */
    public interface OnDelectListener {
        void onDelect(String account);
    }
}
