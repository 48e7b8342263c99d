/*
 * Declares the callbacks that shop-cart list rows use to hand user actions to an implementing
 * host. The actions cover quantity edits, opening a link, switching or removing a gift set,
 * store-wide and single selection, free-shipping and coupon actions, moving to favorites,
 * deletion, spec lookup and clearing invalid items. The interface holds no state and requires no
 * call order, and any of its calls can end with a refresh.
 */
package com.telrilor.shopcart.adapter;

import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.shopcart.holder.ProductView;

/**
 * Row views hold a reference to this type rather than to a concrete screen, so one implementer
 * receives every action raised by the list.
 */
public interface ShopCartInterface {
    //购物车刷新
    void refresh(boolean showDialog);

    //改修购物车数量
    void editShopCartNum(ProductView view, ShopCartBean.ProductList productList, int num, String
            skuId, String shopId, int viewTag);

    //跳转到cms
    void skipIntent(String productUrl);

    //切换套装
    void changeGif(ShopCartBean.Promotion promotion, int giftCarId, ShopCartBean.GiftProductList clickGif, boolean isAdd);

    //删除套装
    void deleteGif(long giftCarId);


    //商户全选
    void checkedAll(String shopId);

    //单选
    void checkedItem(ShopCartBean.ProductList productList);


    //全场包邮
    void toPassable(String bargainType, String pidList);

    //商户优惠券
    void getTicket(String shopId);

    //移入收藏
    void addFavorite(ShopCartBean.ProductList productList);

    //删除商品

    void deleteProduct(ShopCartBean.ProductList productList, int position);

    //获取商品规格
    void getProductStandard(ShopCartBean.ProductList product);

    //清除失效商品
    void clearFailProduct(ShopCartBean.ProductList productList);
}
