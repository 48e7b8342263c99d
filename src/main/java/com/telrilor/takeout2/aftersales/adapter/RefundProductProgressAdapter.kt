/*
 * Binds returned products to read-only rows showing price, name, returned quantity and picture.
 */
package com.telrilor.takeout2.aftersales.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.utils.GlideUtil
import com.telrilor.takeout2.R
import com.telrilor.takeout2.aftersales.bean.AfterSaleProductsBean

/**
 * Function:退货商品进度Adapter
 */
class RefundProductProgressAdapter :
        BaseQuickAdapter<AfterSaleProductsBean, BaseViewHolder>(R.layout.takeout2_refund_product_progress_item) {

    override fun convert(helper: BaseViewHolder, item: AfterSaleProductsBean?) {
        item?.let {
            // A null or empty amount shows as "¥0", and a count of 3 shows as "x3".
            helper.setText(R.id.tvPrice, "¥" + if (it.amount.isNullOrEmpty()) "0" else it.amount)
                .setText(R.id.tvProductName, it.productName)
                .setText(R.id.tvAfterSaleCount,"x${it.afterSaleCount}")
            // The picture is loaded only when productPic is non-empty; otherwise the ImageView is
            // cleared.
            if(!it.productPic.isNullOrEmpty()){
                GlideUtil.load(mContext,it.productPic,helper.getView<ImageView>(R.id.iamgePic))
            } else {
                helper.getView<ImageView>(R.id.iamgePic).setImageDrawable(null)
            }
        }
    }


}
