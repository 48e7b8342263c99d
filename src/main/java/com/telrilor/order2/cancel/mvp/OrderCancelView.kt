package com.telrilor.order2.cancel.mvp

import com.telrilor.library.commons.mvp.BaseView
import com.telrilor.order2.cancel.bean.OrderAfterSalesItem

/**
 * 取消订单
 */
interface OrderCancelView : BaseView {

    /**
     * 显示取消原因列表
     * isSuccess 请求是否成功
     */
    fun showAfterSaleDetailsList(orderAfterSalesCauseVOs: List<OrderAfterSalesItem>?, isSuccess: Boolean)

    /**
     * 提交结果
     */
    fun showCommitResult(isSuccess: Boolean)
}
