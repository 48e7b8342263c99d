/*
 * Binds anchor search results, showing the avatar, nickname and fan count, plus a follow button
 * whose state comes from isFollow.
 */
package com.telrilor.live.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.R;

public class LiveSearchResultPersonAdapter extends BaseQuickAdapter<LiveAnchorUserInfo, BaseViewHolder> {

    public LiveSearchResultPersonAdapter() {
        super(R.layout.live_search_result_person_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveAnchorUserInfo item) {
        // Registering the button lets the adapter's child-click listener receive follow or
        // unfollow taps for this row.
        holder.addOnClickListener(R.id.like_check);

        GlideUtil.load(holder.itemView.getContext(), item.pic, (ImageView) holder.getView(R.id.head_image));
        holder.setText(R.id.name_text, item.nickName);
        holder.setText(R.id.fensi_text, String.valueOf(item.fansNum));

        TextView check = (TextView) holder.getView(R.id.like_check);
        // Only "0" counts as not followed, giving a selected button labelled follow; any other
        // value, null included, gives an unselected unfollow button.
        if ("0".equals(item.isFollow)) {
            check.setSelected(true);
            check.setText("+ 关注");
        } else {
            check.setSelected(false);
            check.setText("取消关注");
        }
    }
}
