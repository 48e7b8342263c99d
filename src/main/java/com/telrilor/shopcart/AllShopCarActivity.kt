/*
 * Hosts the cart screen: it makes the status bar translucent with dark icons, then adds an
 * AllShopCarFragment into fl_content whose arguments come from dotschema and the launching
 * intent's extras.
 */
package com.telrilor.shopcart

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.telrilor.library.commons.common.CommonActivity2
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * @Description:购物车展示页面
 */
class AllShopCarActivity : CommonActivity2() {
    override fun bindLayout(): Int {
        return R.layout.shopcart_activity_shoppingcart
    }

    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarDarkMode(this)
        return true
    }

    override fun initView(activity: Activity) {
        // A cart page already restored into the container is kept instead of adding another.
        if (supportFragmentManager.findFragmentByTag("AllShopCarFragment") != null) return
        //创建购物车页面
        val fragment = AllShopCarFragment()
        //传递参数
        val bundle = Bundle()
        bundle.putString("SHOP_CAR_TYPE", dotschema)
        // Extras are merged after SHOP_CAR_TYPE, so an extra with that key replaces dotschema.
        this.intent.extras?.let { bundle.putAll(it) }
        // Written last, so it is always 1 here and the fragment keeps its back icon.
        bundle.putInt("SHOP_CAR_HAS_BACK", 1)
        fragment.arguments = bundle
        //显示
        supportFragmentManager.beginTransaction().add(R.id.fl_content, fragment, "AllShopCarFragment").commitAllowingStateLoss()
    }

    override fun initData(context: Context) {
    }

}
