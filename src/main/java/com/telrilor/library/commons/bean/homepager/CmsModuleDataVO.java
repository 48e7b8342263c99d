/*
 * Describes one list entry that can be passed between Android components as a Parcel, stored with
 * Java serialization, or shown by an adapter that picks layouts by item type. The three parcel
 * paths share one fixed field order. writeToParcel writes every parceled field, and both the
 * Parcel constructor (reached through CREATOR) and readFromParcel read them back in that same
 * order. The nested scripts list is parceled through ScriptsBean's own CREATOR. getItemType maps
 * the type field onto the Type_ constants and sends every unlisted value to Type_Product.
 */
package com.telrilor.library.commons.bean.homepager;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CmsModuleDataVO implements Parcelable, Serializable,MultiItemEntity {
    /**
     * Rebuilds an instance field by field in exactly the order writeToParcel wrote them. A Parcel
     * carries no field names, so one read out of order shifts every later read and yields wrong
     * values or mismatched types. This path replaces the start values of type and
     * location_maxLines with the parceled ones.
     */
    protected CmsModuleDataVO(Parcel in) {
        brandId = in.readString();
        brandName = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        cmsModuleId = in.readLong();
        code = in.readString();
        dataType = in.readInt();
        linkUrl = in.readString();
        marketPrice = in.readDouble();
        promotionPrice = in.readString();
        merchantId = in.readString();
        combineType = in.readInt();
        merchantName = in.readString();
        moduleDataId = in.readString();
        mpCode = in.readString();
        mpId = in.readString();
        smpId = in.readString();
        mpName = in.readString();
        mpsId = in.readString();
        picUrl = in.readString();
        price = in.readString();
        productId = in.readString();
        rootCategoryName = in.readString();
        rootCategorySort = in.readInt();
        rootCategoryId = in.readString();
        sort = in.readInt();
        stockNum = in.readLong();
        volume4sale = in.readLong();
        // createStringArrayList returns null when the writer stored a null list, so null string
        // lists stay null after the round trip.
        iconTexts = in.createStringArrayList();
        jumpType = in.readInt();
        promotionIconUrls = in.createStringArrayList();
        iconUrls = in.createStringArrayList();
        placeOfOriginLogo = in.readString();
        subtitle = in.readString();
        videoUrl = in.readString();
        videoTips = in.readString();
        appUrl = in.readString();
        pic = in.readString();
        // Each scripts element is rebuilt by ScriptsBean.CREATOR, which must read the same three
        // values that ScriptsBean.writeToParcel writes.
        scripts = in.createTypedArrayList(ScriptsBean.CREATOR);
        cardType = in.readInt();
        type = in.readInt();
        location_maxLines = in.readFloat();
        blackPrice = in.readString();
        blackPriceIcon = in.readString();
        blackIconUrl = in.readString();
        displayBuyBtn = in.readInt();
        vipPrice = in.readString();
        vipPic = in.readString();
        normalPrice = in.readString();
        skuLinePrice = in.readString();
        cartQuantity = in.readString();
        channelIconList = in.createStringArrayList();
        performanceIconList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brandId);
        dest.writeString(brandName);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeLong(cmsModuleId);
        dest.writeString(code);
        dest.writeInt(dataType);
        dest.writeString(linkUrl);
        dest.writeDouble(marketPrice);
        dest.writeString(promotionPrice);
        dest.writeString(merchantId);
        dest.writeInt(combineType);
        dest.writeString(merchantName);
        dest.writeString(moduleDataId);
        dest.writeString(mpCode);
        dest.writeString(mpId);
        dest.writeString(smpId);
        dest.writeString(mpName);
        dest.writeString(mpsId);
        dest.writeString(picUrl);
        dest.writeString(price);
        dest.writeString(productId);
        dest.writeString(rootCategoryName);
        dest.writeInt(rootCategorySort);
        dest.writeString(rootCategoryId);
        dest.writeInt(sort);
        dest.writeLong(stockNum);
        dest.writeLong(volume4sale);
        dest.writeStringList(iconTexts);
        dest.writeInt(jumpType);
        dest.writeStringList(promotionIconUrls);
        dest.writeStringList(iconUrls);
        dest.writeString(placeOfOriginLogo);
        dest.writeString(subtitle);
        dest.writeString(videoUrl);
        dest.writeString(videoTips);
        dest.writeString(appUrl);
        dest.writeString(pic);
        // writeTypedList writes each ScriptsBean through its own writeToParcel after the element
        // count, and a null list is written as a marker that reads back as null.
        dest.writeTypedList(scripts);
        dest.writeInt(cardType);
        dest.writeInt(type);
        dest.writeFloat(location_maxLines);
        dest.writeString(blackPrice);
        dest.writeString(blackPriceIcon);
        dest.writeString(blackIconUrl);
        dest.writeInt(displayBuyBtn);
        dest.writeString(vipPrice);
        dest.writeString(vipPic);
        dest.writeString(normalPrice);
        dest.writeString(skuLinePrice);
        dest.writeString(cartQuantity);
        dest.writeStringList(channelIconList);
        dest.writeStringList(performanceIconList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites this existing instance from a Parcel, for callers that reuse an object instead of
     * asking CREATOR for a new one. It repeats the constructor's order line for line, so it must
     * be kept in step with both the constructor and writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        brandId = source.readString();
        brandName = source.readString();
        categoryId = source.readString();
        categoryName = source.readString();
        cmsModuleId = source.readLong();
        code = source.readString();
        dataType = source.readInt();
        linkUrl = source.readString();
        marketPrice = source.readDouble();
        promotionPrice = source.readString();
        merchantId = source.readString();
        combineType = source.readInt();
        merchantName = source.readString();
        moduleDataId = source.readString();
        mpCode = source.readString();
        mpId = source.readString();
        smpId = source.readString();
        mpName = source.readString();
        mpsId = source.readString();
        picUrl = source.readString();
        price = source.readString();
        productId = source.readString();
        rootCategoryName = source.readString();
        rootCategorySort = source.readInt();
        rootCategoryId = source.readString();
        sort = source.readInt();
        stockNum = source.readLong();
        volume4sale = source.readLong();
        iconTexts = source.createStringArrayList();
        jumpType = source.readInt();
        promotionIconUrls = source.createStringArrayList();
        iconUrls = source.createStringArrayList();
        placeOfOriginLogo = source.readString();
        subtitle = source.readString();
        videoUrl = source.readString();
        videoTips = source.readString();
        appUrl = source.readString();
        pic = source.readString();
        scripts = source.createTypedArrayList(ScriptsBean.CREATOR);
        cardType = source.readInt();
        type = source.readInt();
        location_maxLines = source.readFloat();
        blackPrice = source.readString();
        blackPriceIcon = source.readString();
        blackIconUrl = source.readString();
        displayBuyBtn = source.readInt();
        vipPrice = source.readString();
        vipPic = source.readString();
        normalPrice = source.readString();
        skuLinePrice = source.readString();
        cartQuantity = source.readString();
        channelIconList = source.createStringArrayList();
        performanceIconList = source.createStringArrayList();
    }

    /**
     * Android finds this static CREATOR to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the given size whose slots are all
     * null.
     */
    public static final Creator<CmsModuleDataVO> CREATOR = new Creator<CmsModuleDataVO>() {
        @Override
        public CmsModuleDataVO createFromParcel(Parcel source) {
            return new CmsModuleDataVO(source);
        }

        @Override
        public CmsModuleDataVO[] newArray(int size) {
            return new CmsModuleDataVO[size];
        }
    };

    public int dataType;
    public String linkUrl;
    public String merchantId;
    public String merchantName;
    public String moduleDataId;
    public String picUrl;
    public String productId;

    public String brandId;
    public String brandName;
    public String categoryId;
    public String categoryName;
    public long cmsModuleId;
    public String code;
    public double marketPrice;
    public String promotionPrice;
    public int combineType;
    public String mpId;
    public String mpCode;
    public String mpName;
    public String mpsId;
    public String smpId;
    public String price;
    public String rootCategoryName;
    public int rootCategorySort;
    public String rootCategoryId;
    public int sort;
    public long stockNum;
    public long volume4sale;

    public List<String> iconTexts;

    public int jumpType;

    public List<String> promotionIconUrls;

    public List<String> iconUrls;

    public String placeOfOriginLogo;

    public String subtitle;

    public String videoUrl;

    public String videoTips;
    public String appUrl;

    public String pic;

    public List<ScriptsBean> scripts;

    public int cardType;


    /**
     * Starts at 1, the value of Type_Product, so an instance built with the no-argument
     * constructor reports the plain product item type until type is set.
     */
    public int type=1;

    /**
     * Starts at -1f. Both Parcel read paths replace it with the value that was sent.
     */
    public float location_maxLines=-1f;


    public String blackPrice;
    public String blackPriceIcon;
    public String blackIconUrl;
    public int displayBuyBtn;
    public String vipPrice;
    public String vipPic;
    public String normalPrice;
    public String skuLinePrice;
    public String cartQuantity;

    public List<String> channelIconList;
    public List<String> performanceIconList;

    /**
     * Leaves every field at its Java default except type (1) and location_maxLines (-1f), for code
     * that fills the public fields directly.
     */
    public CmsModuleDataVO() {
    }

    @Override
    public int getItemType() {
        if (type== Type_AD){
            return Type_AD;
        }else if (type==Type_Video){
            return Type_Video;
        }else if (type==Type_Footer){
            return Type_Footer;
        }else if(type==Type_LoadMoreing){
            return Type_LoadMoreing;
        }else if(type==Type_Preview_product){
            return Type_Preview_product;
        }
        return Type_Product;
    }

    /**
     * Holds the three values of one scripts entry. Its writeToParcel and Parcel constructor must
     * keep mpId, displayType and url in the same order, or the whole outer scripts list is decoded
     * wrongly.
     */
    public static class ScriptsBean implements Parcelable ,Serializable{

        public String mpId;
        public int displayType;
        public String url;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mpId);
            dest.writeInt(displayType);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Empty constructor for code that builds entries by setting the public fields.
         */
        public ScriptsBean(){

        }
        protected ScriptsBean(Parcel in) {
            mpId = in.readString();
            displayType = in.readInt();
            url = in.readString();
        }

        public static final Creator<ScriptsBean> CREATOR = new Creator<ScriptsBean>() {
            @Override
            public ScriptsBean createFromParcel(Parcel in) {
                return new ScriptsBean(in);
            }

            @Override
            public ScriptsBean[] newArray(int size) {
                return new ScriptsBean[size];
            }
        };
    }

    /**
     * 栏目模块 - 视频栏目
     */
    public static final int Type_Video = 4;
    /**
     * getItemType returns Type_Footer, Type_LoadMoreing and Type_Preview_product unchanged. These
     * values must stay distinct from each other and from the other Type_ constants, or two kinds
     * of entry would report the same item type.
     */
    public static final int Type_Footer = -1;

    public static final int Type_LoadMoreing = 5;

    public static final int Type_Preview_product = 6;
    /**
     * 普通产品类型
     */
    public static final int Type_Product = 1;
    /**
     * 栏目模块 - 产品类型
     */
    public static final int Type_Product_cms = 2;
    /**
     * 栏目模块 - 广告栏目(比如轮播模块)
     */
    public static final int Type_AD = 3;
}
