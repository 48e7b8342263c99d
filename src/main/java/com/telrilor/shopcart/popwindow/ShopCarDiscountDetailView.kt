package com.telrilor.shopcart.popwindow

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrilor.library.commons.bean.shopcart.ShopCartBean
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.view.AmountTextView
import com.telrilor.shopcart.R
import com.telrilor.shopcart.popwindow.adapter.DiscountDetailAdapter
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 购物车折扣详情
 */
class ShopCarDiscountDetailView : FrameLayout {
    /**
     * Inflation must run before initView, because every lazy view below looks itself up in
     * mMenuView; the other two constructors repeat the same order.
     */
    constructor(context: Context) : super(context) {
        mMenuView = inflate(getContext(),R.layout.shopcar_discount_details_pop,this)
        initView()
        productList = mutableListOf()
    }

    /**
     * Holds the inflated layout root that all the lazy findViewById lookups search, so touching
     * any of those views before inflate assigns it throws.
     */
    lateinit var mMenuView: View

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mMenuView = inflate(getContext(),R.layout.shopcar_discount_details_pop,this)
        initView()
        productList = mutableListOf()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mMenuView = inflate(getContext(),R.layout.shopcar_discount_details_pop,this)
        initView()
        productList = mutableListOf()
    }

    private val ivClose by lazy {
        mMenuView.findViewById<ImageView>(R.id.iv_close)
    }
    private val vMask by lazy {
        mMenuView.findViewById<View>(R.id.v_mask)
    }
    private val rvContent by lazy {
        mMenuView.findViewById<RecyclerView>(R.id.rv_content)
    }
    private val clSelectCount by lazy {
        mMenuView.findViewById<ConstraintLayout>(R.id.cl_select_count)
    }
    private val tvSelectCount by lazy {
        mMenuView.findViewById<TextView>(R.id.tv_select_count)
    }
    private val atvTotal by lazy {
        mMenuView.findViewById<AmountTextView>(R.id.atv_total)
    }
    private val atvTotalPreferential by lazy {
        mMenuView.findViewById<AmountTextView>(R.id.atv_total_preferential)
    }
    private val ivSelectCountArrow by lazy {
        mMenuView.findViewById<ImageView>(R.id.iv_select_count_arrow)
    }
    private val rclContent by lazy {
        mMenuView.findViewById<View>(R.id.rcl_content)
    }

    private val adapter by lazy {
        DiscountDetailAdapter()
    }
    /**
     * Tracks whether the grid shows every product (true) or only the first four (false);
     * initAdapter reads it and the clSelectCount click flips it.
     */
    private var opened = false

    /**
     * itemType 为 0 或 1 且已勾选的商品
     */
    var productList: List<ShopCartBean.ProductList> = mutableListOf()

    private fun initView() {
        ivClose.onClick {
            dismiss()
        }
        vMask.onClick {
            dismiss()
        }
        // Four columns, so the collapsed state of four items fills exactly one row.
        rvContent.layoutManager = GridLayoutManager(context, 4)
        rvContent.adapter = adapter
        // The clicked product goes to the listener unchanged; this view does not toggle its
        // checked flag itself, so the caller must push new state back through refreshData.
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemCheckStateListener?.onItemCheckStateChange(adapter.data[position] as ShopCartBean.ProductList)
        }
        clSelectCount.onClick {
            // isCanUnfold is only set by initAdapter, so clicks before the first initData or
            // refreshData are ignored.
            if (!isCanUnfold) {
                return@onClick
            }
            if (opened) {
                opened = false
                initAdapter()
            } else {
                opened = true
                initAdapter()
            }
        }
    }

    /**
     * Rebuilds productList from scratch with only checked items, then fills the totals, grid and
     * count label.
     */
    fun initData(data: ShopCartBean?) {
        initProductData(data)
        setSummary(data)
        initAdapter()
        computerCount(data)
    }

    /**
     * Unlike initData, keeps the current productList entries and only updates them, so a product
     * unchecked in the new data stays in the popup with checked updated.
     */
    fun refreshData(data: ShopCartBean?) {
        refreshProductData(data)
        setSummary(data)
        initAdapter()
        computerCount(data)
    }

    @SuppressLint("SetTextI18n")
    private fun computerCount(data: ShopCartBean?) {
        if (data != null) {
            // Uses the summary total from the data, not productList.size, so the label can differ
            // from the number of cells shown.
            tvSelectCount.text = "已选 ${data.summary.totalNum} 件商品"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setSummary(data: ShopCartBean?) {
        // A null data or summary leaves the previous totals on screen.
        data?.summary?.let {
            atvTotal.text = "¥${it.beforeAmount}"
            atvTotalPreferential.text = "-¥${it.discount}"
        }
    }


    private fun initProductData(data: ShopCartBean?) {
        // Flattens merchants, then product groups, then products, keeping itemType 0 or 1 with
        // checked == 1; null data or a null merchant list gives an empty list.
        productList =
            if (data != null && data.merchantList != null) {
                data.merchantList
                    .flatMap {
                        it.productGroups
                    }.flatMap {
                        it.productList
                    }.filter {
                        (it.itemType == 1 || it.itemType == 0) && it.checked == 1
                    }
            } else {
                mutableListOf()
            }
    }

    private fun refreshProductData(data: ShopCartBean?) {
        // Same flattening as initProductData, but without the checked filter, so newly unchecked
        // products can still be matched.
        val newData =
            if (data != null && data.merchantList != null) {
                data.merchantList
                    .flatMap {
                        it.productGroups
                    }.flatMap {
                        it.productList
                    }.filter {
                        (it.itemType == 1 || it.itemType == 0)
                    }
            } else {
                mutableListOf()
            }
        // Matches by mpId and mutates the existing objects in place; products only in newData are
        // never added, and the first match wins if mpId repeats.
        for (product in this.productList) {
            for (newDataP in newData) {
                if (product.mpId == newDataP.mpId) {
                    product.price = newDataP.price
                    product.checked = newDataP.checked
                    break
                }
            }
        }
    }

    private var isCanUnfold = false

    private fun initAdapter() {
        // The toggle row is shown only when there are more than four products; with four or fewer
        // it is hidden.
        if (productList.size <= 4) {
            clSelectCount.visibility = View.GONE
        } else {
            clSelectCount.visibility = View.VISIBLE
        }
        if (opened) {
            adapter.setNewData(productList)
            ivSelectCountArrow.setImageResource(R.drawable.search2_icon_more_up)
        } else {
            // Collapsed with, for example, 6 products: the adapter gets subList(0, 4) and the
            // arrow points down; expanding passes all 6.
            if (productList.size > 4) {
                adapter.setNewData(productList.subList(0, 4))
                ivSelectCountArrow.setImageResource(R.drawable.search_icon_more)
            } else {
                adapter.setNewData(productList)
                ivSelectCountArrow.setImageResource(R.drawable.search2_icon_more_up)
            }
        }
        // The arrow is hidden whenever there is nothing to unfold, so the up icon set in the
        // four-or-fewer branch is never seen.
        isCanUnfold = productList.size > 4
        ivSelectCountArrow.visibility = if (isCanUnfold) View.VISIBLE else View.GONE
    }

    var onItemCheckStateListener: OnItemCheckStateListener? = null

    fun show() {
        this.visibility = View.VISIBLE
        // Before the first layout pass the height is 0, so the slide distance falls back to 70% of
        // the window height.
        var height = rclContent.height
        if (height.compareTo(0) == 0) {
            height = (RunningEnv.getWindowHeight(context) * 0.7f).toInt()
        }
        onItemCheckStateListener?.onShow()
        // Slides the content up from one panel-height below its resting place to 0 over 300 ms.
        val ofFloat =
            ObjectAnimator.ofFloat(
                rclContent,
                "translationY",
                height.toFloat(),
                0f
            )
        ofFloat.duration = 300
        ofFloat.start()
    }

    fun dismiss() {
        // Posted so the panel has been laid out and its height is known before the slide-down
        // distance is taken.
        rclContent.post {
            val height = rclContent.height
            val ofFloat =
                ObjectAnimator.ofFloat(
                    rclContent,
                    "translationY",
                    0f,
                    height.toFloat()
                )
            ofFloat.duration = 300
            ofFloat.start()
            ofFloat.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // The view is hidden and onDismiss fires only after the slide-down finishes, not
                // when dismiss is called.
                override fun onAnimationEnd(animation: Animator) {
                    this@ShopCarDiscountDetailView.visibility = View.GONE
                    onItemCheckStateListener?.onDismiss()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })


        }
    }

    /**
     * 立即隐藏，没有动画过渡
     */
    fun dismissNow() {
        // Notifies before hiding and skips the animation, so translationY is left as the last
        // animation set it.
        onItemCheckStateListener?.onDismiss()
        this.visibility = View.GONE
    }

    /**
     * 是否正在展示中
     *
     */
    fun isShowing(): Boolean {
        // Based only on visibility, so this still returns true while the dismiss animation runs.
        return this.visibility == View.VISIBLE
    }
}
