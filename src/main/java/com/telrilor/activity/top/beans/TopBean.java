/*
 * Data for one row of the ranking list. type defaults to the product kind and getItemType returns
 * it so TopAdapter can pick the holder; isTop turns the header strip on.
 */
package com.telrilor.activity.top.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.library.promotion.PromotionNewBean;

import java.util.List;

public class TopBean implements MultiItemEntity {
    public int type = TopType.TOP_product;
    public String typeCode; //类别代码
    public String mpId;
    public String skuPicUrl;
    public String sigUrl;
    public String hotUrl;
    public String skuName;
    public String subtitle;
    public String hotTitle;
    public String price;
    public String promotionPrice;
    public List<PromotionNewBean> iconResDTOList;
    public boolean isTop;

    public TopBean() {

    }

    public TopBean(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
