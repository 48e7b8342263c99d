/*
 * Holds the fixed description of a goods item: identifiers, names, prices, share text and links,
 * and images. Image URLs appear both as the single imgSmallurl string and as the imgSmallurls and
 * imgBigurls lists of one-field entries.
 */
package com.telrilor.app.entity.java.gooddetail;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so it can be put in an Intent or Bundle; the nested entity types are Serializable
 * as well.
 */
public class GetOPGoodsInfoByGoodsIdEntity implements Serializable {

    public String is_point;
    public String point_score;
    public String product_id;
    public String brief;
    /**
     * store is an int here, while the price fields are strings.
     */
    public int store;
    public String supplier_id;
    public String imgSmallurl;
    public String bn;
    public String weight;
    public String is_virtual;
    public String scanon;
    public String marketable;
    public String iscard;
    public String mktprice;
    public String supplier_name;
    public String descurl;
    public String sku_id;
    public String pmtag;
    public String type_id;
    public String sharetitle;
    public String price;
    public String shareurl;
    public String tariff_rate;
    public String buy_count;
    public String name;
    public String sharemsg;
    public ShareimgEntity shareimg;
    public List<ImgSmallurlsEntity> imgSmallurls;
    public List<ImgBigurlsEntity> imgBigurls;

    /**
     * Each nested type must stay Serializable. Java serialization of this object walks into
     * shareimg and the image lists, and a non-serializable element makes it throw
     * NotSerializableException.
     */
    public static class ShareimgEntity implements Serializable {
        public String url;
    }

    public static class ImgSmallurlsEntity implements Serializable {
        public String url;
    }

    /**
     * The image entries implement Serializable.
     */
    public static class ImgBigurlsEntity implements Serializable{
        public String url;
    }
}
