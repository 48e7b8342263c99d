/*
 * Hosts the cloud-store cart: during view setup it fetches the fragment registered at its route
 * through ARouter, passes it the launching intent's extras, and puts it in the content container.
 */
package com.telrilor.shopcart.cloudstore

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.shopcart.R

class CloudStoreShopCartActivity : CommonActivity2() {
    override fun bindLayout(): Int {
        return R.layout.activity_cloud_store_shop_cart
    }

    override fun initView(activity: Activity?) {
        try {
            val fragment = ARouter.getInstance().build("/shopcart/CloudStoreShopCartFragment").navigation() as Fragment
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
        } catch (e: Exception) {
           // A failed lookup or cast only prints its stack trace, so no fragment is added.
           e.printStackTrace()
        }
    }

    override fun initData(context: Context?) {

    }
}
