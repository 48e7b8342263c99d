/*
 * Shows the confirm-order products either as picture items or, when the list holds exactly one
 * product, as one detailed row with price and a quantity stepper. A summary footer with total
 * count and amount is inflated without a parent, measured, and painted by FixedFooterDecoration
 * over the RecyclerView's right edge, while the last item is offset by the footer width. The
 * footer is not a real child, so a touch listener on the RecyclerView hit-tests its rectangle and
 * forwards taps to performClick, which opens OrderProductListDialog. setNewData and setFooterData
 * push fresh data into the open dialog and the footer, and quantity edits go through
 * OrderQuantityManager before onQuantityChangedListener fires.
 */
package com.telrilor.order.orderconfirm.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.library.commons.bean.order.ConfirmOrderBean
import com.telrilor.library.manager.OrderQuantityManager
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.widget.QuantityView
import com.telrilor.order.R
import com.telrilor.order.orderconfirm.dialog.OrderProductListDialog

/**
 * 订单商品图片列表适配器（带自定义底部 View）
 * 支持展示底部"共X件 ¥X.XX"入口
 * 底部 View 固定绘制在 RecyclerView 的最右侧
 * 支持单个商品时的特殊样式
 */
class OrderProductImageAdapter(
    data: List<ConfirmOrderBean.MerchantListEntity.ProductListEntity>?,
    private val context: Context
) : BaseQuickAdapter<ConfirmOrderBean.MerchantListEntity.ProductListEntity, BaseViewHolder>(0, data) {
    
    /**
     * Inflated with a null parent and never added as a child; it only appears through
     * FixedFooterDecoration.onDrawOver.
     */
    private var footerLayout: View? = null
    private var totalCount: Int = 0
    /**
     * Kept as a string and passed through StringUtils.formatAmount only when the footer text is
     * set.
     */
    private var totalPrice: String = "0"
    /**
     * Kept so that setNewData can push a new list into a dialog that is still shown.
     */
    private var productListDialog: OrderProductListDialog? = null
    // 保存 Decoration 引用，用于动态更新宽度
    private var footerDecoration: FixedFooterDecoration? = null
    
    // 商品数量改变监听器
    var onQuantityChangedListener: (() -> Unit)? = null

    /**
     * Wraps the Runnable in a lambda and replaces any earlier listener; a dialog that is already
     * open keeps the listener it was given when it was opened.
     */
    fun setOnQuantityChangedListener(runnable: Runnable) {
        onQuantityChangedListener = { runnable.run() }
    }

    /**
     * 设置适配器数据
     * 当数据更新时，同时更新弹窗数据的实时性
     */
    override fun setNewData(newData: List<ConfirmOrderBean.MerchantListEntity.ProductListEntity>?) {
        // The base adapter swaps the list first; a null list, or a dialog not added to a fragment
        // manager, leaves the dialog untouched.
        super.setNewData(newData)
        // 如果弹窗已显示，实时更新商品列表数据
        productListDialog?.let {
            if (it.isAdded && newData != null) {
                it.updateProductList(newData)
            }
        }
    }

    /**
     * 设置底部 View 的数据
     * 如果底部 View 已存在，同时刷新显示
     */
    fun setFooterData(count: Int, price: String) {
        // Safe to call before addFooterView: the values are stored and applied once the footer is
        // inflated.
        totalCount = count
        totalPrice = price
        updateFooterView()
    }
    
    /**
     * 添加自定义底部 View 到 RecyclerView
     * 底部 View 固定在右侧，使用 ItemDecoration 实现
     */
    fun addFooterView(recyclerView: RecyclerView) {
        // Repeated calls reuse the existing footer and decoration, so no second decoration or
        // listener is added.
        if (footerLayout == null) {
            // 创建底部 View
            footerLayout = LayoutInflater.from(context)
                .inflate(R.layout.order_item_product_footer, null, false)
            
            // 更新底部 View 数据
            updateFooterView()
            
            // 设置点击事件（点击整个底部View都能触发）
            footerLayout?.setOnClickListener {
                // A new dialog is built on each tap with the list, flag and listener current at
                // that moment; the context must be an AppCompatActivity or the cast throws.
                productListDialog = OrderProductListDialog()
                productListDialog?.setProductList(getData())
                productListDialog?.isQuickpurchase = isQuickpurchase
                productListDialog?.onQuantityChangedListener = onQuantityChangedListener
                productListDialog?.show((context as AppCompatActivity).supportFragmentManager)
            }
        }
        
        // 使用 ItemDecoration 来固定底部View的位置
        if (footerDecoration == null) {
            // footerLayout is non-null here because the block above inflates it when missing.
            footerDecoration = FixedFooterDecoration(footerLayout!!)
            recyclerView.addItemDecoration(footerDecoration!!)
            
            // 添加触摸事件监听，确保底部View区域的点击能被正确处理
            recyclerView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // Only ACTION_UP is hit-tested, and true consumes it so the RecyclerView does
                    // not handle that event; every other action returns false so scrolling still
                    // works. Example: width 1080 and footerWidth 240 give a hit area of x ≥ 840
                    // between the vertical paddings.
                    val x = event.x
                    val y = event.y
                    val recyclerViewWidth = recyclerView.width
                    // 检查触摸点是否在底部View区域内（显示在RecyclerView的右侧）
                    if (x >= recyclerViewWidth - footerDecoration!!.footerWidth &&
                        y >= recyclerView.paddingTop &&
                        y <= recyclerView.height - recyclerView.paddingBottom) {
                        // 触摸点在底部View区域，触发点击事件
                        footerLayout?.performClick()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }
    }
    
    /**
     * 移除自定义底部 View
     */
    fun removeFooterView(recyclerView: RecyclerView) {
        // The decoration is detached first, so the footer stops being drawn and the last item
        // loses its right offset; its touch listener goes with it, and addFooterView sets both again.
        footerDecoration?.let {
            recyclerView.removeItemDecoration(it)
            recyclerView.setOnTouchListener(null)
            footerDecoration = null
        }
        
        // footerLayout is reset only when the view has a parent; otherwise it is kept and reused
        // by the next addFooterView.
        if (footerLayout?.parent != null) {
            (footerLayout?.parent as? android.view.ViewGroup)?.removeView(footerLayout)
            footerLayout = null
        }
    }
    
    /**
     * 更新底部 View 的显示内容
     * 仅更新数量和合计金额
     */
    private fun updateFooterView() {
        // Text changes are skipped when the footer is not inflated, but the decoration still
        // re-measures.
        footerLayout?.let { footerView ->
            // 更新数量文字
            footerView.findViewById<TextView>(R.id.tv_product_count).text = "共${totalCount}件"
            
            // 更新总价文字
            val priceText = footerView.findViewById<AmountTextView>(R.id.tv_total_price)
            // After the text changes, the width is measured again: "共9件" becoming "共10件" can widen
            // the footer, which moves both the last item's offset and the tap area.
            priceText.text = "¥${StringUtils.formatAmount(totalPrice)}"
        }
        // 更新Decoration中的宽度
        footerDecoration?.updateFooterWidth()
    }

    /**
     * Binds according to the view type; any exception is printed, so a bad item is left partly
     * bound instead of crashing the list.
     */
    override fun convert(helper: BaseViewHolder, item: ConfirmOrderBean.MerchantListEntity.ProductListEntity) {
        try {
            // 1 and 2 match ITEM_TYPE_IMAGE and ITEM_TYPE_SINGLE.
            when (helper.itemViewType) {
                1 -> {
                    // 普通商品图片列表样式
                    GlideUtil.load(context, item.picUrl, helper.getView<ImageView>(R.id.img))
                    helper.setVisible(R.id.unavailable, false)
                    // The tv_temp label is visible only for free-gift items.
                    helper.setVisible(R.id.tv_temp, item.isFreeGift())
                }
                2 -> {
                    // 单个商品样式 - 显示更多信息
                    GlideUtil.load(context, item.picUrl, helper.getView<ImageView>(R.id.img))
                    helper.setText(R.id.tv_product_name, item.name)
                    
                    // 价格和数量（需要找到对应的 View）
                    val tvPrice = helper.getView<AmountTextView>(R.id.tv_price)
                    val tvLinePrice = helper.getView<TextView>(R.id.tv_line_price)
                    // 设置价格
                    tvPrice.text = "¥" + StringUtils.formatAmount(item.price)
                    // The struck-through original price appears only when the price is strictly
                    // lower. Example: 9.90 against 12.00 shows "¥12.00"; an equal or higher price
                    // hides the view.
                    if (StringUtils.compareNumber(item.price, item.originalPrice) < 0) {
                        tvLinePrice.text = "¥" + StringUtils.formatAmount(item.originalPrice)
                        tvLinePrice.paint.flags = android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                        tvLinePrice.visibility = View.VISIBLE
                    } else {
                        tvLinePrice.visibility = View.GONE
                    }
                    // 设置数量
                    val quantityView = helper.getView<QuantityView>(R.id.cus_quantity_view)
                    if (quantityView != null) {
                        // Held views are reused, so the listener is set again on every bind to
                        // capture the current item.
                        quantityView.quantity = item.num
                        quantityView.setOnQuantityChangeListener(object : QuantityView.OnQuantityChangeListener {
                            // Suspends until OrderQuantityManager answers, using the buy-now
                            // update when isQuickpurchase is set and the cart update otherwise;
                            // false rejects the change and skips the listener.
                            override suspend fun onBeforeChange(oldQuantity: Int, newQuantity: Int): Boolean {
                                // 返回 true 允许更改，返回 false 阻止更改
                                val result= if (!isQuickpurchase){
                                    OrderQuantityManager.updateQuantity(quantityView.context, item.mpId, newQuantity)
                                }else{
                                    OrderQuantityManager.updateBuyNowQuantity(quantityView.context, item.mpId, newQuantity)
                                }
                                if (result) {
                                    onQuantityChangedListener?.invoke()
                                }
                                return result
                            }
                        })
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Read at bind time and when the dialog opens, so set it before data is bound for it to take
     * effect.
     */
    var isQuickpurchase=false

    /**
     * The type depends on the list size, not the position: exactly one item gives 2, while zero or
     * several give 1.
     */
    override fun getDefItemViewType(position: Int): Int {
        return if (data.size != 1) {
            1
        } else {
            2
        }
    }


    /**
     * Any type other than 2 falls back to the picture layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == 2) {
            // 单个商品使用专门的 layout
            val view = LayoutInflater.from(context)
                .inflate(R.layout.order_item_product_single, parent, false)
            BaseViewHolder(view)
        } else {
            // 普通商品使用默认 layout
            val view = LayoutInflater.from(context)
                .inflate(R.layout.order_item_product_image, parent, false)
            BaseViewHolder(view)
        }
    }

    /**
     * Named copies of the literal types used in convert and getDefItemViewType.
     */
    companion object {
        private const val ITEM_TYPE_IMAGE = 1
        private const val ITEM_TYPE_SINGLE = 2
    }
    
    /**
     * 固定在右侧的底部 View ItemDecoration
     * 实现底部 View 显示在 RecyclerView 最右侧
     * 通过为最后一个Item添加右侧偏移来避免其被底部 View 遮挡
     */
    class FixedFooterDecoration(private val footerView: View) : RecyclerView.ItemDecoration() {
        /**
         * Pixel width from an unconstrained measure, shared by getItemOffsets, onDrawOver and the
         * adapter's touch hit test.
         */
        var footerWidth: Int = 0
            private set
        
        init {
            // 初始化时计算宽度
            updateFooterWidth()
        }
        
        /**
         * UNSPECIFIED in both directions lets the footer report its natural content size;
         * measuredHeight is used again in onDrawOver.
         */
        fun updateFooterWidth() {
            // 预先测量底部 View 以获取其宽度
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            footerView.measure(widthSpec, heightSpec)
            footerWidth = footerView.measuredWidth
        }
        
        /**
         * 为最后一个Item添加右侧偏移，确保其能完整显示
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // NO_POSITION occurs for views being removed; outRect is then left as passed in.
            val position = parent.getChildAdapterPosition(view)
            if (position != RecyclerView.NO_POSITION) {
                // 只有最后一个Item需要为底部View留出右侧空间
                val adapter = parent.adapter
                // Only the last adapter item is widened. Example: with 5 items, position 4 gets
                // right = footerWidth, so it can be brought out from under the painted footer.
                if (adapter != null && position == adapter.itemCount - 1) {
                    // 最后一个Item，右侧留出底部View的宽度
                    outRect.right = footerWidth
                } else {
                    // 其他Item，右侧不需要额外空间
                    outRect.right = 0
                }
            }
        }

        /**
         * 在 RecyclerView 的覆盖层绘制底部 View（显示在最右侧）
         */
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)
            
            // 确保有 Item 时才绘制
            if (parent.childCount == 0) {
                return
            }
            
            // 获取 RecyclerView 的尺寸
            val recyclerViewWidth = parent.width
            val recyclerViewPaddingTop = parent.paddingTop
            
            // 计算底部 View 的位置
            // 固定在 RecyclerView 的最右侧
            val footerLeft = recyclerViewWidth - footerWidth
            // layout is needed because the detached footer has no bounds of its own; draw paints
            // from the view's origin, hence the canvas translate between save and restore.
            val footerTop = recyclerViewPaddingTop
            
            // 设置底部 View 的位置并绘制
            footerView.layout(
                footerLeft,
                footerTop,
                recyclerViewWidth,
                footerTop + footerView.measuredHeight
            )
            
            // 保存 Canvas 状态
            c.save()
            // 移动到底部 View 的位置
            c.translate(footerLeft.toFloat(), footerTop.toFloat())
            // 绘制底部 View
            footerView.draw(c)
            // 恢复 Canvas 状态
            c.restore()
        }
    }
}
