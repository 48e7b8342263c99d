/*
 * Binds sent red packet records into rows of nim_body_red_record, showing amount, time and
 * nickname per SendListBean. The record type set through setRedRecordType decides where the packet
 * kind label goes: in "00" mode it replaces the nickname in the name view, otherwise it is written
 * to the type view. Set the record type before the list binds, since convert reads it on every
 * row.
 */
package com.netease.nim.imlib.redpacket.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.util.string.StringUtil;
import com.netease.nim.imlib.redpacket.model.SendListBean;

import java.util.List;

public class RedPacketRecordAdapter extends BaseQuickAdapter<SendListBean, RedPacketRecordAdapter.ViewHolder>{

    /**
     * Starts null, which takes the non-"00" branch until setRedRecordType is called.
     */
    private String redRecordType;

    public RedPacketRecordAdapter(List<SendListBean> data) {
        super(R.layout.nim_body_red_record,data);
    }

    public void setRedRecordType(String redRecordType) {
        this.redRecordType = redRecordType;
    }

    @Override
    protected void convert(ViewHolder holder, SendListBean item) {
        holder.mAmount.setText(StringUtil.getTwoDecimal(item.getAmount())+"元");
        holder.mTime.setText(item.getTranTime());
        // In "00" mode this nickname is immediately overwritten by the kind label below.
        holder.mName.setText(item.getNickName());
        if("00".equals(redRecordType)){
            // Only "common" maps to 普通红包; every other type, null included, is labelled 拼手气红包.
            if("common".equals(item.getType())){
                holder.mName.setText("普通红包");
            }else{
                holder.mName.setText("拼手气红包");
            }
        }else{
            if("common".equals(item.getType())){
                holder.mType.setText("普通红包");
            }else{
                holder.mType.setText("拼手气红包");
            }
        }
    }


    public class ViewHolder extends BaseViewHolder {
        public final TextView mName;
        public final TextView mTime;
        public final TextView mAmount;
        public final TextView mType;

        public ViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.name);
            mTime = (TextView) view.findViewById(R.id.time);
            mAmount = (TextView) view.findViewById(R.id.amount);
            mType = (TextView) view.findViewById(R.id.type);
        }
    }
}
