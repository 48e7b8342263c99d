/*
 * Callbacks through which cart rows ask to raise or lower a product's quantity; the overloads
 * differ in passing a count, the tapped view or the stepper.
 */
package com.telrilor.takeout2.view.cartview;

import android.view.View;

import com.telrilor.library.view.cartView.ShoppingCountView;

public interface TakeOut2EditShopCarCountListener {

    void editShopCarAdd(String MemberProductId, String shopCarNum, View addView, ShoppingCountView coutview);

    void editShopCarMinus(String MemberProductId, int shopCarNum);

    void editShopCarAdd(String MemberProductId, String shopCarNum, ShoppingCountView coutview);

    void editShopCarMinus(String MemberProductId, ShoppingCountView coutview);
}
