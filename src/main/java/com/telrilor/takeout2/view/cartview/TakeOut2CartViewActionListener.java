/*
 * Callbacks for the cart view's clear-cart and checkout actions.
 */
package com.telrilor.takeout2.view.cartview;

public interface TakeOut2CartViewActionListener {

    void onClearShopCart();

    void onSettlement();
}
