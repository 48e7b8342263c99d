/*
 * Defines the product-spec action callback, with constants that name the popup's purpose (buy, add
 * to cart, select spec) and callbacks for adding to cart, a full spec selection and dismissal.
 */
package com.telrilor.library.commons.productdetails.productspec;

public interface ActionCallback {
    int ToBuy = 1;
    int AddShopCart = 2;
    int SelectSpec = 3;

    void addShopCart(int type, String mpId, int skuNumber, String imgUrl, String skuName, String salePrice, String linePrice);

    void onTabItem(String mpId, int skuNumber);

    void dismiss(String mpId, String imgUrl, int skuNumber);
}
