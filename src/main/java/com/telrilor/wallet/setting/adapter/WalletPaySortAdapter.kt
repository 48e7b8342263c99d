/*
 * Binds wallet payment methods to the rows of a list whose items can be dragged into a new order.
 * Each row gets a text label and a bank logo loaded through GlideUtil. Row corners depend on
 * whether the item is the final element of the backing data.
 */
package com.telrilor.wallet.setting.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.commons.bean.wallet.WalletCardListBean
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.wallet.R
import com.qmuiteam.qmui.layout.QMUIConstraintLayout

class WalletPaySortAdapter(data: List<WalletCardListBean>?) :
    BaseItemDraggableAdapter<WalletCardListBean, BaseViewHolder>(
        R.layout.wallet_pay_type_sort_item,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: WalletCardListBean?) {
        if (item != null) {
            // A payType of "01" gets a fixed account-balance label. Any other item shows its bank
            // name, its card kind and lastCardNo in parentheses. Any cardType other than "DEBIT"
            // is labelled as a credit card.
            holder.setText(R.id.tv_name, if (item.payType == "01") "账户余额" else "${item.bankName} ${if ("DEBIT" == item.cardType) "储蓄卡" else "信用卡"} （${item.lastCardNo}）")
            GlideUtil.load(mContext, item.bankLogoUrl, holder.getView<ImageView>(R.id.iv_icon))

            // Only the last item gets rounded corners (side flag 1 hides the top ones)
            if (data.last() == item) {
                holder.getView<QMUIConstraintLayout>(R.id.rcl_item).setRadius(DensityUtils.dip2px(mContext, 8f), 1)
            } else {
                // Recycled views keep their old radius, so this reset stops a row that used to be
                // last from staying rounded.
                holder.getView<QMUIConstraintLayout>(R.id.rcl_item).setRadius(0)
            }
        }
    }
}
