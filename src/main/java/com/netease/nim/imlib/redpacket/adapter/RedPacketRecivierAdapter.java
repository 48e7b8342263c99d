/*
 * Binds red packet receive records into rows of nim_item_redpacket_receive, one
 * RedPacketReceiveInfo per row, showing avatar, nickname, receive time and amount. The type given
 * to the constructor or setType controls the lucky badge, which shows only when type is "random"
 * and the item's biggest flag is "1". ViewHolder looks up the row views once per inflated view so
 * convert can refill them on every bind.
 */
package com.netease.nim.imlib.redpacket.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.common.util.string.StringUtil;
import com.netease.nim.imlib.session.model.RedPacketReceiveInfo;
import com.netease.nim.imlib.util.GlideUtil;

import java.util.List;

public class RedPacketRecivierAdapter extends BaseQuickAdapter<RedPacketReceiveInfo, RedPacketRecivierAdapter.ViewHolder> {

    /**
     * Compared only against "random"; any other value, including null, hides the lucky badge on
     * every row.
     */
    private String type;

    public RedPacketRecivierAdapter(List<RedPacketReceiveInfo> data,String type) {
        super(R.layout.nim_item_redpacket_receive, data);
        this.type=type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(RedPacketRecivierAdapter.ViewHolder holder, RedPacketReceiveInfo item) {
        // Any exception while binding is swallowed, so a failing row keeps whatever the earlier
        // steps had already set.
        try {
            GlideUtil.load(holder.mIcon.getContext(),item.getHeadUrl(),holder.mIcon);
            holder.mName.setText(TextUtils.isEmpty(item.getNickName()) ? "" : item.getNickName());
            // String concatenation turns a null receive time into the literal text "null" rather
            // than throwing.
            holder.mDate.setText(""+item.getReceiveTime());
            holder.money.setText(StringUtil.getTwoDecimal(item.getSubAmount())+ "元");
            // Example: biggest "1" with type "common" still hides the badge, since both conditions
            // must hold.
            if("1".equals(item.getBiggest())&&"random".equals(type)){
                holder.lucky.setVisibility(View.VISIBLE);
            }else{
                // Hiding explicitly matters because recycled rows may still show the badge from a
                // previous item.
                holder.lucky.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }


        public static class ViewHolder extends BaseViewHolder {
            public HeadImageView mIcon;
            public TextView mName;
            public TextView mDate;
            public TextView money;
            public ImageView lucky;

        public ViewHolder(View view) {
            super(view);
            mIcon = (HeadImageView) view.findViewById(R.id.icon);
            mName = (TextView) view.findViewById(R.id.name);
            mDate= (TextView) view.findViewById(R.id.date);
            money= (TextView) view.findViewById(R.id.money);
            lucky= (ImageView) view.findViewById(R.id.lucky);
        }
    }

}
