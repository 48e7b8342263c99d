package com.telrilor.takeout2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A takeout store: its name, place, hours, delivery terms and guarantees, as the store lists, the takeout home and the cart read them.
 */
public class TakeOut2StoreInfoBean implements Serializable {
    private String storeCode;
    private String storeName;
    private String storeLogo;
    private String signboardPic;
    private String storeAddress;
    private String storePhone;
    private String latitude;
    private String longitude;
    private String awayFromStr;
    private int businessStatus;
    private String businessTime;
    private int isappearbusinessTime;
    private String closingTips;
    private long timeDifference;
    private String announcement;
    private String templateName;
    private double sendCost;
    private double cartFreight;
    private Boolean rangeResult;
    private String sharePictureUrl;
    private String appJumpLink;
    private List<String> labels;
    private boolean expand;
    private List<ProductGuaranteeDTOSBean> productGuaranteeDTOS;

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getSignboardPic() {
        return signboardPic;
    }

    public void setSignboardPic(String signboardPic) {
        this.signboardPic = signboardPic;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAwayFromStr() {
        return awayFromStr;
    }

    public void setAwayFromStr(String awayFromStr) {
        this.awayFromStr = awayFromStr;
    }

    public int getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(int businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public int getIsappearbusinessTime() {
        return isappearbusinessTime;
    }

    public void setIsappearbusinessTime(int isappearbusinessTime) {
        this.isappearbusinessTime = isappearbusinessTime;
    }

    public String getClosingTips() {
        return closingTips;
    }

    public void setClosingTips(String closingTips) {
        this.closingTips = closingTips;
    }

    public long getTimeDifference() {
        return timeDifference;
    }

    public void setTimeDifference(long timeDifference) {
        this.timeDifference = timeDifference;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public double getSendCost() {
        return sendCost;
    }

    public void setSendCost(double sendCost) {
        this.sendCost = sendCost;
    }

    public double getCartFreight() {
        return cartFreight;
    }

    public void setCartFreight(double cartFreight) {
        this.cartFreight = cartFreight;
    }

    public Boolean getRangeResult() {
        return rangeResult;
    }

    public void setRangeResult(Boolean rangeResult) {
        this.rangeResult = rangeResult;
    }

    public String getSharePictureUrl() {
        return sharePictureUrl;
    }

    public void setSharePictureUrl(String sharePictureUrl) {
        this.sharePictureUrl = sharePictureUrl;
    }

    public String getAppJumpLink() {
        return appJumpLink;
    }

    public void setAppJumpLink(String appJumpLink) {
        this.appJumpLink = appJumpLink;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<ProductGuaranteeDTOSBean> getProductGuaranteeDTOS() {
        return productGuaranteeDTOS;
    }

    public void setProductGuaranteeDTOS(List<ProductGuaranteeDTOSBean> productGuaranteeDTOS) {
        this.productGuaranteeDTOS = productGuaranteeDTOS;
    }

    /** One service guarantee of the store (icon and text). */
    public static class ProductGuaranteeDTOSBean implements Serializable {
        private String iconUrl;
        private String description;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
