/*
 * Handles the adapter's report that pickup-person information is missing by showing a
 * single-button reminder dialog on the fragment's activity; pressing the button opens the personal
 * info page.
 */
package com.telrilor.cloud_store.confirm_order.fragments

import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.confirm_order.adapter.CStoreOrderSelfLiftingAdapter
import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.DialogUtils

/**
 * @description 提货人信息为空的时候
 */
class SelfLiftingEmptyUserInfoListener(private val fragment: SelfLiftingFragment) :
    CStoreOrderSelfLiftingAdapter.OnEmptyUserInfoListener {
    override fun onEmptyUserInfo(ordersBean: CStoreConfirmOrderBean.OrdersBean?) {
        try {
            // Errors while building or showing the dialog are printed and swallowed, for example
            // when resources are read from a detached fragment.
            DialogUtils.showIOSTipsSingleButtonDialog(
                fragment.activity,
                fragment.resources.getString(R.string.reminder),
                "请完善提货人信息",
                "去完善"
            ) {
                //跳转到个人信息
                jumpToPersonalInfo()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 跳转到个人信息
     */
    private fun jumpToPersonalInfo() {
        JumpUtils.toActivity("lyf://personal")
    }
}
