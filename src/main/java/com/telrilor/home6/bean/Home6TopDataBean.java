/*
 * One module of the home-page top list, where the meaningful payload field depends on moduleCode.
 * getItemType turns that code into a Home6TopType view type for the MultiItemEntity contract, and
 * compareTo orders modules by sortPosition. The isX helpers each test moduleCode against a single
 * code and work independently of getItemType.
 */
package com.telrilor.home6.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.home5.top.bean.floor.NoticBean;
import com.telrilor.home5.top.bean.floor.PicBean;
import com.telrilor.home5.top.bean.floor.SearchBean;
import com.telrilor.home5.top.bean.floor.TabBean;
import com.telrilor.home5.top.bean.floor.TopLocationBean;
import com.telrilor.home5.top.bean.floor.UserBean;
import com.telrilor.home6.bean.floor.FunctionEntranceBean;
import com.telrilor.home6.bean.floor.FunctionEntranceV2;
import com.telrilor.home6.bean.floor.FunctionEntranceV3;
import com.telrilor.home6.bean.floor.JingGangV6;
import com.telrilor.home6.bean.floor.PromotionBeanV2;
import com.telrilor.home6.bean.floor.PromotionProduct;
import com.telrilor.home6.bean.floor.RankList;
import com.telrilor.home6.bean.floor.ServiceEntranceBean;
import com.telrilor.library.commons.bean.search.SearchHint;

import java.io.Serializable;
import java.util.List;

public class Home6TopDataBean implements MultiItemEntity, Serializable, Comparable<Home6TopDataBean> {

    /**
     * No method here reads these payload fields; getItemType and the isX checks look at moduleCode
     * only.
     */
    public List<PicBean> banner;
    public List<PicBean> bannerMin;
    public PicBean bullyScreen;
    public List<PicBean> categorize;
    public Home6NewBornCouponBean coupon;
    public PicBean floatWindow;
    public List<PicBean> function;
    public FunctionEntranceBean functionEntrance;
    public FunctionEntranceV2 functionEntranceV2;
    public FunctionEntranceV3 functionEntranceV3;
    public boolean hasBullyScreen;
    public boolean isCategorizeTop;
    public List<PicBean> jinGangV2;
    public List<PromotionProduct> jinGangV3;
    public List<PromotionProduct> jinGangV4;
    public List<PromotionProduct> jinGangV5;
    public JingGangV6 jinGangV6;
    public String moduleCode;
    public PicBean newOrOlder;
    public List<NoticBean> notice;
    public Home6NewBornProdBean prod;
    public PromotionBeanV2 promotionV2;
    public PromotionBeanV2 promotionV3;
    public RankList rankList;
    public List<TabBean> recommendTabV2;
    public List<SearchHint> searchHintData;
    public List<String> searchTipList;
    public SearchBean searchV4;
    public List<ServiceEntranceBean> serviceEntranceV2;
    /**
     * Ordering key used by compareTo; smaller values sort first.
     */
    public int sortPosition;
    public TopLocationBean topLocation;
    public UserBean userV3;
    public PicBean ztoAdvertisement1;
    public PicBean ztoAdvertisement2;
    /**
     * Starts at 0, and no method in this class changes it.
     */
    public double homeSearchHintDuration = 0;

    /**
     * Set by the constructor, then overwritten by getItemType whenever moduleCode is a known code.
     * For an unknown code the field keeps its constructor value, but getItemType still returns
     * Type_Default.
     */
    private int type;

    public Home6TopDataBean(int type) {
        this.type = type;
    }

    /**
     * Calling equals on the literal makes this null-safe: a null moduleCode yields false instead
     * of throwing.
     */
    public boolean isFloatWindow() {
        return "floatWindow".equals(moduleCode);
    }

    public boolean isSearch() {
        return "searchV4".equals(moduleCode);
    }

    public boolean isTopLocation() {
        return "topLocation".equals(moduleCode);
    }

    public boolean isUser() {
        return "userV3".equals(moduleCode);
    }

    public boolean isNotice() {
        return "notice".equals(moduleCode);
    }

    public boolean isRecommendTab() {
        return "recommendTabV2".equals(moduleCode);
    }

    /**
     * Chooses the view type from moduleCode alone, so the value passed to the constructor never
     * reaches a caller through this method. For example, "general_search" stores and returns 26,
     * while "floatWindow", "topLocation", "recommendTabV2" and a null code all reach the final
     * branch and return -1.
     */
    @Override
    public int getItemType() {
        if ("userV3".equals(moduleCode)) {
            type = Home6TopType.Type_user;
        } else if ("searchV4".equals(moduleCode)) {
            type = Home6TopType.Type_search;
        } else if ("bullyScreen".equals(moduleCode)) {
            type = Home6TopType.Type_bullyScreen;
        } else if ("banner".equals(moduleCode)) {
            type = Home6TopType.Type_banner;
        } else if ("jinGangV5".equals(moduleCode)) {
            type = Home6TopType.Type_jinGangV5;
        } else if ("jinGangV6".equals(moduleCode)) {
            type = Home6TopType.Type_jinGangV6;
        } else if ("categorize".equals(moduleCode)) {
            type = Home6TopType.Type_categorize;
        } else if ("newUserV2".equals(moduleCode)) {
            type = Home6TopType.Type_new_user;
        } else if ("newOrOlder".equals(moduleCode)) {
            type = Home6TopType.Type_newOrOlder;
        } else if ("ztoAdvertisement1".equals(moduleCode)) {
            type = Home6TopType.Type_ztoAdvertisement1;
        } else if ("ztoAdvertisement2".equals(moduleCode)) {
            type = Home6TopType.Type_ztoAdvertisement2;
        } else if ("notice".equals(moduleCode)) {
            type = Home6TopType.Type_notice;
        } else if ("functionEntrance".equals(moduleCode)) {
            type = Home6TopType.Type_functionEntrance;
        } else if ("functionEntranceV3".equals(moduleCode)) {
            type = Home6TopType.Type_functionEntranceV3;
        } else if ("serviceEntranceV2".equals(moduleCode)) {
            type = Home6TopType.Type_serviceEntranceV2;
        } else if ("bannerMin".equals(moduleCode)) {
            type = Home6TopType.Type_bannerMin;
        } else if ("general_search".equals(moduleCode)) {
            type = Home6TopType.Type_New_Search;
        } else {
            // 未知模块：返回默认类型，不改动 type
            return Home6TopType.Type_Default;
        }
        return type;
    }

    /**
     * Orders by subtracting sortPosition values, giving ascending order: 3 against 7 yields -4, so
     * the module at 3 sorts first. Equal positions compare as 0 and keep their relative order
     * under a stable sort such as Collections.sort.
     */
    @Override
    public int compareTo(Home6TopDataBean home6TopDataBean) {
        return this.sortPosition - home6TopDataBean.sortPosition;
    }
}
