/*
 * Binds a payment record list that mixes header rows and record rows, and also feeds a
 * sticky-header decoration. Each item's view type picks the holder. Type 200 builds a header
 * holder showing a title with spending and income totals. Type 100 builds a record holder showing
 * amount, time, type label and status. The sticky-header methods reuse the header layout and read
 * the same title and totals fields from whichever record sits at the given position, with
 * getHeaderId returning that record's longtype.
 */
package com.telrilor.wallet.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.wallet.R;
import com.telrilor.wallet.record.bean.PayRecordBean;
import com.telrilor.wallet.widget.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * 支付記錄列表的适配器
 */

public class PayRecordItemAdapter extends BaseMultiItemQuickAdapter<PayRecordBean.RecordDetail, BaseViewHolder> implements StickyRecyclerHeadersAdapter {


    public PayRecordItemAdapter(List<PayRecordBean.RecordDetail> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PayRecordBean.RecordDetail recordDetail) {

        // The casts rely on onCreateDefViewHolder having built the matching holder class for 100
        // and 200; rows of any other view type are left unbound.
        int itemType = holder.getItemViewType();
        if (itemType == TYPE_AD) {
            setHead((PayHeaderViewHolder) holder, recordDetail);
        } else if (itemType == TYPE_TEXT) {
            setItem((PayRecordViewHolder) holder, recordDetail);
        }

    }

    private void setHead(PayHeaderViewHolder itemView, PayRecordBean.RecordDetail detail) {
        itemView.tvDate.setText(detail.title);
        // The totals are appended after the currency sign without formatting, so they appear
        // exactly as stored in the record.
        itemView.tvSpending.setText("支出 ￥" + detail.outgoing);
        itemView.tvIncoming.setText("收入 ￥" + detail.income);
    }

    private void setItem(PayRecordViewHolder itemView, PayRecordBean.RecordDetail detail) {
        String ordAmt = detail.getOrdAmt();
        itemView.tvContent.setText(ordAmt);
        // A leading "+" marks incoming money and gets the primary color; a minus sign, no sign or
        // a null amount all show grey.
        if (ordAmt != null && ordAmt.startsWith("+")) {
            itemView.tvContent.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            itemView.tvContent.setTextColor(mContext.getResources().getColor(R.color.text_max_grey));
        }
        itemView.tvTime.setText(detail.getTranDateTime());
        String tranType = detail.getTranType();
        // This default never survives: every branch below reassigns it, and unmatched codes end as
        // an empty label. Codes "02" and "10" both show "转账" here.
        String typestr = "转账";
        if ("00".equals(tranType)) {
            typestr = "充值";
        } else if ("01".equals(tranType)) {
            typestr = "提现";
        } else if ("02".equals(tranType)) {
            typestr = "转账";
        } else if ("03".equals(tranType)) {
            typestr = "支付";
        } else if ("04".equals(tranType)) {
            typestr = "退款";
        } else if ("05".equals(tranType)) {
            typestr = "结算";
        } else if ("06".equals(tranType)) {
            typestr = "分账";
        } else if ("07".equals(tranType)) {
            typestr = "发红包";
        } else if ("08".equals(tranType)) {
            typestr = "领红包";
        } else if ("09".equals(tranType)) {
            typestr = "红包退回";
        } else if ("10".equals(tranType)) {
            typestr = "转账";
        } else {
            typestr = "";
        }

        String tranSts = detail.getTranSts();
        String statusStr = "";
        // For types "04" and "09", statuses "01", "02" and "03" switch to refund wording. For
        // example, type "04" with status "02" shows "退款成功", while type "03" with status "02" shows
        // "支付中". Unlisted statuses show nothing.
        if ("00".equals(tranSts)) {
            statusStr = "预登记";
        } else if ("01".equals(tranSts)) {
            statusStr = "04".equals(tranType) || "09".equals(tranType) ? "退款中" : "下单成功";
        } else if ("03".equals(tranSts)) {
            statusStr = "04".equals(tranType) || "09".equals(tranType) ? "退款失败" : "支付成功";
        } else if ("09".equals(tranSts)) {
            statusStr = "交易关闭";
        } else if ("02".equals(tranSts)) {
            statusStr = "04".equals(tranType) || "09".equals(tranType) ? "退款成功" : "支付中";
        } else if ("04".equals(tranSts)) {
            statusStr = "支付失败";
        } else if ("08".equals(tranSts)) {
            statusStr = "已撤销";
        }
        itemView.tvStatus.setText(statusStr);
        itemView.tvName.setText(typestr);
    }

    private static class PayHeaderViewHolder extends BaseViewHolder {
        private final TextView tvDate;
        private final TextView tvSpending;
        private final TextView tvIncoming;

        public PayHeaderViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvSpending = itemView.findViewById(R.id.tv_spending);
            tvIncoming = itemView.findViewById(R.id.tv_incoming);
        }
    }

    private static class PayRecordViewHolder extends BaseViewHolder {
        private final TextView tvName;
        private final TextView tvTime;
        private final TextView tvContent;
        private final TextView tvStatus;

        public PayRecordViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * 定义Item类型
     */
    private static final int TYPE_AD = 200;
    /**
     * Record rows use 100 and header rows use 200; an item's type must be one of these to get a
     * custom holder.
     */
    private static final int TYPE_TEXT = 100;

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent,
                                                   int viewType) {
        // Any other view type falls through to the base class holder, which convert then leaves
        // unbound.
        if (viewType == TYPE_TEXT) {
            return new PayRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.wallet_list_item_pay_record, parent, false));
        } else if (viewType == TYPE_AD) {
            return new PayHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.wallet_list_item_pay_header, parent, false));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public long getHeaderId(int position) {
        // Positions past the end of the data return 0 instead of throwing, so a stale position
        // gets header id 0.
        if (mData.size() > position) {
            return mData.get(position).longtype;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Headers drawn by the decoration use the same layout and holder class as the in-list
        // header rows, so onBindHeaderViewHolder can cast to it.
        return new PayHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.wallet_list_item_pay_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions leave the header holder as it was. Otherwise it shows the title
        // and totals of the record at that position, not of a separate header item.
        if (mData.size() <= position) {
            return;
        }
        PayHeaderViewHolder itemView = (PayHeaderViewHolder) holder;
        itemView.tvDate.setText(mData.get(position).title);
        itemView.tvSpending.setText("支出 ￥" + mData.get(position).outgoing);
        itemView.tvIncoming.setText("收入 ￥" + mData.get(position).income);
    }
}
