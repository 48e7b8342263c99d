/*
 * Data holder for a home-page product block: a route string plus a list of product entries
 * carrying ids, names, image and tag URLs, a subtitle, sale and line prices, a channel code and a
 * cart quantity. Every value is a String with plain accessors and no validation or conversion, so
 * parsing and formatting happen wherever the values are used.
 */
package com.telrilor.home6.bean;

import java.util.List;

public class Home6NewBornProdBean {

    /**
     * appRouteUrl :
     * newUserProductStoreyDTOS : [{"mpId":"0000367287_bb0c58785d6f4306bc8556d4ad53b4dd","skuName":"普尔\u2022特醇 225g*3g截断金骏眉绿罐","skuPicUrl":"","subtitle":"甄选自然蜜源的优质蜂蜜","salePrice":"126","linePrice":"168","tagIcon":"","skuCode":"0000367287","unitCode":"bb0c58785d6f4306bc8556d4ad53b4dd","channelCode":"110000","cartQuantity":"5"},{"mpId":"0000023860_bb0c58785d6f4306bc8556d4ad53b4dd","skuName":"阳光稻花香米(长粒型) 400g","skuPicUrl":"","subtitle":"北纬44度,东经124°：从荒地到稻花香","salePrice":"27","linePrice":"33","tagIcon":"","skuCode":"0000023860","unitCode":"bb0c58785d6f4306bc8556d4ad53b4dd","channelCode":"110000","cartQuantity":"10"},{"mpId":"0000337591_bb0c58785d6f4306bc8556d4ad53b4dd","skuName":"马牌洁丽雅中产儿展示B","skuPicUrl":"","subtitle":"中产儿展示B","salePrice":"0","linePrice":"0","tagIcon":"","skuCode":"0000337591","unitCode":"bb0c58785d6f4306bc8556d4ad53b4dd","channelCode":"110000","cartQuantity":"5"},{"mpId":"0000338132_bb0c58785d6f4306bc8556d4ad53b4dd","skuName":"3LIFE·B金盒千里香牛肉","skuPicUrl":"","subtitle":"黄金甄选 千里飘香","salePrice":"20.1","linePrice":"20.2","tagIcon":"","skuCode":"0000338132","unitCode":"bb0c58785d6f4306bc8556d4ad53b4dd","channelCode":"110000","cartQuantity":"5"}]
     */

    private String appRouteUrl;
    /**
     * Entries are kept in the order they were set and are null when absent; the getter and setter
     * share the same list reference.
     */
    private List<NewUserProductStoreyDTOS> newUserProductStoreyDTOS;

    public String getAppRouteUrl() {
        return appRouteUrl;
    }

    public void setAppRouteUrl(String appRouteUrl) {
        this.appRouteUrl = appRouteUrl;
    }

    public List<NewUserProductStoreyDTOS> getNewUserProductStoreyDTOS() {
        return newUserProductStoreyDTOS;
    }

    public void setNewUserProductStoreyDTOS(List<NewUserProductStoreyDTOS> newUserProductStoreyDTOS) {
        this.newUserProductStoreyDTOS = newUserProductStoreyDTOS;
    }

    /**
     * One product entry; all eleven fields are text, even the numeric-looking ones, so a missing
     * value shows up as null rather than zero.
     */
    public static class NewUserProductStoreyDTOS {
        /**
         * mpId : 0000367287_bb0c58785d6f4306bc8556d4ad53b4dd
         * skuName : 普尔•特醇 225g*3g截断金骏眉绿罐
         * skuPicUrl :
         * subtitle : 甄选自然蜜源的优质蜂蜜
         * salePrice : 126
         * linePrice : 168
         * tagIcon :
         * skuCode : 0000367287
         * unitCode : bb0c58785d6f4306bc8556d4ad53b4dd
         * channelCode : 110000
         * cartQuantity : 5
         */

        private String cartQuantity;
        private String channelCode;
        /**
         * Both line price and sale price are strings, so String.compareTo orders them by
         * characters: "126" sorts before "20.1" even though 126 is larger. Parse them to numbers
         * before comparing them or computing a difference.
         */
        private String linePrice;
        /**
         * mpId, skuCode and unitCode are each set on their own, so nothing in this class keeps the
         * combined id in step with the two codes.
         */
        private String mpId;
        private String salePrice;
        /**
         * Kept as text, so leading zeros in the code are preserved; converting it to an int would
         * drop them.
         */
        private String skuCode;
        private String skuName;
        /**
         * Image URL; it may be empty, and no fallback image is chosen here.
         */
        private String skuPicUrl;
        private String subtitle;
        private String tagIcon;
        private String unitCode;

        public String getMpId() {
            return mpId;
        }

        public void setMpId(String mpId) {
            this.mpId = mpId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getSkuPicUrl() {
            return skuPicUrl;
        }

        public void setSkuPicUrl(String skuPicUrl) {
            this.skuPicUrl = skuPicUrl;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getLinePrice() {
            return linePrice;
        }

        public void setLinePrice(String linePrice) {
            this.linePrice = linePrice;
        }

        public String getTagIcon() {
            return tagIcon;
        }

        public void setTagIcon(String tagIcon) {
            this.tagIcon = tagIcon;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public String getUnitCode() {
            return unitCode;
        }

        public void setUnitCode(String unitCode) {
            this.unitCode = unitCode;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        /**
         * The quantity is returned as text, so a caller doing arithmetic must parse it and handle
         * a null or empty string.
         */
        public String getCartQuantity() {
            return cartQuantity;
        }

        public void setCartQuantity(String cartQuantity) {
            this.cartQuantity = cartQuantity;
        }
    }
}
