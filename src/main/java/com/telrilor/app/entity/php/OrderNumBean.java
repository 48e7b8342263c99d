package com.telrilor.app.entity.php;

/**
 * The member's order counts per state (saved as "member_order_number") and the
 * coupon and card timeout warnings that the mine tabs keep in the preferences.
 */
public class OrderNumBean extends BaseBean {

    public OrderNumData data;

    public static class OrderNumData {
        public int nopaidnum, noshipnum, nosign, noassessnum, norefund;
        public TimeoutWarning timeoutwarning;
    }

    public static class TimeoutWarning {
        public String hxcoupon, ycard;
    }
}
