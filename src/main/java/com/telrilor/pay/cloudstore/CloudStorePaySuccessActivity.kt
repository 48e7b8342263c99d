/*
 * Shows the screen after a cloud-store payment succeeds. In initData it reads the order code from
 * the launching intent, asks the presenter for a promotion and logs a page-load event. The
 * presenter later calls getPaySuccessPromotion back, which opens a promotion dialog when the
 * server sent a popup image. Two buttons lead either back to the main page or to the order list.
 */
package com.telrilor.pay.cloudstore

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.telrilor.library.base.getGioSourcePageData
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.pay.R
import com.telrilor.pay.beans.CloudStorePayPromotionBean

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * @Description: 云超支付成功页面
 */
class CloudStorePaySuccessActivity : CommonActivity2(), View.OnClickListener, PayPromotionV {
    /**
     * Created through getPresenter on first access, which is the call in initData.
     */
    val payPresenter: PayPromotionPresenter by lazy {
        getPresenter(PayPromotionPresenter::class.java)
    }
    //云超使用的订单号
    val orderCode by lazy {
        // Null when the activity was started without a csOrderCode extra. Then no promotion is
        // requested, and the tracking event sends an empty order code.
        intent?.getStringExtra("csOrderCode")
    }
    /**
     * Nullable, so initView skips the listener instead of throwing if the layout has no such view.
     */
    private val tvLookOrder: TextView? by lazy {
        findViewById<TextView>(R.id.tv_look_order)
    }

    private val tvBackHome: TextView? by lazy {
        findViewById<TextView>(R.id.tv_back_home)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_cloud_store_pay_success
    }


    override fun initView(activity: Activity) {
        setTitleText("支付成功")
        setTitleLineGone(View.GONE)
        tvLookOrder?.setOnClickListener(this)
        tvBackHome?.setOnClickListener(this)
    }

    override fun initData(context: Context) {
        orderCode?.let {
            payPresenter.getPaySuccessPromotion(it)
        }
        gioOnPageLoad()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Any exception from routing or posting is printed and swallowed, so a failed jump leaves
        // the user on this screen.
        try {
            when (v?.id) {
                // Posts a MainPageTipEvent carrying the home route after the jump. Unlike the
                // order branch, this one leaves the activity open.
                R.id.tv_back_home -> {
                    JumpUtils.toActivity("lyf://mainpage")
                    val event = MainPageTipEvent(0, "", "lyf://index_home", true)
                    EventBus.getDefault().post(event)
                }
                R.id.tv_look_order -> {
                    // The codes 0 and 10 go as strings under TYPECODE and STATUSCODE for the order
                    // list screen to read.
                    val bundle = Bundle()
                    bundle.putString("TYPECODE", "0")
                    bundle.putString("STATUSCODE", "10")
                    JumpUtils.toActivity("lyf://myorder",bundle)
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getPaySuccessPromotion(bean: CloudStorePayPromotionBean?) {
        // Null covers both a failed request and a response without usable data, and in either case
        // nothing is shown.
        if (bean == null) return
        // The response can arrive after the user has left, so no dialog is shown on a finishing
        // activity.
        if (isFinishing) return
        // Only a non-null popupUrl opens the dialog. linkUrl and the share fields may still be
        // null and are passed as they are.
        if (null != bean.popupUrl) {
            val dialog = PaySuccessPromotionDialog()
            val bundle = Bundle()
            bundle.putString("ImageUrl", bean.popupUrl)
            bundle.putString("URL", bean.linkUrl)
            bundle.putInt("bundle_type", bean.type)
            bundle.putString("bundle_sharemaintitle", bean.shareMainTitle)
            bundle.putString("bundle_sharesubtitle", bean.shareSubtitle)
            bundle.putString("bundle_shareFriendCircleUrl", bean.shareFriendCircleUrl)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, "PaySuccessPromotionDialog")
        }
    }

    /**
     * 页面加载GIO
     */
    private fun gioOnPageLoad() {
        try {
            val map = HashMap<String, Any>()
            map["flowArea_var"] = "APP支付成功加载页"
            // Falls back to an empty string because the map holds non-null values.
            map["order_code"] = orderCode ?: ""
            map["pre Tracking_var"] = getPreviousPageId()
            // Added last, so source-page keys overwrite any earlier entries with the same name.
            map.putAll(getGioSourcePageData())
            GrowingIOUtils.growingOne("APPJZzhifuchenggong", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
