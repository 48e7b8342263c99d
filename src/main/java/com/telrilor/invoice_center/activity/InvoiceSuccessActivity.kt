/*
 * Confirmation screen shown after a submission. It tints the status bar and the title bar the same
 * light colour and offers one link to the invoice history screen. Following that link also closes
 * this screen, and initData has nothing to load.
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

class InvoiceSuccessActivity : CommonActivity2() {
    private val tvToHis: TextView? by lazy {
        findViewById<TextView?>(R.id.tvToHis)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_invoice_success
    }

    /**
     * Matches the status bar to the title bar colour set in initView, and switches it to light
     * mode so its icons stay readable on the pale background.
     */
    override fun setStatusBar(): Boolean {
        StatusBarUtil.setColor(this, resources.getColor(R.color.f5f5f5), 0)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    override fun initView(activity: Activity?) {
        setTitleText("提交成功")
        setTitleLineGone(View.GONE)
        setTitleBarColor(resources.getColor(R.color.f5f5f5))
        tvToHis?.setOnClickListener {
            JumpUtils.toActivity("lyf://invoice_history")
            // Finishing after the jump takes this screen off the back stack, so going back from
            // history does not land here again.
            finish()
        }
    }

    override fun initData(context: Context?) {

    }

}
