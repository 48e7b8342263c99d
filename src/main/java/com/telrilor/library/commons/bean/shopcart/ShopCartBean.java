/*
 * A shopping cart as the server returns it: the totals in summary, the products grouped by
 * merchant and by promotion group (each group with its promotion and gift lists), the products
 * that can no longer be bought (failureProducts), and the shipping rules.
 */
package com.telrilor.library.commons.bean.shopcart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCartBean implements Serializable {

    public Summary summary;
    public List<MerchantList> merchantList;
    /**
     * Free-shipping hint shown on the cart bar.
     */
    public String freeShippingRule;
    /**
     * CMS page that explains the shipping rules.
     */
    public String shippingCmsPath;
    public List<ShippingRulesBean> shippingRules;
    /**
     * Products that can't be bought any more (sold out, off the shelf).
     */
    public List<ProductList> failureProducts;
    /**
     * Whether the cart shows the paid-membership bar, and its type, icon, texts and link.
     */
    public boolean showPaidMember;
    public int showPaidMemberType;
    public String paidMemberIcon;
    /**
     * The amount a paid membership would save.
     */
    public String paidMemberDesc;
    public String ptPaidMemberDesc;
    public String paidMemberJumpUrl;

    public Summary getSummary() {
        return summary;
    }

    public List<MerchantList> getMerchantList() {
        return merchantList;
    }

    public List<ProductList> getFailureProducts() {
        return failureProducts;
    }

    public static class Summary implements Serializable {
        /**
         * Number of items in the cart.
         */
        public Integer totalNum;
        /**
         * Amount of the checked products.
         */
        public Double amount;
        /**
         * Amount before the discounts.
         */
        public double beforeAmount;
        /**
         * Sum of the discounts.
         */
        public double discount;
        /**
         * Hint shown in place of the free-shipping rule when there is a discount.
         */
        public String notIncludeFee;

        public Integer getTotalNum() {
            return totalNum;
        }

        public Double getAmount() {
            return amount;
        }
    }

    public static class MerchantList implements Serializable {
        public List<ProductGroups> productGroups;
        public String merchantId;
        public String merchantName;
        public String channelCode;

        public List<ProductGroups> getProductGroups() {
            return productGroups;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }
    }

    public static class ProductGroups implements Serializable {
        public List<ProductList> productList;
        /**
         * The promotion the group's products take part in, or null.
         */
        public Promotion promotion;
        public List<GiftProductList> giftProductList;

        public List<ProductList> getProductList() {
            return productList;
        }

        public Promotion getPromotion() {
            return promotion;
        }

        public List<GiftProductList> getGiftProductList() {
            return giftProductList;
        }
    }

    /**
     * A promotion of a product group: full reduction, gifts (types 1005, 1006), redemption (1018,
     * 1019) and others.
     */
    public static class Promotion implements Serializable {
        public long promotionId;
        public int promotionType;
        public String displayName;
        public String promIconUrl;
        /**
         * 1 once the group meets the promotion's condition.
         */
        public int isReachCondition;
        /**
         * Whether gifts may be chosen for the promotion.
         */
        public boolean isFlag;
        /**
         * The channel code of the promotion's merchant, set while the cart is flattened.
         */
        public String _channelCode;

        public long getPromotionId() {
            return promotionId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPromIconUrl() {
            return promIconUrl;
        }

        public int getIsReachCondition() {
            return isReachCondition;
        }
    }

    /**
     * The gifts a promotion offers and how many of them may be chosen.
     */
    public static class GiftProductList implements Serializable {
        public int canSelectedGiftsNum;
        public List<GiftProducts> giftProducts;

        public int getCanSelectedGiftsNum() {
            return canSelectedGiftsNum;
        }

        public List<GiftProducts> getGiftProducts() {
            return giftProducts;
        }
    }

    public static class GiftProducts implements Serializable {
        public String mpId;
        public String smpId;
        public String giftName;
        public String picUrl;
        public String promIconUrl;
        public double price;
        public double originalPrice;
        /**
         * 1 when the gift is chosen.
         */
        public int checked;
        public int checkNum;
        public int canSaleNum;

        public String getGiftName() {
            return giftName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public double getPrice() {
            return price;
        }

        public int getChecked() {
            return checked;
        }

        public int getCheckNum() {
            return checkNum;
        }

        public int getCanSaleNum() {
            return canSaleNum;
        }
    }

    /**
     * A running promotion of one product, with the seconds left (countdown) to pay at its price.
     */
    public static class Promotions implements Serializable {
        public String iconTxt;
        public long countdown;

        public long getCountdown() {
            return countdown;
        }
    }

    /**
     * The tax line of a cross-border product: prefix:tax.
     */
    public static class Tax implements Serializable {
        public String prefix;
        public String tax;
    }

    public static class ProductList implements Serializable {
        public String mpId;
        public int num;
        /**
         * 1 when the product is checked for the order.
         */
        public int checked;
        public String smpId;
        public String name;
        public String picUrl;
        public double price;
        public double originalPrice;
        public int stockNum;
        /**
         * 1 (or 2) when the stock runs low.
         */
        public int lackOfStock;
        public boolean isCollected;
        public String seriesParentId;
        /**
         * 1 when the product can't be bought; disabledReason tells why.
         */
        public int disabled;
        public String disabledReason;
        /**
         * The merchant's id, set while the cart is flattened.
         */
        public String merchantId;
        public String objectId;
        public int itemType;
        public int saleType;
        public Tax tax;
        public String tipsMsg;
        /**
         * 2 shows tipsMsg under the product.
         */
        public int tipsType;
        public List<Promotions> promotions;
        public String saleIconUrl;
        public String promotionUrl;
        public String itemIconUrl;
        /**
         * 5 for a combination of products (subCartLines, described by subItemTxt).
         */
        public int combineType;
        public String cartLineMark;
        public ArrayList<SubCartLinesBean> subCartLines;
        public String subItemTxt;
        public int canSaleNum;
        public String expirationDate;
        public int buyLeastNum;
        public int buyMostNum;
        /**
         * 1 for a product sent by its supplier directly, shown on a web page.
         */
        public int isDirectSupply;

        public String getMpId() {
            return mpId;
        }

        public String getSmpId() {
            return smpId;
        }

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public double getPrice() {
            return price;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public int getNum() {
            return num;
        }

        public int getChecked() {
            return checked;
        }

        public int getStockNum() {
            return stockNum;
        }

        public int getLackOfStock() {
            return lackOfStock;
        }

        public int getDisabled() {
            return disabled;
        }

        public String getDisabledReason() {
            return disabledReason;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getObjectId() {
            return objectId;
        }

        public int getItemType() {
            return itemType;
        }

        public String getTipsMsg() {
            return tipsMsg;
        }

        public int getTipsType() {
            return tipsType;
        }

        public List<Promotions> getPromotions() {
            return promotions;
        }

        public String getSaleIconUrl() {
            return saleIconUrl;
        }

        public String getItemIconUrl() {
            return itemIconUrl;
        }

        public int getCanSaleNum() {
            return canSaleNum;
        }
    }

    public static class ShippingRulesBean implements Serializable {
        /**
         * The rule's text, one line each.
         */
        public List<String> lines;
    }
}
