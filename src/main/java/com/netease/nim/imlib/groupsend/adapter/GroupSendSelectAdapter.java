/*
 * Backs a list of avatars for the recipients chosen so far. addItem puts the newest at index 0, so
 * the list reads newest first. A null entry may sit at the end as an empty slot; it renders with
 * no image and the next addItem drops it. The isHui flag, set by updateLast, shows the iv_hui
 * marker on the last position. Every add or remove clears the flag, and only updateLast calls
 * notifyDataSetChanged, so after addItem, remove or removeContact the caller must refresh the view
 * itself.
 */
package com.netease.nim.imlib.groupsend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.forward.model.GroupSendModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupSendSelectAdapter extends BaseAdapter {

    private Context context;
    private List<GroupSendModel> selectedContactItems;
    /**
     * When true, getView shows the iv_hui view on the last position only.
     */
    private boolean isHui = false;

    public boolean isHui() {
        return isHui;
    }

    public void setHui(boolean hui) {
        isHui = hui;
    }

    public GroupSendSelectAdapter(Context context) {
        this.context = context;
        this.selectedContactItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return this.selectedContactItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.selectedContactItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow its item when the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HeadImageView imageView = null;
        RelativeLayout rlHead = null;
        ImageView ivHui = null;
        // New views cache their child views in a GalleryItemViewHolder tag, and recycled views
        // read them back from that tag instead of calling findViewById again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.nim_contact_select_area_item, null);
            imageView = view.findViewById(R.id.contact_select_area_image);
            rlHead = view.findViewById(R.id.contact_select_area_head);
            ivHui = view.findViewById(R.id.iv_hui);
            GalleryItemViewHolder holder = new GalleryItemViewHolder();
            holder.imageView = imageView;
            holder.rlHead = rlHead;
            holder.ivHui = ivHui;
            view.setTag(holder);
        } else {
            GalleryItemViewHolder holder = (GalleryItemViewHolder) view.getTag();
            imageView = holder.imageView;
            rlHead = holder.rlHead;
            ivHui = holder.ivHui;
        }
        try {
            GroupSendModel item = this.selectedContactItems.get(position);

            // A null entry is the empty slot, so any image left by a recycled view is cleared.
            if (item == null) {
                imageView.setBackground(null);
                imageView.setImageDrawable(null);
                ivHui.setVisibility(View.GONE);
            } else {
                // Type 2 loads a contact avatar by account and type 1 loads a team icon from the
                // team cache; any other type leaves the image untouched.
                switch (item.getItemType()) {
                    case 2:
                        imageView.loadBuddyAvatar(item.getP2pAccount());
                        break;
                    case 1:
                        imageView.loadTeamIconByTeam(TeamDataCache.getInstance().getTeamById(item.getTeamId()));
                        break;
                }
                // mark the last item
                if (isHui && selectedContactItems.size() > 0 && position == (selectedContactItems.size() - 1)) {
                    ivHui.setVisibility(View.VISIBLE);
                } else {
                    ivHui.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Marks the current last item and redraws the list.
     */
    public void updateLast() {
        isHui = true;
        notifyDataSetChanged();
    }

    /**
     * 添加新结果到起始位置
     *
     * @param account 联系人账号
     */
    public void addItem(GroupSendModel account) {

        // Any change to the list moves the last position, so the marker is switched off.
        isHui = false;

        // Only a trailing null is removed, and at most one, before the new item goes to the front.
        if (this.selectedContactItems.size() > 0) {
            GroupSendModel kong = this.selectedContactItems.get(this.selectedContactItems.size() - 1);
            if (kong == null) {
                this.selectedContactItems.remove(this.selectedContactItems.size() - 1);
            }
        }

        this.selectedContactItems.add(0, account);
    }

    /**
     * 从指定位置移除数据
     */
    public GroupSendModel remove(int index) {
        // Throws IndexOutOfBoundsException when index is outside the list.
        isHui = false;
        return this.selectedContactItems.remove(index);
    }

    /**
     * Removes every entry that matches the contact, so duplicates all go. A null contact is
     * ignored, and so are null entries in the list.
     */
    public void removeContact(GroupSendModel contact) {
        if (contact == null)
            return;
        Iterator<GroupSendModel> it = selectedContactItems.iterator();
        isHui = false;

        while (it.hasNext()) {
            GroupSendModel accountIterator = it.next();
            if (accountIterator == null) {
                continue;
            }

            // Team entries match on team id only and never fall through to the account check.
            if (accountIterator.getItemType() == 1) {
                if (accountIterator.getTeamId().equals(contact.getTeamId())) {
                    it.remove();
                }
                continue;
            } else if (accountIterator.getItemType() == 2) {
                // Contact entries match on p2p account.
                if (accountIterator.getP2pAccount().equals(contact.getP2pAccount())) {
                    it.remove();
                }
            }
        }
    }


    /**
     * *************************** ViewHolder ********************************
     */
    class GalleryItemViewHolder {
        HeadImageView imageView;
        RelativeLayout rlHead;
        ImageView ivHui;
    }
}
