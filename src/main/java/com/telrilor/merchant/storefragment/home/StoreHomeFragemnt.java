/*
 * Store home tab, shown as a web view fragment inside the merchant_store layout.
 */
package com.telrilor.merchant.storefragment.home;

import com.telrilor.library.commons.web.WebViewFragment;
import com.telrilor.merchant.R;

public class StoreHomeFragemnt extends WebViewFragment {
    @Override
    public int bindLayout() {
        return R.layout.merchant_store;
    }

}
