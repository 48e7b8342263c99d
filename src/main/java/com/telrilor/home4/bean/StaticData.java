/*
 * Holds the settings of one page module as public fields that callers read directly; nothing here
 * computes or checks a value. Java serialization walks every non-transient field, so each object
 * type referenced here, including the three nested beans, must also be Serializable, or writing a
 * StaticData throws NotSerializableException. Fields that are never set keep Java defaults: null
 * for objects, 0 for numbers and false for booleans.
 */
package com.telrilor.home4.bean;

import com.google.gson.annotations.SerializedName;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.homepager.CmsModuleDataVO;
import com.telrilor.library.commons.bean.homepager.ModuleDataBean;
import com.telrilor.library.commons.bean.lib.TabBean;
import com.telrilor.library.commons.bean.product.StockPriceBean;
import com.telrilor.library.view.scrollbanner.HeadLinesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StaticData implements Serializable {

    public List<Ad> adList;
    public List<ImageTextBean> artileLists;
    /**
     * aspectRatio and imgWidth are set explicitly to 0, the same as the default, so a missing
     * value reads as zero.
     */
    public double aspectRatio = 0;
    public String bannerBgColor;

    public String bannerBgImage;
    public HomeFragmentBean.CData cdata;

    public List<HomeFragmentBean.Channels> channels;
    public String color;
    public String couponGroupCode;
    public int displayBuyBtn;

    public int displayNav;

    public String displayType;

    public ArrayList<TabBean> footGuides;
    public List<CmsModuleDataVO> goodsList;
    public HeadLinesBean headLinesBean;
    public double height;

    public String image1;

    public String image2;

    public String image3;

    public String image4;

    public List<ImageBean> images;

    public List<ItemBean> items;

    public int itemsPerPage;

    public String layout;

    public LinkBean link;

    public LinkBean link1;

    public LinkBean link2;

    public LinkBean link3;
    public LinkBean link4;
    public double margin;

    public double moduleHeight;


    public double moduleWidth;
    public String nTextColor;
    public int picRight;

    public List<StockPriceBean.Price> priceList;

    public ModuleDataBean resultBean;

    public String sTextColor;

    public String searchBarAlpha;
    public String searchBarBgColor;
    public String searchBgColor;

    public String searchTextColor;
    public String selectGuide;
    public StyleObjectBean styleObject;
    public List<NavigationTabsBean> tabs;

    public String textColor;
    public VipProductBean vipProductBean;
    public String width;
    public WorthProductBean worthProductBean;


    public String ad_code;

    public double imgWidth = 0;

    public static class NavigationLinksBean implements Serializable {
        public String appData;
        public String data;
        public boolean status;
        public String type;
    }

    /**
     * A tab entry pairs its title, its isShow flag and its sortValue with a NavigationLinksBean;
     * nothing here sorts tabs by sortValue.
     */
    public static class NavigationTabsBean implements Serializable {
        public int isShow;
        public NavigationLinksBean link;
        public int sortValue;
        public String title;
    }

    /**
     * Position and size values are kept as strings. The Gson SerializedName annotations bind the
     * JSON keys height and width to heightX and widthX, so the Java fields can be renamed without
     * changing the keys that are read.
     */
    public static class StyleObjectBean implements Serializable {
        public String left;
        @SerializedName("height")
        public String heightX;
        public String position;
        public String top;
        @SerializedName("width")
        public String widthX;
        public String zindex;
    }
}
