/*
 * Callbacks that SubCategoryAdapter hands to product and header rows: sortProduct with a sort key
 * such as TAG_Proce or TAG_Volume, and addCart.
 */
package com.telrilor.classification.mainclass;

import android.view.View;

import com.telrilor.classification.bean.FilterBeanL2;
import com.telrilor.classification.bean.ProducTitletListBean;

public interface ProductControlListener {
    String TAG_Proce = "price";
    String TAG_Volume = "volume";

    void sortProduct(String type, FilterBeanL2 v);

    void addCart(View view, ProducTitletListBean position);
}
