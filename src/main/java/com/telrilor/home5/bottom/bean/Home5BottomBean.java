/*
 * Holds the data for one cell of the home bottom waterfall list, which is a product, ad, preview,
 * video, live or live-square entry. Its fields are filled from the page list in BottomData and
 * read by the view holders: live cells read homeCover, pic, status, videoNum, likeNum, name,
 * title, number and shareCode. As a MultiItemEntity, the item reports its view type through
 * getItemType. That type is derived only from typeCode, so changing typeCode changes which holder
 * renders the item.
 */
package com.telrilor.home5.bottom.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.library.promotion.PromotionNewBean;

import java.util.List;

public class Home5BottomBean implements MultiItemEntity {

    public String hotUrl;
    public String hotTitle;
    public String vipPic;

    public String sigUrl;//ig签名

    public String sort;

    public String title;
    public String pic;
    public String name;             //店铺名称
    public String price;
    public String promotionPrice;
    public String skuLinePrice;
    public String skuName;
    public String skuNameLabel;
    public String skuNamePrefix;
    public String subtitle;
    public String unitName;

    public boolean isAggregation;//聚合商品
    public String cartQuantity;
    public String linkUrl;
    public String typeCode;
    public String videoNum;//直播offer的观看人数
    public String number;//直播offer的编码
    public String shareCode;
    public String vidoUrl;//视频地址
    public String skuPicUrl; //视频liveroom 商品页

    public List<AdvertDetailDTOS> advertDetailDTOS;

    public String advertUrl; //子分类广告Url

    public List<String> iconList;
    public List<String> performanceIconList;
    public List<PromotionNewBean> iconResDTOList;

    public String normalPrice;
    public String presalePrice; //预售商品价格
    /**
     * The code reads only 1 (on presale) and 2 (warming up); any other value is left to the views
     * that read it.
     */
    public int presaleActivityStatus; //边框：1-预售中，2-预热中
    public String likeNum;
    public String homeCover;
    public String status;//直播offer的状态
    /**
     * -1 is the default before a line count has been set.
     */
    public float location_maxLines = -1;//商品眉标标签行数判断

    public String smpId;
    public String mpId;

    public boolean isBuyNow;
    public String blackIcon; //黑钻图标
    public String blackPrice; //黑钻价格
    public String memberIcon; //会员价图标
    public String vipPrice; //会员价格
    /**
     * Typed as Object, so readers must cast or check the runtime type themselves.
     */
    public Object previewUrl; //预览图图标

    /**
     * Delegates to BottomType, so a null or unrecognised typeCode is rendered as a product cell.
     */
    @Override
    public int getItemType() {
       return BottomType.getItemType(typeCode);
    }

}
