/*
 * Shows a paged two-column grid of pre-sale products, with pull-to-refresh, load-more, add-to-cart
 * and a cart count badge. initData resets paging to page 1 and asks the presenter for a page. The
 * presenter answers through showPreSaleProduct, which replaces or appends adapter data, picks the
 * empty or error view, reports the load-more state and advances the page counter. Item taps route
 * to product detail, and the add-to-cart button goes through ShopCartHelper. The badge is
 * refreshed from the cart cache on resume and from MainPageTipEvent messages delivered by
 * EventBus.
 */
package com.telrilor.activity.presale

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telrilor.activity.R
import com.telrilor.activity.presale.bean.PreSaleProductBean
import com.telrilor.activity.presale.mvp.PreSalePImpl
import com.telrilor.activity.presale.mvp.PreSaleV
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.NumberUtils
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.library.view.widget.BadgeCartView
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 预售
 */
class PreSaleActivity : CommonActivity2(), OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, PreSaleV {

    /**
     * Next page number to request. initData resets it to 1, and only a successful response with
     * non-null data increments it, so after page 1 loads a load-more request asks for page 2.
     */
    private var index = 1
    private val mPresenter:PreSalePImpl by lazy { getPresenter(PreSalePImpl::class.java) }
    /**
     * These views are looked up lazily, so the first access must come after the layout from
     * bindLayout is in place.
     */
    private val ivShopcart: ImageView by lazy { findViewById<ImageView>(R.id.iv_shopcart) }
    private val rvContent: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_content) }
    private val srlRefrsh: SmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.srl_refrsh) }
    private val tvTabMsg: TextView by lazy { findViewById<TextView>(R.id.tv_tab_msg) }

    override fun bindLayout()=R.layout.activity_cloud_store_pre_sale_aty

    override fun initView(activity: Activity?) {
        srlRefrsh?.setOnRefreshListener(this)
        // The refresh layout's own load-more is off; paging is driven by the adapter's load-more
        // listener registered on rvContent.
        srlRefrsh?.setEnableLoadMore(false)
        // Two columns, so an even adapter position is the left cell and an odd one the right;
        // recommendDecoration relies on this.
        rvContent?.layoutManager = GridLayoutManager(this@PreSaleActivity, 2)
        rvContent?.addItemDecoration(recommendDecoration)
        rvContent?.adapter = adapter

        ivShopcart?.onClick {
            val bundle = Bundle()
            bundle.putParcelable("GIO_DATA", GIOSourcePageInfo("预售", "", "", "APP", "购物车icon"))
            JumpUtils.toActivity("lyf://shoppingcar",bundle)
        }
    }
    /**
     * Shared entry point for the first load, pull-to-refresh and the error view's action; each one
     * restarts from page 1.
     */
    override fun initData(context: Context?) {
        index = 1
        mPresenter.getPreSaleProduct(index)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData(this@PreSaleActivity)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {
        // Elements that are not PreSaleProductBean are ignored, so a tap on them does nothing.
        val objItem = adapter?.data?.get(pos)
        val item = if (objItem is PreSaleProductBean) objItem else null
        if (item != null) {
            val bundle = Bundle()
            bundle.putString("MPID", item.mpId)
            bundle.putString("SOURCEAREA", "预售")
            bundle.putString("SOURCEPAGE", "预售")
            bundle.putParcelable("GIO_DATA", GIOSourcePageInfo("预售", "", "", "APP", ""))
            JumpUtils.toActivity("lyf://productdetail",bundle)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {
        val objItem = adapter?.data?.get(pos)
        val item = if (objItem is PreSaleProductBean) objItem else null
        if (item != null) {
            when (view?.id) {
                R.id.tv_addtocart -> {
                    // Adds a quantity of 1. The fly-to-cart animation runs only when the add
                    // succeeded and the callback reports needUpdate.
                    ShopCartHelper.addMallShopCart(this@PreSaleActivity, item.mpId, 1, null, null, getAddGIOBean(item),object: ShopCartCallback{
                        override fun onResult(isSuccess: Boolean, cartQuantity: Int, needUpdate: Boolean) {
                            if (isSuccess&&needUpdate){
                                startBezierAnimal(view, ivShopcart, UiUtils.getDefaultCartIcon(), false)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Builds the analytics payload for the add; if construction throws, the trace is printed and
     * null is passed to addMallShopCart instead.
     */
    private fun getAddGIOBean(item: PreSaleProductBean): AddCartGIOBean? {
        try {
            return AddCartGIOBean("", item.smpId, item.mpId, "", item.skuName, "1", item.linePrice, item.salePrice);
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Requests the current index without changing it; showPreSaleProduct advances it on success,
     * so a failed page is requested again on retry.
     */
    override fun onLoadMoreRequested() {
        mPresenter.getPreSaleProduct(index)
    }

    /**
     * One params instance of wrap width and 12dp height, reused for every activity icon in every
     * row.
     */
    private val vp: ViewGroup.LayoutParams by lazy {
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(this@PreSaleActivity, 12F))
    }

    /**
     * Shown for an empty first page; both refresh buttons are hidden, so it offers no retry.
     */
    private val emptyView: ErrorLoadView by lazy {
        ErrorLoadView(this@PreSaleActivity).apply {
            tvRefreshOther.visibility = View.GONE
            tvRefresh.visibility = View.GONE
            setErrorImage(R.drawable.lib_empty_data)
            setErrorText("暂无预售商品哦！")
        }
    }
    /**
     * Shown when the first page fails; its action reloads from page 1.
     */
    private val errorView: ErrorLoadView by lazy {
        ErrorLoadView(this@PreSaleActivity).apply {
            tvRefreshOther.visibility = View.GONE
            setOnActionListener {
                initData(this@PreSaleActivity)
            }
        }
    }
    private val adapter by lazy { object : BaseQuickAdapter<PreSaleProductBean, BaseViewHolder>(R.layout.activity_cloud_store_pre_sale_item) {
        override fun convert(vh: BaseViewHolder, item: PreSaleProductBean?) {
            GlideUtil.load(this@PreSaleActivity, item?.skuPicUrl, vh.getView(R.id.iv_product_pic))
            vh.setText(R.id.tv_product_name, item?.skuName)
            vh.setText(R.id.tv_product_sub_name, item?.subtitle)
            vh.setText(R.id.tv_product_price,"¥ ${StringUtils.trimPrice(item?.salePrice)}")
            // The struck-through line price is hidden when linePrice is null or empty; setGone
            // with true shows it.
            if (item?.linePrice.isNullOrEmpty()){
                vh.setGone(R.id.tv_old_price, false)
            }else{
                vh.setGone(R.id.tv_old_price, true)
                vh.setText(R.id.tv_old_price,"¥${NumberUtils.subZeroAndDot(item?.linePrice)}")
                // Assigning flags replaces any existing paint flags with strike-through plus
                // anti-aliasing.
                vh.getView<TextView>(R.id.tv_old_price).paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }

            // Rows are recycled, so old icons are cleared first; without this, icons from earlier
            // items would pile up.
            vh.getView<QMUIFloatLayout>(R.id.rv_activity).removeAllViews()
            item?.let {
                item.iconList?.forEach {
                    val iv = ImageView(mContext)
                    iv.adjustViewBounds = true
                    iv.layoutParams = vp
                    GlideUtil.loadNoReplace(mContext, it, iv)
                    vh.getView<QMUIFloatLayout>(R.id.rv_activity).addView(iv)
                }
            }

            vh.getView<BadgeCartView>(R.id.tv_addtocart).setMPid(item?.mpId,0)
            // Routes taps on the cart button to onItemChildClick.
            vh.addOnClickListener(R.id.tv_addtocart)
        }
    }.apply {
        setLoadMoreView(LoadMoreAndFooterView())
        onItemClickListener = this@PreSaleActivity
        onItemChildClickListener = this@PreSaleActivity
        setOnLoadMoreListener(this@PreSaleActivity, rvContent)
    } }

    /**
     * index here is the page that was requested, and this.index is the field. Example with
     * pageSize 20: page 1 returns 20 items, so they replace the data, loadMoreComplete is called
     * and the field becomes 2. Page 2 then returns 7 items, which are appended, loadMoreEnd stops
     * paging and the field becomes 3.
     */
    override fun showPreSaleProduct(isSuccess: Boolean, data: List<PreSaleProductBean>?, msg: String?, index: Int, pageSize: Int) {
        // Called on every outcome so the refresh spinner always stops.
        srlRefrsh.finishRefresh()
        if (isSuccess) {
            data?.let {
                if (index == 1) {
                    adapter.setNewData(it)
                    if (it.isEmpty()) {
                        adapter.emptyView = emptyView
                    }
                } else {
                    adapter.addData(it)
                }

                if (it.size < pageSize) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.loadMoreComplete()
                }
                this.index++
            } ?: let {
                if (index == 1) {
                    adapter.setEmptyView(emptyView)
                }
                adapter.loadMoreEnd()
            }
        } else {
            // A failed first page shows the retryable error view. A failed later page uses
            // loadMoreFail, which keeps the loaded items and lets the footer retry the same index.
            if (index == 1) {
                adapter.setEmptyView(errorView)
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreFail()
            }
            ToastLibUtils.show(msg)
        }
    }
    private val recommendDecoration by lazy {
        object : RecyclerView.ItemDecoration(){

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                try {
                            // Even positions get a 12dp outer-left and 4dp inner margin, and odd
                            // positions get the mirror image; position 3, for example, is odd and
                            // gets 4dp left and 12dp right. A NO_POSITION of -1 gives -1 in
                            // Kotlin, so neither branch matches and only the top offset is set.
                            when(parent.getChildAdapterPosition(view)%2){
                                0->{
                                    outRect.left = DensityUtils.dip2px(view.context,12F)
                                    outRect. right = DensityUtils.dip2px(view.context,4F)
                                }
                                1->{
                                    outRect.left = DensityUtils.dip2px(view.context,4F)
                                    outRect. right = DensityUtils.dip2px(view.context,12F)
                                }
                            }
                            outRect.top = DensityUtils.dip2px(view.context,8F)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resyncs the badge from the cached count, because changes made on other screens may have
        // been missed while this one was paused.
        updateShopCount(ShopCartHelper.getMallShopCountCache())
    }
    /**
     * Delivered on the main thread. Only events whose url matches the shopping-cart route are
     * used, their msg is parsed as the count, and a non-numeric msg is swallowed silently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: MainPageTipEvent) {
        // 更新购物车角标数量
        try {
            if(!"lyf://index_shoppingCar".equals(message.url)){
                return
            }
            val msg = message.msg
            if(!TextUtils.isEmpty(msg)) {
                updateShopCount(Integer.parseInt(msg));
            }
        } catch ( e:Exception){

        }
    }
    /**
     * Does nothing once the activity is finishing. A count of 1 or more shows the badge, capped as
     * "99+" above 99, so 150 shows "99+"; zero or a negative count hides it.
     */
    private fun updateShopCount(count: Int){
        try{
            if(isFinishing()){
                return
            }
            if (count >= 1){
                tvTabMsg.visibility = View.VISIBLE
                tvTabMsg.setText(if (count > 99) {"99+"} else {"$count"})
            }else {
                tvTabMsg.visibility = View.GONE
            }
        }catch (e: Exception ){
            e.printStackTrace()
        }
    }
}
