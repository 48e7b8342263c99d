/*
 * Builds the multi-type list of an evaluation submission page, where each EvaluateBean row is
 * goods, merchant, delivery or consultant feedback. onCreateDefViewHolder maps the row's viewType
 * to the matching view holder and layout, sharing one listener among all of them, and convert
 * hands the bean to the holder's own bind.
 */
package com.telrilor.evaluate.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.telrilor.evaluate.R
import com.telrilor.evaluate.bean.EvaluateBean
import com.telrilor.evaluate.enums.EvaluateEnum
import com.telrilor.evaluate.listener.OnSendEvaluateListener
import com.telrilor.evaluate.viewHolder.BaseEvaluateViewHolder
import com.telrilor.evaluate.viewHolder.EvaluateConsViewHolder
import com.telrilor.evaluate.viewHolder.EvaluateDeliveryViewHolder
import com.telrilor.evaluate.viewHolder.EvaluateGoodViewHolder
import com.telrilor.evaluate.viewHolder.EvaluateMerchantViewHolder

class SendEvaluateAdapter : BaseMultiItemQuickAdapter<EvaluateBean, BaseEvaluateViewHolder> {

    var onSendEvaluateListener: OnSendEvaluateListener? = null

    constructor(list: List<EvaluateBean>?, onSendEvaluateListener: OnSendEvaluateListener?) : super(list) {
        this.onSendEvaluateListener = onSendEvaluateListener

    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseEvaluateViewHolder {

        try {
            return when (viewType) {

                // Case labels are the type values of EvaluateEnum, so a bean's item type must
                // equal one of them to get a dedicated holder; only the goods holder also receives
                // the context.
                EvaluateEnum.GOODS.type -> EvaluateGoodViewHolder(parent?.context,LayoutInflater.from(parent?.context
                        ?: null).inflate(R.layout.send_evaluate_goods_item_layout, parent, false), onSendEvaluateListener)
                EvaluateEnum.MERCHANT.type -> EvaluateMerchantViewHolder(LayoutInflater.from(parent?.context
                        ?: null).inflate(R.layout.send_evaluate_merchant_item_layout, parent, false), onSendEvaluateListener)
                EvaluateEnum.DELIVERY.type -> EvaluateDeliveryViewHolder(LayoutInflater.from(parent?.context
                        ?: null).inflate(R.layout.send_evaluate_delivery_item_layout, parent, false), onSendEvaluateListener)
                EvaluateEnum.CONSULTANT.type -> EvaluateConsViewHolder(LayoutInflater.from(parent?.context
                        ?: null).inflate(R.layout.send_evaluate_cons_item_layout, parent, false), onSendEvaluateListener)
                else -> return super.onCreateDefViewHolder(parent, viewType) as BaseEvaluateViewHolder
            }
        } catch (e: Exception) {
            // If inflation or construction throws, the error is logged and creation falls back to
            // the base adapter's holder, cast to BaseEvaluateViewHolder.
            e.printStackTrace()
        }


        return super.onCreateDefViewHolder(parent, viewType) as BaseEvaluateViewHolder
    }

    override fun convert(baseEvaluateViewHolder: BaseEvaluateViewHolder, p1: EvaluateBean?) {


        // The bean may be null; handling that is left to the holder's bind.
        baseEvaluateViewHolder.bind(p1)

    }

}
