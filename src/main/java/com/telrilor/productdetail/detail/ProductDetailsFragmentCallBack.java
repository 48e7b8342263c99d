/*
 * A single callback that asks to jump to evaluations for a given SKU, merchant, product, country
 * flag and source.
 */
package com.telrilor.productdetail.detail;

public interface ProductDetailsFragmentCallBack {
    void jumpEvaluate(String skuCode, String merchantId, String mpId, String countryFlag, int from);
}
