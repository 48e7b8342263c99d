/*
 * Shows a two-tab screen that switches between two product fragments in one container. initView
 * builds each tab from a custom layout and adds a listener. The listener moves the selected
 * styling to the chosen tab and calls the select method for that tab's position. Each select
 * method hides the other fragment, then shows or adds its own fragment, found by tag, and runs the
 * transaction at once. setStatusBar makes the status bar translucent and pads the title bar below
 * it.
 */
package com.telrilor.home6.newborn

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.telrilor.home4.R
import com.telrilor.library.commons.common.CommonActivity2
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class NewBornProdActivity: CommonActivity2() {

    /**
     * Each entry gives the "title" and "label" texts for one tab. The list order sets the tab
     * order, and the listener ties position 0 to the cloud-store fragment.
     */
    private val titles: List<Map<String, String>> by lazy {
        listOf(
            mutableMapOf("title" to "外卖", "label" to "最快29分钟到家"),
            mutableMapOf("title" to "全国送", "label" to "快递到家")
        )
    }
    /**
     * Set by the select methods after each switch. It is only compared there, so it has no effect
     * on what is shown.
     */
    private var currentFragment:Fragment? = null

    /**
     * Taken from the fragment manager when already added under its tag, else created once on
     * first use, so the same instance is hidden and shown again and keeps its state across tab
     * switches.
     */
    private val cloudStoreProductFragment: NewBornCSProductFragment by lazy {
        supportFragmentManager.findFragmentByTag(TAG_CLOUDSTORE_FRAGMENT) as? NewBornCSProductFragment
            ?: NewBornCSProductFragment()
    }
    private val mallProductFragment by lazy {
        supportFragmentManager.findFragmentByTag(TAG_EVERYWHERE_FRAGMENT) as? NewBornMallProductFragment
            ?: NewBornMallProductFragment()
    }
    /**
     * These tags let the fragment manager report whether each fragment was already added, which
     * decides between show and add.
     */
    private val TAG_CLOUDSTORE_FRAGMENT = "TAG_CLOUDSTORE_FRAGMENT"
    private val TAG_EVERYWHERE_FRAGMENT = "TAG_EVERYWHERE_FRAGMENT"
    private val mtabTop: TabLayout by lazy { findViewById<TabLayout>(R.id.mtab_top) }
    private val clTitle:View by lazy { findViewById<View>(R.id.cl_title) }

    override fun bindLayout(): Int {
        return R.layout.home6_newborn_activity
    }

    override fun initData(context: Context) {

    }

    override fun initView(activity: Activity?) {
        titles.forEachIndexed { i, map ->
            /***************tab item***************/
            var inflate = LayoutInflater.from(this).inflate(R.layout.home6_tab_item_layout, null)
            var tabName = inflate.findViewById<TextView>(R.id.mtv_tab_name)
            tabName.text = map["title"]
            var tabLabel = inflate.findViewById<TextView>(R.id.mtv_tab_label)
            tabLabel.text = map["label"]
            // The listener is not registered yet, so the first tab's text views are marked
            // selected directly rather than through onTabSelected.
            if(0==i){
                inflate.findViewById<TextView>(R.id.mtv_tab_name).isSelected = true
                inflate.findViewById<TextView>(R.id.mtv_tab_label).isSelected = true
            }
            mtabTop.addTab(mtabTop.newTab().setCustomView(inflate))
        }

        /***************设置选中事件，处理展示内容和选中样式***************/
        mtabTop.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                if (null == tab) return
                tab.customView?.findViewById<TextView>(R.id.mtv_tab_name)?.isSelected = true
                tab.customView?.findViewById<TextView>(R.id.mtv_tab_label)?.isSelected = true
                // Position 0 shows the cloud-store fragment, and any other position shows the mall
                // fragment.
                if (0 == tab.position) selectCSProductFragment() else selectMallProductFragment()
            }

            override fun onTabUnselected(p0: Tab?) {
                p0?.customView?.findViewById<TextView>(R.id.mtv_tab_name)?.isSelected = false
                p0?.customView?.findViewById<TextView>(R.id.mtv_tab_label)?.isSelected = false
            }

            override fun onTabReselected(p0: Tab?) {
            }
        })
        //默认展示街区产品
        selectCSProductFragment()
    }

    private fun selectCSProductFragment() {
        var mTransaction = supportFragmentManager.beginTransaction()
        //隐藏
        var transaction = if (null != supportFragmentManager.findFragmentByTag(TAG_EVERYWHERE_FRAGMENT))
            mTransaction.hide(mallProductFragment) else mTransaction
        //已存在就直接显示，不存在就add
        transaction = if (null != supportFragmentManager.findFragmentByTag(TAG_CLOUDSTORE_FRAGMENT))
            transaction.show(cloudStoreProductFragment) else
            transaction.add(R.id.fl_content, cloudStoreProductFragment, TAG_CLOUDSTORE_FRAGMENT)
        transaction.commitAllowingStateLoss()
        // Runs the commit immediately, so the tag lookups in the next select call see this
        // fragment even after a quick tab switch.
        supportFragmentManager.executePendingTransactions()
        if(currentFragment == cloudStoreProductFragment)return else currentFragment=cloudStoreProductFragment
    }

    /**
     * Mirrors selectCSProductFragment, with the two fragments and their tags swapped.
     */
    private fun selectMallProductFragment() {
        var mTransaction = supportFragmentManager.beginTransaction()
        var transaction = if (null != supportFragmentManager.findFragmentByTag(TAG_CLOUDSTORE_FRAGMENT))
            mTransaction.hide(cloudStoreProductFragment) else mTransaction
        transaction = if (null != supportFragmentManager.findFragmentByTag(TAG_EVERYWHERE_FRAGMENT))
            transaction.show(mallProductFragment) else
            transaction.add(R.id.fl_content, mallProductFragment, TAG_EVERYWHERE_FRAGMENT)
        transaction.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
        if(currentFragment == mallProductFragment)return else currentFragment=mallProductFragment
    }

    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        // The top padding equals the status bar height, so the title content is not drawn under
        // the translucent bar.
        var statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this)
        clTitle.setPadding(0,statusbarHeight,0,0)
        return true
    }
}
