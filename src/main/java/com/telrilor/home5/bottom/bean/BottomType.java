/*
 * Maps the string type codes of bottom feed items to the integer view types used to choose a cell
 * layout. Home5BottomBean.getItemType calls getItemType with its typeCode, so every item resolves
 * to one of the Type_ constants.
 */
package com.telrilor.home5.bottom.bean;

public class BottomType {

    public static final String product = "product";
    public static final String pic = "pic";
    public static final String productpreview = "productpreview";
    public static final String video = "video";
    public static final String live = "live";
    public static final String livesquare = "livesquare";

    public static final String blackmember = "blackmember";

    public static final int Type_Product = 1;
    public static final int Type_AD = 3;
    public static final int Type_Video = 4;
    public static final int Type_Live = 6;
    public static final int Type_Product_preview = 7;
    public static final int Type_LiveSquare = 8;


    public static int getItemType(String typeCode) {
        // Product is the fallback: a null, unknown or unmapped code such as "blackmember" yields
        // 1. Calling equals on the constant keeps a null typeCode from throwing. For example,
        // "pic" yields 3 and "livesquare" yields 8.
        int type = BottomType.Type_Product;
        if (BottomType.product.equals(typeCode)) {
            type = BottomType.Type_Product;
        } else if (BottomType.pic.equals(typeCode)) {
            type = BottomType.Type_AD;
        } else if (BottomType.productpreview.equals(typeCode)) {
            type = BottomType.Type_Product_preview;
        } else if (BottomType.video.equals(typeCode)) {
            type = BottomType.Type_Video;
        } else if (BottomType.live.equals(typeCode)) {//直播
            type = BottomType.Type_Live;
        } else if (BottomType.livesquare.equals(typeCode)) {//直播广场
            type = BottomType.Type_LiveSquare;
        }
        return type;
    }
}
