package com.telrilor.takeout2.aftersales.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**售后申请产品返回数据类
 * @param: orderNo    订单编号
 * @param: afterSaleProductList    产品列表
 * @param:productTotalCount  产品总数
 * @param:exceedingFrequencyLimit  是否超额次数限制
 * @param:reverseOrderNos 售后记录列表
 * @param:rules  售后规则
 * @param:reverse   是否售后
 * @param:reverseType   售后类型列表
 */
@Parcelize
data class OrderTakingAfterSaleProductBean(
    val afterSaleProductList: MutableList<AfterSaleProductListBean>?,
    val exceedingFrequencyLimit: Boolean,
    val orderNo: String?,
    val productTotalCount: Int,
    val rules: String?,
    val reverseType: MutableList<TypeBean>?,
    val reverse: Boolean,
    val reverseOrderNos: ArrayList<ReverseOrderNosBean>?
) : Parcelable
