/*
 * Builds the "view my evaluation" list, where each EvaluateBean's view type picks a holder
 * subclass for goods, merchant, delivery or consultant reviews. Each holder is inflated from its
 * own layout and shares the single ImageWatcherHelper passed in. The adapter does no view work
 * itself: convert forwards every bean to the holder's bind.
 */
package com.telrilor.myEvaluate.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.telrilor.evaluate.R
import com.telrilor.evaluate.bean.EvaluateBean
import com.telrilor.evaluate.enums.EvaluateEnum
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.myEvaluate.viewHolder.BaseMyEvaluateViewHolder
import com.telrilor.myEvaluate.viewHolder.imp.MyEvaluateConsViewHolder
import com.telrilor.myEvaluate.viewHolder.imp.MyEvaluateDeliveryViewHolder
import com.telrilor.myEvaluate.viewHolder.imp.MyEvaluateGoodViewHolder
import com.telrilor.myEvaluate.viewHolder.imp.MyEvaluateMerchantViewHolder

/**
 * 查看评价
 */
class LookMyEvaluateAdapter(
    list: List<EvaluateBean>?,
    private val imageWatcherHelper: ImageWatcherHelper
) : BaseMultiItemQuickAdapter<EvaluateBean, BaseMyEvaluateViewHolder>(list) {


    /**
     * The viewType compared here is the item type that BaseMultiItemQuickAdapter reads from each
     * bean. It is matched against the EvaluateEnum type codes in order.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseMyEvaluateViewHolder {
        try {
            if (EvaluateEnum.GOODS.type == viewType) {
                // attachToRoot is false because RecyclerView attaches the item view itself once
                // the holder is returned.
                return MyEvaluateGoodViewHolder(
                    parent.context, LayoutInflater.from(parent.context).inflate(
                        R.layout.my_evaluate_goods_root_layout,
                        parent, false
                    )
                    ,imageWatcherHelper=imageWatcherHelper
                )
            } else if (EvaluateEnum.MERCHANT.type == viewType) {
                return MyEvaluateMerchantViewHolder(
                    parent.context, LayoutInflater.from(parent.context).inflate(
                        R.layout.my_evaluate_merchant_item_layout,
                        parent, false
                    )
                    ,imageWatcherHelper=imageWatcherHelper
                )
            } else if (EvaluateEnum.DELIVERY.type == viewType) {
                return MyEvaluateDeliveryViewHolder(
                    parent.context, LayoutInflater.from(parent.context).inflate(
                        R.layout.my_evaluate_delivery_item_layout,
                        parent, false
                    )
                    ,imageWatcherHelper=imageWatcherHelper
                )
            } else if (EvaluateEnum.CONSULTANT.type == viewType) {
                return MyEvaluateConsViewHolder(
                    parent.context, LayoutInflater.from(parent.context).inflate(
                        R.layout.my_evaluate_cons_item_layout,
                        parent, false
                    )
                    ,imageWatcherHelper=imageWatcherHelper
                )
            }
            // Any view type not matched above falls back to the base adapter's default holder
            // creation.
            return super.onCreateDefViewHolder(parent, viewType)
        }catch (e:Exception){
            e.printStackTrace()
            // An exception thrown by inflation or a holder constructor is printed, and creation
            // falls back to the base path instead of failing here.
            return super.onCreateDefViewHolder(parent, viewType)
        }
    }


    override fun convert(holder: BaseMyEvaluateViewHolder, item: EvaluateBean?) {
        // All per-type binding lives in the holder classes, so a new review type needs a holder
        // and a branch above, not a change here.
        holder.bind(item)
    }

}
