/*
 * Holds one panic-buy product row: stock counts, product and SKU identifiers, prices, image and
 * video links, reminder counts, and the flags that decide which row layout it gets. getItemType
 * turns the isVirtual, isTopView, isFooter and isCloudStore flags, plus whether a video link is
 * present, into one PanicItemType value, which the top and bottom adapters map to a view holder.
 * The bean can be passed by Java serialization or as a Parcelable. writeToParcel, the Parcel
 * constructor and readFromParcel must handle the same fields in the same order, or every later
 * field comes back shifted.
 */
package com.telrilor.activity.panicbuying.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PanicItemBean implements MultiItemEntity, Serializable, Parcelable {

    private int allStock;
    private String mpId;
    private int noticeCount;
    private int noticeStatus;
    private String picSignUrl;
    private String picUrl;
    private String skuNamePrefix;
    private String productTitle;
    private String promotionPrice;
    private int saleStock;
    private String skuCode;
    /**
     * Not set by the long constructor, so it stays null until it is set or read from a parcel, and
     * the parcel readers always create a list.
     */
    private List<String> performanceIconList;
    private String skuName;
    private String skuPrice;
    private int stockNum;
    private String videoUrl;
    private int lackOfStock;
    private String individualStr;
    private String individualNum;

    /**
     * Starts true, so rows made with the no-argument constructor autoplay video unless told
     * otherwise; the long constructor and the parcel overwrite it.
     */
    private boolean videoAutoPlay = true;

    public String getSkuNamePrefix() {
        return skuNamePrefix;
    }

    public void setSkuNamePrefix(String skuNamePrefix) {
        this.skuNamePrefix = skuNamePrefix;
    }

    public List<String> getPerformanceIconList() {
        return performanceIconList;
    }

    public void setPerformanceIconList(List<String> performanceIconList) {
        this.performanceIconList = performanceIconList;
    }

    private int buyType;

    /**
     * Checked first in getItemType, so a virtual row gets ITEM_VIRTUAL whatever its other flags
     * say.
     */
    private boolean isVirtual;

    /**
     * Picks the cloud-store variant of whichever header or bottom row type the other flags select.
     */
    private boolean isCloudStore;

    private String smpId;

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }

    public boolean isCloudStore() {
        return isCloudStore;
    }

    public void setCloudStore(boolean cloudStore) {
        isCloudStore = cloudStore;
    }

    public String getSmpId() {
        return smpId;
    }

    public void setSmpId(String smpId) {
        this.smpId = smpId;
    }

    /**
     * Fills every field except skuNamePrefix, performanceIconList, buyType, isVirtual,
     * isCloudStore, smpId and isFooter, which keep their defaults (null, 0 or false). The argument
     * order puts individualNum before individualStr.
     */
    public PanicItemBean(int allStock, String mpId, int noticeCount, int noticeStatus,
                         String picSignUrl, String picUrl, String productTitle,
                         String promotionPrice, int saleStock, String skuCode,
                         String skuName, String skuPrice, int stockNum, String videoUrl,
                         int lackOfStock, String individualNum, String individualStr, boolean videoAutoPlay, boolean isTopView) {
        this.allStock = allStock;
        this.mpId = mpId;
        this.noticeCount = noticeCount;
        this.noticeStatus = noticeStatus;
        this.picSignUrl = picSignUrl;
        this.picUrl = picUrl;
        this.productTitle = productTitle;
        this.promotionPrice = promotionPrice;
        this.saleStock = saleStock;
        this.skuCode = skuCode;
        this.skuName = skuName;
        this.skuPrice = skuPrice;
        this.stockNum = stockNum;
        this.videoUrl = videoUrl;
        this.lackOfStock = lackOfStock;
        this.individualNum = individualNum;
        this.individualStr = individualStr;
        this.videoAutoPlay = videoAutoPlay;
        this.isTopView = isTopView;

    }

    public PanicItemBean() {
    }

    public String getIndividualNum() {
        return individualNum;
    }

    public void setIndividualNum(String individualNum) {
        this.individualNum = individualNum;
    }

    public String getIndividualStr() {
        return individualStr;
    }

    public void setIndividualStr(String individualStr) {
        this.individualStr = individualStr;
    }

    public int getLackOfStock() {
        return lackOfStock;
    }

    public void setLackOfStock(int lackOfStock) {
        this.lackOfStock = lackOfStock;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The list is created first
     * because readStringList fills an existing list.
     */
    protected PanicItemBean(Parcel in) {
        allStock = in.readInt();
        mpId = in.readString();
        noticeCount = in.readInt();
        noticeStatus = in.readInt();
        picSignUrl = in.readString();
        picUrl = in.readString();
        skuNamePrefix = in.readString();
        productTitle = in.readString();
        promotionPrice = in.readString();
        saleStock = in.readInt();
        skuCode = in.readString();
        skuName = in.readString();
        skuPrice = in.readString();
        stockNum = in.readInt();
        videoUrl = in.readString();
        lackOfStock = in.readInt();
        performanceIconList = new ArrayList<>();
        in.readStringList(performanceIconList);
        individualNum = in.readString();
        individualStr = in.readString();
        // Booleans travel as one byte each: writers send 1 for true and 0 for false, and any
        // non-zero byte reads as true.
        isVirtual = in.readByte() != 0;
        buyType = in.readInt();
        smpId=in.readString();
        videoAutoPlay=in.readByte() != 0;
        isTopView=in.readByte() != 0;
        isFooter=in.readByte() != 0;
        isCloudStore=in.readByte() != 0;

    }

    /**
     * Used by Android to rebuild beans, and arrays of them, from a Parcel.
     */
    public static final Creator<PanicItemBean> CREATOR = new Creator<PanicItemBean>() {
        @Override
        public PanicItemBean createFromParcel(Parcel in) {
            return new PanicItemBean(in);
        }

        @Override
        public PanicItemBean[] newArray(int size) {
            return new PanicItemBean[size];
        }
    };

    public boolean isFooter() {
        return isFooter;
    }

    public void setFooter(boolean footer) {
        this.isFooter = footer;
    }

    public boolean isTopView() {
        return isTopView;
    }

    public void setTopView(boolean topView) {
        this.isTopView = topView;
    }

    /**
     * isTopView outranks isFooter in getItemType, so a row with both flags is drawn as a header
     * row.
     */
    private boolean isTopView;
    private boolean isFooter;

    public boolean isVideoAutoPlay() {
        return videoAutoPlay;
    }

    public void setVideoAutoPlay(boolean videoAutoPlay) {
        this.videoAutoPlay = videoAutoPlay;
    }

    public int getAllStock() {
        return allStock;
    }

    public void setAllStock(int allStock) {
        this.allStock = allStock;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(int noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public String getPicSignUrl() {
        return picSignUrl;
    }

    public void setPicSignUrl(String picSignUrl) {
        this.picSignUrl = picSignUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getSaleStock() {
        return saleStock;
    }

    public void setSaleStock(int saleStock) {
        this.saleStock = saleStock;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    /**
     * Never returns null: a missing price comes back as an empty string, so callers can put it
     * straight into text.
     */
    public String getSkuPrice() {
        return skuPrice == null ? "" : skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Precedence is virtual, then header, then footer, then cloud store. For example, isTopView
     * true, videoUrl set and isCloudStore false gives TOP_ITEM_VIDEO (1), while the same row with
     * isTopView and isFooter both false gives BOTTOM_ITEM_STARTED (also 1). Because header and
     * bottom values overlap, the number only means something inside the adapter that holds the
     * row.
     */
    @Override
    public int getItemType() {
        if (isVirtual) {
            return PanicItemType.ITEM_VIRTUAL;
        }
        if (isTopView) {
            // TextUtils.isEmpty treats both null and an empty link as no video, so such a header
            // row falls through to an image type.
            if (!TextUtils.isEmpty(videoUrl)) {
                if (isCloudStore) {
                    return PanicItemType.TOP_ITEM_VIDEO_CLOUD_STORE;
                }
                return PanicItemType.TOP_ITEM_VIDEO;
            }
            if (isCloudStore) {
                return PanicItemType.TOP_ITEM_IMAGE_CLOUD_STORE;
            }
            return PanicItemType.TOP_ITEM_IMAGE;
        }
        // Checked before isCloudStore, so a cloud-store footer still gets BOTTOM_ITEM_LOAD_FINISH.
        if (isFooter) {
            return PanicItemType.BOTTOM_ITEM_LOAD_FINISH;
        }
        if (isCloudStore) {
            return PanicItemType.BOTTOM_ITEM_STARTED_CLOUD_STORE;
        }
        return PanicItemType.BOTTOM_ITEM_STARTED;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel format. A new field must be added at the same
        // position in the Parcel constructor and in readFromParcel.
        dest.writeInt(allStock);
        dest.writeString(mpId);
        dest.writeInt(noticeCount);
        dest.writeInt(noticeStatus);
        dest.writeString(picSignUrl);
        dest.writeString(picUrl);
        dest.writeString(skuNamePrefix);
        dest.writeString(productTitle);
        dest.writeString(promotionPrice);
        dest.writeInt(saleStock);
        dest.writeString(skuCode);
        dest.writeString(skuName);
        dest.writeString(skuPrice);
        dest.writeInt(stockNum);
        dest.writeString(videoUrl);
        dest.writeInt(lackOfStock);
        // The icon list sits between lackOfStock and individualNum, and the readers rebuild it
        // into a new ArrayList.
        dest.writeStringList(performanceIconList);
        dest.writeString(individualNum);
        dest.writeString(individualStr);
        dest.writeByte((byte) (isVirtual ? 1 : 0));
        dest.writeInt(buyType);
        dest.writeString(smpId);
        dest.writeByte((byte) (videoAutoPlay ? 1 : 0));
        dest.writeByte((byte) (isTopView ? 1 : 0));
        dest.writeByte((byte) (isFooter ? 1 : 0));
        dest.writeByte((byte) (isCloudStore ? 1 : 0));
    }

    /**
     * Does the same work as the Parcel constructor but on an existing bean, overwriting every
     * field in writeToParcel order. The parcel must be positioned at the start of this bean's
     * data.
     */
    public void readFromParcel(Parcel dest) {
        allStock = dest.readInt();
        mpId = dest.readString();
        noticeCount = dest.readInt();
        noticeStatus = dest.readInt();
        picSignUrl = dest.readString();
        picUrl = dest.readString();
        skuNamePrefix = dest.readString();
        productTitle = dest.readString();
        promotionPrice = dest.readString();
        saleStock = dest.readInt();
        skuCode = dest.readString();
        skuName = dest.readString();
        skuPrice = dest.readString();
        stockNum = dest.readInt();
        videoUrl = dest.readString();
        lackOfStock = dest.readInt();
        performanceIconList = new ArrayList<>();
        dest.readStringList(performanceIconList);
        individualNum=dest.readString();
        individualStr = dest.readString();
        isVirtual = dest.readByte() != 0;
        buyType = dest.readInt();
        smpId = dest.readString();
        videoAutoPlay = dest.readByte() != 0;
        isTopView=dest.readByte() != 0;
        isFooter=dest.readByte() != 0;
        isCloudStore=dest.readByte() != 0;
    }


}
