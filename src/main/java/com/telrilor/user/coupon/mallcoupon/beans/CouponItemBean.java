/*
 * Holds the display data for one normal coupon: texts, URLs, time strings and int flags kept
 * exactly as received, plus a nested transfer block and a label. Only a handful of fields have
 * setters; the rest are read-only from outside and must be filled by whatever builds the object.
 * isExpand holds view state rather than coupon data and starts false.
 */
package com.telrilor.user.coupon.mallcoupon.beans;

import java.io.Serializable;

public class CouponItemBean {

    private String couponCode;
    private String couponDesc;
    /**
     * Kept as a String here, while CouponItemLifeBean stores its couponDiscount as a double, so
     * code shared by both payloads must convert before formatting.
     */
    private String couponDiscount;
    private String couponName;
    private String couponTag;
    private String couponTagUrl;
    /**
     * Null until something fills it, and getCouponTransferDTO has no null guard, so callers must
     * check it before reading its title or URL.
     */
    private CouponTransferDTOBean couponTransferDTO;
    private String couponWillExpireUrl; //即将过期领取优惠券url
    /**
     * Int codes with no constants defined here; an unset int reads as 0, which a caller can't tell
     * apart from a real code 0. The same holds for fresh, isHandsel, isWillExpire and useRange.
     */
    private int discountType;
    private String endTime;
    private int fresh;
    private String freshIcon;
    private int isHandsel;
    private int isWillExpire;
    private String routeUrl;
    private String showStatus;
    private String showStatusDesc;
    private String spendAmountStr;
    private String startTime;
    private String targUrl;
    private String timeTypeDesc;
    private int useRange;
    private String useRangeSubtitle;
    private LabelBean label;//神券用来展示券的形式
    /**
     * Starts false for every new instance, so any code that rebuilds the bean from fresh data puts
     * the row back to collapsed.
     */
    private boolean isExpand;//是否展开

    public LabelBean getLabel() {
        return label;
    }

    public void setLabel(LabelBean label) {
        this.label = label;
    }

    public int getFresh() {
        return fresh;
    }

    public void setFresh(int fresh) {
        this.fresh = fresh;
    }

    public String getFreshIcon() {
        return freshIcon;
    }

    public void setFreshIcon(String freshIcon) {
        this.freshIcon = freshIcon;
    }


    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }




    /**
     * Exposes name, url and code as public fields with no accessors; it implements Serializable
     * while CouponItemBean itself does not, so only the label alone can go through Java
     * serialization.
     */
    public static class LabelBean implements Serializable {
        public String name, url, code;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * From here on most getters have no matching setter, so these values can only come from code
     * that writes the private fields directly.
     */
    public String getCouponDesc() {
        return couponDesc;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponTag() {
        return couponTag;
    }

    public String getCouponTagUrl() {
        return couponTagUrl;
    }

    public CouponTransferDTOBean getCouponTransferDTO() {
        return couponTransferDTO;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getCouponWillExpireUrl() {
        return couponWillExpireUrl;
    }

    public int getDiscountType() {
        return discountType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsHandsel() {
        return isHandsel;
    }

    public int getIsWillExpire() {
        return isWillExpire;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public String getShowStatusDesc() {
        return showStatusDesc;
    }

    public String getSpendAmountStr() {
        return spendAmountStr;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTargUrl() {
        return targUrl;
    }

    public String getTimeTypeDesc() {
        return timeTypeDesc;
    }

    public int getUseRange() {
        return useRange;
    }

    public String getUseRangeSubtitle() {
        return useRangeSubtitle;
    }

    /**
     * Transfer block of title, button text, status text and URL, each a plain String with a getter
     * and setter and no checks.
     */
    public static class CouponTransferDTOBean {

        private String title;
        private String transferButton;
        private String transferStatusDesc;
        private String transferUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTransferButton() {
            return transferButton;
        }

        public void setTransferButton(String transferButton) {
            this.transferButton = transferButton;
        }

        public String getTransferStatusDesc() {
            return transferStatusDesc;
        }

        public void setTransferStatusDesc(String transferStatusDesc) {
            this.transferStatusDesc = transferStatusDesc;
        }

        public String getTransferUrl() {
            return transferUrl;
        }

        public void setTransferUrl(String transferUrl) {
            this.transferUrl = transferUrl;
        }
    }


}
