/*
 * Defines the ARouter-provided cart contract. It covers adding a SKU by explicit fields or by a
 * parameter map, loading product base info, cart count and price queries, per-SKU counts, and
 * listeners for SKU count changes.
 */
package com.telrilor.library.commons.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;
import com.telrilor.library.commons.bean.addCart.OnSkuCountListener;
import com.telrilor.library.commons.bean.shopcart.ShopCartBean;

import java.util.Map;

public interface ShopCartService extends IProvider {

    void addShopCart(String token, String warehouseId, String skuId, String shopId, AddCartGIOBean gioBean, AddShopCartListener listener);

    void addShopCart(Map<String,String> params, AddCartGIOBean gioBean, AddShopCartListener listener);

    void getProductDetailsBaseInfo(String skuId, int origin, ProductDetailsListener listener);

    interface ProductDetailsListener{
        void onProductDetailsResult(boolean success,boolean isSpecialUser);
    }

    interface AddShopCartListener{
        void addCallBack(boolean success, int count);
    }

    interface QueryCartCountListener{
        void queryCartCountCallBack(int cartCount, double priceSummary);
    }

    /**
     * The count and price summary arrive asynchronously through QueryCartCountListener, whereas
     * getAllCount and getAmount return their values directly.
     */
    void queryCartCount(QueryCartCountListener listener);

    int getAllCount();

    double getAmount();

    int getSkuCount(String skuId);

    void refreshShopCarData(ShopCartBean shopCartBean, QueryCartCountListener listener);

    /**
     * Pair each registration with unregisterSkuCountChangeListener using the same listener
     * instance.
     */
    void registerSkuCountChangeListener(OnSkuCountListener listener);

    void unregisterSkuCountChangeListener(OnSkuCountListener listener);

    void notifySkuCountChange();

}
