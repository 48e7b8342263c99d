/*
 * Models a home page as returned by the content system: a message title, content and route,
 * page-level info, a cache flag and an ordered list of floors. Each FloorData carries a template
 * code that getItemType maps to a fixed view-type number for the multi-type adapter, along with
 * its module data, static images and link. The nested Channels, CData and PageInfo classes can be
 * both parceled and serialized, and each Parcel constructor reads fields in the order its
 * writeToParcel writes them.
 */
package com.telrilor.home4.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.home4.constant.HomeViewHolderType;
import com.telrilor.library.commons.bean.homepager.CmsModuleDataVO;

import java.io.Serializable;
import java.util.List;

public class HomeFragmentBean implements Serializable {

    /**
     * 标题
     */
    public String title;

    /**
     * 内容
     */
    public String content;

    /**
     * 跳转路由
     */
    public String appRouteUrl;

    /**
     * Floors in display order; each entry's getItemType picks the view used to draw it.
     */
    public List<FloorData> dataList;

    public boolean ifCache; //是否走缓存，默认不走

    public PageInfo pageInfo;

    /**
     * One channel entry with text, image source, url and a link; it is parcelable as well as
     * serializable.
     */
    public static class Channels implements Parcelable, Serializable {

        public String text;

        public String src;

        public String url;

        /**
         * 链接详情：点击模板事件、跳转链接
         */
        public LinkBean link;

        public Channels() {
        }

        /**
         * Reads text, src, url and then link, matching writeToParcel. LinkBean's class loader is
         * passed so the nested parcelable can be recreated.
         */
        public Channels(Parcel in) {
            text = in.readString();
            src = in.readString();
            url = in.readString();
            link = in.readParcelable(LinkBean.class.getClassLoader());
        }

        /**
         * Rebuilds Channels from a parcel and sizes typed arrays for Android's parcel machinery.
         */
        public static final Creator<Channels> CREATOR = new Creator<Channels>() {
            @Override
            public Channels createFromParcel(Parcel in) {
                return new Channels(in);
            }

            @Override
            public Channels[] newArray(int size) {
                return new Channels[size];
            }
        };

        /**
         * Returns 0 because the parcel holds only strings and a nested parcelable, with no file
         * descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
            dest.writeString(src);
            dest.writeString(url);
            dest.writeParcelable(link, flags);
        }
    }

    /**
     * A layout column holding a width, an app layout value and the child cells it contains.
     */
    public static class CData implements Parcelable, Serializable {

        public String width;

        public String appLayout;

        /**
         * 子集
         */
        public List<ChildrenBean> children;

        public CData() {
        }

        /**
         * Order must match writeToParcel: width, appLayout, then the typed children list rebuilt
         * through ChildrenBean.CREATOR.
         */
        protected CData(Parcel in) {
            width = in.readString();
            appLayout = in.readString();
            children = in.createTypedArrayList(ChildrenBean.CREATOR);
        }

        public static final Creator<CData> CREATOR = new Creator<CData>() {
            @Override
            public CData createFromParcel(Parcel in) {
                return new CData(in);
            }

            @Override
            public CData[] newArray(int size) {
                return new CData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(width);
            dest.writeString(appLayout);
            dest.writeTypedList(children);
        }
    }

    /**
     * Page-wide settings such as background, ids, version, display window, sharing texts and the
     * cart flag. Its only constructor reads from a Parcel.
     */
    public static class PageInfo implements Parcelable, Serializable {

        /**
         * 新版编辑器会用到以下
         */
        public String bgImg;
        public String bgColor;

        /**
         * 页面id
         */
        public String id;

        /**
         * 页面编号
         */
        public String pageCode;

        /**
         * 版本号
         */
        public String pageVer;

        /**
         * 开始时间
         */
        public String startDate;

        /**
         * 结束时间
         */
        public String endDate;

        /**
         * 页面管理名称
         */
        public String name;

        public String displayTitle;

        public String shareTitle;

        public String shareImg;

        public String shareDesc;

        public String previewUrl;
        public int isShowCart;

        /**
         * Reads thirteen strings and then the isShowCart int, in the same order writeToParcel
         * uses. Adding a field means adding it at the same position on both sides.
         */
        protected PageInfo(Parcel in) {
            bgImg = in.readString();
            bgColor = in.readString();
            id = in.readString();
            pageCode = in.readString();
            pageVer = in.readString();
            startDate = in.readString();
            endDate = in.readString();
            name = in.readString();
            displayTitle = in.readString();
            shareTitle = in.readString();
            shareImg = in.readString();
            shareDesc = in.readString();
            previewUrl = in.readString();
            isShowCart = in.readInt();
        }

        public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
            @Override
            public PageInfo createFromParcel(Parcel in) {
                return new PageInfo(in);
            }

            @Override
            public PageInfo[] newArray(int size) {
                return new PageInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes isShowCart last as an int; every other field is a string and may be null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bgImg);
            dest.writeString(bgColor);
            dest.writeString(id);
            dest.writeString(pageCode);
            dest.writeString(pageVer);
            dest.writeString(startDate);
            dest.writeString(endDate);
            dest.writeString(name);
            dest.writeString(displayTitle);
            dest.writeString(shareTitle);
            dest.writeString(shareImg);
            dest.writeString(shareDesc);
            dest.writeString(previewUrl);
            dest.writeInt(isShowCart);
        }
    }

    /**
     * One page floor: template code, module id and position, its data sources and link, plus
     * fields used by the newer editor for products and coupons. It implements Serializable but not
     * Parcelable.
     */
    public static class FloorData implements MultiItemEntity, Serializable {

        /**
         * 模板CODE
         */
        public String templateCode;

        /**
         * 楼层ID
         */
        public long moduleId;

        /**
         * 楼层位置
         */
        public int floorPosition;

        /**
         * 模板数据源
         */
        public ModuleData moduleData;

        /**
         * 静态图片数据
         */
        public StaticData staticData;

        /**
         * 链接详情：点击模板事件、跳转链接
         */
        public LinkBean link;

        public long __pageIdtemp;

        /**
         * Created lazily by the getter and then reused, so every caller of
         * getModuleDataCategoryBean on one floor sees and changes the same object.
         */
        private ModuleDataCategoryBean moduleDataCategoryBean;

        /**
         * Never returns null. The first call builds an empty ModuleDataCategoryBean with
         * currentCategoryId -1 and categoryType 0, and later calls return that same instance.
         */
        public ModuleDataCategoryBean getModuleDataCategoryBean() {
            if (moduleDataCategoryBean == null) {
                moduleDataCategoryBean = new ModuleDataCategoryBean();
            }
            return moduleDataCategoryBean;
        }

        /*****编辑器上新版相关配置****/
        //商品相关
        public CmsModuleDataVO product;
        //优惠券相关
        public DeskCoupon refDataListBean;//优惠券新版本的
        /**
         * List form of coupons for the newer editor, kept alongside the single refDataListBean.
         */
        public List<DeskCoupon> refDataListBeans;
        public String __couponThemeIdsStrId;


        /**
         * Maps the template code to a view-type number by exact, case-sensitive match, so "R1C1"
         * or a code with a trailing space falls through to the default -1. Some codes share a
         * number: "multi-coupons-cstore" and "available_coupons" both give 1104, and "ad_banner"
         * and "ad_header" both give 1012, so each pair is drawn by the same view. templateCode
         * must not be null, because a switch on a null String throws NullPointerException.
         */
        @Override
        public int getItemType() {
            // Example: a floor with templateCode "r1c2" returns 1101, and one with "slider"
            // returns 1021.
            switch (templateCode) {
                case "multi-coupons"://r1c1-r1c3
                    return HomeViewHolderType.TYPE_Coupon;
                case "multi-coupons-cstore":
                    return HomeViewHolderType.TYPE_Coupon_New;
                case "r1c1"://goodsr1c1-r1c2
                    return HomeViewHolderType.TYPE_Coupon_one;
                case "r1c2":
                    return HomeViewHolderType.TYPE_Coupon_two;
                case "r1c3":
                    return HomeViewHolderType.TYPE_Coupon_three;
                case "r1c1_new"://r1c1_new-r1c2_new
                    return HomeViewHolderType.TYPE_Coupon_one_new;
                case "r1c2_new":
                    return HomeViewHolderType.TYPE_Coupon_two_new;
                case "single_goods":// 单个新品+商品轮播
                    return HomeViewHolderType.TYPE_GOODS_R1C1;
                case "available_coupons"://优惠券(暂时不关注集团的)
                    return HomeViewHolderType.TYPE_Coupon_New;
                case "img_text"://图文列表
                    return HomeViewHolderType.TYPE_IMAGE_TEXT;
                case "goods-r1c3"://商品轮播
                    return HomeViewHolderType.TYPE_GOODS_R1C3;
                case "r1c1_cs"://商品r1c1-r1c2(小店编辑器)
                    return HomeViewHolderType.TYPE_Coupon_one_CS;
                case "r1c2_cs":
                    return HomeViewHolderType.TYPE_Coupon_two_CS;
                case "presale-goods"://预售-R1C3模板
                    return HomeViewHolderType.TYPE_PRESALE_GOODS_R1C2;
                case "presale-goods-r1c3"://预售-商品R1C3轮播模板
                    return HomeViewHolderType.TYPE_PRESALE_GOODS_R1C3;
                case "presale_product"://预售-商品模板
                    return HomeViewHolderType.TYPE_PRESALE_PRODUCT;
                case "presale-single-goods"://预售-大商品模板
                    return HomeViewHolderType.TYPE_PRESALE_GOODS_R1C1;
                case "rank"://排行榜商品
                    return HomeViewHolderType.TYPE_RANK;
                case "product"://小店商品
                    return HomeViewHolderType.TYPE_PRODUCT;
                case "news"://资讯
                    return HomeViewHolderType.TYPE_NEWS;
                case "slideShow"://banner
                    return HomeViewHolderType.TYPE_SLIDESHOW;
                case "slider"://图片轮播
                    return HomeViewHolderType.TYPE_SLIDER;
                case "index_cube"://微分四宫模版
                    return HomeViewHolderType.TYPE_INDEX_CUBE;
                case "cube-cstore"://分类导航
                    return HomeViewHolderType.TYPE_INDEX_CUBE_CS;
                case "channel"://tab选中 横滑
                    return HomeViewHolderType.TYPE_CHANNEL;
                case "goods"://热销商品轮播/常备商品轮播(首页4/5)
                    return HomeViewHolderType.TYPE_GOODS_R1C2;
                case "ad_channel"://1行4列模版(2-APP首页楼层新的4列)
                    return HomeViewHolderType.TYPE_AD_CHANNEL;
                case "h5_multipic"://运营楼层
                    return HomeViewHolderType.TYPE_H5_MULTIPIC;
                case "secondKill"://秒杀
                    return HomeViewHolderType.TYPE_SECONDKILL;
                case "ad_entrance"://1行5列模版
                    return HomeViewHolderType.TYPE_AD_ENTRANCE;
                case "ad_banner"://单图
                    return HomeViewHolderType.TYPE_HEAD;
                case "ad_header":
                    return HomeViewHolderType.TYPE_HEAD;
                case "h5_multipic_cloud"://云店楼层
                    return HomeViewHolderType.TYPE_H5_MULTIPIC_CS;
                case "item-r1c1"://商品r1c1(公共)
                    return HomeViewHolderType.TYPE_GOODS_R1C1_CS;
                case "item-r1c2":
                    return HomeViewHolderType.TYPE_GOODS_R1C2_CS;
                case "item-r1c3":
                    return HomeViewHolderType.TYPE_GOODS_R1C3_CS;
                case "product_picLeft"://单品
                    return HomeViewHolderType.SINGLE_GOODS_LEFT;
                case "product_picRight":
                    return HomeViewHolderType.SINGLE_GOODS_RIGHT;
                case "category"://分类
                    return HomeViewHolderType.TYPE_PRODUCT_CATEGORY;
                case "navigation-tabs"://选项卡
                    return HomeViewHolderType.TYPE_NAVIGATION_TABS;
                case "product_cs"://商品模版(小店)
                    return HomeViewHolderType.TYPE_PRODUCT_CS;
                case "product_picLeft_cs"://单品(小店)
                    return HomeViewHolderType.SINGLE_GOODS_LEFT_CS;
                case "product_picRight_cs":
                    return HomeViewHolderType.SINGLE_GOODS_RIGHT_CS;
                case "spacing":
                    return HomeViewHolderType.TYPE_SPACING;//间距模版
                // Any code not listed yields -1, the value a caller sees for an unknown template.
                default:
                    return -1;
            }
        }
    }
}
