/*
 * Models one search-recommendation result as a tree of mutable value objects. The top-level bean
 * carries a total count, a sort key and a status int, plus four lists: item, groupon, sale-unit
 * tab and store entries. Each store in turn owns a list of its own product entries. Nothing here
 * computes or validates anything; every getter returns exactly what the matching setter last
 * stored, and unset fields keep Java defaults of 0, false or null. Every nested class implements
 * Serializable itself, because serializing the outer bean also serializes every object reachable
 * through its lists.
 */
package com.telrilor.search2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the result. None of the four list fields is ever created here, so a list that was never
 * set stays null, and callers need a null check before iterating or calling size().
 */
public class SearchRecommedBean implements Serializable {
    
    /**
     * Raw int status with no constants or range checks, so any int passed to the setter is kept as
     * is; it defaults to 0.
     */
    private int o2oProductStatus;
    /**
     * Plain String rather than an enum, so setSortBy accepts and stores any value, including null.
     */
    private String sortBy;
    /**
     * Held apart from the lists and never compared with them. A total of 120 can sit beside an
     * itemList of 20 entries, or beside a null list.
     */
    private int totalCount;
    private List<GrouponListBean> grouponList;
    private List<ItemListBean> itemList;
    private List<SaleUnitTypesBean> saleUnitTypes;
    private List<StoreListBean> storeList;

    public int getO2oProductStatus() {
        return o2oProductStatus;
    }

    public void setO2oProductStatus(int o2oProductStatus) {
        this.o2oProductStatus = o2oProductStatus;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the stored reference itself, not a copy, so adding to or removing from the returned
     * list changes this bean's contents too.
     */
    public List<GrouponListBean> getGrouponList() {
        return grouponList;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes the caller makes
     * to that list show through getGrouponList.
     */
    public void setGrouponList(List<GrouponListBean> grouponList) {
        this.grouponList = grouponList;
    }

    /**
     * Same reference semantics as getGrouponList: the returned list is the bean's own, or null if
     * setItemList was never called.
     */
    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * Returns the tab list in whatever order it was stored; nothing here sorts it by the sort
     * field.
     */
    public List<SaleUnitTypesBean> getSaleUnitTypes() {
        return saleUnitTypes;
    }

    public void setSaleUnitTypes(List<SaleUnitTypesBean> saleUnitTypes) {
        this.saleUnitTypes = saleUnitTypes;
    }

    /**
     * Returns the store list as stored; each store's products are reached through
     * StoreListBean.getProductList, not through itemList.
     */
    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreListBean> storeList) {
        this.storeList = storeList;
    }

    /**
     * One tab entry: a display name, a key and an int sort value. Ordering by sort is left to
     * callers, since the containing list is never sorted here.
     */
    public static class SaleUnitTypesBean  implements Serializable {

        /**
         * Defaults to 0 when never set, so an unset tab ties with any tab whose sort was set to 0,
         * and a comparator using it cannot tell them apart.
         */
        private int sort;
        private String tabKey;
        private String tabName;

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getTabKey() {
            return tabKey;
        }

        public void setTabKey(String tabKey) {
            this.tabKey = tabKey;
        }

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }
    }

    /**
     * One product row in itemList. Its prices are doubles, while StoreListBean.ProductListBean
     * stores blackPrice and promotionPrice as ints. Moving a value from here into that class needs
     * a narrowing cast that drops the fraction, so 9.9 cast to int becomes 9.
     */
    public static class ItemListBean implements Serializable  {

        /**
         * Defaults to 0.0 when never set, which a caller cannot tell apart from a real price of
         * zero.
         */
        private double blackPrice;
        private String blackPriceIconUrl;
        private String channelCode;
        private String channelSkuAbbreviation;
        private String channelSkuName;
        private String channelSkuUnitId;
        private String countryName;
        private String detailUrl;
        /**
         * Distance is text rather than a number, so sorting or comparing rows by it requires
         * parsing first.
         */
        private String distance;
        /**
         * The boolean fields carry the is-prefix in their own names, and their accessors are
         * isAddCart/setAddCart and isBuyNow/setBuyNow. By JavaBeans naming, tools that introspect
         * accessors therefore see the properties as addCart and buyNow.
         */
        private boolean isAddCart;
        private boolean isBuyNow;
        private String label;
        private String nationalFlag;
        private String productScriptUrl;
        private double promotionPrice;
        /**
         * Sales figure kept as a String, not a number, so it is stored and returned verbatim
         * without formatting or parsing.
         */
        private String saleNum;
        private String salesType;
        private double skuSalePrice;
        private String skuUrl;
        /**
         * The three icon lists hold plain String entries. They are stored by reference and may be
         * null when never set, so each needs its own null check.
         */
        private List<String> channelIconList;
        private List<String> performanceIconList;
        private List<String> promotionIconUrlList;
        /**
         * Quantity kept as a String, so any arithmetic requires parsing, and a null or non-numeric
         * value must be handled by the caller.
         */
        private String cartQuantity;
        /**
         * Public with no getter or setter, unlike the private fields above. It can only be read
         * and written directly on the instance, and introspection based on accessor methods does
         * not list it.
         */
        public String skuLinePrice;
        //会员字段
        public String vipPic;
        /**
         * Like vipPic just above, this field and normalPrice are public with no accessors. They
         * hold prices as Strings, while skuSalePrice and promotionPrice in the same class are
         * doubles, so comparing them needs parsing first.
         */
        public String vipPrice;
        public String normalPrice;

        public double getBlackPrice() {
            return blackPrice;
        }

        public void setBlackPrice(double blackPrice) {
            this.blackPrice = blackPrice;
        }

        public String getBlackPriceIconUrl() {
            return blackPriceIconUrl;
        }

        public void setBlackPriceIconUrl(String blackPriceIconUrl) {
            this.blackPriceIconUrl = blackPriceIconUrl;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getChannelSkuAbbreviation() {
            return channelSkuAbbreviation;
        }

        public void setChannelSkuAbbreviation(String channelSkuAbbreviation) {
            this.channelSkuAbbreviation = channelSkuAbbreviation;
        }

        public String getChannelSkuName() {
            return channelSkuName;
        }

        public void setChannelSkuName(String channelSkuName) {
            this.channelSkuName = channelSkuName;
        }

        public String getChannelSkuUnitId() {
            return channelSkuUnitId;
        }

        public void setChannelSkuUnitId(String channelSkuUnitId) {
            this.channelSkuUnitId = channelSkuUnitId;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        /**
         * Boolean getter with the is-prefix; it returns the isAddCart field, which is false until
         * setAddCart is called.
         */
        public boolean isAddCart() {
            return isAddCart;
        }

        /**
         * The parameter name differs from the field name, so the bare assignment writes the field
         * without needing this.
         */
        public void setAddCart(boolean addCart) {
            isAddCart = addCart;
        }

        public boolean isBuyNow() {
            return isBuyNow;
        }

        public void setBuyNow(boolean buyNow) {
            isBuyNow = buyNow;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getNationalFlag() {
            return nationalFlag;
        }

        public void setNationalFlag(String nationalFlag) {
            this.nationalFlag = nationalFlag;
        }

        public String getProductScriptUrl() {
            return productScriptUrl;
        }

        public void setProductScriptUrl(String productScriptUrl) {
            this.productScriptUrl = productScriptUrl;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(double promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public String getSalesType() {
            return salesType;
        }

        public void setSalesType(String salesType) {
            this.salesType = salesType;
        }

        public double getSkuSalePrice() {
            return skuSalePrice;
        }

        public void setSkuSalePrice(double skuSalePrice) {
            this.skuSalePrice = skuSalePrice;
        }

        public String getSkuUrl() {
            return skuUrl;
        }

        public void setSkuUrl(String skuUrl) {
            this.skuUrl = skuUrl;
        }

        /**
         * Returns the stored list itself; it is null if never set, and modifying it changes this
         * bean.
         */
        public List<String> getChannelIconList() {
            return channelIconList;
        }

        public void setChannelIconList(List<String> channelIconList) {
            this.channelIconList = channelIconList;
        }

        public List<String> getPerformanceIconList() {
            return performanceIconList;
        }

        public void setPerformanceIconList(List<String> performanceIconList) {
            this.performanceIconList = performanceIconList;
        }

        public List<String> getPromotionIconUrlList() {
            return promotionIconUrlList;
        }

        public void setPromotionIconUrlList(List<String> promotionIconUrlList) {
            this.promotionIconUrlList = promotionIconUrlList;
        }

        /**
         * Returns the quantity string exactly as set; null when never assigned.
         */
        public String getCartQuantity() {
            return cartQuantity;
        }

        public void setCartQuantity(String cartQuantity) {
            this.cartQuantity = cartQuantity;
        }
    }

    /**
     * One group-buy entry. Its two prices, salePrice and grouponProductPrice, are ints, so only
     * whole values can be stored here, unlike the double prices on ItemListBean.
     */
    public static class GrouponListBean  implements Serializable {

        /**
         * An int here, whereas HotWordsBean keeps its businessType as a String, so the two values
         * cannot be compared without conversion.
         */
        private int businessType;
        private String channelSkuName;
        private String channelSkuUnitId;
        private String detailUrl;
        /**
         * Start and end times are strings, and leftTime is a separate int. Nothing here derives
         * one from the others, so they agree only if whoever sets them keeps them in step.
         */
        private String endTime;
        private String grouponActivityCode;
        private String grouponActivityTitle;
        /**
         * Count kept as an int that defaults to 0; the setter takes any value, including
         * negatives.
         */
        private int grouponCompleteCount;
        private String grouponNormalActivityCode;
        /**
         * Switch kept as an int rather than a boolean, so values other than 0 and 1 are stored
         * unchanged.
         */
        private int grouponProductMediaSwitch;
        private String grouponProductMediaUrl;
        private int grouponProductPrice;
        /**
         * Stored as given and never recomputed from startTime or endTime.
         */
        private int leftTime;
        private String saleNumIcon;
        private String saleNumStr;
        private int salePrice;
        private String startTime;
        /**
         * Raw int status with no constants or checks here; 0 when never set.
         */
        private int status;
        private String subtitle;
        private String tagIcon;
        private int totalSoldNum;
        /**
         * A list of unit ids stored next to the single channelSkuUnitId field; the two are set
         * independently and never checked against each other.
         */
        private List<String> channelSkuUnitIds;
        /**
         * Elements are boxed Integers, so an element may be null, and unboxing a null element into
         * an int throws NullPointerException. The same holds for modes.
         */
        private List<Integer> grouponActivityTags;
        private List<String> labUrls;
        private List<Integer> modes;

        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public String getChannelSkuName() {
            return channelSkuName;
        }

        public void setChannelSkuName(String channelSkuName) {
            this.channelSkuName = channelSkuName;
        }

        public String getChannelSkuUnitId() {
            return channelSkuUnitId;
        }

        public void setChannelSkuUnitId(String channelSkuUnitId) {
            this.channelSkuUnitId = channelSkuUnitId;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getGrouponActivityCode() {
            return grouponActivityCode;
        }

        public void setGrouponActivityCode(String grouponActivityCode) {
            this.grouponActivityCode = grouponActivityCode;
        }

        public String getGrouponActivityTitle() {
            return grouponActivityTitle;
        }

        public void setGrouponActivityTitle(String grouponActivityTitle) {
            this.grouponActivityTitle = grouponActivityTitle;
        }

        public int getGrouponCompleteCount() {
            return grouponCompleteCount;
        }

        public void setGrouponCompleteCount(int grouponCompleteCount) {
            this.grouponCompleteCount = grouponCompleteCount;
        }

        public String getGrouponNormalActivityCode() {
            return grouponNormalActivityCode;
        }

        public void setGrouponNormalActivityCode(String grouponNormalActivityCode) {
            this.grouponNormalActivityCode = grouponNormalActivityCode;
        }

        public int getGrouponProductMediaSwitch() {
            return grouponProductMediaSwitch;
        }

        public void setGrouponProductMediaSwitch(int grouponProductMediaSwitch) {
            this.grouponProductMediaSwitch = grouponProductMediaSwitch;
        }

        public String getGrouponProductMediaUrl() {
            return grouponProductMediaUrl;
        }

        public void setGrouponProductMediaUrl(String grouponProductMediaUrl) {
            this.grouponProductMediaUrl = grouponProductMediaUrl;
        }

        public int getGrouponProductPrice() {
            return grouponProductPrice;
        }

        public void setGrouponProductPrice(int grouponProductPrice) {
            this.grouponProductPrice = grouponProductPrice;
        }

        public int getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(int leftTime) {
            this.leftTime = leftTime;
        }

        public String getSaleNumIcon() {
            return saleNumIcon;
        }

        public void setSaleNumIcon(String saleNumIcon) {
            this.saleNumIcon = saleNumIcon;
        }

        public String getSaleNumStr() {
            return saleNumStr;
        }

        public void setSaleNumStr(String saleNumStr) {
            this.saleNumStr = saleNumStr;
        }

        public int getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(int salePrice) {
            this.salePrice = salePrice;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getTagIcon() {
            return tagIcon;
        }

        public void setTagIcon(String tagIcon) {
            this.tagIcon = tagIcon;
        }

        public int getTotalSoldNum() {
            return totalSoldNum;
        }

        public void setTotalSoldNum(int totalSoldNum) {
            this.totalSoldNum = totalSoldNum;
        }

        public List<String> getChannelSkuUnitIds() {
            return channelSkuUnitIds;
        }

        public void setChannelSkuUnitIds(List<String> channelSkuUnitIds) {
            this.channelSkuUnitIds = channelSkuUnitIds;
        }

        /**
         * Returns the stored Integer list by reference; callers that unbox its elements must guard
         * against null entries.
         */
        public List<Integer> getGrouponActivityTags() {
            return grouponActivityTags;
        }

        public void setGrouponActivityTags(List<Integer> grouponActivityTags) {
            this.grouponActivityTags = grouponActivityTags;
        }

        public List<String> getLabUrls() {
            return labUrls;
        }

        public void setLabUrls(List<String> labUrls) {
            this.labUrls = labUrls;
        }

        /**
         * Returns the same list reference that setModes stored, or null when it was never set.
         */
        public List<Integer> getModes() {
            return modes;
        }

        public void setModes(List<Integer> modes) {
            this.modes = modes;
        }
    }

    /**
     * One store with its own nested product list, kept separately from the top-level itemList of
     * the enclosing bean.
     */
    public static class StoreListBean  implements Serializable {

        /**
         * Raw int status that defaults to 0; no meaning is attached to particular values here.
         */
        private int businessStatus;
        /**
         * Business hours kept as a preformatted String; nothing here parses or checks it.
         */
        private String businessTimeStr;
        private String distance;
        /**
         * A single String, not a list, so any structure inside it is neither parsed nor checked
         * here.
         */
        private String promotionList;
        private String storeCode;
        private String storeImageUrl;
        private String storeName;
        /**
         * Per-store product list, stored and returned by reference like the top-level lists, and
         * null until set.
         */
        private List<ProductListBean> productList;

        public int getBusinessStatus() {
            return businessStatus;
        }

        public void setBusinessStatus(int businessStatus) {
            this.businessStatus = businessStatus;
        }

        public String getBusinessTimeStr() {
            return businessTimeStr;
        }

        public void setBusinessTimeStr(String businessTimeStr) {
            this.businessTimeStr = businessTimeStr;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getPromotionList() {
            return promotionList;
        }

        public void setPromotionList(String promotionList) {
            this.promotionList = promotionList;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getStoreImageUrl() {
            return storeImageUrl;
        }

        public void setStoreImageUrl(String storeImageUrl) {
            this.storeImageUrl = storeImageUrl;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        /**
         * Returns this store's own product list; changing it changes only this store's entry.
         */
        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        /**
         * Product row nested under a store. It shares most field names with ItemListBean but has
         * no icon lists beyond one String, no cartQuantity and no public price fields. The types
         * also differ: blackPrice and promotionPrice are ints here, and promotionIconUrlList is a
         * single String.
         */
        public static class ProductListBean implements Serializable {

            /**
             * An int here but a double in ItemListBean, so copying from that class truncates, for
             * example 12.5 becomes 12.
             */
            private int blackPrice;
            private String channelCode;
            private String channelSkuAbbreviation;
            private String channelSkuName;
            private String channelSkuUnitId;
            private String countryName;
            private String detailUrl;
            private String distance;
            private boolean isAddCart;
            private boolean isBuyNow;
            private String label;
            private String nationalFlag;
            private String productScriptUrl;
            /**
             * A single String despite sharing its name with ItemListBean's List<String> field, so
             * code written for one class cannot read this field as a list.
             */
            private String promotionIconUrlList;
            /**
             * Int price, while skuSalePrice in this same class is a double, so the two are
             * compared or combined with mixed-type arithmetic.
             */
            private int promotionPrice;
            private String saleNum;
            private String salesType;
            /**
             * The only double price in this class; 0.0 until set.
             */
            private double skuSalePrice;
            private String skuUrl;

            public int getBlackPrice() {
                return blackPrice;
            }

            public void setBlackPrice(int blackPrice) {
                this.blackPrice = blackPrice;
            }

            public String getChannelCode() {
                return channelCode;
            }

            public void setChannelCode(String channelCode) {
                this.channelCode = channelCode;
            }

            public String getChannelSkuAbbreviation() {
                return channelSkuAbbreviation;
            }

            public void setChannelSkuAbbreviation(String channelSkuAbbreviation) {
                this.channelSkuAbbreviation = channelSkuAbbreviation;
            }

            public String getChannelSkuName() {
                return channelSkuName;
            }

            public void setChannelSkuName(String channelSkuName) {
                this.channelSkuName = channelSkuName;
            }

            public String getChannelSkuUnitId() {
                return channelSkuUnitId;
            }

            public void setChannelSkuUnitId(String channelSkuUnitId) {
                this.channelSkuUnitId = channelSkuUnitId;
            }

            public String getCountryName() {
                return countryName;
            }

            public void setCountryName(String countryName) {
                this.countryName = countryName;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public void setDetailUrl(String detailUrl) {
                this.detailUrl = detailUrl;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public boolean isAddCart() {
                return isAddCart;
            }

            /**
             * The parameter has the same name as the field, so this. is required. Without it the
             * assignment would write the parameter to itself, and the field would stay false.
             */
            public void setAddCart(boolean isAddCart) {
                this.isAddCart = isAddCart;
            }

            public boolean isBuyNow() {
                return isBuyNow;
            }

            /**
             * Same shadowing as setAddCart: this.isBuyNow targets the field, while the bare name
             * refers to the parameter.
             */
            public void setBuyNow(boolean isBuyNow) {
                this.isBuyNow = isBuyNow;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getNationalFlag() {
                return nationalFlag;
            }

            public void setNationalFlag(String nationalFlag) {
                this.nationalFlag = nationalFlag;
            }

            public String getProductScriptUrl() {
                return productScriptUrl;
            }

            public void setProductScriptUrl(String productScriptUrl) {
                this.productScriptUrl = productScriptUrl;
            }

            /**
             * Returns the raw String, not a list, unlike ItemListBean's getter of the same name.
             */
            public String getPromotionIconUrlList() {
                return promotionIconUrlList;
            }

            /**
             * Stores the whole String as given; no splitting into separate URLs happens here.
             */
            public void setPromotionIconUrlList(String promotionIconUrlList) {
                this.promotionIconUrlList = promotionIconUrlList;
            }

            public int getPromotionPrice() {
                return promotionPrice;
            }

            /**
             * Accepts only whole values, since the field is an int.
             */
            public void setPromotionPrice(int promotionPrice) {
                this.promotionPrice = promotionPrice;
            }

            public String getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(String saleNum) {
                this.saleNum = saleNum;
            }

            public String getSalesType() {
                return salesType;
            }

            public void setSalesType(String salesType) {
                this.salesType = salesType;
            }

            public double getSkuSalePrice() {
                return skuSalePrice;
            }

            public void setSkuSalePrice(double skuSalePrice) {
                this.skuSalePrice = skuSalePrice;
            }

            /**
             * Returns the stored String as is; null when never set.
             */
            public String getSkuUrl() {
                return skuUrl;
            }

            /**
             * Last setter of the nested product row; like every setter in this file, it assigns
             * without validation.
             */
            public void setSkuUrl(String skuUrl) {
                this.skuUrl = skuUrl;
            }

        }
    }
}
