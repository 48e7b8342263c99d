/*
 * Binds selectable combo item rows where the user picks a total quantity across items, up to
 * maxNum. maxNum is set by setSelectOneProductListener, which should run before the first tap.
 * Tapping a card, or the plus on its count view, raises the item's num and sets its selection
 * flags; minus lowers num and clears the flags at zero. Each change mutates the ChildComboSkus in
 * data directly, rebinds all rows, then calls the stored listener. The flags drive the border
 * colour, whether the count view shows, and whether the select icon and prices show.
 */
package com.telrilor.selectspecifications.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.cloudproductdetail.bean.ChildComboSkus
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.cartView.ShoppingCountView
import com.telrilor.library.view.widget.RoundConstraintLayout
import com.telrilor.productdetail2.R

/**
 * 云超活动
 */
class CloudStoreBreakfastThirdAdapter : BaseQuickAdapter<ChildComboSkus, BaseViewHolder>(R.layout.cloud_store_breakfast_third_item_layout) {
    /**
     * 监听数量加减
     */
    private var selectTwoProductListener: (() -> Unit)? = null
    /**
     * Cap on the summed num of all rows with isSelectTwo set; it stays 0 until
     * setSelectOneProductListener runs.
     */
    private var maxNum: Int = 0
    fun setSelectOneProductListener(num: Int, listener: () -> Unit) {
        selectTwoProductListener = listener
        maxNum = num
    }

    override fun convert(helper: BaseViewHolder, item: ChildComboSkus?) {
        val rlBreakfastSelectOne = helper.getView<RoundConstraintLayout>(R.id.rl_breakfast_select_two)
        val imageSelect = helper.getView<ImageView>(R.id.image_select)

        val shopcatItemPrice = helper.getView<TextView>(R.id.shopcart_item_price)
        val originPriceTv = helper.getView<TextView>(R.id.origin_price_tv)
        val paint = helper.getView<TextView>(R.id.origin_price_tv).paint
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
        paint.isAntiAlias = true
        shopcatItemPrice.text = "¥${item?.price}"
        originPriceTv.text = "¥${item?.salePrice}"

        // A non-zero status dims the whole card to 40% opacity and shows the sold-out label.
        if ((item?.status ?: 0) != 0) {
            rlBreakfastSelectOne.alpha = 0.4f
        } else {
            rlBreakfastSelectOne.alpha = 1.0f
        }

        GlideUtil.load(mContext, item?.skuPicUrl, helper.getView<ImageView>(R.id.iv_product_pic))
        helper.setText(R.id.tv_product_name, item?.childSkuName)
            .setGone(R.id.tv_sell_out, (item?.status ?: 0) != 0)

        helper.getView<View>(R.id.view_sell_out).setOnClickListener { }

        // Both states use a 1dp border; only the colour marks selection.
        if (item?.isSelectTwo == true) {
            //选中和未选中设置边框大小
            rlBreakfastSelectOne.setBorderColor(ContextCompat.getColor(mContext, R.color.mainColor))
            rlBreakfastSelectOne.setBorderWidth(DensityUtils.dp2px(mContext, 1f))
        } else {
            rlBreakfastSelectOne.setBorderColor(ContextCompat.getColor(mContext, R.color.common_bg))
            rlBreakfastSelectOne.setBorderWidth(DensityUtils.dp2px(mContext, 1f))
        }

        val shopcartItemCoutview =
            helper.getView<ShoppingCountView>(R.id.shopcart_item_coutview)
        // The count view appears once the item has been added or selected, so a fresh row shows
        // only the select icon and the prices.
        shopcartItemCoutview.visibility =
            if (item?.isSelectAdd == true || item?.isSelectTwo == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // INVISIBLE rather than GONE keeps the prices' space, so the card layout does not shift
        // when they hide.
        if (item?.isSelectCircle == true || item?.isSelectTwo == true) {
            imageSelect.visibility = View.GONE
            originPriceTv.visibility = View.INVISIBLE
            shopcatItemPrice.visibility = View.INVISIBLE
        } else {
            imageSelect.visibility = View.VISIBLE
            originPriceTv.visibility = View.VISIBLE
            shopcatItemPrice.visibility = View.VISIBLE
        }
        // A null item shows a count of 0.
        shopcartItemCoutview.setShoppingCount(item?.num ?: 0)

        rlBreakfastSelectOne.setOnClickListener {
            // Example: with maxNum 3 and selected rows holding num 2 and 1, the sum is 3, so a
            // further tap only shows a toast saying the quantity is already enough.
            if (data.filter { it.isSelectTwo }.sumBy { it.num } == maxNum) {
                ToastLibUtils.show("你选择的数量已经足够")
                return@setOnClickListener
            }
            if (item != null) {
                // An item that is not repeatable is capped at one, so a second tap on it is
                // refused with a toast.
                if (!item.isRepeat && item.num == 1) {
                    ToastLibUtils.show("该商品最多支持选1件")
                    return@setOnClickListener
                }
            }
            // All three flags are set, so on the next bind the count view appears and the select
            // icon and prices hide.
            item?.num = (item?.num ?: 0) + 1
            item?.isSelectAdd = true
            item?.isSelectCircle = true
            item?.isSelectTwo = true
            // Rebinds every row so each card redraws from the num and flags just changed; the
            // listener runs afterwards, so the owner reads the updated data.
            notifyDataSetChanged()
            selectTwoProductListener?.invoke()
        }

        shopcartItemCoutview.setOnShoppingClickListener(object : ShoppingCountView.ShoppingClickListener {
            override fun onAddClick(num: Int) {
                // Items whose childStatus is 1 or 2 ignore plus taps without any toast.
                if (item?.childStatus == 1 || item?.childStatus == 2 || item?.childStatus == 1 || item?.childStatus == 2) return
                //选中的数量
                if (data.filter { it.isSelectTwo }.sumBy { it.num } == maxNum) {
                    ToastLibUtils.show("你选择的数量已经足够")
                    return
                }
                // The same quantity limits as the card tap apply, checked in the same order.
                if (item != null) {
                    if (!item.isRepeat && item.num == 1) {
                        ToastLibUtils.show("该商品最多支持选1件")
                        return
                    }
                }
                item?.num = (item?.num ?: 0) + 1
                // Only isSelectTwo is set here, because the plus button is only reachable once the
                // count view is already visible.
                item?.isSelectTwo = true
                notifyDataSetChanged()
                selectTwoProductListener?.invoke()
            }

            override fun onMinusClick(num: Int) {
                item?.num = (item?.num ?: 0) - 1
                // Reaching zero clears all three flags, so the card returns to its unselected
                // look: the count view is hidden and the select icon and prices are shown.
                if (item?.num == 0) {
                    item?.isSelectTwo = false
                    item?.isSelectAdd = false
                    item?.isSelectCircle = false
                }
                notifyDataSetChanged()
                selectTwoProductListener?.invoke()
            }
        })
    }
}
