/*
 * Binds a list of team voice call participants to list rows, each showing an avatar loaded by
 * account, a display name and an icon that switches between the normal and muted drawables. Rows
 * are recycled through a ViewHolder kept in the view tag, so a row is inflated and its children
 * looked up only once, and later calls just rebind the item at the given position.
 */
package com.netease.nim.imlib.teamavchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.teamavchat.module.TeamAVChatVoiceMuteItem;

import java.util.List;

public class TeamAVChatVoiceMuteAdapter extends BaseAdapter {
    private Context context;
    private List<TeamAVChatVoiceMuteItem> items;

    /**
     * Caches a row's three child views so rebinding skips findViewById; it is stored as the row's
     * tag.
     */
    private static class ViewHolder {
        HeadImageView avatarImage;
        TextView nickNameText;
        ImageView muteImage;
    }

    public TeamAVChatVoiceMuteAdapter(Context context, List<TeamAVChatVoiceMuteItem> items) {
        this.context = context;
        this.items = items;
    }
    public List<TeamAVChatVoiceMuteItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.nim_team_avchat_voice_mute_item, null);
                holder.avatarImage = (HeadImageView) convertView.findViewById(R.id.head_image);
                holder.nickNameText = (TextView) convertView.findViewById(R.id.tv_nick_name);
                holder.muteImage = (ImageView) convertView.findViewById(R.id.img_mute);
                convertView.setTag(holder);
            }
        } else {
            // A recycled row already carries the holder set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        TeamAVChatVoiceMuteItem item = (TeamAVChatVoiceMuteItem) getItem(position);

        holder.avatarImage.loadBuddyAvatar(item.getAccount());
        holder.nickNameText.setText(item.getDisplayName());
        // Both branches set the icon because a recycled row may still show the previous item's
        // state.
        if (!item.isMute()) {
            holder.muteImage.setImageResource(R.drawable.nim_t_avchat_voice_normal);
        } else {
            holder.muteImage.setImageResource(R.drawable.nim_t_avchat_voice_mute);
        }
        return convertView;
    }
}
