/*
 * Holds one home-page top-section module as a deserialized record. There is a field per module
 * kind, and moduleCode decides which of those fields is meaningful. The is* checks and getItemType
 * both compare moduleCode against the string constants in Home5TopType. getItemType turns the code
 * into the multi-item view type that the adapter uses. It returns -1 for codes it does not map.
 */
package com.telrilor.home5.top.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.home5.top.bean.floor.NoticBean;
import com.telrilor.home5.top.bean.floor.PicBean;
import com.telrilor.home5.top.bean.floor.SearchBean;
import com.telrilor.home5.top.bean.floor.TabBean;
import com.telrilor.home5.top.bean.floor.TopBean;
import com.telrilor.home5.top.bean.floor.UserBean;

import java.io.Serializable;
import java.util.List;

public class Home5TopDataBean implements MultiItemEntity, Serializable {

    //底层浮动组件,
    public PicBean floatWindow;

    //搜索模块
    public SearchBean search;

    //个人主页的导航模块,
    public UserBean user;

    //暴雷屏,
    public PicBean bullyScreen;

    //充值下单,
    public PicBean newOrOlder;

    //金刚区(金刚位),
    public List<PicBean> jinGang;

    //常驻功能模块,
    public List<PicBean> function;

    //机车头图,
    public TopBean top;

    //轮播图
    public List<PicBean> banner;

    //暴雷屏的顶部消息通知,
    public List<NoticBean> notice;

    //就棒子那个白条
    public List<TabBean> recommendTab;

    /**
     * Both the is* checks and getItemType read this value, and they compare it only through equals
     * on the constants.
     */
    public String moduleCode;


    /**
     * Calls equals on the constant rather than on moduleCode, so a null moduleCode gives false
     * instead of throwing.
     */
    public boolean isFloor() {
        return Home5TopType.floatWindow.equals(moduleCode);
    }

    public boolean isSearch() {
        return Home5TopType.search.equals(moduleCode);
    }

    public boolean isUser() {
        return Home5TopType.user.equals(moduleCode);
    }

    public boolean isNotice() {
        return Home5TopType.notice.equals(moduleCode);
    }

    public boolean isRecommendTab() {
        return Home5TopType.recommendTab.equals(moduleCode);
    }


    /**
     * The value passed here is never returned. getItemType either overwrites type from moduleCode,
     * or returns -1 without reading it.
     */
    public Home5TopDataBean(int type) {
        this.type = type;
    }

    private int type;

    /**
     * Example: moduleCode "banner" stores and returns Type_banner (5). "search", "floatWindow" and
     * "recommendTab" have no branch in the chain, so they return -1 even though Type6_search and
     * Type_recommendTab are defined. The result for an unmapped code is the literal -1, which
     * equals Type_Default.
     */
    @Override
    public int getItemType() {
        if (Home5TopType.user.equals(moduleCode)) {
            type = Home5TopType.Type_user;
        } else if (Home5TopType.bullyScreen.equals(moduleCode)) {
            type = Home5TopType.Type_bullyScreen;
        } else if (Home5TopType.function.equals(moduleCode)) {
            type = Home5TopType.Type_function;
        } else if (Home5TopType.jinGang.equals(moduleCode)) {
            type = Home5TopType.Type_jinGang;
        } else if (Home5TopType.banner.equals(moduleCode)) {
            type = Home5TopType.Type_banner;
        } else if (Home5TopType.newOrOlder.equals(moduleCode)) {
            type = Home5TopType.Type_newOrOlder;
        } else if (Home5TopType.promotion.equals(moduleCode)) {
            type = Home5TopType.Type_promotion;
        } else if (Home5TopType.top.equals(moduleCode)) {
            type = Home5TopType.Type_top;
        } else if (Home5TopType.notice.equals(moduleCode)) {
            type = Home5TopType.Type_notice;
        } else {
            return -1;
        }
        return type;
    }
}
