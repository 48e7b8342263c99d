/*
 * Recommendation-tab record holding display text, codes, picture URLs and a route link. It also
 * carries a position that serves as its identifier.
 */
package com.telrilor.home5.top.bean.floor;

import java.io.Serializable;
import java.util.List;

/**
 * {
 * clickNum （Int 点击数）
 * defaultSkuCode （String 默认sku）
 * hashTopMark (Boolean 是否显示一起拼)
 * name （String 名称）
 * onClickPic （String 点击后图片）
 * onClickShow (Boolean 是否显示内容)
 * selectionShow (Boolean 是否显示社区精选)
 * skuNamePrefix (SKU名前缀)
 * specialShow (Boolean 是否显示品牌定制)
 * specialTop （Specill 品牌定制 数组）
 * subTitle （String 卖家说推荐标题）
 * subtitle:推荐调性:can be null,
 * tabCode （String 编码）
 * tabType （int tab类型）
 * topFlag （Boolean TOP悬浮开启）
 * routeUrl （String 点击后跳转对应的话题链接）
 * unClickPic （String 默认图片）
 * unClickTextColor （String 默认色值）
 * }
 */

public class TabBean implements Serializable {

    public String name;

    public String tabCode;

    public String skuNamePrefix;

    public String subTitle;

    public int tabType;

    /**
     * position is not among the documented JSON keys. getUnique returns this value as the tab's
     * identifier.
     */
    public int position;

    public List<String> performanceIconList;

    public String unClickPicUrl;

    public String onClickPicUrl;

    public String routeUrl;

    public String title;
    /**
     * subtitle and subTitle are separate fields that differ only by case. Each one is filled only
     * from a key whose case matches its own.
     */
    public String subtitle;

    public int getUnique() {
        return position;
    }
}
