/*
 * Latest order summary: code, numeric status with its display name, two long times and the item
 * list.
 */
package com.telrilor.user.bean;

import java.util.List;

public class NewestOrderBean {


    /**
     * createTime : 1610500546000
     * orderCode : SPA21012201560000043
     * orderStatus : 1000
     * orderStatusName : 待提货
     * soItemsList : [{"merchantId":"793","mpId":"10057596","productId":"1589013149179","productPicPath":"","productCname":"锦市 冷淡青花椒"}]
     * updateTime : 1610500557000
     */

    public long createTime;
    public String orderCode;
    /**
     * orderStatus is an int code and orderStatusName is its ready-made label, so display can use
     * the name without mapping codes.
     */
    public int orderStatus;
    public String orderStatusName;
    public long updateTime;
    /**
     * Null when the payload omits it; each SoItemDTO holds its ids as Strings, and in the sample
     * the picture path is empty.
     */
    public List<SoItemDTO> soItemsList;

    public static class SoItemDTO {
        /**
         * merchantId : 793
         * mpId : 10057596
         * productId : 1589013149179
         * productPicPath :
         * productCname : 锦市 冷淡青花椒
         */

        public String merchantId;
        public String mpId;
        public String productId;
        public String productPicPath;
        public String productCname;
    }
}
