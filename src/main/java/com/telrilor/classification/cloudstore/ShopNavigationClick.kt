/*
 * On click, puts the store's coordinates, name and address into a LocateBean and stores it in a
 * Bundle under a fixed key. It then opens the navigation route through JumpUtils with that Bundle.
 * Only after that does it report the store-action event through the fragment.
 */
package com.telrilor.classification.cloudstore

import android.os.Bundle
import android.view.View

import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.commons.bean.lib.LocateBean
import com.telrilor.library.commons.router.JumpUtils

internal class ShopNavigationClick(private val storeInfo: CloudStoreItemBean,
                               private val fragment: CloudStoreClassificationFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val bundle = Bundle()
        val locateBean = LocateBean(-1.0, -1.0, storeInfo.longitude, storeInfo.latitude, storeInfo.shopName,
            storeInfo.shopAddress, null)
        bundle.putSerializable("Key_Around_Shop_Bean", locateBean)
        JumpUtils.toActivity("lyf://takeoutnavigation", bundle)

        fragment.gioStoreActionClick("门店导航")
    }
}
