/*
 * Describes one product in a product list: its identifiers, titles, prices, sales figures,
 * pictures and stock. It serves as an item for a multi-type list adapter.
 */
package com.telrilor.library.commons.bean.product;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class ProductList implements Serializable, MultiItemEntity {

    public String name; //商品名称
    public long mpId;
    public long mpsId;
    public String subTitle; //商品副标题
    public String standard; //规格
    public int cumulativeSalesVolume; //商品总销量
    public String currentMonthSalesVolume; //商品当月销量
    public double price; //价格（原价）
    public double originalPrice; //价格（原价）
    public String minSize; //最小起购规格
    public String maxSize; //最大起购规格
    public double promotionPrice; //会员价（现价）
    public List<Pics> pics; //商品图片
    /**
     * Defaults to 10 rather than 0, so an instance whose stock is never assigned still reports
     * stock on hand.
     */
    public long stockNum = 10; //商品库存
    public String tag; //商品标签
    public int num;
    public long merchantId;
    public String catName;
    public String errorMessage;
    public long productId;

    /**
     * Always returns 0, so every ProductList maps to the same single view type in a multi-item
     * adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public static class Pics implements Serializable {
        public String url;
    }
}
