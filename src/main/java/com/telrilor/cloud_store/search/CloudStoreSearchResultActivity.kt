/*
 * Shows keyword search results for one cloud store and lets the user open a product or add it to
 * the cart. The current store comes from intent extras, a lookup by code or the last stored store,
 * and from the global store callbacks. Each store change runs a first-page search through the
 * CloudSearchResultPImp presenter, and searchResult fills the adapter and advances pageNo for
 * load-more. Sort and price choices feed back into the same search call. Scrolling reports newly
 * visible items for exposure analytics, and a separate error overlay offers retry, permission and
 * location-service actions when the store cannot be resolved.
 */
package com.telrilor.cloud_store.search

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.cloud_store.R
import com.telrilor.cloud_store.search.adapter.CloudStoreSearchAdapter
import com.telrilor.cloud_store.search.bean.CloudStoreSearchBean
import com.telrilor.cloud_store.search.mvp.searchResult.CloudSearchResult
import com.telrilor.cloud_store.search.mvp.searchResult.CloudSearchResultPImp
import com.telrilor.cloud_store.search.views.CStoreSortView
import com.telrilor.library.base.BaseApplication
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.cloud_store.SingleCloudStoreDataManager
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.manager.CloudStoreManagerFactory
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.GoodsExposureUtils
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.PhoneUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.TrackingPointUtils
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.library.view.dialog.ShippingRulesDialog
import com.telrilor.library.view.shopcartview.CloudStoreShopCartView
import com.telrilor.library.view.widget.BadgeCartView
import com.qmuiteam.qmui.kotlin.onClick
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

/**
 * Implements the view contract for the search presenter, load-more paging for the adapter, text
 * watching for the keyword box, and the global cloud-store result callbacks; store lookups and
 * searches both end in setCurrentStore and searchResult.
 */
class CloudStoreSearchResultActivity : CommonActivity2(),
    CloudSearchResult.CloudSearchResultV,
    BaseQuickAdapter.RequestLoadMoreListener,
    TextWatcher,
    GetCloudStoreCallBack {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }


    /**
     * Built once in initView from the FROMTHIRDPART flag and store code; adding to the cart, the
     * cart view, its refresh and its teardown all go through it, so it is null before initView
     * runs.
     */
    private var mCSManagerFactory: CloudStoreManagerFactory? = null
    /**
     * Read from the SHOPCODE extra, then set to an empty string by setCurrentStore once a store is
     * resolved, so a later non-"1" initData looks up the last store instead of this code.
     */
    private var mStoreCode: String? = null

    companion object {
        /**
         * Writes the five extras that initView and the lazy fields read back (fromAllSearch,
         * cloud_store_keyword, SHOPCODE, SHOPNAME, FROMTHIRDPART) and starts this screen for a
         * result; the keys must stay in sync on both sides.
         */
        fun jumpSearchResultForResult(
            activity: Activity, requestCode: Int, storeName: String, fromAllSearch: Boolean, key: String,
            storeCode: String,
            isFromBorrowArrows: String = "0"
        ) {
            val bundle = Bundle()
            bundle.putBoolean("fromAllSearch", fromAllSearch)
            bundle.putString("cloud_store_keyword", key)
            bundle.putString("SHOPCODE", storeCode)
            bundle.putString("SHOPNAME", storeName)
            bundle.putString("FROMTHIRDPART", isFromBorrowArrows)
            JumpUtils.startActivityForResult(activity, requestCode, "lyf://cssearchresult", bundle)
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_cloud_store_search_result
    }

    /**
     * Search state sent with every request: key is the trimmed keyword, and pageNo is reset to 1
     * by each first-page search and increased after each successful response.
     */
    private var key = ""
    private var pageNo = 1
    private var pageSize = 10
    /**
     * Sort code and price bounds come from CStoreSortView; empty price strings are passed through
     * unchanged when no range is chosen.
     */
    private var sortCode = "10"
    private var minPrice = ""
    private var maxPrice = ""

    private val errorLoadView: ErrorLoadView by lazy {
        ErrorLoadView(this)
    }
    private val mLinearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(
            this
        )
    }

    /**
     * Title fallback chain: the SHOPNAME extra, then the global last store's shopName if it is not
     * empty, then a fixed literal name.
     */
    private val mStoreName: String by lazy {
        if (intent != null && intent.getStringExtra("SHOPNAME") != null) {
            intent.getStringExtra("SHOPNAME")!!
        } else if (GlobalCloudStoreDataManager.getInstance().lastCloudStoreBean != null && !TextUtils.isEmpty(
                GlobalCloudStoreDataManager.getInstance().lastCloudStoreBean.shopName
            )) {
            GlobalCloudStoreDataManager.getInstance().lastCloudStoreBean.shopName
        } else {
            "来伊份云店"
        }
    }

    /**
     * A value of "1" switches the screen to a mode that skips the global store callbacks and store
     * lookups and sends a different channel value with searches; any other or missing value
     * behaves as "0".
     */
    private val mIsFromBorrowArrows: String by lazy {
        intent?.getStringExtra("FROMTHIRDPART") ?: "0"
    }

    private val isFromAllSearch: Boolean by lazy {
        intent?.getBooleanExtra("fromAllSearch", false) ?: false
    }

    private val mAdapter: CloudStoreSearchAdapter by lazy {
        CloudStoreSearchAdapter(this, null)
    }
    private val inputMethodManager: InputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    private val mEditTextKey: EditText? by lazy {
        findViewById<EditText>(R.id.mEditTextKey)
    }
    private val mIvClear: ImageView? by lazy {
        findViewById<ImageView>(R.id.mIvClear)
    }
    private val mRecyclerView: RecyclerView? by lazy {
        findViewById<RecyclerView>(R.id.mRecyclerView)
    }
    private val mCStoreSortView: CStoreSortView? by lazy {
        findViewById<CStoreSortView>(R.id.mCStoreSortView)
    }
    private val mCloudStoreShopCartView: CloudStoreShopCartView? by lazy {
        findViewById<CloudStoreShopCartView>(R.id.mCloudStoreShopCartView)
    }
    private val errorLayout: RelativeLayout? by lazy {
        findViewById<RelativeLayout>(R.id.error_layout)
    }
    private val ivSearchFailed: ImageView? by lazy {
        findViewById<ImageView>(R.id.iv_search_failed)
    }
    private val tvSearchFailed: TextView? by lazy {
        findViewById<TextView>(R.id.tv_search_failed)
    }
    private val tvSearchRefresh: TextView? by lazy {
        findViewById<TextView>(R.id.tv_search_refresh)
    }
    private val tvSearchRefreshOther: TextView? by lazy {
        findViewById<TextView>(R.id.tv_search_refresh_other)
    }

    /**
     * Wires views and listeners, the sort callback and the cart manager; it starts no search
     * itself, since searches begin only when setCurrentStore receives a store.
     */
    override fun initView(activity: Activity) {
        try {
            mStoreCode = intent.getStringExtra("SHOPCODE")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        errorLayout?.setOnClickListener(this)
        setTitleText(mStoreName)
        setTitleLineGone(View.GONE)
        setRightText("")
        // The keyword from the extra is shown in the box but not searched until a store is set.
        key = intent?.getStringExtra("cloud_store_keyword") ?: ""
        mEditTextKey?.setText(key)
        mEditTextKey?.addTextChangedListener(this)
        mEditTextKey?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Spaces are removed anywhere in the text, not just at the ends, so "a b" is
                // searched as "ab".
                key = mEditTextKey?.text.toString().replace(" ", "")
                search(true)
                hideWindow()
            }
            // Returning false leaves the editor action unconsumed even after a search was started.
            false
        }
        // The clear icon shows only when there is a keyword; onTextChanged keeps it in step while
        // the user types.
        mIvClear?.visibility = if (TextUtils.isEmpty(key)) View.GONE else View.VISIBLE
        // Tapping the clear icon does not empty the box; it returns RESULT_OK with an empty intent
        // to the caller and closes this screen.
        mIvClear?.setOnClickListener {
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // The store-home shortcut appears only when the screen was opened from the global search.
        if (isFromAllSearch) {
            setRightIcon(R.drawable.iv_goto_cloud_store_home)
            setRightTextClick { gotoCloudStoreHome() }
        }
        mRecyclerView?.layoutManager = mLinearLayoutManager
        mRecyclerView?.adapter = mAdapter
        // Every scroll re-runs exposure tracking; duplicates are filtered inside
        // trackVisibleCells, so frequent calls do not report the same item twice.
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                trackVisibleCells()
            }
        })
        // The adapter's empty view has both of its action buttons hidden, so an empty result
        // offers no retry of its own.
        errorLoadView.setActionVisibility(View.GONE)
        errorLoadView.setOtherActionVisibility(View.GONE)
        errorLoadView.setErrorText("被你难到了，换个词试试吧～")
        errorLoadView.setErrorImage(R.drawable.lib_empty_img)
        errorLoadView.setShiftingHeight(DensityUtils.dip2px(this, 128f))
        mAdapter.setEmptyView(errorLoadView)
        mAdapter.setLoadMoreView(LoadMoreAndFooterView())
        mAdapter.setOnLoadMoreListener(this)
        // A card tap is reported for tracking, then combineType 5 opens the specification picker
        // with the smpId, and any other type opens the product detail at that position.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val mallItemBean = adapter.data[position] as CloudStoreSearchBean.ItemListBean
            TrackingPointUtils.trackingMallGoodsPoint(
                "search_result",
                mallItemBean.smpId,
                "card_click",
                ""
            )
            if (mallItemBean.combineType == 5) {
                val bundle = Bundle()
                bundle.putString("SMPID", mallItemBean.smpId)
                JumpUtils.toActivity("lyf://csselectspecifications", bundle)
            } else {
                jumpToProductDetail(position)
            }
            // The click analytics event is sent for both branches above.
            addGIOClickOption(mAdapter.data[position] as CloudStoreSearchBean.ItemListBean, "商品详情")
        }
        // Only the two add-to-cart views inside a card react; other child views with click
        // handling are ignored.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.mTvAddCar || view.id == R.id.mBadgeAddCar) {
                addCar(view, position)
            }
        }
        mCStoreSortView?.setOnSortCallBack(object : CStoreSortView.OnSortCallBack {
            // A null sort code is ignored; any other code replaces sortCode and restarts from page
            // 1.
            override fun onCheckSort(sort: String?) {
                sort?.let {
                    sortCode = it
                    search(true)
                }
            }

            // Null bounds become empty strings, and either change restarts the search from page 1.
            override fun onPriceRange(minPrice: String?, maxPrice: String?) {
                this@CloudStoreSearchResultActivity.minPrice = minPrice ?: ""
                this@CloudStoreSearchResultActivity.maxPrice = maxPrice ?: ""
                search(true)
            }
        })
        mCSManagerFactory = CloudStoreManagerFactory(mIsFromBorrowArrows, mStoreCode)
        // The lambda receives shipping-rule data from the cart view and shows it in a dialog.
        mCSManagerFactory?.addShopCartView(mCloudStoreShopCartView) { shippingCmsPath, shippingRules ->
            ShippingRulesDialog(activity).setData(shippingCmsPath, shippingRules, false).show()
        }
        // Registration happens only outside "1" mode, and onDestroy unregisters under the same
        // check, so the two must change together.
        if (!TextUtils.equals(mIsFromBorrowArrows, "1")) {
            GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this)
        }
    }

    private fun uploadGoodsExposure() {
        try {
            val firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition()
            var builder = StringBuilder()
            for (i in firstVisibleItem..lastVisibleItem) {
                if (i < 0 || i >= mAdapter.data?.size ?: 0) {
                    continue
                }
                var item = mAdapter.data?.get(i) as CloudStoreSearchBean.ItemListBean?
                builder.append(item?.channelSkuUnitId).append(",")
            }
            TextUtils.isEmpty(builder)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        GoodsExposureUtils.removeGoodMap()

    }

    /**
     * SKU ids currently counted as on screen; kept between scrolls so an item is reported once per
     * stay in view.
     */
    private val currentlyExposedIds = mutableSetOf<String>()

    /**
     * For each visible position the item's global rect is compared with the list's global rect to
     * get its visible fraction. Items at or above 30% go into head, and those not already in
     * currentlyExposedIds are new. The set is then cut to head, so items that left the screen are
     * dropped and counted again if they return, and only the new ids are sent as one comma-joined
     * event.
     */
    private fun trackVisibleCells() {
        try {
            val recyclerView = mRecyclerView ?: return
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val screenRect = Rect()
            recyclerView.getGlobalVisibleRect(screenRect)
            val newlyExposedIds = mutableListOf<String>()
            val head = mutableSetOf<String>()
            // NO_POSITION means the list has no laid-out items, so nothing is tracked.
            var first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            if (first == RecyclerView.NO_POSITION) return
            for (i in first..last) {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(i) ?: continue
                val itemView = viewHolder.itemView
                val itemRect = Rect()
                itemView.getGlobalVisibleRect(itemRect)
                val intersect = Rect.intersects(screenRect, itemRect)

                // Example: the list spans y 200..1000 and an item y 900..1100 of height 200;
                // visibleHeight is min(1000,1100) - max(200,900) = 100, ratio 0.5, so it counts.
                val visibleHeight =
                    if (intersect)
                        Math.min(screenRect.bottom, itemRect.bottom) - Math.max(screenRect.top, itemRect.top)
                    else 0

                // A zero-height view gets ratio 0 to avoid dividing by zero.
                val visibleRatio = if (itemView.height > 0) visibleHeight.toFloat() / itemView.height else 0f
                val skuId = getSkuIdAtPosition(i)
                // An item counts as shown once at least 30% of it is visible; only new ones are reported
                if (skuId != null && visibleRatio >= 0.3f) {
                    head.add(skuId)
                    if (!currentlyExposedIds.contains(skuId)) {
                        newlyExposedIds.add(skuId)
                    }
                }
            }

            // Order matters: retaining head first and then adding the new ids leaves exactly the
            // ids visible in this pass.
            currentlyExposedIds.retainAll(head)
            currentlyExposedIds.addAll(newlyExposedIds)

            // Nothing is sent when no item newly crossed the threshold.
            if (newlyExposedIds.isNotEmpty()) {
                val skuIdsString = newlyExposedIds.joinToString(",")
                GoodsExposureUtils.trackingMallGoodsPoint("search_result", skuIdsString, "goods_show", "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the channelSkuUnitId at the position, or null when the position is past the data,
     * the item is null or the id is empty; any cast failure is caught and also gives null.
     */
    private fun getSkuIdAtPosition(currentPosition: Int): String? {
        var skuId: String? = null
        try {
            if (currentPosition < mAdapter.data?.size ?: 0 && mAdapter.data?.get(currentPosition) != null && !TextUtils.isEmpty(
                    (mAdapter.data?.get(currentPosition) as CloudStoreSearchBean.ItemListBean)?.channelSkuUnitId
                )
            ) {
                skuId = (mAdapter.data?.get(currentPosition) as CloudStoreSearchBean.ItemListBean).channelSkuUnitId
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return skuId
    }

    /**
     * Resolves the store that setCurrentStore will search in; it is also the retry path for the
     * error overlay, permission results, location settings and store expiry.
     */
    override fun initData(context: Context) {
        // In "1" mode the store is built straight from the intent's code and name with no lookup.
        if (TextUtils.equals(mIsFromBorrowArrows, "1")) {
            var mCurrentStore = CloudStoreItemBean()
            mCurrentStore.shopCode = mStoreCode
            mCurrentStore.shopName = mStoreName
            setCurrentStore(mCurrentStore)
        } else {
            // With a code, the store is looked up by that code; without one, the last store is
            // loaded. Both results go to setCurrentStore.
            if (!mStoreCode.isNullOrEmpty()) {
                SingleCloudStoreDataManager.getLastCloudStoreByCode(mStoreCode) {
                    setCurrentStore(it)
                }
            } else {
                SingleCloudStoreDataManager.getLastCloudStore(this) {
                    setCurrentStore(it)
                }
            }
        }
    }

    /**
     * Opens the main page and then posts a tip event through EventBus for it.
     */
    private fun gotoCloudStoreHome() {
        JumpUtils.toActivity("lyf://mainpage")
        val tip = MainPageTipEvent(0, "", "lyf://index_home", true)
        EventBus.getDefault().post(tip)
    }

    /**
     * The store whose shopCode is used in searches and passed to product detail; null until a
     * lookup or callback sets it.
     */
    private var currentStore: CloudStoreItemBean? = null
    /**
     * A null store only clears currentStore and leaves the screen as it is; a real store hides the
     * error overlay, starts a first-page search, retitles the screen and, outside "1" mode,
     * empties mStoreCode ("1" mode builds the store from it again on a retry).
     */
    private fun setCurrentStore(it: CloudStoreItemBean?) {
        currentStore = it
        currentStore?.let {
            errorLayout?.visibility = View.GONE
            search(true)
            setTitleText(it.shopName)
            if (!TextUtils.equals(mIsFromBorrowArrows, "1")) {
                mStoreCode = ""
            }
        }
    }

    /**
     * A first-page call needs a non-empty key (otherwise it shows a toast and stops), resets
     * pageNo to 1 and shows loading; a load-more call sends the current pageNo without those
     * checks. Without a store or if the presenter is not available the call does nothing, and
     * errors are printed and swallowed.
     */
    private fun search(isFirst: Boolean) {
        try {
            val shopCode = currentStore?.shopCode ?: return
            if (isFirst) {
                if (TextUtils.isEmpty(key)) {
                    ToastLibUtils.show("请输入搜索内容")
                    return
                }
                pageNo = 1
                this.showLoading()
            }
            val presenter =
                getPresenter(CloudSearchResultPImp::class.java) ?: return
            // The sales org code is the current store's shopCode followed by a fixed suffix.
            val salesOrgCode = "${shopCode}_188"
            // The last argument is "7" in "1" mode and "2" otherwise.
            val s = if (mIsFromBorrowArrows == "1") "7" else "2"
            presenter.searchProduct(
                isFirst, salesOrgCode, key, null, sortCode, minPrice, maxPrice,
                pageNo, pageSize, s
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Triggered by the adapter near the list end; it reuses the current key, sort, price range and
     * pageNo.
     */
    override fun onLoadMoreRequested() {
        search(false)
    }

    /**
     * Presenter result. A first page replaces the data, refreshes the sort view and schedules
     * exposure tracking after layout; later pages append. An empty or null list ends load-more.
     * Each success increases pageNo, so after page 1 loads the next request asks for page 2.
     */
    override fun searchResult(isFirst: Boolean, isSuceess: Boolean, bean: CloudStoreSearchBean?) {
        try {
            if (isSuceess) {
                errorLayout?.visibility = View.GONE
                if (isFirst) {
                    bean?.sortByList?.let {
                        mCStoreSortView?.setSortData(it, sortCode, minPrice, maxPrice)
                    }
                    // A null itemList here clears the adapter, which then shows the empty view.
                    mAdapter.setNewData(bean?.itemList)
                    // Posting waits until the new rows are laid out, so visible positions are real
                    // when tracked.
                    mRecyclerView?.post {
                        trackVisibleCells()
                    }
                    setSearchResultGIO(true)
                } else {
                    bean?.itemList?.let {
                        mAdapter.addData(it)
                    }
                    setSearchResultGIO(false)
                }

                // Any non-empty page keeps load-more open, even a page shorter than pageSize.
                if (bean?.itemList?.size == null || bean?.itemList?.size == 0) {
                    mAdapter.loadMoreEnd()
                } else {
                    mAdapter.loadMoreComplete()
                }
                pageNo++
            } else {
                // pageNo is left unchanged on failure, so the next load-more asks for the same
                // page again; only a failed first page shows the network error overlay.
                if (isFirst) {
                    showNetError()
                }
                setSearchResultGIO(false)
                mAdapter.loadMoreFail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * combineType 5 opens the specification picker instead of adding; other items are added with
     * quantity 1 through the cart manager. The click analytics event is sent in both cases, before
     * the cart result arrives.
     */
    private fun addCar(view: View, position: Int) {
        try {
            val mallItemBean = mAdapter.data?.get(position) as CloudStoreSearchBean.ItemListBean
            if (mallItemBean.combineType == 5) {
                val bundle = Bundle()
                bundle.putString("SMPID", mallItemBean.smpId)
                JumpUtils.toActivity("lyf://csselectspecifications", bundle)
            } else {
                mCSManagerFactory?.addShopCart(
                    this,
                    mallItemBean.smpId,
                    1,
                    null,
                    null,
                    getAddCartGIOData(mallItemBean),
                    object : ShopCartCallback {
                        override fun onResult(
                            isSuccess: Boolean,
                            cartQuantity: Int,
                            needUpdate: Boolean
                        ) {
                            if (isSuccess) {
                                // When needUpdate is set, the success toast waits for the badge
                                // animation callback reporting isStart false, and no toast is
                                // shown if the view is not a BadgeCartView.
                                if (needUpdate) {
                                    (view as? BadgeCartView)?.startBadgeAnim { isStart ->
                                        if (!isStart) {
                                            ToastLibUtils.showCustom(
                                                BaseApplication.getInstance(),
                                                R.drawable.icon_toast_check,
                                                "添加购物车成功"
                                            )
                                        }
                                    }
                                } else {
                                    ToastLibUtils.showCustom(
                                        BaseApplication.getInstance(),
                                        R.drawable.icon_toast_check,
                                        "添加购物车成功"
                                    )
                                }
                            }
                        }

                    })
            }

            addGIOClickOption(mAdapter.data?.get(position) as CloudStoreSearchBean.ItemListBean, "加购物车")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds cart analytics data: a positive promotionPrice becomes price and a positive
     * skuSalePrice becomes originalPrice; otherwise skuSalePrice is the price and originalPrice
     * stays empty. Example: promotion 9.9 and sale 12 give price "9.9", original "12"; no
     * promotion and sale 12 give price "12", original "". Any throwable yields null.
     */
    private fun getAddCartGIOData(item: CloudStoreSearchBean.ItemListBean?): AddCartGIOBean? {
        try {
            var price = ""
            var originalPrice = ""
            if (item?.promotionPrice != null && item.promotionPrice > 0) {
                price = item.promotionPrice.toString()
                if (item.skuSalePrice > 0) {
                    originalPrice = item.skuSalePrice.toString()
                }
            } else {
                price = item?.skuSalePrice.toString()
            }
            return AddCartGIOBean(
                item?.channelSkuUnitId,
                item?.smpId,
                "",
                "",
                item?.channelSkuName,
                "1",
                originalPrice,
                price
            )
        } catch (e: Throwable) {
            return null
        }
    }

    /**
     * Passes the smpId, source labels, the list position as text, the FROMTHIRDPART flag and the
     * current store code to the product detail route.
     */
    private fun jumpToProductDetail(i: Int) {
        try {
            val bundle = Bundle()
            bundle.putString("SMPID", (mAdapter.data?.get(i) as CloudStoreSearchBean.ItemListBean).smpId)
            bundle.putString("SOURCEPAGE", "云店搜索结果")
            bundle.putString("SOURCEAREA", "云店搜索结果")
            bundle.putString("SOURCEPOSITION", i.toString())
            bundle.putString("FROMTHIRDPART", mIsFromBorrowArrows)
            bundle.putString("SHOPCODE", currentStore?.shopCode)
            val mInfo = GIOSourcePageInfo("云店搜索结果", null, null, "APP", null)
            bundle.putParcelable("GIO_DATA", mInfo)
            JumpUtils.toActivity("lyf://csproductdetail", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps the clear icon in step with the box content while typing; afterTextChanged and
     * beforeTextChanged do nothing.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (TextUtils.isEmpty(mEditTextKey?.text)) {
            mIvClear?.visibility = View.GONE
        } else {
            mIvClear?.visibility = View.VISIBLE
        }
    }

    private fun hideWindow() {
        inputMethodManager?.hideSoftInputFromWindow(mEditTextKey?.windowToken, 0)
    }

    /**
     * Sends the search-success event with the current key; the flag is true only for a successful
     * first page, and load-more pages and failures send false.
     */
    private fun setSearchResultGIO(haveSearchResult: Boolean) {
        try {
            val map = HashMap<String, String>()
            map["flowArea_var"] = "顶部"
            map["searchWords_var"] = key
            map["searchResult_var"] = if (haveSearchResult) "是" else "否"
            GrowingIOUtils.growingOne("OdinsearchSuccess", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a result-click event with the item's smpId and the button label; a null item sends an
     * empty id, while a non-null item with a null smpId throws inside the try, so no event is
     * sent.
     */
    fun addGIOClickOption(
        itemListBean: CloudStoreSearchBean.ItemListBean?,
        buttonName_var: String
    ) {
        try {
            val map = HashMap<String, String>()
            map["flowArea_var"] = "顶部"
            map["productId_var"] = if (itemListBean == null) "" else itemListBean.smpId!!
            map["buttonName_var"] = buttonName_var
            GrowingIOUtils.growingOne("OdinsearchResultClick", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads cart data whenever the screen returns from the background.
     */
    override fun onRestart() {
        super.onRestart()
        mCSManagerFactory?.refreshCarData()
    }

    /**
     * Dismisses any open location dialog and releases the cart manager and its view before
     * unregistering the store callback, under the same "1" check used at registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationServerDialog?.dismiss()
        mCSManagerFactory?.destroy()
        mCSManagerFactory?.removeShopCartView(mCloudStoreShopCartView)
        if (!TextUtils.equals(mIsFromBorrowArrows, "1")) {
            GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this)
        }
    }

    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean?) {
        setCurrentStore(lastCloudStoreBean)
    }

    /**
     * Maps failure types to overlays: 0 and 5 show the network error, 1 missing permission, 2
     * location service off, 3 location failure; any other type leaves the screen unchanged.
     */
    override fun getCloudStoreFail(type: Int) {
        when (type) {
            0 -> showNetError()
            1 -> showNoPermission()
            2 -> showNoGpsService()
            3 -> showLocationError()
            5 -> showNetError()
        }
    }

    /**
     * Clears the current store, then resolves it again.
     */
    override fun onCloudStoreExpired() {
        setCurrentStore(null)
        initData(this)
    }

    /**
     * The error overlays share one layout and differ only in text, image and the action bound to
     * the refresh button; each call replaces the earlier handler.
     */
    private fun showNetError() {
        errorLayout?.visibility = View.VISIBLE
        tvSearchRefresh?.text = "刷新重试"
        tvSearchFailed?.text = "手机网络不太顺畅，请检查网络状态"
        tvSearchRefresh?.visibility = View.VISIBLE
        tvSearchRefreshOther?.visibility = View.GONE
        ivSearchFailed?.setImageResource(R.drawable.lib_net_error)
        // Network and location failures both retry by resolving the store again.
        tvSearchRefresh?.onClick {
            initData(this)
        }
    }

    private fun showLocationError() {
        errorLayout?.visibility = View.VISIBLE
        tvSearchRefresh?.visibility = View.VISIBLE
        tvSearchRefreshOther?.visibility = View.GONE
        tvSearchFailed?.text = "定位失败，请手动选择门店"
        tvSearchRefresh?.text = "手动选择门店"
        ivSearchFailed?.setImageResource(R.drawable.lib_def_nolocation)
        tvSearchRefresh?.onClick {
            initData(this)
        }
    }

    private fun showNoGpsService() {
        errorLayout?.visibility = View.VISIBLE
        tvSearchRefresh?.visibility = View.VISIBLE
        tvSearchRefreshOther?.visibility = View.GONE
        tvSearchRefresh?.text = "开启服务"
        tvSearchFailed?.text = "未开启定位服务"
        ivSearchFailed?.setImageResource(R.drawable.lib_def_nolocation)
        // Turning location service on goes through a dialog that opens the system location
        // settings.
        tvSearchRefresh?.onClick {
            showLocationServerDialog(this)
        }
    }

    private fun showNoPermission() {
        errorLayout?.visibility = View.VISIBLE
        tvSearchRefresh?.visibility = View.VISIBLE
        tvSearchRefreshOther?.visibility = View.GONE
        tvSearchRefresh?.text = "开启定位"
        tvSearchFailed?.text = "未开启定位权限"
        ivSearchFailed?.setImageResource(R.drawable.lib_def_nolocation)
        // Missing permission asks for fine and coarse location.
        tvSearchRefresh?.onClick {
            startLocationWithPermission()
        }
    }

    /**
     * A granted result resolves the store again. A denial where no rationale should be shown opens
     * the permission settings page; any other denial does nothing.
     */
    private fun startLocationWithPermission() {
        requestRxPermissionsEach(
            R.string.string_location_content, {
                it?.let {
                    if (it.granted) {
                        initData(this)
                    } else {
                        if (!it.shouldShowRequestPermissionRationale) {
                            PhoneUtils.gotoPermissionSetting(this, R.string.string_location_content)
                        }
                    }
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    private var locationServerDialog: Dialog? = null
    /**
     * Set when the user leaves for the location settings, so onResume knows to retry once on
     * return.
     */
    private var isSettingLocationServer: Boolean = false

    private fun showLocationServerDialog(activity: Activity) {
        try {
            locationServerDialog = DialogUtils.showPermissionTipsDialog(activity,
                R.drawable.dialog_permission_location_bg,
                getString(R.string.string_location_server_title),
                getString(R.string.string_location_server_content),
                "去开启",
                object : DialogUtils.OnClickListener2 {
                    // The flag is set before the settings screen opens, so onResume sees it when
                    // the user comes back.
                    override fun clickOKBtn() {
                        isSettingLocationServer = true
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        activity.startActivity(intent)
                    }

                    override fun clickCancelBtn() {
                        isSettingLocationServer = false
                    }

                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Consumes the flag so the retry runs only once per trip to the location settings.
     */
    override fun onResume() {
        super.onResume()
        if (isSettingLocationServer) {
            isSettingLocationServer = false
            initData(this)
        }
    }
}
