/*
 * Callback contract through which a product view asks its host to add a product to the cart, buy
 * it immediately or open its specification choice.
 */
package com.telrilor.home4.interfaces;

import android.view.View;

import com.telrilor.library.commons.bean.addCart.AddCartGIOBean;

public interface ClickAddCart {
    void addCart(View v,String productId, AddCartGIOBean addCartGIOBean);

    void buyNow(String productId,int type);

    void specifications(String productId);
}
