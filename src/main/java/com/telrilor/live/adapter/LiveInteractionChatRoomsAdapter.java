/*
 * Shows a list of people with an avatar, a name, and a check mark on at most one row.
 * setSelectPosition stores the checked index and redraws every row. Each bind compares the
 * holder's adapter position with that index.
 */
package com.telrilor.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveBoringBean;

public class LiveInteractionChatRoomsAdapter extends BaseQuickAdapter<LiveBoringBean, BaseViewHolder> {

    /**
     * -1 means no row is checked.
     */
    private int selectPosition = -1;

    public LiveInteractionChatRoomsAdapter() {
        super(R.layout.live_interaction_chat_rooms_item_layout);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // A full redraw is used so that the previously checked row also loses its mark.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBoringBean item) {
        GlideUtil.load(helper.itemView.getContext(), item.pic, (ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.name_text, item.name);

        ImageView check_iv = helper.getView(R.id.check_iv);
        if (helper.getAdapterPosition() == selectPosition) {
            check_iv.setImageResource(R.drawable.live_create_pay_img_selected);
        } else {
            // The image is cleared, not left as it was, so a recycled row never keeps a previous
            // check mark.
            check_iv.setImageDrawable(null);
        }
    }
}
