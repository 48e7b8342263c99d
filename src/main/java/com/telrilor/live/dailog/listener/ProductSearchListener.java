/*
 * Told that the product list's search entry was tapped, with the list's service type.
 */
package com.telrilor.live.dailog.listener;

public interface ProductSearchListener {

    void onProductSearch(int position);
}
