/*
 * Holds the display data for one life-type coupon: amounts as doubles, times, texts and URLs as
 * Strings, several int codes, and the nested SecretCountDTO and GiveDetails blocks. Every field
 * has a plain getter and setter with no checks. Nothing here converts between related pairs such
 * as lastDays and lastDaysCount, or couponEndTime and couponEndTimeStr, so each one must be set on
 * its own. isExpand sits beside the coupon data as view state.
 */
package com.telrilor.user.coupon.mallcoupon.beans;

/**
 * 卡券list item TYPE_LIFE
 */
public class CouponItemLifeBean {
    /**
     * The three amounts are doubles, so values like 0.1 are stored inexactly; adding or printing
     * them can show digits such as 0.30000000000000004 unless they are rounded first.
     */
    private double couponAmount;
    private double couponDiscount;
    private double minSpendAmount;
    /**
     * Start and end times are raw Strings; nothing here parses them, so their format is whatever
     * the source supplied.
     */
    private String couponStartTime;
    private String couponEndTime;
    /**
     * couponStatus and discountType are int codes with no constants in this class; an unset field
     * reads as 0.
     */
    private int couponStatus;
    private int discountType;
    /**
     * freshIcon is a String kept beside the int fresh; no code here derives one from the other.
     */
    private String freshIcon;
    private String url;
    private String couponName;
    private String couponId;
    private String orderNo;
    private String couponUrl;
    /**
     * willExpiredCouponUrl, couponUrl and url are three independent Strings; nothing here chooses
     * between them.
     */
    private String willExpiredCouponUrl;
    private String validTimeStr;
    private String channelSkuUnitId;
    private String lastDays;
    private String buttonText;
    private String buttonIconUrl;
    private String couponEndTimeStr;
    private String couponCode;
    /**
     * Unlike couponAmount and minSpendAmount, this amount is a String, so it keeps its source text
     * but needs parsing before any arithmetic.
     */
    private String maxOfferAmount;
    private String statusIconUrl;
    private String couponImgUrl;
    private String desc;
    private String couponDetail;
    private String couponRuleStr;
    private String cardTypeImg;
    /**
     * A String, not the int type that CouponBean.getItemType returns, so it plays no part in
     * choosing the list layout.
     */
    private String type;
    /**
     * SecretCountDTO has its own useTypeName; the two are separate fields, and setting one leaves
     * the other unchanged.
     */
    private String useTypeName;
    /**
     * Both nested blocks stay null until a setter or other filler assigns them, and their getters
     * return them as is, so callers need a null check.
     */
    private SecretCountDTO secretCountDTO;
    private GiveDetails giveDetail;
    /**
     * Int count kept beside the lastDays String; the two are set separately and can disagree.
     */
    private int lastDaysCount;
    /**
     * cardType is an int code and cardTypeImg a separate String; setting one leaves the other
     * unchanged.
     */
    private int cardType;
    private int useRange;
    private int fresh;
    /**
     * Starts false; unlike the other fields it describes the row, not the coupon.
     */
    private boolean isExpand;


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

    public String getUseTypeName() {
        return useTypeName;
    }

    public void setUseTypeName(String useTypeName) {
        this.useTypeName = useTypeName;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonIconUrl() {
        return buttonIconUrl;
    }

    public void setButtonIconUrl(String buttonIconUrl) {
        this.buttonIconUrl = buttonIconUrl;
    }

    public String getLastDays() {
        return lastDays;
    }

    public void setLastDays(String lastDays) {
        this.lastDays = lastDays;
    }

    public int getLastDaysCount() {
        return lastDaysCount;
    }

    public void setLastDaysCount(int lastDaysCount) {
        this.lastDaysCount = lastDaysCount;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardTypeImg() {
        return cardTypeImg;
    }

    public void setCardTypeImg(String cardTypeImg) {
        this.cardTypeImg = cardTypeImg;
    }

    public String getCouponRuleStr() {
        return couponRuleStr;
    }

    public void setCouponRuleStr(String couponRuleStr) {
        this.couponRuleStr = couponRuleStr;
    }

    public String getValidTimeStr() {
        return validTimeStr;
    }

    public void setValidTimeStr(String validTimeStr) {
        this.validTimeStr = validTimeStr;
    }

    public String getStatusIconUrl() {
        return statusIconUrl;
    }

    public void setStatusIconUrl(String statusIconUrl) {
        this.statusIconUrl = statusIconUrl;
    }

    public String getWillExpiredCouponUrl() {
        return willExpiredCouponUrl;
    }

    public void setWillExpiredCouponUrl(String willExpiredCouponUrl) {
        this.willExpiredCouponUrl = willExpiredCouponUrl;
    }

    /**
     * Returns the stored instance itself, not a copy, so changes made through it show up in this
     * bean.
     */
    public SecretCountDTO getSecretCountDTO() {
        return secretCountDTO;
    }

    public void setSecretCountDTO(SecretCountDTO secretCountDTO) {
        this.secretCountDTO = secretCountDTO;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    /**
     * Returns only what setExpand last stored, or false on a new instance.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponImgUrl() {
        return couponImgUrl;
    }

    public void setCouponImgUrl(String couponImgUrl) {
        this.couponImgUrl = couponImgUrl;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getCouponEndTimeStr() {
        return couponEndTimeStr;
    }

    public void setCouponEndTimeStr(String couponEndTimeStr) {
        this.couponEndTimeStr = couponEndTimeStr;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Like getSecretCountDTO, returns the stored object itself, or null.
     */
    public GiveDetails getGiveDetail() {
        return giveDetail;
    }

    public void setGiveDetail(GiveDetails giveDetail) {
        this.giveDetail = giveDetail;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Returns 0.0 when never set, the same as a real zero amount.
     */
    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A double here, while CouponItemBean keeps its couponDiscount as a String.
     */
    public double getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    /**
     * Returns the stored String, possibly null, with no numeric parsing.
     */
    public String getMaxOfferAmount() {
        return maxOfferAmount;
    }

    public void setMaxOfferAmount(String maxOfferAmount) {
        this.maxOfferAmount = maxOfferAmount;
    }

    public double getMinSpendAmount() {
        return minSpendAmount;
    }

    public void setMinSpendAmount(double minSpendAmount) {
        this.minSpendAmount = minSpendAmount;
    }


    public String getChannelSkuUnitId() {
        return channelSkuUnitId;
    }

    public void setChannelSkuUnitId(String channelSkuUnitId) {
        this.channelSkuUnitId = channelSkuUnitId;
    }

    public int getUseRange() {
        return useRange;
    }

    public void setUseRange(int useRange) {
        this.useRange = useRange;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Nested block of give-related texts, one int flag and URLs; all are Strings except
     * isAllowGive, and none are validated.
     */
    public static class SecretCountDTO {
        private String canGiveString;
        private String canGiveImageUrl;

        /**
         * An int flag rather than a boolean; any value is accepted, and an unset one reads 0.
         */
        private int isAllowGive;
        private String giveUrl;

        private String giveIconName;

        /**
         * 神券地址
         */
        private String secretUrl;

        /**
         * 神券使用类型描述
         */
        private String useTypeName;


        /**
         * A count kept as a String, so it may hold non-digit text; parse it before treating it as
         * a number.
         */
        private String countNum;



        public String getCanGiveString() {
            return canGiveString;
        }

        public void setCanGiveString(String canGiveString) {
            this.canGiveString = canGiveString;
        }

        public String getCanGiveImageUrl() {
            return canGiveImageUrl;
        }

        public void setCanGiveImageUrl(String canGiveImageUrl) {
            this.canGiveImageUrl = canGiveImageUrl;
        }

        public int getIsAllowGive() {
            return isAllowGive;
        }

        public void setIsAllowGive(int isAllowGive) {
            this.isAllowGive = isAllowGive;
        }

        public String getGiveUrl() {
            return giveUrl;
        }

        public void setGiveUrl(String giveUrl) {
            this.giveUrl = giveUrl;
        }

        public String getGiveIconName() {
            return giveIconName;
        }

        public void setGiveIconName(String giveIconName) {
            this.giveIconName = giveIconName;
        }

        public String getSecretUrl() {
            return secretUrl;
        }

        public void setSecretUrl(String secretUrl) {
            this.secretUrl = secretUrl;
        }

        public String getUseTypeName() {
            return useTypeName;
        }

        public void setUseTypeName(String useTypeName) {
            this.useTypeName = useTypeName;
        }

        public String getCountNum() {
            return countNum;
        }

        /**
         * Stores the text as given, with no check that it holds digits.
         */
        public void setCountNum(String countNum) {
            this.countNum = countNum;
        }
    }


    /**
     * Nested block for one give record: int id and state plus texts, an end time and a URL.
     */
    public static class GiveDetails {

        /**
         * giveId and giveState are ints; 0 is both the unset default and a possible real value.
         */
        private int giveId;

        private int giveState;

        private String giveCountString;
        private String giveTimeString;
        /**
         * Separate from the outer couponEndTime; setting one leaves the other unchanged.
         */
        private String endTime;
        private String giveDetailUrl;
        private String useNote;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getGiveCountString() {
            return giveCountString;
        }

        public void setGiveCountString(String giveCountString) {
            this.giveCountString = giveCountString;
        }

        public String getGiveDetailUrl() {
            return giveDetailUrl;
        }

        public void setGiveDetailUrl(String giveDetailUrl) {
            this.giveDetailUrl = giveDetailUrl;
        }

        public int getGiveId() {
            return giveId;
        }

        public void setGiveId(int giveId) {
            this.giveId = giveId;
        }

        public int getGiveState() {
            return giveState;
        }

        public void setGiveState(int giveState) {
            this.giveState = giveState;
        }

        public String getGiveTimeString() {
            return giveTimeString;
        }

        public void setGiveTimeString(String giveTimeString) {
            this.giveTimeString = giveTimeString;
        }

        public String getUseNote() {
            return useNote;
        }

        /**
         * Plain store with no check, like every other setter in this block.
         */
        public void setUseNote(String useNote) {
            this.useNote = useNote;
        }
    }


}
