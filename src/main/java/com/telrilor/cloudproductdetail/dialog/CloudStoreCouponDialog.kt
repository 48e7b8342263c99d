/*
 * Shows a bottom-anchored dialog that lists one store's coupons for one product and lets the user
 * claim them. initData asks the presenter for the list by smpid and storeCode. The presenter
 * answers through showCouponList, which sizes the RecyclerView and fills the adapter. Tapping a
 * coupon either sends a logged-out user to phone verification or asks the presenter to claim it.
 * showReceiveCoupon then toasts the result and reloads the list through initData.
 */
package com.telrilor.cloudproductdetail.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.cloudproductdetail.adapter.CloudStoreCouponAdapter
import com.telrilor.cloudproductdetail.bean.CloudStoreCoupon
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetailsCouponP
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetailsCouponV
import com.telrilor.library.base.BaseApplication
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.common.CommonDialogFragment2
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.productdetail2.R
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class CloudStoreCouponDialog(val smpid: String, val storeCode: String) :
    CommonDialogFragment2(),
    CloudStoreProductDetailsCouponV {

    val mPresenter by lazy {
        getPresenter(CloudStoreProductDetailsCouponP::class.java)
    }

    val dp340: Int by lazy {
        UiUtils.dip2Px(BaseApplication.getInstance(), 340.0f).toInt()
    }

    val dp500: Int by lazy {
        UiUtils.dip2Px(BaseApplication.getInstance(), 500.0f).toInt()
    }

    /**
     * Upper cap for the list height. A reading of zero falls back to dp340, so the cap never
     * shrinks the list to nothing. It calls requireActivity, so it must first be read while the
     * fragment is attached.
     */
    private val usefulScreenHeight: Int by lazy {
        QMUIDisplayHelper.getUsefulScreenHeight(requireActivity()).let { height ->
            if (height == 0) dp340 else height
        }
    }

    var recyle_pop_coupon: RecyclerView? = null

    val adapter: CloudStoreCouponAdapter by lazy {
        CloudStoreCouponAdapter(null, { cfg ->
            // Not logged in: go to phone verification first
            if (!GlobalUser.INSTANCE.isLogin()) {
                val bundle = Bundle()
                bundle.putParcelable(
                    "GIO_DATA",
                    GIOSourcePageInfo("优惠券", "", "", "APP", "")
                )
                JumpUtils.toActivity("lyf://phonenumberverify", bundle)
                // Returning here skips the claim entirely. After logging in, the user has to tap
                // the coupon again.
                return@CloudStoreCouponAdapter
            }
            mPresenter.receiveCoupon(cfg)
        })
    }

    /**
     * Sets the window attributes once the dialog exists: full window width, wrap-content height,
     * the AnimBottom animation, bottom gravity and a fully transparent background.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        val wl = window?.attributes
        if (wl != null) {
            wl.width = RunningEnv.getWindowWidth(requireActivity())
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
            wl.windowAnimations = R.style.AnimBottom
        }

        window?.attributes = wl
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
    }

    override fun bindLayout(): Int {
        return R.layout.productdetail2_coupon_dialog
    }

    override fun initView(mMenuView: View) {
        recyle_pop_coupon = mMenuView.findViewById(R.id.recyle_pop_coupon)
        val btnConfirm = mMenuView.findViewById<Button>(R.id.btn_confirm)
        val ivClose = mMenuView.findViewById<ImageView>(R.id.iv_close)
        recyle_pop_coupon?.layoutManager = LinearLayoutManager(requireContext())
        recyle_pop_coupon?.adapter = adapter

        btnConfirm.onClick {
            dismiss()
        }

        ivClose.onClick {
            dismiss()
        }
    }

    override fun initData() {
        mPresenter.getCouponList(smpid, storeCode)
    }

    override fun showCouponList(
        isSuccess: Boolean,
        entity: List<CloudStoreCoupon>?,
        message: String?
    ) {
        // On failure or a null list nothing changes, and message is not shown.
        if (isSuccess && entity != null) {
            val layoutParams = recyle_pop_coupon?.layoutParams
            // More than three coupons gets the 500dp height, otherwise 340dp, each capped by
            // usefulScreenHeight. For example, if dp500 is 1500px and the useful height is 1200px,
            // five coupons give a 1200px list.
            if (entity.size > 3) {
                layoutParams?.height = dp500.coerceAtMost(usefulScreenHeight)
            } else {
                layoutParams?.height = dp340.coerceAtMost(usefulScreenHeight)
            }
            recyle_pop_coupon?.layoutParams = layoutParams
            adapter.setNewData(entity)
        }
    }

    override fun showReceiveCoupon(isSuccess: Boolean, message: String?) {
        if (isSuccess) {
            ToastLibUtils.show("领取成功")
        } else {
            ToastLibUtils.show(message)
        }
        // Reloads after both success and failure, so the list is fetched again after every claim
        // attempt.
        initData()
    }
}
