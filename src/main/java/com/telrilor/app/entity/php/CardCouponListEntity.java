/*
 * Wraps a list of cards and coupons. Each entry has codes, a password, an amount, validity text,
 * usability flags and optional share content.
 */
package com.telrilor.app.entity.php;

import java.io.Serializable;
import java.util.List;

public class CardCouponListEntity extends BaseBean implements Serializable {

    public List<DataEntity> data;

    public static class DataEntity implements Serializable{

        public String cardno;
        public String present_barcode;
        public String pwd;
        public String amount;
        public String mengkan;
        /**
         * The is_* flags are ints, so they read 0 when not given.
         */
        public int is_useable;
        public int is_present;
        public String linkurl;
        public String reason;
        public String is_quality;
        public String intro;
        public int is_presented;
        public String isshare;
        public String dtlinebind;
        public String validtimedesc;
        public String use_range;
        /**
         * isShare and isshare are separate fields whose names differ only in case.
         */
        public String isShare;
        public ShareEntity share;


        /**
         * Separate from the top-level ShareEntity: here the link is url and the image is img.
         */
        public static class ShareEntity implements Serializable{

            public String title;
            public String desc;
            public String url;
            public String img;
        }
    }
}
