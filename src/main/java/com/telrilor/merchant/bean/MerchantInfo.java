/*
 * A page of a store's product search: its products, the sort options and filter attributes, the
 * total count, and for an empty result the recommended word, its products and other keywords.
 */
package com.telrilor.merchant.bean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MerchantInfo {
    private int totalCount;
    private List<ProductBean> productList;
    private List<SortBean> sortByList;
    private LinkedList<AttributeResult> attributeResult;
    private String zeroRecommendWord;
    private List<ProductBean> zeroRecommendResult;
    private List<String> maybeInterestedKeywords;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ProductBean> getProductList() {
        return productList;
    }

    public List<SortBean> getSortByList() {
        return sortByList;
    }

    public LinkedList<AttributeResult> getAttributeResult() {
        return attributeResult;
    }

    public String getZeroRecommendWord() {
        return zeroRecommendWord;
    }

    public List<ProductBean> getZeroRecommendResult() {
        return zeroRecommendResult;
    }

    public List<String> getMaybeInterestedKeywords() {
        return maybeInterestedKeywords;
    }

    public static class ProductBean {
        private String mpId;
        private String name;
        private String picUrl;
        private double price;
        private String promotionPrice;
        private String preSalePrice;
        private String mpSalesVolume;
        private String stockStatus;
        private int saleType;
        private String saleIconUrl;
        private int merchantType;
        private int showType;
        private CommentInfo commentInfo;
        private List<String> promotionIconUrls;
        private List<String> promotionIconList;
        private List<PromotionInfo> promotionInfo;
        private List<Script> scripts;
        public List<LabelDataList> labelDataList;
        public String blackPrice;
        public BlackPriceIcon blackPriceIcon;

        public String getMpId() {
            return mpId;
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

        public String getPromotionPrice() {
            return promotionPrice;
        }

        public String getPreSalePrice() {
            return preSalePrice;
        }

        public String getMpSalesVolume() {
            return mpSalesVolume;
        }

        public String getStockStatus() {
            return stockStatus;
        }

        public int getSaleType() {
            return saleType;
        }

        public String getSaleIconUrl() {
            return saleIconUrl;
        }

        public int getMerchantType() {
            return merchantType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public CommentInfo getCommentInfo() {
            return commentInfo;
        }

        public List<String> getPromotionIconUrls() {
            return promotionIconUrls;
        }

        public List<String> getPromotionIconList() {
            if (promotionIconList == null) {
                promotionIconList = new ArrayList<>();
            }
            return promotionIconList;
        }

        public void setPromotionIconList(List<String> promotionIconList) {
            this.promotionIconList = promotionIconList;
        }

        public List<PromotionInfo> getPromotionInfo() {
            return promotionInfo;
        }

        public List<Script> getScripts() {
            return scripts;
        }
    }

    public static class CommentInfo {
        private String commentNum;
        private String goodRate;

        public String getCommentNum() {
            return commentNum;
        }

        public String getGoodRate() {
            return goodRate;
        }
    }

    public static class PromotionInfo {
        private List<promotions> promotions;

        public List<promotions> getPromotions() {
            return promotions;
        }
    }

    public static class promotions {
        private String iconUrl;

        public String getIconUrl() {
            return iconUrl;
        }
    }

    public static class Script {
        private int displayType;
        private String scriptIconUrl;

        public int getDisplayType() {
            return displayType;
        }

        public String getScriptIconUrl() {
            return scriptIconUrl;
        }
    }

    public static class LabelDataList {
        public String url;
    }

    public static class BlackPriceIcon {
        public String icon_2x;
    }

    public static class SortBean {
        private String sortTypeCode;
        private String sortTypeShort;
        private String sortTypeName;
        private boolean selected;

        public String getSortTypeCode() {
            return sortTypeCode;
        }

        public String getSortTypeShort() {
            return sortTypeShort;
        }

        public String getSortTypeName() {
            return sortTypeName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class AttributeResult {
        private boolean filterOpenFlag;
        private List<AttributeValue> attributeValues;

        public void setFilterOpenFlag(boolean filterOpenFlag) {
            this.filterOpenFlag = filterOpenFlag;
        }

        public List<AttributeValue> getAttributeValues() {
            return attributeValues;
        }
    }

    public static class AttributeValue {
        private boolean checked;

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
