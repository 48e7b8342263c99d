/*
 * Holds search suggestions: a tip icon and word for the whole result, plus a list of
 * SuggestWordListDTO entries. Each entry ties a suggestion word to an item id, an icon and the
 * store it comes from. All values are plain fields with getters and setters, stored as given.
 */
package com.telrilor.takeout2.bean;

import java.util.List;

public class SuggestDataBean {
    private String tipsIcon;
    private List<SuggestWordListDTO> suggestWordList;
    private String tipsWord;


    public String getTipsIcon() {
        return tipsIcon;
    }

    public void setTipsIcon(String tipsIcon) {
        this.tipsIcon = tipsIcon;
    }

    public List<SuggestWordListDTO> getSuggestWordList() {
        return suggestWordList;
    }

    public void setSuggestWordList(List<SuggestWordListDTO> suggestWordList) {
        this.suggestWordList = suggestWordList;
    }

    public String getTipsWord() {
        return tipsWord;
    }

    public void setTipsWord(String tipsWord) {
        this.tipsWord = tipsWord;
    }

    /**
     * One suggestion. channelSkuUnitId links it to an item, while storeName, storeCode, distance
     * and the coordinates place it at a store, which may or may not be the current one.
     */
    public static class SuggestWordListDTO {
        private String channelSkuUnitId;
        private String suggestWord;
        private String iconUrl;
        private String storeName;
        private String distance;
        private String storeCode;
        private String tips;
        /**
         * Coordinates are Strings, so lat and lon must be parsed, for example with
         * Double.parseDouble, before any distance math; a null or blank value makes that parse
         * throw.
         */
        private String lat;
        private String lon;
        /**
         * A String flag, so compare it as text, such as "1".equals(isOtherStore); null, the unset
         * value, matches neither listed case.
         */
        private String isOtherStore;//0当前门店（传入的stroeCode的门店），1不是当前门店

        public String getChannelSkuUnitId() {
            return channelSkuUnitId;
        }

        public void setChannelSkuUnitId(String channelSkuUnitId) {
            this.channelSkuUnitId = channelSkuUnitId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getSuggestWord() {
            return suggestWord;
        }

        public void setSuggestWord(String suggestWord) {
            this.suggestWord = suggestWord;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getIsOtherStore() {
            return isOtherStore;
        }

        public void setIsOtherStore(String isOtherStore) {
            this.isOtherStore = isOtherStore;
        }
    }
}
