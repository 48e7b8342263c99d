package com.telrilor.app.entity.php;

import java.io.Serializable;
import java.util.List;

/**
 * order.detail: one order of the older order list and detail screens. Its rows travel to the
 * detail and evaluation screens as the intent's "bean" extra.
 */
public class OrderDetailBean extends BaseBean {
    public OrderDetailData data;

    public static class OrderDetailData implements Serializable {
        public String order_id;
        public String supplier_id;
        public String supplier_name;
        public String orderstatus;
        /** 0 unpaid, 1 paid, 3 partly paid */
        public int pay_status;
        /** 0 not shipped, 1 shipped */
        public int ship_status;
        /** 1 delivered */
        public int logi_status;
        /** 0 not yet evaluated */
        public int ass_status;
        /** "0" none, "1" asked for, "2" done */
        public String isrefund;
        /** "-1" none, "0" asked for, "1" accepted, "2" done */
        public String refund_status;
        public boolean iscancel;
        public boolean need_ship;
        public String total_amount;
        public String cost_freight;
        public String payed;
        public String payment;
        public String paymethod;
        public String createtime;
        public String ship_name;
        public String ship_mobile;
        public String ship_addr;
        public String shipInfo;
        public String tax_company;
        public String jumptitle;
        public String jumpapi;
        public List<ProductListBean> products;
    }
}
