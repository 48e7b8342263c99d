/*
 * Renders the gift or trade-in product rows of a shopping-cart pop-up and lets the user tick them.
 * The adapter binds each GiftProducts entry into MyViewHolder and shapes each row's corners by its
 * position. On a tap it flips the item's checked flag in place, redraws the tick and reports the
 * row to onItemClick; when the tap checks the item it also logs an event through gwcLocationClick.
 * isCanSelect decides both the icon shown and whether taps do anything, and promotion is read only
 * to pick the event's button name.
 */
package com.telrilor.shopcart.popwindow

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.telrilor.library.base.BaseRecyclerViewAdapter
import com.telrilor.library.base.BaseRecyclerViewHolder
import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.view.AmountTextView
import com.telrilor.shopcart.R
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.layout.QMUILinearLayout

/**
 * 依赖的字段
 * 1.promotion
 * 2.data
 * 3.var isCanSelect: Boolean
 * 4. val onItemClick: ((id: Int, isChecked: Boolean) -> Unit)? = null
 */
class ChangeGifAdapter(
    context: Context,
    var promotion: ShopCartBean.Promotion?,
    data: List<ShopCartBean.GiftProducts>?,
    var isCanSelect: Boolean,
    val onItemClick: ((id: Int, isChecked: Boolean) -> Unit)? = null) :
    BaseRecyclerViewAdapter<ShopCartBean.GiftProducts>(context, data) {

    /**
     * 是否选中赠品-true
     */
    private val selectIconTrue by lazy {
        // Drawable resource id for a ticked row, used both at bind time and when a tap checks the
        // item.
        R.drawable.lib_new_common_selected_true
    }

    /**
     * 是否选中赠品-false
     */
    private val selectIconFalse by lazy {
        // Drawable resource id for an unticked row, used at bind time and when a tap unchecks the
        // item.
        R.drawable.lib_new_common_selected_false
    }

    /**
     * Inflates with attachToRoot false so that the RecyclerView attaches the row itself; every row
     * uses this one layout whatever the viewType.
     */
    override fun createViewHold(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_change_gif_item, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Rows whose holder is not a MyViewHolder, or whose position lies outside mDatas, are left
     * unbound.
     */
    override fun showViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        (holder as? MyViewHolder)?.let {
            val item = mDatas.getOrNull(position) ?: return@let
            //显示圆角
            val list = getDatas()
            // Corner rounding depends on where the row sits, each rounded case using a 16dp
            // radius: a lone row passes side argument 0, the first row 3 and the last row 1, while
            // middle rows get radius 0. With three items, rows 0, 1 and 2 take the first, else and
            // last branches.
            when {
                list.size == 1 -> {
                    it.qmui_root?.setRadius(DensityUtils.dip2px(mContext, 16f), 0)
                }
                position == 0 -> it.qmui_root?.setRadius(DensityUtils.dip2px(mContext, 16f), 3)
                position == list.size - 1 -> it.qmui_root?.setRadius(DensityUtils.dip2px(mContext, 16f), 1)
                else ->it.qmui_root?.setRadius(0)
            }
            GlideUtil.load(mContext, item.picUrl, it.img_changegif_item_pic)

            // With an icon URL the name is built as a span holding the icon plus the name with a
            // leading space; a null or empty URL falls back to the plain gift name.
            if (!TextUtils.isEmpty(item.promIconUrl)) {
                UiUtils.getStringSpan(it.img_changegif_item_gifname,
                    item.promIconUrl,
                    " ${item.giftName}",
                    position,
                    DensityUtils.dip2px(mContext, 16f))
            }else{
                it.img_changegif_item_gifname?.text = item.giftName
            }
            // checkNum is only displayed here and the adapter never changes it.
            it.img_changegif_item_num?.text = item.checkNum.toString()
            it.img_changegif_item_gifprice?.text = "¥${item.price}"

            // The original price shows only when it differs from 0.0, prefixed with ¥, so 12.5
            // appears as ¥12.5; otherwise the view is set to GONE and takes no space. The
            // strike-through comes from the holder's init.
            if(it.img_changegif_item_gif_origin_price!=null){
                val visibility:Int
                if(item.originalPrice!=0.0){
                    visibility = View.VISIBLE
                    it.img_changegif_item_gif_origin_price?.text = "¥${item.originalPrice}"
                }else{
                    visibility = View.GONE
                }
                it.img_changegif_item_gif_origin_price?.visibility = visibility
            }


            // Only checked == 1 counts as ticked and any other value shows the empty box. When
            // selection is off, every row shows fail_checkbox whatever its state.
            if (isCanSelect) {
                when (item.checked) {
                    1 -> {
                        it.img_changegif_item_checked?.setImageResource(selectIconTrue)
                    }
                    else -> it.img_changegif_item_checked?.setImageResource(selectIconFalse)
                }
            } else {
                it.img_changegif_item_checked?.setImageResource(R.drawable.fail_checkbox)
            }

            // The listener captures this bind's position and item and is replaced on each rebind;
            // taps do nothing while isCanSelect is false.
            it.itemView.onClick { _ ->
                if (!isCanSelect) return@onClick
                when (item.checked) {
                    1 -> {
                        // Toggling writes to the item object held in the adapter's list, so a
                        // later rebind draws the same state. The callback's first argument is the
                        // row position.
                        item.checked = 0
                        it.img_changegif_item_checked?.setImageResource(selectIconFalse)
                        onItemClick?.invoke(position, false)
                    }
                    else -> {
                        item.checked = 1
                        it.img_changegif_item_checked?.setImageResource(selectIconTrue)
                        onItemClick?.invoke(position, true)
                        // Only checking sends an event, unchecking never does. Promotion types
                        // 1005 and 1006 log 选取赠品, types 1018 and 1019 log 选取换购, and any other type
                        // or a null promotion logs nothing.
                        if (promotion?.promotionType == 1005 || promotion?.promotionType == 1006) {
                            gwcLocationClick(
                                position.toString(),
                                item.mpId.toString(),
                                "",
                                item.giftName,
                                "选取赠品"
                            );
                        } else if (promotion?.promotionType == 1018 || promotion?.promotionType == 1019) {
                            gwcLocationClick(
                                position.toString(),
                                item.mpId.toString(),
                                "",
                                item.giftName,
                                "选取换购"
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * 购物车自选
     */
    private fun gwcLocationClick(position_var:String,productId_var:String,contentId_var:String,flowName_var:String,buttonName_var:String) {
        // Puts the fixed flowArea_var and the given fields into a map and sends it as a
        // gwcLocationClick event. Any throwable is caught here, so a failure does not reach the
        // click handler. Callers always pass an empty contentId_var.
        try {
            val map = HashMap<String, String>()
            map["flowArea_var"] = "购物车自选"
            map["position_var"] = position_var
            map["productId_var"] = productId_var
            map["contentId_var"] = contentId_var
            map["flowName_var"] = flowName_var
            map["buttonName_var"] = buttonName_var
            GrowingIOUtils.growingOne("gwcLocationClick", map)
        } catch (e: Throwable) {
        }
    }
    /**
     * Looks up every row view once in init; a field stays null if the layout lacks that id, which
     * is why binding uses safe calls throughout.
     */
    class MyViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {
        var tv_stock_num : TextView? = null
        var img_changegif_item_checked : ImageView? = null
        var img_changegif_item_pic : ImageView? = null
        var img_changegif_item_num : AmountTextView? = null
        var img_changegif_item_gifname : TextView? = null
        var img_changegif_item_gifprice : AmountTextView? = null
        var qmui_root : QMUILinearLayout? = null
        var img_changegif_item_gif_origin_price : TextView? = null
        init {
            tv_stock_num = itemView?.findViewById(R.id.tv_stock_num)
            img_changegif_item_checked = itemView.findViewById(R.id.img_changegif_item_checked)
            img_changegif_item_pic = itemView.findViewById(R.id.img_changegif_item_pic)
            img_changegif_item_num = itemView.findViewById(R.id.img_changegif_item_num)
            img_changegif_item_gifname = itemView.findViewById(R.id.img_changegif_item_gifname)
            img_changegif_item_gifprice = itemView.findViewById(R.id.img_changegif_item_gifprice)
            qmui_root = itemView.findViewById(R.id.qmui_root)
            img_changegif_item_gif_origin_price = itemView.findViewById(R.id.img_changegif_item_gif_origin_price)
            // Draws the original price struck through; this is set once here because it does not
            // vary per row.
            img_changegif_item_gif_origin_price?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
