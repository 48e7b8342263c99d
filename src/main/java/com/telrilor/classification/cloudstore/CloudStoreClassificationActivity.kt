/*
 * Hosts the cloud store classification screen. It creates a fragment through an ARouter path and
 * passes it the FRONTCATEGORYID intent extra unchanged. It then swaps the fragment into the
 * layout's content container and records a page-load event with GrowingIO.
 */
package com.telrilor.classification.cloudstore

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.classification.R
import com.telrilor.library.base.getGioSourcePageData
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.utils.GrowingIOUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class CloudStoreClassificationActivity : CommonActivity2() {


    override fun bindLayout(): Int{
        return R.layout.activity_cloud_store_classification
    }


    override fun initView(activity: Activity?)  {

        try {
            val categoryId = intent.getStringExtra("FRONTCATEGORYID")

            // If the route does not give a Fragment, the cast throws. The catch below handles
            // this, and the container stays empty.
            val fragment = ARouter.getInstance().build("/classification/CloudStoreClassificationFragment").navigation() as Fragment
            var bundle = Bundle()
            bundle.putString("FRONTCATEGORYID", categoryId)
            fragment.arguments = bundle
            // commitAllowingStateLoss does not throw if state was already saved.
            // executePendingTransactions then runs the replace at once, so the fragment is
            // attached before the load event is sent.
            supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
            gioOnLoadPage()
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun initData(context: Context?) {
    }

    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    /**
     * GrowingIO一次页面加载
     */
    private fun gioOnLoadPage() {
        // This separate try/catch means an analytics error only skips the event.
        try {
            val map = HashMap<String, Any>()
            map["flowArea_var"] = "APP外卖页加载"
            map["pre Tracking_var"] = getPreviousPageId()
            map.putAll(getGioSourcePageData())
            GrowingIOUtils.growingOne("APPJZwaimaishouy", map)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }



}
