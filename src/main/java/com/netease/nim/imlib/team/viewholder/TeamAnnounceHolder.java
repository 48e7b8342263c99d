/*
 * One row of a team's announcements: its text.
 */
package com.netease.nim.imlib.team.viewholder;

import android.widget.TextView;

import com.netease.nim.imlib.common.adapter.TViewHolder;
import com.netease.nim.imlib.team.model.Announcement;

public class TeamAnnounceHolder extends TViewHolder {
    private TextView content;

    @Override
    protected int getResId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void inflate() {
        content = findView(android.R.id.text1);
    }

    @Override
    protected void refresh(Object item) {
        content.setText(((Announcement) item).getContent());
    }
}
