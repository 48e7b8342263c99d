/*
 * Shows one store's flash-sale products in a two-column, pageable grid, with a rotating ad banner
 * and a floating cart view. initData first resolves the store, either from the code passed in the
 * intent or the last used store. setCurrentStore then asks the presenter for page `index`, and the
 * presenter answers through showSecondKillProduct and showSecondKillBanner. Refresh resets `index`
 * to 1, load-more reuses initData to fetch the next page, and the global store manager can also
 * push a new store or report that the current one has expired. The activity registers with the
 * store and cart managers in initView and must undo both in onDestroy.
 */
package com.telrilor.activity.singleStore.cloudstore

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.activity.R
import com.telrilor.activity.SeconndKill.mvp.SecondKillPImpl
import com.telrilor.activity.SeconndKill.mvp.SecondKillV
import com.telrilor.activity.singleStore.cloudstore.bean.TemporaryProductBean
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.cloud_store.SingleCloudStoreDataManager
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.homepager.Ad
import com.telrilor.library.commons.bean.product.FuncBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.telrilor.library.manager.CloudStoreShopCartManager
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.library.view.banner.Banner
import com.telrilor.library.view.banner.BannerViewHolder
import com.telrilor.library.view.shopcartview.CloudStoreShopCartView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlin.jvm.internal.Ref

class CloudStoreTemporaryActivity : CommonActivity2(), GetCloudStoreCallBack, SecondKillV,
    BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Created on first use through getPresenter, which happens in initData or setCurrentStore.
     */
    private val mPresenter: SecondKillPImpl by lazy {
        getPresenter(SecondKillPImpl::class.java)
    }
    /**
     * Added to the shared cart manager in initView and removed in onDestroy, so the two calls must
     * stay paired.
     */
    private val cscvCar by lazy {
        findViewById<CloudStoreShopCartView>(R.id.cscv_car)
    }
    private val srlRefrsh by lazy {
        findViewById<SmartRefreshLayout>(R.id.srl_refrsh)
    }
    private val rvTailstockBuyContent by lazy {
        findViewById<RecyclerView>(R.id.rv_tailstock_buy_content)
    }

    private val bannerSliderF by lazy {
        findViewById<View>(R.id.banner_slider_f)
    }

    private val space1 by lazy {
        findViewById<View>(R.id.space_1)
    }

    private val bannerSlider by lazy {
        findViewById<Banner>(R.id.banner_slider)
    }

    private val indicator by lazy {
        findViewById<LinearLayout>(R.id.indicator)
    }

    // 商品活动图标的布局参数，供列表适配器使用
    internal val vp by lazy {
        // A single params instance, content-wide and 12dp tall, is handed to every icon view the
        // adapter creates, so changing it changes all icons at once.
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            DensityUtils.dip2px(this, 12.0f)
        )
    }

    /**
     * Store code taken from the intent. It is cleared once a store is resolved, so later reloads
     * fall back to the last used store.
     */
    private var selectStoreCode: String? = null
    private var currentStore: CloudStoreItemBean? = null
    /**
     * Next page to request, starting at 1. It advances only when a page comes back with data, and
     * refresh resets it to 1.
     */
    private var index = 1

    override fun bindLayout(): Int {
        return R.layout.activity_cloud_store_single_store_second_kill_aty
    }

    override fun initView(activity: Activity) {
        setTitleText("单店秒杀")
        // A missing or empty code makes initData fall back to the last used store.
        selectStoreCode = intent?.getStringExtra("SHOPCODE")
        // Registering lets the global manager call getCloudStoreSuccess and onCloudStoreExpired on
        // this activity.
        GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this)
        CloudStoreShopCartManager.getInstance().addShopCartView(cscvCar)
        srlRefrsh?.setOnRefreshListener(this)
        // Paging is driven by the adapter's load-more listener, not by the refresh layout.
        srlRefrsh?.setEnableLoadMore(false)
        rvTailstockBuyContent?.layoutManager = GridLayoutManager(this, 2)
        rvTailstockBuyContent?.addItemDecoration(recommendDecoration)
        // Reading `adapter` here builds it lazily and binds its load-more listener to this
        // RecyclerView.
        rvTailstockBuyContent?.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this)
        CloudStoreShopCartManager.getInstance().removeShopCartView(cscvCar)
    }

    /**
     * Serves the first load, refresh, load-more and retry. Each call resolves the store again, and
     * the product request is made in setCurrentStore once the store callback arrives. The banner
     * is requested only for page 1, so load-more does not reload it.
     */
    override fun initData(context: Context) {
        if (selectStoreCode.isNullOrEmpty()) {
            SingleCloudStoreDataManager.getLastCloudStore(this) { setCurrentStore(it) }
        } else {
            SingleCloudStoreDataManager.getLastCloudStoreByCode(selectStoreCode) { setCurrentStore(it) }
        }
        if (index == 1) {
            mPresenter.getSecondKillBanner(
                mutableMapOf(
                    "adCode" to "app_dandian",
                    "pageCode" to "PROMOTION_ACTIVITY"
                )
            )
        }
    }

    /**
     * Pushed by the global manager. A new store starts again from page 1, so its products replace
     * the list. A null store is kept but triggers no request.
     */
    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean?) {
        index = 1
        setCurrentStore(lastCloudStoreBean)
    }

    override fun getCloudStoreFail(type: Int) {

    }

    /**
     * Clearing the store sends no request. initData then looks the store up again, and the store
     * the global manager pushes back is asked for from page 1.
     */
    override fun onCloudStoreExpired() {
        setCurrentStore(null)
        initData(this)
    }

    /**
     * Only a non-null store triggers a request, for page `index` of its shopCode. Clearing
     * selectStoreCode makes the next initData use the last used store.
     */
    private fun setCurrentStore(value: CloudStoreItemBean?) {
        currentStore = value
        currentStore?.also {
            selectStoreCode = null
            mPresenter.getSecondKillProduct(it.shopCode, index)
        }
    }

    /**
     * The `index` parameter is the page that was answered and shadows the field; this.index is the
     * next page to ask for. Example with pageSize 10: page 1 returning 10 items replaces the list,
     * marks load-more complete and moves the field to 2. Page 2 returning 4 items appends them,
     * ends load-more and moves the field to 3.
     */
    override fun showSecondKillProduct(
        isSuccess: Boolean,
        data: List<TemporaryProductBean>?,
        msg: String?,
        index: Int,
        pageSize: Int
    ) {
        // Stops the pull-to-refresh spinner whatever the outcome.
        srlRefrsh.finishRefresh()
        if (isSuccess) {
            data?.also {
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
            } ?: kotlin.run {
                if (index == 1) {
                    adapter.emptyView = emptyView
                }
                adapter.loadMoreEnd()
            }
        } else {
            // On failure, page 1 shows the retry view, while later pages show the adapter's
            // load-more failure state so that page can be retried. The message is shown as a toast
            // in both cases.
            if (index == 1) {
                adapter.emptyView = errorView
                // Ending load-more here keeps the footer from asking for page 2 after a failed
                // first page.
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreFail()
            }
            ToastLibUtils.show(msg)
        }
    }

    /**
     * Shows the banner block and its spacer only when the call succeeded with at least one ad;
     * otherwise both are hidden. Any exception during setup is caught and ignored.
     */
    override fun showSecondKillBanner(isSuccess: Boolean, data: FuncBean?) {
        try {
            if (isSuccess && !data?.app_dandian.isNullOrEmpty()) {
                bannerSliderF.visibility = View.VISIBLE
                space1.visibility = View.VISIBLE
                // Indicator dots are 3dp squares with 1dp margins on each side, and the selected
                // dot stretches to 14dp wide.
                val margin_3 = DensityUtils.dp2px(this, 1f)
                val normalWidth = DensityUtils.dp2px(this, 3f)
                val selectedWidth = DensityUtils.dp2px(this, 14f)
                // Holds the dots in ad order so onPageSelected can look one up by position.
                val lyList = ArrayList<ImageView>()

                // Auto-plays every 5000 ms starting at page 0, which matches the dot drawn as
                // selected below.
                bannerSlider?.setAutoPlay(true)
                    ?.setDelayTime(5000)
                    ?.setPages(data?.app_dandian, CustomBannerViewHolder())
                    ?.setCurrentPage(0)
                    ?.setBannerStyle(0)
                    ?.start()

                // 重置指示器
                indicator?.removeAllViews()
                data?.also {
                    it.app_dandian?.also {
                        for (i in it.indices) {
                            val ly = ImageView(this@CloudStoreTemporaryActivity)
                            ly.scaleType = ImageView.ScaleType.CENTER_CROP
                            val lp: LinearLayout.LayoutParams?
                            if (i == 0) {
                                ly.setBackgroundResource(R.drawable.lib_home4_index_banner_orange)
                                lp = LinearLayout.LayoutParams(selectedWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                            } else {
                                ly.setBackgroundResource(R.drawable.lib_home4_index_banner_white)
                                lp = LinearLayout.LayoutParams(normalWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                            }
                            lp.leftMargin = margin_3
                            lp.rightMargin = margin_3

                            // Every dot's height is the unselected width, so selection changes
                            // only the width.
                            lp.height = normalWidth
                            lyList.add(ly)

                            indicator?.addView(ly, lp)
                        }

                        // 设置指示器状态
                        val ref = Ref.IntRef()
                        // ref holds the last selected position, starting at 0 for the first dot.
                        // The listener restores that dot and then highlights the new one.
                        bannerSlider.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                            override fun onPageScrollStateChanged(state: Int) {

                            }

                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {
                            }

                            // Positions are folded into the dot range by (p + size) % size. With 3
                            // ads, position 4 selects dot 1 and position -1 selects dot 2. Any
                            // exception is swallowed.
                            override fun onPageSelected(position: Int) {
                                try {
                                    // 恢复上一个点样式
                                    val lastIndex = (ref.element + it.size) % it.size
                                    val ly1 = lyList[lastIndex]
                                    val lp1 = ly1.layoutParams as? LinearLayout.LayoutParams
                                    lp1?.width = normalWidth
                                    ly1.setBackgroundResource(R.drawable.lib_home4_index_banner_white)
                                    ly1.layoutParams = lp1

                                    // 设置当前点
                                    val currentIndex = (position + it.size) % it.size
                                    val ly = lyList[currentIndex]
                                    val lp = ly.layoutParams
                                    lp.width = selectedWidth
                                    ly.setBackgroundResource(R.drawable.lib_home4_index_banner_orange)
                                    ly.layoutParams = lp
                                    // The raw position is stored and folded again on the next
                                    // selection.
                                    ref.element = position
                                } catch (throwable: Throwable) {

                                }
                            }
                        })

                    }
                }
            } else {
                bannerSliderF.visibility = View.GONE
                space1.visibility = View.GONE
            }
        } catch (throwable: Throwable) {
        }
    }

    /**
     * Shown when page 1 has no products. Both refresh buttons are hidden, so this view offers no
     * retry action.
     */
    private val emptyView: ErrorLoadView by lazy {
        ErrorLoadView(this).apply {
            tvRefreshOther.visibility = View.GONE
            tvRefresh.visibility = View.GONE
            setErrorImage(R.drawable.lib_empty_data)
            setErrorText("暂无秒杀商品哦！")
        }
    }

    /**
     * Shown when page 1 fails. Its action re-runs initData with the current index, which is still
     * 1 because failures do not advance it.
     */
    private val errorView: ErrorLoadView by lazy {
        ErrorLoadView(this).apply {
            tvRefreshOther.visibility = View.GONE
            setOnActionListener {
                initData(this@CloudStoreTemporaryActivity)
            }
        }
    }

    /**
     * Requests page `index`, which the last successful page has already advanced.
     */
    override fun onLoadMoreRequested() {
        initData(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes showSecondKillProduct replace the list, and it also makes initData
        // reload the banner.
        index = 1
        initData(this)
    }

    /**
     * Built on first access in initView. Load-more is bound to the RecyclerView, and the footer's
     * end view is 120dp tall.
     */
    private val adapter by lazy {
        CloudStoreTemporaryAdapter(
            this,
            R.layout.activity_cloud_store_seckill_item
        ).apply {
            setLoadMoreView(LoadMoreAndFooterView().apply {
                setLoadMoreEndViewHeight(DensityUtils.dip2px(this@CloudStoreTemporaryActivity, 120.0F))
            })
            onItemClickListener = this@CloudStoreTemporaryActivity
            onItemChildClickListener = this@CloudStoreTemporaryActivity
            setOnLoadMoreListener(this@CloudStoreTemporaryActivity, rvTailstockBuyContent)
        }
    }

    /**
     * Opens the product detail route with the item's smpId (empty if missing), fixed source
     * labels, tracking info, and the clicked position as a string.
     */
    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        baseQuickAdapter?.data?.also { data ->
            val item = data[position] as? TemporaryProductBean
            val bundle = Bundle()
            bundle.putString("SMPID", item?.smpId ?: "")
            bundle.putString("SOURCEPAGE", "单店秒杀")
            bundle.putString("SOURCEAREA", "单店秒杀")
            bundle.putString("SOURCEPOSITION", position.toString())
            bundle.putParcelable("GIO_DATA", GIOSourcePageInfo("单店秒杀", null, null, "APP"))
            JumpUtils.toActivity("lyf://csproductdetail", bundle)
        }
    }

    /**
     * Fired by the add-to-cart button the adapter registers. It adds one unit to the current
     * store's cart (an empty code while no store is resolved), and ignores the result callback.
     */
    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        baseQuickAdapter?.data?.also { data ->
            val item = data[position] as? TemporaryProductBean
            ShopCartHelper.addTemporaryCloudStoreShopCart(
                this,
                currentStore?.shopCode ?: "",
                item?.smpId,
                1,
                null,
                null,
                getAddCartGIOData(item),
                object : ShopCartCallback {
                    override fun onResult(isSuccess: Boolean, cartQuantity: Int, needUpdate: Boolean) {

                    }
                })
        }
    }

    private val recommendDecoration: RecyclerView.ItemDecoration by lazy { RecommendItemDecoration() }

    /**
     * Builds the add-to-cart tracking payload. Missing item fields become empty strings, and the
     * quantity "1" matches the single unit added. It returns null only if construction throws.
     */
    private fun getAddCartGIOData(item: TemporaryProductBean?): AddCartGIOBean? {
        try {
            return AddCartGIOBean(
                item?.skuId ?: "",
                item?.smpId ?: "",
                item?.mpId ?: "",
                item?.skuCode ?: "",
                item?.skuName ?: "",
                "1",
                item?.linePrice?.toString() ?: "",
                item?.salePrice?.toString() ?: ""
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Creates one banner page view and binds an ad to it. createView must run before onBind,
     * because onBind uses the ImageView stored there.
     */
    class CustomBannerViewHolder : BannerViewHolder<Ad> {
        private var image: ImageView? = null
        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(R.layout.activity_temporay_item_top_banner, null)
            image = view.findViewById<View>(R.id.image) as? ImageView
            return view
        }

        override fun onBind(context: Context, position: Int, data: Ad) {
            // An empty URL skips loading and leaves the inflated layout's image as it is.
            if (!TextUtils.isEmpty(data.imageUrl)) {
                GlideUtil.loadNoReplace(context, data.imageUrl, image)
            }
            image?.setOnClickListener {
                // Routing errors from a bad appUrl are caught and ignored.
                try {
                    JumpUtils.toActivity(data.appUrl)
                } catch (throwable: Throwable) {
                }
            }
        }
    }
}
