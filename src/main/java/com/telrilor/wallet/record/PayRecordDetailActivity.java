/*
 * Shows one payment record, passed in through the launching Intent, as a read-only detail screen.
 * initView looks up the five text views, and initData uses those views, so they must already be
 * set. initData fills them from the record, turning the transaction type and status codes into
 * Chinese labels and formatting the signed amount.
 */
package com.telrilor.wallet.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.wallet.R;
import com.telrilor.wallet.record.bean.PayRecordBean;

public class PayRecordDetailActivity extends CommonActivity {

    /**
     * Record read from the Intent extra. When the extra is absent it stays null and every field on
     * screen is left blank.
     */
    private PayRecordBean.RecordDetail item;
    private TextView tvMoney;
    private TextView tvStatus;
    private TextView tvType;
    private TextView tvTime;
    private TextView tvorderNo;

    @Override
    public int bindLayout() {
        return R.layout.wallet_pay_record_detail_activity;
    }

    @Override
    public void initView(Activity self) {
        setTitleText("账单详情");
        tvMoney = self.findViewById(R.id.tv_money);
        tvStatus = self.findViewById(R.id.tv_status);
        tvType = self.findViewById(R.id.tv_type);
        tvTime = self.findViewById(R.id.tv_time);
        tvorderNo = self.findViewById(R.id.tv_orderno);

    }

    @Override
    public void initData(Context self) {
        Intent intent = getIntent();
        // The extra must hold a PayRecordBean.RecordDetail under "Key_Pay_Record"; any other
        // serializable type makes this cast throw.
        item = (PayRecordBean.RecordDetail) intent.getSerializableExtra("Key_Pay_Record");
        if (item == null) return;
        tvorderNo.setText(item.getOutOrderNo());
        tvTime.setText(item.getTranDateTime());
        String tranType = item.getTranType();
        // Codes outside "00" to "10", including null, leave the type label empty.
        String typeStr = "";
        if ("00".equals(tranType)) {
            typeStr = "充值";
        } else if ("01".equals(tranType)) {
            typeStr = "提现";
        } else if ("02".equals(tranType)) {
            typeStr = "转账（转出）";
        } else if ("03".equals(tranType)) {
            typeStr = "支付";
        } else if ("04".equals(tranType)) {
            typeStr = "退款";
        } else if ("05".equals(tranType)) {
            typeStr = "结算";
        } else if ("06".equals(tranType)) {
            typeStr = "分账";
        } else if ("07".equals(tranType)) {
            typeStr = "发红包";
        } else if ("08".equals(tranType)) {
            typeStr = "领红包";
        } else if ("09".equals(tranType)) {
            typeStr = "红包退回";
        } else if ("10".equals(tranType)) {
            typeStr = "转账（转入）";
        }
        tvType.setText(typeStr);

        String tranSts = item.getTranSts();
        // Only the six listed status codes get a label; any other value, including null, shows an
        // empty status.
        String statusStr = "";

        if ("F1".equals(tranSts)) {
            statusStr = "下单失败";
        } else if ("B1".equals(tranSts)) {
            statusStr = "下单成功";
        } else if ("S1".equals(tranSts)) {
            statusStr = "支付成功";
        } else if ("B3".equals(tranSts)) {
            statusStr = "交易关闭(订单逾期)";
        } else if ("W2".equals(tranSts)) {
            statusStr = "支付中";
        } else if ("F2".equals(tranSts)) {
            statusStr = "支付失败";
        }
        tvStatus.setText(statusStr);

        // The amount is expected to carry its sign as its first character; for example "-12.50" is
        // shown as "-￥12.50" and "+8" as "+￥8".
        String s = item.getOrdAmt();
        // A null or empty amount stops here, leaving the money view at its layout default; this
        // also keeps charAt(0) from throwing.
        if (s == null || s.isEmpty()) return;
        // the first character is the sign, the currency symbol goes after it
        tvMoney.setText(s.charAt(0) + "￥" + s.substring(1));
    }
}
