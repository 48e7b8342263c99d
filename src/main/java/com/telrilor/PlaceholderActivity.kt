/*
 * Shows one web page inside this activity. On view setup it gets a WebViewFragment from the
 * ARouter route, gives it the home URL with redirect turned off, and puts it into the layout's
 * fragment container. The status bar is made translucent.
 */
package com.telrilor

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.constants.Constants
import com.telrilor.library.commons.web.WebViewFragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

import me.jessyan.autosize.internal.CancelAdapt

class PlaceholderActivity : CommonActivity2(),CancelAdapt {

    /**
     * Kept in a field so that a repeated initView reuses this fragment and does not route a new
     * one.
     */
    private var webViewFragment: WebViewFragment? = null

    override fun initData(activity: Context) {
    }

    override fun initView(activity: Activity) {
        if (webViewFragment == null) {
            webViewFragment =
                ARouter.getInstance().build("/library/WebViewFragment").navigation() as WebViewFragment
        }

        // The fragment reads this bundle through its arguments, so it is set before the
        // transaction adds the fragment.
        val bundle = Bundle()
        bundle.putString("URL", Constants.home.YTZG_URL)
        bundle.putBoolean("isRedirect", false)
        webViewFragment?.arguments = bundle
        webViewFragment?.run {
            // commitAllowingStateLoss lets the replace run even after the activity's state has
            // been saved. The cost is that the change may be lost on restore.
            this@PlaceholderActivity.supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, this)
                .commitAllowingStateLoss()
        }

    }

    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.translucent(this)
        return true
    }

    override fun bindLayout(): Int {
        return R.layout.app_activity_placeholder
    }
}
