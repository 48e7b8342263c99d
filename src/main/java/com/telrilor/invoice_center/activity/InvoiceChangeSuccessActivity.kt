/*
 * Shows a confirmation screen after an invoice change is submitted. The base class inflates the
 * layout named by bindLayout. The status bar and title bar are tinted the same light grey, and the
 * single button routes to the invoice history page.
 */
package com.telrilor.invoice_center.activity

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.telrilor.invoice_center.R
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.StatusBarUtil
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class InvoiceChangeSuccessActivity : CommonActivity2() {
    private val tvToHis by lazy {
        findViewById<TextView>(R.id.tvToHis)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_invoice_change_success
    }

    override fun setStatusBar(): Boolean {
        StatusBarUtil.setColor(this, resources.getColor(R.color.f5f5f5),0)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    override fun initView(activity: Activity?) {
        setTitleText("提交成功")
        setTitleLineGone(View.GONE)
        setTitleBarColor(resources.getColor(R.color.f5f5f5))
        tvToHis?.setOnClickListener {
            JumpUtils.toActivity("lyf://invoice_history")
            // Finishing here takes this confirmation screen off the back stack, so pressing back
            // from the history page skips it.
            finish()
        }
    }

    override fun initData(context: Context?) {
    }

}
