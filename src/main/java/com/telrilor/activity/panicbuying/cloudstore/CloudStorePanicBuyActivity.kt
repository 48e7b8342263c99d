/*
 * Hosts the cloud-store flash-sale screen by setting the title bar and then loading a fragment
 * through the router into the container view. Share taps are passed on to that fragment's
 * gotoShare, back taps finish the activity, and the cart icon is hidden.
 */
package com.telrilor.activity.panicbuying.cloudstore

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.activity.R
import com.telrilor.library.commons.common.CommonActivity2
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class CloudStorePanicBuyActivity : CommonActivity2() {

    //进驻页面fragment
    val communityFragment by lazy {
        val fragment =
            ARouter.getInstance().build("/activity/CloudStorePanicBuyFragment").navigation()
        (fragment as? CloudStorePanicBuyFragment)
    }


    /**
     * Each view is looked up on first use, so it must not be read before the layout from
     * bindLayout is in place. The safe cast leaves it null if the id is missing or belongs to a
     * view of another type.
     */
    private val iv_share by lazy { findViewById<View>(R.id.iv_share) as? ImageView }
    private val iv_back by lazy { findViewById<View>(R.id.iv_back) as? ImageView }
    private val iv_shopcart by lazy { findViewById<View>(R.id.iv_shopcart) as? ImageView }
    private val tv_title by lazy { findViewById<View>(R.id.tv_title) as? TextView }

    override fun initData(context: Context) {
    }

    override fun bindLayout() = R.layout.activity_panic_buying_activityv2

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun initView(activity: Activity) {
        tv_title?.text = "限时秒杀"
        iv_share?.setOnClickListener(this)
        iv_back?.setOnClickListener(this)
        iv_shopcart?.setVisibility(View.GONE)

        communityFragment?.let {
            var fragmentManager = supportFragmentManager
            fragmentManager.beginTransaction().replace(R.id.container, it).commitAllowingStateLoss()
            // Running pending transactions at once means the fragment is attached by the time
            // initView returns, rather than at some later point.
            fragmentManager.executePendingTransactions()
        }
    }

    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.translucent(this)
        return true
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // This is an identity check against the lazily found views, so it only matches the exact
        // instances taken from this layout.
        if (v === iv_share) {
            communityFragment?.gotoShare()
        } else if (v === iv_back) {
            finish()
        }
    }


}
