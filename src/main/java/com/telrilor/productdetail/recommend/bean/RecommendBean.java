/*
 * Serializable data holder with only public fields: string prices, image, ids and names, string
 * lists of icons and tags, and two booleans. It has no logic, so the code that fills and reads it
 * decides what each value means.
 */
package com.telrilor.productdetail.recommend.bean;

import java.io.Serializable;
import java.util.List;

//搭配推荐相关产品的bean对象
public class RecommendBean implements Serializable {

    public String blackIcon;
    public String blackPrice;
    public List<String> channelIconList;
    public String image;
    public String mpId;
    public String name;
    public String normalPrice;
    public String originPrice;
    public List<String> performanceIconList;
    public String salePrice;
    public String scriptPosition;
    public boolean showBlackPrice;
    public boolean showOriginPrice;
    public String skuLinePrice;
    public String smpId;
    public String subName;
    public String subScript;
    public String subScriptUrl;
    public List<String> tags;
    public String vipPic;
    public String vipPrice;

}
