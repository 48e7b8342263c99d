/*
 * Plain data holder for one home-page floor that groups four entrance blocks: a live module, a
 * list of group-buy activities, a rush activity and a ranking list. Each block is a static nested
 * class with private fields and getter/setter pairs, and nothing here validates, copies or derives
 * values. Unset fields keep Java defaults: null for strings, objects and lists, and 0 for numbers.
 * The data nests two levels deep: the live module holds product entries, and the ranking block
 * holds rank groups that each hold line products.
 */
package com.telrilor.home6.bean.floor;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree; any of its four blocks may be null, so readers must null-check each block
 * before using it.
 */
public class FunctionEntranceBean implements Serializable{


    private LiveModuleDTODTO liveModuleDTO;
    /**
     * The group-buy block is the only one held as a list, so it can carry zero, one or several
     * activities, while the other three blocks are single objects.
     */
    private List<GrouponActivityDTODTO> grouponActivityDTO;
    private RushActivityDTODTO rushActivityDTO;
    private RankListDTO rankList;

    public LiveModuleDTODTO getLiveModuleDTO() {
        return liveModuleDTO;
    }

    public void setLiveModuleDTO(LiveModuleDTODTO liveModuleDTO) {
        this.liveModuleDTO = liveModuleDTO;
    }

    public List<GrouponActivityDTODTO> getGrouponActivityDTO() {
        return grouponActivityDTO;
    }

    public void setGrouponActivityDTO(List<GrouponActivityDTODTO> grouponActivityDTO) {
        this.grouponActivityDTO = grouponActivityDTO;
    }

    public RankListDTO getRankList() {
        return rankList;
    }

    public void setRankList(RankListDTO rankList) {
        this.rankList = rankList;
    }

    public RushActivityDTODTO getRushActivityDTO() {
        return rushActivityDTO;
    }

    public void setRushActivityDTO(RushActivityDTODTO rushActivityDTO) {
        this.rushActivityDTO = rushActivityDTO;
    }

    /**
     * Live-broadcast entrance: a picture URL, a link URL, a numeric status and the products shown
     * with it.
     */
    public static class LiveModuleDTODTO implements Serializable{

        private String leftPicUrl;
        private String linkUrl;
        /**
         * A primitive int, so a block whose status was never set reads as 0 rather than null; code
         * that branches on the status cannot tell "unset" from a real 0.
         */
        private int liveStatus;
        /**
         * Null until set; an empty list and a null list are different states, and the getter
         * returns whichever was stored.
         */
        private List<LiveProductListDTO> liveProductList;

        public List<LiveProductListDTO> getLiveProductList() {
            return liveProductList;
        }

        public void setLiveProductList(List<LiveProductListDTO> liveProductList) {
            this.liveProductList = liveProductList;
        }

        public String getLeftPicUrl() {
            return leftPicUrl;
        }

        public void setLeftPicUrl(String leftPicUrl) {
            this.leftPicUrl = leftPicUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }



        /**
         * One product under the live module; the price is kept as text, so any number formatting
         * or arithmetic has to happen where it is read.
         */
        public static class LiveProductListDTO implements Serializable{

            private String productPhoto;
            private String price;
            private String productName;
            private String skuCode;

            public String getProductPhoto() {
                return productPhoto;
            }

            public void setProductPhoto(String productPhoto) {
                this.productPhoto = productPhoto;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getSkuCode() {
                return skuCode;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }
        }
    }

    /**
     * Ranking entrance: a single route URL for the whole block plus a list of rank groups.
     */
    public static class RankListDTO implements Serializable{

        private String routeUrl;
        private List<RankProductListDTO> rankProductList;

        public String getRouteUrl() {
            return routeUrl;
        }

        public void setRouteUrl(String routeUrl) {
            this.routeUrl = routeUrl;
        }

        public List<RankProductListDTO> getRankProductList() {
            return rankProductList;
        }

        public void setRankProductList(List<RankProductListDTO> rankProductList) {
            this.rankProductList = rankProductList;
        }

        /**
         * One rank group, identified by the int rankType (0 when unset), with name, title, tag and
         * background image, and its own product lines.
         */
        public static class RankProductListDTO implements Serializable{

            private int rankType;
            private String rankName;
            private String rankTitle;
            private String tagUrl;

            private String backImgUrl;
            private List<IndexRankLineProductDTOsDTO> indexRankLineProductDTOs;

            public int getRankType() {
                return rankType;
            }

            public void setRankType(int rankType) {
                this.rankType = rankType;
            }

            public String getRankName() {
                return rankName;
            }

            public void setRankName(String rankName) {
                this.rankName = rankName;
            }

            public String getRankTitle() {
                return rankTitle;
            }

            public void setRankTitle(String rankTitle) {
                this.rankTitle = rankTitle;
            }

            public String getTagUrl() {
                return tagUrl;
            }

            public void setTagUrl(String tagUrl) {
                this.tagUrl = tagUrl;
            }

            public List<IndexRankLineProductDTOsDTO> getIndexRankLineProductDTOs() {
                return indexRankLineProductDTOs;
            }

            public void setIndexRankLineProductDTOs(List<IndexRankLineProductDTOsDTO> indexRankLineProductDTOs) {
                this.indexRankLineProductDTOs = indexRankLineProductDTOs;
            }

            public String getBackImgUrl() {
                return backImgUrl;
            }

            public void setBackImgUrl(String backImgUrl) {
                this.backImgUrl = backImgUrl;
            }

            /**
             * One line product inside a rank group; mpId is a primitive long, so an entry without
             * an id reads as 0.
             */
            public static class IndexRankLineProductDTOsDTO implements Serializable{

                private String picUrl;
                private String name;
                private long mpId;

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public long getMpId() {
                    return mpId;
                }

                public void setMpId(long mpId) {
                    this.mpId = mpId;
                }
            }
        }
    }

    /**
     * Rush-sale entrance with a numeric promotion price and three long timestamps.
     */
    public static class RushActivityDTODTO implements Serializable{

        private String picUrl;
        private String routeUrl;
        /**
         * Held as a double here, while PromotionBeanV2 keeps its rush promotion price as a String,
         * so the two rush beans cannot be assigned field-for-field without conversion.
         */
        private double promotionPrice;
        private long startTime;
        private long endTime;
        private String priceWord;
        /**
         * currentTime, startTime and endTime are plain longs stored as given; nothing here
         * converts units or checks that startTime is not after endTime.
         */
        private long currentTime;
        private String backImgUrl;
        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getRouteUrl() {
            return routeUrl;
        }

        public void setRouteUrl(String routeUrl) {
            this.routeUrl = routeUrl;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(double promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getPriceWord() {
            return priceWord;
        }

        public void setPriceWord(String priceWord) {
            this.priceWord = priceWord;
        }

        public String getBackImgUrl() {
            return backImgUrl;
        }

        public void setBackImgUrl(String backImgUrl) {
            this.backImgUrl = backImgUrl;
        }
    }

    /**
     * Group-buy entrance, one element of the outer list.
     */
    public static class GrouponActivityDTODTO implements Serializable{

        private String backFontUrl;
        private String backImgUrl;
        /**
         * The completed count is an int (0 when unset), while buyersNum is a String (null when
         * unset), so the two counts need different empty-value checks.
         */
        private int grouponCompleteCount;
        private String routeUrl;
        private String buyersNum;
        private String subtitle;
        private String productUrl;

        public String getBackFontUrl() {
            return backFontUrl;
        }

        public void setBackFontUrl(String backFontUrl) {
            this.backFontUrl = backFontUrl;
        }

        public int getGrouponCompleteCount() {
            return grouponCompleteCount;
        }

        public void setGrouponCompleteCount(int grouponCompleteCount) {
            this.grouponCompleteCount = grouponCompleteCount;
        }

        public String getRouteUrl() {
            return routeUrl;
        }

        public void setRouteUrl(String routeUrl) {
            this.routeUrl = routeUrl;
        }

        public String getBuyersNum() {
            return buyersNum;
        }

        public void setBuyersNum(String buyersNum) {
            this.buyersNum = buyersNum;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public String getBackImgUrl() {
            return backImgUrl;
        }

        public void setBackImgUrl(String backImgUrl) {
            this.backImgUrl = backImgUrl;
        }
    }
}
