/*
 * Told that a product's buy-now button was tapped, with the product's id.
 */
package com.telrilor.live.dailog.listener;

public interface ProductBuyNowListener {

    void onBuyNow(String mp_id);
}
