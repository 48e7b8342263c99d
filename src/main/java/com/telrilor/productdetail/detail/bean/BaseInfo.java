/*
 * Holds the product detail data for one SKU as public fields, with nested beans for price,
 * activity price, pre-sale, tax, delivery, promotions, coupons, the bottom bar and specifications.
 * Most nested beans are plain holders with no logic. SkuSuperscript, PriceBean, PriceActivityBean
 * and PromotionBean implement Parcelable by hand: each writes its fields in a fixed order, and its
 * Parcel constructor and readFromParcel read them back in that same order. The TaxDesBean list
 * inside tax is what the tariff popup shows.
 */
package com.telrilor.productdetail.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BaseInfo {
    public String merchantId;
    public String channelCode;
    public String skuCode;
    public String name;
    public String subName;
    public String subNameColor;
    public String skuNamePrefix;//sku标题前缀
    public List<String> channelIconList;//渠道图标列表（仅icon）
    public List<String> performanceIconList;//卖点图标列表
    public int isToday;//是否当日上新
    public String mpId;
    public List<String> images;
    public String saleUnitCode;

    public int bannerType;
    public String video;
    public String videoImage;
    public boolean isMerchant;
    public int soldNum;
    public String time;
    public SkuSpecificationDTOBean skuSpecificationDTO;
    public BootBarBean bootBar;
    public GrouponBean groupon;
    public String detail;
    public List<PromotionBean> promotion;
    public List<CouponsBean> coupons;
    public DeliveryBean delivery;
    public int status;

    public CountryBean country;
    public List<SkuGuaranteeDTOSBean> skuGuaranteeDTOS;
    public boolean isGlobal;
    public PriceActivityBean priceActivity;
    public PriceBean price;
    public boolean similarRecommend;

    public boolean isPtMember;
    public boolean showBlackBanner;
    public String blackBannerText;
    public String paidMemberJumpUrl;
    public boolean isBlackMember;
    public SkuSuperscript skuSuperscript;
    public String stockDesc;
    public String stockDescColor;
    public PreSaleActivityBean preSaleActivity;
    /**
     * Tax summary whose taxDes list becomes the rows of TariffDetailsPopWindow, one row per entry.
     */
    public TaxBean tax;
    public int skuType;


    /**
     * Parcelable superscript holding a url and an int location, written and read in that order.
     */
    public static class SkuSuperscript implements Parcelable {
        public String url;
        public int location;


        /**
         * The static factory that the Parcelable contract requires; it rebuilds each instance
         * through the protected Parcel constructor and sizes arrays on request.
         */
        public static final Creator<SkuSuperscript> CREATOR = new Creator<SkuSuperscript>() {
            @Override
            public SkuSuperscript createFromParcel(Parcel in) {
                return new SkuSuperscript(in);
            }

            @Override
            public SkuSuperscript[] newArray(int size) {
                return new SkuSuperscript[size];
            }
        };

        /**
         * Returns 0 because only a string and an int are written, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeInt(location);
        }

        /**
         * Refills this existing instance in place. It must read in the same order writeToParcel
         * wrote, or values land in the wrong fields.
         */
        public void readFromParcel(Parcel source) {
            url = source.readString();
            location = source.readInt();
        }

        public SkuSuperscript() {
            super();
        }

        /**
         * Reads url and then location, matching writeToParcel; swapping them would read a string
         * where an int was written.
         */
        protected SkuSuperscript(Parcel in) {
            url=in.readString();
            location=in.readInt();
        }
    }

    public static class TaxBean {
        public String tax;
        public boolean taxFree;
        public String prefix;
        public List<TaxDesBean> taxDes;
    }

    /**
     * One row of the tariff popup: desPrefix is the row title, description is the main text, and
     * subDescription is an optional hint that is hidden when empty.
     */
    public static class TaxDesBean {
        public String desPrefix;
        public String description;
        public String subDescription;
    }

    /**
     * Pre-sale data kept in private fields behind accessors. It has no parcel support, unlike the
     * price beans beside it.
     */
    public static class PreSaleActivityBean {

        private long currentTime;
        private String preSaleActivityStatus;
        private long leftTime;
        private long preSaleStartTime;
        private long deliveryDate;
        private long preSaleEndTime;
        private int preSaleActivityStock;
        private int preOrderQuantity;
        private boolean isPreSaleProduct;
        private double preSalePrice;

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public String getPreSaleActivityStatus() {
            return preSaleActivityStatus;
        }

        public void setPreSaleActivityStatus(String preSaleActivityStatus) {
            this.preSaleActivityStatus = preSaleActivityStatus;
        }

        public long getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(long leftTime) {
            this.leftTime = leftTime;
        }

        public long getPreSaleStartTime() {
            return preSaleStartTime;
        }

        public void setPreSaleStartTime(long preSaleStartTime) {
            this.preSaleStartTime = preSaleStartTime;
        }

        public long getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(long deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public long getPreSaleEndTime() {
            return preSaleEndTime;
        }

        public void setPreSaleEndTime(long preSaleEndTime) {
            this.preSaleEndTime = preSaleEndTime;
        }

        public int getPreSaleActivityStock() {
            return preSaleActivityStock;
        }

        public void setPreSaleActivityStock(int preSaleActivityStock) {
            this.preSaleActivityStock = preSaleActivityStock;
        }

        public int getPreOrderQuantity() {
            return preOrderQuantity;
        }

        public void setPreOrderQuantity(int preOrderQuantity) {
            this.preOrderQuantity = preOrderQuantity;
        }

        public boolean isIsPreSaleProduct() {
            return isPreSaleProduct;
        }

        public void setIsPreSaleProduct(boolean isPreSaleProduct) {
            this.isPreSaleProduct = isPreSaleProduct;
        }

        public double getPreSalePrice() {
            return preSalePrice;
        }

        public void setPreSalePrice(double preSalePrice) {
            this.preSalePrice = preSalePrice;
        }
    }

    /**
     * Parcelable price holder. Eight strings and two flags are written in declaration order, with
     * the two flags between linePrice and vipPrice.
     */
    public static class PriceBean implements Parcelable {

        public String blackPrice;
        public String blackTag;
        public String salePrice;
        public String linePrice;
        public boolean showBlackPrice;
        public boolean showLinePrice;
        public String vipPrice;
        public String vipPic;
        public String normalPrice;
        public String skuLinePrice;


        public static final Creator<PriceBean> CREATOR = new Creator<PriceBean>() {
            @Override
            public PriceBean createFromParcel(Parcel in) {
                return new PriceBean(in);
            }

            @Override
            public PriceBean[] newArray(int size) {
                return new PriceBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(blackPrice);
            dest.writeString(blackTag);
            dest.writeString(salePrice);
            dest.writeString(linePrice);
            // Each boolean is stored as a single byte, 1 or 0. Reading compares against 0, so
            // showBlackPrice true and showLinePrice false come back as true and false.
            dest.writeByte((byte) (showBlackPrice ? 1 : 0));
            dest.writeByte((byte) (showLinePrice ? 1 : 0));
            dest.writeString(vipPrice);
            dest.writeString(vipPic);
            dest.writeString(normalPrice);
            dest.writeString(skuLinePrice);
        }

        /**
         * Mirrors writeToParcel field by field. A new field must be added at the same position
         * here, in writeToParcel and in the Parcel constructor.
         */
        public void readFromParcel(Parcel source) {
            blackPrice = source.readString();
            blackTag = source.readString();
            salePrice = source.readString();
            linePrice = source.readString();
            showBlackPrice = source.readByte() != 0;
            showLinePrice = source.readByte() != 0;
            vipPrice = source.readString();
            vipPic = source.readString();
            normalPrice = source.readString();
            skuLinePrice = source.readString();
        }

        public PriceBean() {
            super();
        }

        /**
         * The CREATOR path builds new instances here using the same read order as readFromParcel.
         */
        protected PriceBean(Parcel in) {
            blackPrice = in.readString();
            blackTag = in.readString();
            salePrice = in.readString();
            linePrice = in.readString();
            showBlackPrice = in.readByte() != 0;
            showLinePrice = in.readByte() != 0;
            vipPrice = in.readString();
            vipPic = in.readString();
            normalPrice = in.readString();
            skuLinePrice = in.readString();
        }
    }

    /**
     * Parcelable activity-price holder whose write order differs from its field order:
     * showLinePrice is written before linePrice, and blackTag before blackPrice.
     */
    public static class PriceActivityBean implements Parcelable {

        public int stockNum;
        public int stockTotal;
        public String salePrice;
        public String linePrice;
        public boolean showBlackPrice;
        public boolean showLinePrice;

        public String blackPrice;
        public String blackTag;
        public int status;
        public String startTime;
        public long leftTime;
        public String endTime;
        public String currentTime;
        public int type;


        public static final Creator<PriceActivityBean> CREATOR = new Creator<PriceActivityBean>() {
            @Override
            public PriceActivityBean createFromParcel(Parcel in) {
                return new PriceActivityBean(in);
            }

            @Override
            public PriceActivityBean[] newArray(int size) {
                return new PriceActivityBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The full write order is stockNum, stockTotal, salePrice, showLinePrice, linePrice,
            // showBlackPrice, blackTag, blackPrice, status, startTime, leftTime, endTime,
            // currentTime, type.
            dest.writeInt(stockNum);
            dest.writeInt(stockTotal);
            dest.writeString(salePrice);
            dest.writeByte((byte) (showLinePrice ? 1 : 0));
            dest.writeString(linePrice);
            dest.writeByte((byte) (showBlackPrice ? 1 : 0));
            dest.writeString(blackTag);
            dest.writeString(blackPrice);
            dest.writeInt(status);
            dest.writeString(startTime);
            dest.writeLong(leftTime);
            dest.writeString(endTime);
            dest.writeString(currentTime);
            dest.writeInt(type);
        }

        /**
         * Reads in the write order, not the field declaration order. Following the field list
         * instead would read linePrice as a string where the showLinePrice byte sits, and every
         * later value would shift.
         */
        public void readFromParcel(Parcel source) {
            stockNum = source.readInt();
            stockTotal = source.readInt();
            salePrice = source.readString();
            showLinePrice = source.readByte() != 0;
            linePrice = source.readString();
            showBlackPrice = source.readByte() != 0;
            blackTag = source.readString();
            blackPrice = source.readString();
            status = source.readInt();
            startTime = source.readString();
            leftTime = source.readLong();
            endTime = source.readString();
            currentTime = source.readString();
            type = source.readInt();
        }

        public PriceActivityBean() {
            super();
        }

        /**
         * Same order again for the CREATOR path; writeToParcel, readFromParcel and this
         * constructor must always change together.
         */
        protected PriceActivityBean(Parcel in) {
            stockNum = in.readInt();
            stockTotal = in.readInt();
            salePrice = in.readString();
            showLinePrice = in.readByte() != 0;
            linePrice = in.readString();
            showBlackPrice = in.readByte() != 0;
            blackTag = in.readString();
            blackPrice = in.readString();
            status = in.readInt();
            startTime = in.readString();
            leftTime = in.readLong();
            endTime = in.readString();
            currentTime = in.readString();
            type = in.readInt();
        }
    }

    public static class SkuGuaranteeDTOSBean {

        public String icon;
        public String name;
    }

    public static class CountryBean {

        public String flag;
        public String name;
    }

    /**
     * Delivery address and availability data; deliveryRoutes holds one icon-and-name pair per
     * route.
     */
    public static class DeliveryBean {

        public boolean hasAddress;
        public boolean isInSaleArea;
        public String providerText;
        public String providerMerchant;
        public String provinceCode;
        public String province;
        public String cityCode;
        public String city;
        public String areaCode;
        public String area;
        public String addressId;
        public String spotGoodsText;
        public String destination;
        public List<deliveryRoutesBean> deliveryRoutes;
    }

    public static class deliveryRoutesBean {
        public String icon;
        public String name;
    }

    /**
     * Coupon entry carrying only batchId and couponName. It is a separate type from the CouponBean
     * that the coupon adapters bind.
     */
    public static class CouponsBean {

        public String batchId;
        public String couponName;
    }

    /**
     * Parcelable promotion with four strings, written and read in the order promotionId,
     * promotionName, promotionTag, jumpUrl.
     */
    public static class PromotionBean implements Parcelable {

        public String promotionId;
        public String promotionName;
        public String promotionTag;
        public String jumpUrl;

        public static final Creator<PromotionBean> CREATOR = new Creator<PromotionBean>() {
            @Override
            public PromotionBean createFromParcel(Parcel in) {
                return new PromotionBean(in);
            }

            @Override
            public PromotionBean[] newArray(int size) {
                return new PromotionBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(promotionId);
            dest.writeString(promotionName);
            dest.writeString(promotionTag);
            dest.writeString(jumpUrl);
        }

        public void readFromParcel(Parcel source) {
            promotionId = source.readString();
            promotionName = source.readString();
            promotionTag = source.readString();
            jumpUrl = source.readString();
        }

        public PromotionBean() {
            super();
        }

        protected PromotionBean(Parcel in) {
            promotionId = in.readString();
            promotionName = in.readString();
            promotionTag = in.readString();
            jumpUrl = in.readString();
        }
    }

    public static class GrouponBean {

        public int activityId;
        public double groupPrice;
        public String linkUrl;
    }

    /**
     * Bottom bar visibility flags plus its operation buttons; each button carries availability,
     * text, an int type code and a message.
     */
    public static class BootBarBean {

        public boolean showCart;
        public boolean showCustomer;
        public boolean showFavourite;
        public List<OperateButtonListBean> operateButtonList;

        public static class OperateButtonListBean {

            public boolean available;
            public String buttonText;
            public int buttonType;
            public String message;
        }
    }

    public static class SkuSpecificationDTOBean {

        public boolean isSpecification;
        public SkuCurrentSpecificationDTOBean skuCurrentSpecificationDTO;

        public static class SkuCurrentSpecificationDTOBean {

            public int ruleId;
            public String rulePropertyValueNames;
            public int selectedNum;
            /**
             * The element type is left open, so callers must cast each element they read.
             */
            public List<?> selectedValueList;
        }

    }
}
