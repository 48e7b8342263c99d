/*
 * Lists the per-product comment entries of a goods review, one MyEvaluateGoodItemViewHolder per
 * row. Binding hands the holder this adapter, the whole data list, the row's item and the shared
 * ImageWatcherHelper.
 */
package com.telrilor.myEvaluate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.evaluate.R
import com.telrilor.evaluate.bean.ProductCommentContentDetailDTOS
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.myEvaluate.viewHolder.imp.MyEvaluateGoodItemViewHolder

class MyEvaluateGoodsItemAdapter(list: MutableList<ProductCommentContentDetailDTOS>?,private val imageWatcherHelper: ImageWatcherHelper) :
    BaseQuickAdapter<ProductCommentContentDetailDTOS, MyEvaluateGoodItemViewHolder>(R.layout.my_evaluate_goods_item_layout, list){
    override fun convert(viewHolder: MyEvaluateGoodItemViewHolder, item: ProductCommentContentDetailDTOS) {
        viewHolder.bind(this,data,item,imageWatcherHelper)
    }
}
