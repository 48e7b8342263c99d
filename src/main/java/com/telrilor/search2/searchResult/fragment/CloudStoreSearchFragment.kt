/*
 * Shows cloud-store search results for one keyword: a header for the first store returned and a
 * list of that store's products. onResume triggers a single load, either by calling requestApi
 * directly when coordinates are known or by handing off to getLocation. The presenter answers
 * through showSearchCloudStore, which fills the header and adapter and keeps the result for later
 * use. Add-to-cart runs as a chain: getFailureProducts, then showFailureProducts, then cartSync,
 * then cartSyncSuccess, which finally calls addShopCart. While the list scrolls, product exposure
 * is reported once for each period an item stays at least 30% visible.
 */
package com.telrilor.search2.searchResult.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.commons.bean.address.AddressBean
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.helper.location.LocationManager
import com.telrilor.library.manager.CloudStoreShopCartManager
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GoodsExposureUtils
import com.telrilor.library.utils.NetUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.TrackingPointUtils
import com.telrilor.library.view.widget.RoundAngleImageView
import com.telrilor.search2.R
import com.telrilor.search2.searchResult.adapter.ProductListAdapter
import com.telrilor.search2.searchResult.bean.CloudStoreFailureBean
import com.telrilor.search2.searchResult.bean.CloudStoreSearchResultBean
import com.telrilor.search2.searchResult.bean.SearchResultBean
import com.telrilor.search2.searchResult.mvp2.SearchRequest2
import com.telrilor.search2.searchResult.mvp2.SearchResultPImp
import com.telrilor.search2.tools.Search2GIOUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlin.math.max
import kotlin.math.min

class CloudStoreSearchFragment : CommonFragment2(), SearchRequest2.SearchResultV {

    /**
     * Read once from the fragment arguments and empty when absent; passed unchanged into every
     * search request.
     */
    val keyWord: String by lazy {
        arguments?.getString("search_keyWord") ?: ""
    }
    val searchSource: String by lazy {
        arguments?.getString("search_source") ?: ""
    }

    lateinit var intentActivityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Each lazy lookup caches its first result, so none of these may be read before the fragment's
     * view exists; a read with a null view would cache null for good.
     */
    val locationLayout: ConstraintLayout? by lazy { view?.findViewById(R.id.location_layout) }
    val ivStoreLogo: RoundAngleImageView? by lazy { view?.findViewById(R.id.iv_store_logo) }
    val tvShopName: TextView? by lazy { view?.findViewById(R.id.shop_name) }
    val ivStoreChange: ImageView? by lazy { view?.findViewById(R.id.iv_store_change) }
    val tvTimeContent: TextView? by lazy { view?.findViewById(R.id.tv_time_content) }
    val tvAddressContent: TextView? by lazy { view?.findViewById(R.id.tv_address_content) }
    val shopDistanceText: TextView? by lazy { view?.findViewById(R.id.shop_distance_text) }
    val mSwipeRefreshLayout: SmartRefreshLayout? by lazy { view?.findViewById(R.id.mSwipeRefreshLayout) }
    val mCloudStoreList: RecyclerView? by lazy { view?.findViewById(R.id.mCloudStoreList) }
    val mCloudStoreErrorView: ViewStub? by lazy { view?.findViewById(R.id.mCloudStoreErrorView) }
    val imageBg: ImageView? by lazy { view?.findViewById(R.id.imageBg) }
    val tvContent: TextView? by lazy { view?.findViewById(R.id.tvContent) }
    val tvLeft: TextView? by lazy { view?.findViewById(R.id.tvLeft) }
    val tvRight: TextView? by lazy { view?.findViewById(R.id.tvRight) }
    val tvMiddle: TextView? by lazy { view?.findViewById(R.id.tvMiddle) }


    val productListAdapter: ProductListAdapter by lazy {
        ProductListAdapter(null, context)
    }

    val mLinearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context)
    }

    /**
     * Set to true on the first onResume, so later resumes do not reload; cleared again in the
     * result-launcher callback to force a fresh load.
     */
    var isLoaded = false
    /**
     * 0.0 means no known position; onResume searches directly only when both coordinates are above
     * zero.
     */
    var longitude = 0.0
    var latitude = 0.0
    /**
     * Null until the user picks a store on the selection screen; sent with every search request.
     */
    var globalStoreCode: String? = null

    var isShowLoading = false
    /**
     * Latest search response, stored even on failure; addShoppingCart copies the store header from
     * its first store.
     */
    var cloudStoreSearchResultBean: CloudStoreSearchResultBean? = null
    /**
     * Product waiting to be added to the cart; it is set before the cart-sync chain starts and
     * read when that chain ends in cartSyncSuccess.
     */
    var allTypeProductItem: SearchResultBean.AllTypeProductItem? = null

    var locationManager: LocationManager? = null

    override fun bindLayout(): Int {
        return R.layout.cloud_store_serch_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the launched activity returns, both flags are cleared and onResume is run again, so
        // the load gate reopens and the search or location step repeats.
        intentActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            isShowLoading = false
            isLoaded = false
            onResume()
        }
    }

    override fun initView(view: View) {
        initStoreSelection()
        initRecyclerView()
        initAdapter()
        initRefreshLayout()
    }


    override fun initData() {

    }


    /**
     * Runs at most once per isLoaded reset. With no network it shows NO_NETWOKR; otherwise it
     * needs both coordinates above zero, e.g. 121.4 and 31.2, to search, and falls back to
     * getLocation otherwise.
     */
    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            isLoaded = true
            if (!NetUtils.isConnected()) {
                showErrorView(ErrorType.NO_NETWOKR)
            } else {
                if (longitude > 0 && latitude > 0) {
                    requestApi()
                } else {
                    getLocation()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops location updates and drops the reference; any exception is swallowed so the
        // destroy path still finishes.
        try {
            locationManager?.stopLocation()
            locationManager = null
        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1000 matches the request code used by the shop-name click. The chosen store is read from
        // GlobalCloudStoreDataManager rather than from data, and nothing happens if no store is
        // stored there.
        if (requestCode == 1000) {
            var lastCloudStoreBean = GlobalCloudStoreDataManager.getInstance().lastCloudStoreBean
            if (lastCloudStoreBean != null) {
                globalStoreCode = lastCloudStoreBean.shopCode
                requestApi()
            }
        }
    }

    private fun initStoreSelection() {
        tvShopName?.setOnClickListener {
            val intent: Intent
            // The route is resolved with LogisticsCenter.completion so its destination class and
            // extras can go into a plain Intent, which is then started for a result with code
            // 1000.
            val postcard =
                ARouter.getInstance().build("/cloud_store/selectstore/CloudStoreSelectStoreActivity").withBoolean(
                    "needActivityForResult", true
                )
            LogisticsCenter.completion(postcard)
            intent = Intent(requireActivity(), postcard.destination)
            intent.putExtras(postcard.extras)
            startActivityForResult(intent, 1000)
        }
        ivStoreChange?.setOnClickListener {
            // The change icon only forwards to the shop-name click, so both open the same
            // selection screen.
            tvShopName?.performClick()
        }
    }

    private fun initRecyclerView() {
        mCloudStoreList?.layoutManager = mLinearLayoutManager
        // With a change duration of zero, item updates redraw in place without a crossfade.
        mCloudStoreList?.itemAnimator?.changeDuration = 0  // 禁用动画


        // Runs on every scroll step, so exposure is re-checked continuously while the list moves.
        mCloudStoreList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                trackVisibleCells()
            }
        })

        mCloudStoreList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    val context = activity
                    // Glide.with rejects an activity that is finishing or destroyed, so request
                    // pausing is skipped in those states.
                    if (context != null && !context.isFinishing && !context.isDestroyed) {
                        when (newState) {
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                // 滚动停止，恢复加载
                                Glide.with(context).resumeRequests()
                            }

                            RecyclerView.SCROLL_STATE_DRAGGING -> {
                                // 手指拖动，暂停加载
                                Glide.with(context).pauseRequests()
                            }

                            // Image loading resumes during a fling as well, so it is paused only
                            // while a finger drags the list.
                            RecyclerView.SCROLL_STATE_SETTLING -> {
                                Glide.with(context).resumeRequests()

                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun initAdapter() {
        productListAdapter.setOnItemViewClickListener(object :
            ProductListAdapter.OnItemViewClickListener {
            // Null items are ignored. Otherwise the product-detail route opens with the product's
            // smpId and store code, and one search-click event and one card_click event are
            // reported.
            override fun onItemViewClick(item: SearchResultBean.AllTypeProductItem?, position: Int) {
                if (item == null) {
                    return
                }
                var params = Bundle()
                params.putString("SMPID", item.smpId)
                params.putString("SHOPCODE", item.storeCode)
                JumpUtils.toActivity("lyf://csproductdetail", params)
                Search2GIOUtils.shopSearchResultClick("云店", item.smpId, "", "商品详情")
                TrackingPointUtils.trackingMallGoodsPoint("search_result",item.channelSkuUnitId,"card_click","")
            }

            override fun toggleExpand(
                item: SearchResultBean.AllTypeProductItem?, position: Int
            ) {

            }

            override fun specifications(mpId: String?) {

            }

            override fun buyNow(mpId: String?, count: Int) {

            }

            // Describes the searched store as a new CloudStoreItemBean and sends it to
            // getFailureProducts together with the currently selected store; the flow continues in
            // showFailureProducts.
            override fun addShoppingCart(item: SearchResultBean.AllTypeProductItem?, position: Int) {
                allTypeProductItem = item
                var lastCloudStoreBean = GlobalCloudStoreDataManager.getInstance().lastCloudStoreBean
                var newCloudStoreBean = CloudStoreItemBean()
                newCloudStoreBean.shopCode = item?.storeCode
                // Header fields are copied from the first store, which is the one shown in the
                // header; if no response is stored, only shopCode is set.
                cloudStoreSearchResultBean?.storeList?.get(0)?.let {
                    newCloudStoreBean.shopName = it.storeName
                    newCloudStoreBean.shopLogUrl = it.storeImageUrl
                    newCloudStoreBean.shopDistance = it.distance
                    newCloudStoreBean.shopAddress = it.address
                    newCloudStoreBean.longitude = it.longitude
                    newCloudStoreBean.latitude = it.latitude
                    newCloudStoreBean.channelCode = it.channelCode
                    newCloudStoreBean.shopBusinessTime = it.businessTimeStr
                    newCloudStoreBean.cityCode=it.cityCode
                }
                // Loading stays visible until cartSyncSuccess calls hideLoading.
                showLoading()
                getPresenter(SearchResultPImp::class.java).getFailureProducts(
                    "", lastCloudStoreBean, newCloudStoreBean
                )
            }
        })
        mCloudStoreList?.adapter = productListAdapter
    }

    private fun initRefreshLayout() {
        // Pull-to-refresh repeats the same search; load-more is turned off because one response
        // holds the whole list.
        mSwipeRefreshLayout?.setOnRefreshListener {
            requestApi()
        }
        mSwipeRefreshLayout?.setEnableLoadMore(false)
    }

    /**
     * Coordinates are sent as strings, so 31.2 becomes "31.2" and an unknown position becomes
     * "0.0"; globalStoreCode may be null.
     */
    fun requestApi() {
        getPresenter(SearchResultPImp::class.java).getSearchCloudStore(
            keyWord, latitude.toString(), longitude.toString(), searchSource, globalStoreCode
        )
    }

    override fun showSearchCloudStore(
        isSuccess: Boolean, cloudStoreSearchResultBean: CloudStoreSearchResultBean?
    ) {
        this.cloudStoreSearchResultBean = cloudStoreSearchResultBean
        // The refresh spinner is finished on every outcome, including failures.
        mSwipeRefreshLayout?.finishRefresh()
        if (isSuccess) {
            if (cloudStoreSearchResultBean != null) {
                val list = cloudStoreSearchResultBean.storeList
                // A null or empty store list hides the header and list and shows NO_CLOUD_STORE
                // instead.
                if (list == null || list.isEmpty()) {
                    locationLayout?.visibility = View.GONE
                    mSwipeRefreshLayout?.visibility = View.GONE
                    showErrorView(ErrorType.NO_CLOUD_STORE)
                    return
                }

                // Only the first store is displayed, and all further stores are ignored.
                list[0].run {
                    productList.forEach {
                        it.apply {
                            // Every product is stamped with the store's code, which the click and
                            // add-to-cart paths read as storeCode, and given itemType 10.
                            storeCode=list[0].storeCode
                            itemType=ProductListAdapter.TYPE_LEVEL_10
                        }
                    }
                    // 加载门店Logo
                    GlideUtil.load(activity, storeImageUrl, ivStoreLogo)
                    tvShopName?.text = storeName
                    // 更新营业时间
                    tvTimeContent?.text = businessTimeStr
                    // 更新地址
                    tvAddressContent?.text = address
                    // 更新距离
                    shopDistanceText?.text = "距您$distance"
                    // 更新商品列表
                    productListAdapter.setNewData(productList as MutableList<SearchResultBean.AllTypeProductItem>)
                }

                locationLayout?.visibility = View.VISIBLE
                mSwipeRefreshLayout?.visibility = View.VISIBLE
                mCloudStoreErrorView?.visibility = View.GONE
            } else {
                locationLayout?.visibility = View.GONE
                mSwipeRefreshLayout?.visibility = View.GONE
                showErrorView(ErrorType.NO_NETWOKR)
            }
        } else {
            locationLayout?.visibility = View.GONE
            mSwipeRefreshLayout?.visibility = View.GONE
            showErrorView(ErrorType.NO_NETWOKR)
        }
    }

    override fun showFailureProducts(
        isSuccess: Boolean,
        cloudStoreFailureBean: CloudStoreFailureBean?,
        oldBean: CloudStoreItemBean?,
        newBean: CloudStoreItemBean?
    ) {
        // Nothing further happens when the failure-product check itself did not succeed.
        if (!isSuccess) {
            hideLoading()
            return
        }
        try {
            // Starts the cart sync between the old and new store; its result comes back through
            // cartSyncSuccess.
            getPresenter(SearchResultPImp::class.java).cartSync(
                oldBean, newBean
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun cartSyncSuccess(
        isSuccess: Boolean,
        oldBean: CloudStoreItemBean?,
        newBean: CloudStoreItemBean?
    ) {
        if (!isSuccess) {
            hideLoading()
            return
        }
        // The searched store becomes the globally selected store before the product is added, and
        // listeners of the manager are notified.
        GlobalCloudStoreDataManager.getInstance().updateCloudStoreBeanAndNotify(newBean)
        hideLoading()
        // The product is added only when it has a non-empty smpId, always with quantity 1; a toast
        // appears only when the callback flag is true.
        if (allTypeProductItem?.smpId !=null && !TextUtils.isEmpty(allTypeProductItem?.smpId)) {
            CloudStoreShopCartManager.getInstance()
                .addShopCart(allTypeProductItem?.storeCode?:"",allTypeProductItem?.smpId?:"",
                    1,null,null,null
                ) { flag, _ ->
                    if (flag){
                        ToastLibUtils.showCustom(
                            context, R.drawable.icon_toast_check, "添加购物车成功"
                        )
                    }
                }
        }
    }

    // 正在曝光的项ID集合
    val currentlyExposedIds = mutableSetOf<String>()

    /**
     * 追踪可见的RecyclerView Cell (支持商品曝光)
     */
    private fun trackVisibleCells() {
        try {
            val recyclerView = mCloudStoreList ?: return
            // Returns early when the list or its LinearLayoutManager is not available.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return

            // 获取列表的可视区域
            val listRect = Rect()
            recyclerView.getGlobalVisibleRect(listRect)

            // 用于收集待曝光的ID
            val idsToExpose = mutableListOf<String>()
            // 标记本次可见的元素ID
            val currentVisibleIds = mutableSetOf<String>()

            // 获取所有可见项的位置
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val lastPosition = layoutManager.findLastVisibleItemPosition()


            // NO_POSITION means no item is laid out, for example an empty list, so there is
            // nothing to track.
            if (firstPosition == RecyclerView.NO_POSITION) {
                return
            }

            // 遍历所有可见项
            for (position in firstPosition..lastPosition) {
                // 获取当前项的ViewHolder
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                viewHolder?.itemView?.let { view ->
                    // 获取当前项的可视区域
                    val itemRect = Rect()
                    view.getGlobalVisibleRect(itemRect)

                    // 计算当前项在列表中可见的高度比例
                    val visibleHeight =
                        if (Rect.intersects(listRect, itemRect)) min(
                            listRect.bottom,
                            itemRect.bottom
                        ) - max(listRect.top, itemRect.top) else 0
                    val itemHeight = view.height
                    // With a height of 200 that gives 0.5, which passes the 0.3 threshold. A
                    // zero-height item gets 0 and is never counted.
                    val visibilityRatio =
                        if (itemHeight > 0) visibleHeight.toFloat() / itemHeight else 0f

                    // 获取当前位置对应的SKU ID
                    val itemId = getSkuIdAtPosition(position)

                    // 仅当可见比例≥30%时处理该项
                    if (itemId != null && visibilityRatio >= 0.3f) {
                        currentVisibleIds.add(itemId)
                        // 若该ID未在正在曝光的集合中，添加到待曝光列表
                        if (!currentlyExposedIds.contains(itemId)) {
                            idsToExpose.add(itemId)
                        }
                    }
                }
            }

            // 更新正在曝光的ID集合
            currentlyExposedIds.run {
                // Dropping IDs that are no longer visible lets an item that scrolls away and comes
                // back be reported again.
                retainAll(currentVisibleIds) // 移除不再可见的ID
                addAll(idsToExpose)          // 添加新的有效ID
            }

            // 若有新曝光项，上报
            if (idsToExpose.isNotEmpty()) {
                // All newly exposed IDs from one pass go into a single comma-joined event, e.g.
                // "a,b".
                val exposedItemId = idsToExpose.joinToString(",")
                GoodsExposureUtils.trackingMallGoodsPoint("search_result", exposedItemId, "goods_show", "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // 根据位置获取商品的SKU ID
    private fun getSkuIdAtPosition(currentPosition: Int): String? {
        // Returns null when the position is past the adapter data or the item has an empty
        // channelSkuUnitId; the caller skips such items.
        var iD: String? = null
        try {
            val dataList = productListAdapter.data

            if (currentPosition < dataList.size) {
                val item = dataList[currentPosition]
                if (item !=null && !TextUtils.isEmpty(item.channelSkuUnitId)){
                    iD = item.channelSkuUnitId
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return iD
    }

    /**
     * A null bean or missing coordinates leave the position at 0.0. The search is sent
     * immediately, without the isLoaded check.
     */
    fun setAddress(addressBean: AddressBean?) {
        longitude = addressBean?.longitude ?: 0.0
        latitude = addressBean?.latitude ?: 0.0
        LocationManager.getDefaultLocation()
        requestApi()
    }

    /**
     * Values passed to showErrorView; the shown code uses NO_NETWOKR and NO_CLOUD_STORE.
     */
    enum class ErrorType {
        NO_PREMISSION, NO_LOCATION_SERVICE, NO_LOCATION_FAILE, NO_NETWOKR, NO_CLOUD_STORE, NO_EMPTY
    }


}
