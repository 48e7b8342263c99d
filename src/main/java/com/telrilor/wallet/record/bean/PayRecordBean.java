/*
 * One month of wallet transactions: its title, totals in and out, and the transactions (RecordDetail).
 */
package com.telrilor.wallet.record.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PayRecordBean {
    public String yearMonth;
    public String title;
    public String income;
    public String outgoing;
    public List<RecordDetail> list;

    public String getYearMonth() {
        return yearMonth;
    }

    public String getTitle() {
        return title;
    }

    public String getIncome() {
        return income;
    }

    public String getOutgoing() {
        return outgoing;
    }

    public List<RecordDetail> getList() {
        return list;
    }

    /** One transaction; the list copies its month's title, totals and yearMonth (longtype) onto it. */
    public static class RecordDetail implements MultiItemEntity, java.io.Serializable {
        /** the list's row type: every transaction is a text row, the month heads are the sticky headers */
        public static final int TYPE_TEXT = 100;
        public String orderNo;
        public String outOrderNo;
        public String ordAmt;
        public String tranDateTime;
        public String tranType;
        public String tranSts;
        public String remark;
        public transient String title;
        public transient String income;
        public transient String outgoing;
        public transient String yearMonth;
        public transient long longtype;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOutOrderNo() {
            return outOrderNo;
        }

        public String getOrdAmt() {
            return ordAmt;
        }

        public String getTranDateTime() {
            return tranDateTime;
        }

        public String getTranType() {
            return tranType;
        }

        public String getTranSts() {
            return tranSts;
        }

        public String getRemark() {
            return remark;
        }

        @Override
        public int getItemType() {
            return TYPE_TEXT;
        }
    }
}
