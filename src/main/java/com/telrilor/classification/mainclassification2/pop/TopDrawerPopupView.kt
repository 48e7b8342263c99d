/*
 * Shows a drop-down popup that lists first-level categories in a five-column grid, with search and
 * cart entries above the grid. The secondary constructor stores the category list and three
 * callbacks, and onCreate builds the grid from that list, so both need to be in place before the
 * popup is shown. Tapping a grid cell clears every selected flag and flags the tapped bean. It
 * then reports that bean with its index through the category callback, refreshes the grid and
 * dismisses. Search and cart taps dismiss first and then run their callbacks, while
 * setSelectFrontCategoryId flags a bean by id from outside.
 */
package com.telrilor.classification.mainclassification2.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrilor.classification.R
import com.telrilor.classification.mainclassification2.adapter.TopClassificationPopAdapter
import com.telrilor.classification.mainclassification2.beans.OneClassificationBean
import com.telrilor.library.ItemDecoration.GridSpacingItemDecoration
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.view.UpRollView
import com.lxj.xpopup.core.BasePopupView

/**
 * 头部抽屉版
 */
class TopDrawerPopupView(context: Context) : BasePopupView(context), View.OnClickListener {

    /**
     * The adapter receives this same list through setNewData, so isSelected flags changed here are
     * what the grid redraws after notifyDataSetChanged. It stays null when the one-argument
     * constructor is used.
     */
    private var topClassificationBeanList: List<OneClassificationBean>? = null

    private var onSearchListener: (() -> Unit)? = null  //点击搜索按钮的回调
    private var onShopCartListener: (() ->Unit)? = null //点击购物车的回调
    private var onOneCategoryListener: ((oneClassificationBean:OneClassificationBean,position:Int)-> Unit)? = null   //点击一级分类

    /**
     * Created only in onCreate, so before then setSelectFrontCategoryId updates the beans but has
     * no adapter to refresh.
     */
    private var topClassificationPopAdapter: TopClassificationPopAdapter? = null

    private var gridSpacingItemDecoration:GridSpacingItemDecoration? = null

    constructor(context: Context,
                topClassificationBeanList:List<OneClassificationBean>,
                onSearchListener: (() -> Unit)?,
                onShopCartListener: (() ->Unit)?,
                onOneCategoryListener: ((oneClassificationBean:OneClassificationBean,position:Int)-> Unit)?
                ):this(context) {
        this.topClassificationBeanList = topClassificationBeanList
        this.onSearchListener = onSearchListener
        this.onShopCartListener = onShopCartListener
        this.onOneCategoryListener = onOneCategoryListener
    }


    /**
     * 设置选中一级分类id
     */
    fun setSelectFrontCategoryId(selectFrontCategoryId:String) {
        var oneClassificationBean:OneClassificationBean? = null
        // return@forEach only ends the current lambda call and the loop carries on, so it is the
        // null check that keeps later beans with the same id from replacing the first one.
        topClassificationBeanList?.forEach {
            // only the first match is selected
            if (oneClassificationBean == null && it.frontCategoryId == selectFrontCategoryId) {
                oneClassificationBean = it
                return@forEach
            }
        }
        oneClassificationBean?.let { selected -> topClassificationBeanList?.forEach { it.isSelected = it === selected } }
        topClassificationPopAdapter?.notifyDataSetChanged()
    }

    override fun getInnerLayoutId(): Int {
        return R.layout.lib_drawer_top_popup;
    }

    override fun onCreate() {
        super.onCreate()
        val typeRecyclerView = findViewById<RecyclerView>(R.id.typeRecyclerView)
        val viewExpand = findViewById<View>(R.id.view_expand)
        val mUpRollView = findViewById<UpRollView>(R.id.mUpRollView)
        val shopcart = findViewById<ImageView>(R.id.shopcart)

        val topMsClayoutParams = typeRecyclerView.layoutParams as ConstraintLayout.LayoutParams
        // Caps the grid at three fifths of the window height using integer maths; for example, a
        // window height of 2000 gives a maximum of 1200.
        topMsClayoutParams.matchConstraintMaxHeight = RunningEnv.getWindowHeight(context) * 3 / 5

        if (gridSpacingItemDecoration == null) {
            // Five columns, matching the GridLayoutManager span count set below, with 13 dp
            // spacing converted to pixels.
            gridSpacingItemDecoration = GridSpacingItemDecoration(5, DensityUtils.dip2px(context, 13F), false)
        }
        gridSpacingItemDecoration?.let {
            // The decoration instance is reused across onCreate calls, and removing it before
            // adding it keeps it from being attached twice, which would double the spacing.
            typeRecyclerView.removeItemDecoration(it)
            typeRecyclerView.addItemDecoration(it)
        }
        typeRecyclerView.layoutManager = GridLayoutManager(context, 5)
        topClassificationPopAdapter = TopClassificationPopAdapter()
        topClassificationPopAdapter?.let { typeRecyclerView.adapter = it }
        topClassificationPopAdapter?.setNewData(topClassificationBeanList)
        // The click position indexes topClassificationBeanList directly, which works because the
        // same list was handed to the adapter.
        topClassificationPopAdapter?.setOnItemClickListener{  adapter, view, position ->
            topClassificationBeanList?.forEach{
                it.isSelected = false
            }
            topClassificationBeanList?.get(position)?.let{ oneClassificationBean ->
                oneClassificationBean.isSelected = true
                onOneCategoryListener?.invoke(oneClassificationBean,position)
            }
            topClassificationPopAdapter?.notifyDataSetChanged()
            dismiss()
        }

        viewExpand.setOnClickListener(this)
        shopcart.setOnClickListener(this)
        mUpRollView.setOnClickListener(this)
    }

    override fun onShow() {
        super.onShow()

    }

    override fun onDismiss() {
        super.onDismiss()

    }

    /**
     * Every branch dismisses the popup before invoking its callback. An exception thrown by
     * dismiss or by a callback is caught and printed, so the tap does not propagate it.
     */
    override fun onClick(v: View) {
        try {
            when(v.id) {
                R.id.view_expand -> {
                    dismiss()
                }
                R.id.shopcart -> {
                    dismiss()
                    onShopCartListener?.invoke()
                }
                R.id.mUpRollView -> {
                    dismiss()
                    onSearchListener?.invoke()
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
