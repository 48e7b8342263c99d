/*
 * Declares the callbacks that cloud-store cart rows send to their host. Beyond the main cart's
 * actions, its quantity edit also carries a source tag string and a reselect flag. Selecting
 * everything takes lists of shop and SKU ids plus a target state, and clearing invalid items takes
 * no argument.
 */
package com.telrilor.shopcart.cloudstore.adapter;

import com.telrilor.library.commons.bean.shopcart.ShopCartBean;
import com.telrilor.shopcart.holder.CloudStoreProductView;

import java.util.List;

/**
 * Parallel to ShopCartInterface, but its parameters differ, so an implementer of one does not
 * satisfy the other.
 */
public interface CloudStoreShopcartInterface {
    void refresh(boolean showDialog);

    //修改购物车数量
    void editShopcartNum(CloudStoreProductView productView, ShopCartBean.ProductList productList, int num, String skuId, String shopId, int index,
                         String strSourceTagData, int isReselect);

    /**
     * A quantity control of a product row was used: isAdd asks for one more than num, otherwise one
     * less, sent through editShopcartNum like the row's plus (1) and minus (2) buttons.
     */
    default void editViewUpdateNumber(ShopCartBean.ProductList productList, CloudStoreProductView productView, int position, int num, boolean isAdd) {
        editShopcartNum(productView, productList, isAdd ? num + 1 : num - 1, productList.name, "" + productList.saleType,
                isAdd ? 1 : 2, productList.cartLineMark, productList.combineType);
    }

    //更改 套装
    void changeGif(ShopCartBean.Promotion promotion, ShopCartBean.GiftProductList selectGif, boolean isAdd);

    //删除套装
    void deleteGif(long promotionId);

    //删除商品
    void deleteProduct(ShopCartBean.ProductList productList, int index);

    //清除失效商品
    void clearFailProduct();

    //单选
    void checkedItem(ShopCartBean.ProductList productList);

    //所有全选
    void checkedAll(List<String> shopList, List<String> skuList, Boolean isChecked);

    //商户包邮
    void toPassable(String shopId);

    //获取商品规格
    void getProductStandard(ShopCartBean.ProductList product);


    //获取优惠券
    void getTicket(String shopId);

    //跳转
    void skipInten(String value);
}
