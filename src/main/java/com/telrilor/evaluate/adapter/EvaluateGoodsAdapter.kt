/*
 * Lists the goods of one evaluation entry, handing each item's binding to
 * EvaluateGoodItemViewHolder together with this adapter, the full data list, the parent bean and
 * the listener.
 */
package com.telrilor.evaluate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.evaluate.R
import com.telrilor.evaluate.bean.EvaluateBean
import com.telrilor.evaluate.bean.ProductCommentContentDetailDTOS
import com.telrilor.evaluate.listener.OnSendEvaluateListener
import com.telrilor.evaluate.viewHolder.EvaluateGoodItemViewHolder

class EvaluateGoodsAdapter : BaseQuickAdapter<ProductCommentContentDetailDTOS, EvaluateGoodItemViewHolder> {
    /**
     * Parent bean passed to every bind; it must be assigned before the first convert call, because
     * reading an unset lateinit property throws.
     */
    lateinit var pItem:EvaluateBean
    var onSendEvaluateListener: OnSendEvaluateListener? = null
    constructor(list: List<ProductCommentContentDetailDTOS>?, onSendEvaluateListener: OnSendEvaluateListener?) : super(R.layout.evaluate_goods_item_layout,list) {
        this.onSendEvaluateListener = onSendEvaluateListener
    }

    override fun convert(viewHolder: EvaluateGoodItemViewHolder, item: ProductCommentContentDetailDTOS?) {
        item?.let {
            viewHolder.bind(this,data, item,pItem,onSendEvaluateListener)
        }
    }

}
