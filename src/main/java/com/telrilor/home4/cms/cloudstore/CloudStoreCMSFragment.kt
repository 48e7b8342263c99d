/*
 * Shows one page of a store's content in a two-column RecyclerView and keeps it in step with the
 * selected store. initData resolves a store, setCurrentStore then asks the presenter for the page,
 * and showTabFragmentInfo renders it. initFlowData then starts per-module requests for category
 * products, coupons and ads, and their presenter callbacks splice rows into mBean.dataList, the
 * list given to the adapter, followed by notify calls. A scroll listener reports goods that become
 * at least 30% visible, and login events and store expiry trigger a full reload. Registrations
 * made in initView are undone in onDestroy.
 */
package com.telrilor.home4.cms.cloudstore

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.home4.R
import com.telrilor.home4.bean.DeskCoupon
import com.telrilor.home4.bean.DeskCouponItem
import com.telrilor.home4.bean.HomeFragmentBean
import com.telrilor.home4.bean.ModuleData
import com.telrilor.home4.bean.ModuleDataCategoryBean
import com.telrilor.home4.cms.homecategory.HomeCategory
import com.telrilor.home4.cms.homecategory.HomeCategoryM
import com.telrilor.home4.cms.homecategory.HomeCategoryP
import com.telrilor.home4.cms.homecategory.adapter.QuickHomeAdapter
import com.telrilor.home4.constant.HomeViewHolderType
import com.telrilor.home4.interfaces.ClickAddCart
import com.telrilor.home4.utils.LinkRouterUtils
import com.telrilor.library.base.BaseApplication
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.cloud_store.SingleCloudStoreDataManager
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.homepager.Ad
import com.telrilor.library.commons.bean.homepager.CmsModuleDataVO
import com.telrilor.library.commons.bean.homepager.ModuleDataBean
import com.telrilor.library.commons.bean.share.ShareBean
import com.telrilor.library.commons.common.CommonFragment
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.ShareService
import com.telrilor.library.commons.service.impl.ShareCallBackImpl
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.telrilor.library.config.HttpConfig
import com.telrilor.library.event.LoginEvent
import com.telrilor.library.manager.CloudStoreShopCartManager
import com.telrilor.library.net.rx.ComObserver
import com.telrilor.library.utils.CMSLocationUtils
import com.telrilor.library.utils.ColorUtils
import com.telrilor.library.utils.GoodsExposureUtils
import com.telrilor.library.utils.PreferencesUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.dialog.ShippingRulesDialog
import com.telrilor.library.view.shopcartview.CloudStoreShopCartView
import com.telrilor.library.view.widget.BadgeCartView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder

import kotlin.math.max
import kotlin.math.min

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Acts as the view for the presenter, the add-to-cart handler for adapter rows, and a listener for
 * global store changes.
 */
class CloudStoreCMSFragment : CommonFragment<HomeCategoryM, HomeCategoryP>(), ClickAddCart,
    HomeCategory.HomeCategoryV, GetCloudStoreCallBack {
    /**
     * Required page id; initView finishes the activity when it cannot be found in the arguments.
     */
    private var pageId: String? = null
    private var mBean: HomeFragmentBean? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var footerView: View? = null
    private var cmsFragmentTitleListener: CMSFragmentTitleListener? = null
    /**
     * Mini-program jump link built from the presenter's scheme reply; goToShare uses it as a short
     * link only once it has arrived.
     */
    private var link: String? = null

    /**
     * Store code passed in by the caller; it is used for the first store lookup only, because
     * setCurrentStore clears it after a store is set.
     */
    private var selectStoreCode: String? = null
    private var cscv_view: CloudStoreShopCartView? = null
    /**
     * Store whose shopCode is sent with every product request and cart add; it is null until a
     * lookup succeeds or after expiry.
     */
    private var currentStore: CloudStoreItemBean? = null


    /**
     * Overwritten for every visible position during exposure tracking; each report carries the
     * module id of the rows it groups.
     */
    private var cmsModuleId: String? = null  // 当前模块ID
    /**
     * Ids counted as already reported; ids that scroll out of view are dropped so that they are
     * reported again when they reappear.
     */
    private val currentlyExposedIds = mutableSetOf<String>()

    /**
     *主页加载数据的适配器
     */
    private val mAdapter: QuickHomeAdapter by lazy { QuickHomeAdapter(null, this, mPresenter) }



    override fun bindLayout(): Int {
        return R.layout.cs_cms_tab_fragment
    }

    /**
     * Arguments are mandatory: without them, or without a page id, the activity is closed and no
     * listeners are registered.
     */
    override fun initView(view: View) {
        val arguments = arguments
        if (arguments != null) {
            pageId = arguments.getString("PAGEID")
            this.selectStoreCode = arguments.getString("SHOPCODE")
            if (TextUtils.isEmpty(pageId)) {
                // Falls back to a PAGEID key parsed from the url_body argument when no direct
                // PAGEID argument is given.
                val param = JumpUtils.getUrlBeanUpperCaseKey(
                    arguments.getString("url_body"),
                    "PAGEID"
                )
                if (!TextUtils.isEmpty(param)) {
                    pageId = param
                }
            }
            if (pageId.isNullOrEmpty()) {
                activity?.finish()
                return
            }
            // Registered only after the page id check, so an early finish leaves nothing for
            // onDestroy to release except what is guarded there.
            GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this)

            initRecycleView(view)
            refreshLayout = view.findViewById(R.id.swipe_refresh)
            cscv_view = view.findViewById(R.id.cscv_view)
            // Links the floating cart view to the shared cart manager; the callback opens a dialog
            // with the shipping rules it supplies.
            CloudStoreShopCartManager.getInstance()
                .addShopCartView(cscv_view) { shippingCmsPath: String, shippingRules: String ->
                    ShippingRulesDialog(activity).setData(
                        shippingCmsPath,
                        shippingRules,
                        false
                    )
                        .show()
                }

            refreshLayout?.setEnableLoadMore(false)
            // Pull-to-refresh reruns the whole store lookup and page load; load-more is off
            // because the page arrives in one response.
            refreshLayout?.setOnRefreshListener {
              initData()
            }

            // Needed for onMessageEvent to receive login events; it is paired with the
            // isRegistered check in onDestroy.
            EventBus.getDefault().register(this)

        } else {
            activity?.finish()
        }
    }

    private fun initRecycleView(view: View) {
        mRecyclerView = view.findViewById(R.id.rv)

        val animator = mRecyclerView?.itemAnimator
        // A zero change duration stops notifyItemChanged calls from cross-fading rows when
        // category data arrives.
        animator?.changeDuration = 0

        // Two-column grid. The span lookup below gives rows of item type 2018 one column, so they
        // sit two per row, and every other row takes both columns.
        mRecyclerView?.setLayoutManager(GridLayoutManager(activity, 2))
        mAdapter.setSpanSizeLookup { gridLayoutManager, position ->
            val item: HomeFragmentBean.FloorData? = mAdapter.getItem(position)
            val type = item?.itemType ?: 0
            if (HomeViewHolderType.TYPE_PRODUCT_CS == type) {
                return@setSpanSizeLookup 1
            }
            return@setSpanSizeLookup 2
        }

        // Tapping a category tab requests that category's products using the type and model that
        // isShowCategory stored on the module.
        mAdapter.setOnCategoryItemClickListener { data: HomeFragmentBean.FloorData, bean: ModuleDataCategoryBean.CategoryBean ->
            refreshCategoryProduct(
                data,
                bean.categoryId,
                data.moduleDataCategoryBean.categoryType,
                data.moduleDataCategoryBean.model
            )
        }


        // Footer is reset before being added, so repeated initView calls do not stack footers.
        mAdapter.removeAllFooterView()
        footerView =
            LayoutInflater.from(context).inflate(R.layout.lib_common_footer_view, null)
        mAdapter.addFooterView(footerView)
        mRecyclerView?.setAdapter(mAdapter)



        // 设置滚动监听器
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    // Wrapped so that an exposure error never interrupts scrolling.
                    trackVisibleCells()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })


    }


    /**
     * Both branches end in setCurrentStore, and setCurrentStore is what requests the page, so no
     * content loads until a store is resolved.
     */
    override fun initData() {
        if(!selectStoreCode.isNullOrEmpty()){
            SingleCloudStoreDataManager.getLastCloudStoreByCode(selectStoreCode){
                setCurrentStore(it)
            }
        }else{
            SingleCloudStoreDataManager.getLastCloudStore(requireActivity()){
                setCurrentStore(it)
            }
        }
        // Fetches the mini-program scheme in parallel; showWeiXinShareSchemeBean stores the result
        // for sharing.
        mPresenter.getWeiXinShareScheme(
            pageId,
            "packageC/pages/cms/cms",
            "id="
        )

    }

    /**
     * Presenter callback for the page data. Loading and refresh indicators stop even when the bean
     * or its dataList is null.
     */
    override fun showTabFragmentInfo(bean: HomeFragmentBean?) {
        try {
            hideLoading()
            refreshLayout?.finishRefresh()
            if (bean == null || bean.dataList == null) {
                return
            }
            initTitle(bean)
            initFlowData(bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finds visible rows, measures how much of each is on screen, and reports the newly visible
     * product ids in one comma-joined event per module.
     */
    private fun trackVisibleCells() {
        try {
            // 获取当前 RecyclerView 的布局管理器
            val layoutManager = mRecyclerView!!.layoutManager ?: return // 如果布局管理器为空，则直接返回
            // 创建一个 Rect 对象来保存 RecyclerView 的全局可见区域
            val globalVisibleRect = android.graphics.Rect()
            // Screen rect of the list, compared below against each row's screen rect.
            mRecyclerView?.getGlobalVisibleRect(globalVisibleRect) // 获取 RecyclerView 在屏幕上的可见区域
            // 用于保存新的曝光 ID
            val newExposedIds = mutableListOf<String>() // 保存新的曝光 ID
            val newExposedByModule = LinkedHashMap<String?, MutableList<String>>()
            val currentVisibleIds = HashSet<String>() // 保存当前可见的所有 ID
            // 初始化起始和结束可见项的位置变量
            var firstVisible: Int
            var lastVisible: Int
            // 使用 when 语句根据不同类型的布局管理器进行处理
            when (layoutManager) {
                is LinearLayoutManager -> {
                    // 如果是 LinearLayoutManager，获取当前可见项的首尾位置
                    firstVisible = layoutManager.findFirstVisibleItemPosition()
                    // GridLayoutManager extends LinearLayoutManager, so the grid set in
                    // initRecycleView is handled by this branch.
                    lastVisible = layoutManager.findLastVisibleItemPosition()
                }

                is StaggeredGridLayoutManager -> {
                    // 如果是 StaggeredGridLayoutManager，获取可见项的最小和最大位置
                    // 创建用于保存首尾位置的数组
                    val firstVisibleArray = layoutManager.findFirstVisibleItemPositions(null)
                    val lastVisibleArray = layoutManager.findLastVisibleItemPositions(null)
                    // 使用 getMin 和 getMax 辅助函数获取首尾位置
                    firstVisible = getMin(firstVisibleArray)
                    // Staggered grids report one position per span, so the range is widened from
                    // the smallest first position to the largest last position.
                    lastVisible = getMax(lastVisibleArray)
                }

                else -> {
                    // 如果是其他类型的布局管理器，直接返回
                    return
                }
            }

            // 检查首尾位置是否有效
            if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) return
            // 遍历所有可见的项
            for (position in firstVisible..lastVisible) {
                // 获取位置对应的 View Holder
                val viewHolder = mRecyclerView?.findViewHolderForAdapterPosition(position) ?: continue
                // Rows in the range that have no bound holder are skipped.
                val view = viewHolder.itemView // 获取 View
                // 创建一个 Rect 对象来保存项目的全局可见区域
                val itemRect = android.graphics.Rect()
                view.getGlobalVisibleRect(itemRect)
                // 检查项目是否与 RecyclerView 的可见区域相交
                val visibleRatio = if (android.graphics.Rect.intersects(
                        globalVisibleRect,
                        itemRect
                    ) && view.height > 0
                ) {
                    // 计算项目在可见区域中的比例
                    val visibleHeight =
                        min(globalVisibleRect.bottom, itemRect.bottom) - max(
                            globalVisibleRect.top,
                            itemRect.top
                        )
                    // Example: list rect top 100, bottom 1000, row rect top 900, bottom 1100 with
                    // height 200 gives (1000 − 900) / 200 = 0.5, which passes the 0.3 threshold.
                    visibleHeight.toFloat() / view.height.toFloat() // 计算可见比例
                } else {
                    0f // 如果不相交或高度为 0，可见比例为 0
                }
                // 获取位置对应的 SKU ID 和模块 ID
                val smpId = getSkuIdAtPosition(position)
                // Read for every position, whether or not the row qualifies.
                cmsModuleId = getCmsModuleIdAtPosition(position)

                // 仅在当前项可见比例达到 30% 时处理
                if (smpId != null && visibleRatio >= 0.3f) {
                    currentVisibleIds.add(smpId)  /// 添加当前 SKU ID 到可见集合
                    if (!currentlyExposedIds.contains(smpId)) {  // 如果当前项不在已曝光的 ID 中
                        newExposedIds.add(smpId)  // 添加到新的曝光列表
                        newExposedByModule.getOrPut(cmsModuleId) { mutableListOf() }.add(smpId)
                    }
                }
            }
            // 更新已曝光的 ID 集合
            currentlyExposedIds.retainAll(currentVisibleIds)  // 仅保留当前可见的 ID
            currentlyExposedIds.addAll(newExposedIds)  // 添加新的曝光 ID
            // 如果有新的曝光 ID，发送曝光事件
            if (newExposedIds.isNotEmpty()) {
                // 调用曝光事件上报函数
                for ((moduleId, ids) in newExposedByModule) {
                    GoodsExposureUtils.trackingMallGoodsPoint(
                        "cms_activity",
                        ids.joinToString(","),
                        "goods_show",
                        moduleId
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 辅助函数：获取最小值
    private fun getMin(array: IntArray): Int {
        // Example: [3, -1, 5] gives 3; if every entry is NO_POSITION the sentinel stays and
        // NO_POSITION is returned.
        var min = Int.MAX_VALUE // 初始化最小值为最大整数
        for (pos in array) {
            if (pos != RecyclerView.NO_POSITION && pos < min) {
                min = pos // 更新最小值
            }
        }
        return if (min == Int.MAX_VALUE) RecyclerView.NO_POSITION else min // 返回最小值或 NO_POSITION
    }

    // 辅助函数：获取最大值
    private fun getMax(array: IntArray): Int {
        // Starting at NO_POSITION (-1) means an all-NO_POSITION array returns NO_POSITION.
        // Example: [4, -1, 7] gives 7.
        var max = RecyclerView.NO_POSITION // 初始化最大值为 NO_POSITION
        for (pos in array) {
            if (pos != RecyclerView.NO_POSITION && pos > max) {
                max = pos // 更新最大值
            }
        }
        return max // 返回最大值
    }

    // 根据位置获取 SKU ID
    private fun getSkuIdAtPosition(position: Int): String? {
        // A single product row yields its smpId. A module row yields all its sub-item smpIds
        // joined, e.g. "a,b,c", and that joined string is tracked as one id. Out-of-range
        // positions, such as the footer, give null.
        return try {
            val data = mAdapter.getData() // 获取数据适配器
            if (position < data.size && data[position] != null && data[position].product != null && !TextUtils.isEmpty(
                    data[position].product.smpId
                )
            ) {
                data[position].product.smpId
            } else if (position < data.size && data[position] != null && data[position].moduleData != null && data[position].moduleData.spModuleDataList != null && data[position].moduleData.spModuleDataList.size > 0) {
                val skuIds: MutableList<String> =
                    ArrayList()
                for (listBean in data[position].moduleData.spModuleDataList) {
                    skuIds.add(listBean.smpId)
                }
                skuIds.joinToString(",")
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getCmsModuleIdAtPosition(position: Int): String? {
        // Checked in order: product cmsModuleId when positive, then product moduleDataId, then the
        // first sub-item's moduleDataId, then its cmsModuleId when positive, and null when none
        // applies.
        return try {
            val data = mAdapter.getData()
            if (position < data.size && data[position] != null && data[position].product != null && data[position].product.cmsModuleId > 0) {
                data[position].product.cmsModuleId.toString()
            } else if (position < data.size && data[position] != null && data[position].product != null && !TextUtils.isEmpty(
                    data[position].product.moduleDataId
                )
            ) {
                data[position].product.moduleDataId.toString()
            } else if (position < data.size && data[position] != null && data[position].moduleData != null && data[position].moduleData.spModuleDataList != null && data[position].moduleData.spModuleDataList.size > 0 && !TextUtils.isEmpty(
                    data[position].moduleData.spModuleDataList[0].moduleDataId
                )
            ) {
                data[position].moduleData.spModuleDataList[0].moduleDataId.toString()
            } else if (position < data.size && data[position] != null && data[position].moduleData != null && data[position].moduleData.spModuleDataList != null && data[position].moduleData.spModuleDataList.size > 0 && data[position].moduleData.spModuleDataList[0].cmsModuleId > 0) {
                data[position].moduleData.spModuleDataList[0].cmsModuleId.toString()
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun initTitle(bean: HomeFragmentBean) {
        if (bean.pageInfo == null) {
            return
        }
        // A result of -1 is skipped, which leaves the existing list background in place.
        val bgColor = ColorUtils.getColorByStr(bean.pageInfo.bgColor)
        if (bgColor != -1) {
            mRecyclerView?.setBackgroundColor(bgColor)
        }
        if (cmsFragmentTitleListener != null) {
            // Prefers displayTitle and falls back to name when it is null.
            cmsFragmentTitleListener?.getFragmentTitle(bean.pageInfo.displayTitle ?: bean.pageInfo.name)
        }
    }

    private fun initFlowData(bean: HomeFragmentBean) {
        // Empty pages leave the previous content and mBean untouched.
        if (LinkRouterUtils.isCmsDataEmpty(bean)) {
            return
        }
        mBean = bean
        // Records each row's index in the page as delivered, before any later rows are inserted.
        bean.dataList?.forEachIndexed { index, floorData ->
            floorData.floorPosition = index
        }
        mAdapter.setNewData(bean.dataList)
        // 初始化曝光检测
        mRecyclerView?.post {
            trackVisibleCells()
        }
        // 遍历并触发所有模块的动态数据获取（包括分类和广告）。
        getFlowDataList(bean)
        // Both fetch loops need mBean, because their callbacks look up rows in it.
        getAdChannelData(bean)

        if (bean.pageInfo.isShowCart == 1) {
            cscv_view?.visibility = View.VISIBLE

        } else {
            cscv_view?.visibility = View.GONE
        }


    }

    /**
     * Category products arrive here. A reply for a category other than the one now picked is
     * dropped; otherwise old product rows of this module are removed first.
     */
    override fun initCategoryProduct(
        floorData: HomeFragmentBean.FloorData,
        categoryId: Long,
        bean: ModuleDataBean,
        type: Int,
        model: Int
    ) {
        //订阅的与点击的不是同一个ID
        if (floorData.moduleDataCategoryBean.currentCategoryId != categoryId) {
            return
        }
        // 移除该模块下已有的商品项，并通知 UI 更新
        val list = mBean?.dataList
        var firstPosition = -1
        var count = 0
        if (list != null) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.product != null && floorData.moduleId == item.product.cmsModuleId) {
                    // The removal is reported as a single range that begins at the first matching
                    // row and spans the number of rows removed.
                    if (firstPosition == -1) firstPosition = list.indexOf(item)
                    count++
                    iterator.remove()
                }
            }
        }
        if (firstPosition != -1) mAdapter.notifyItemRangeRemoved(firstPosition, count)


        if (bean.listObj == null) {
            return
        }
        // Type 2107 becomes image-left or image-right rows according to model; type 2007 becomes
        // product_cs rows.
        when (type) {
            HomeViewHolderType.TYPE_GOODS_R1C1_CS -> addR1C1ProductList(
                floorData,
                bean.listObj,
                model
            )

            HomeViewHolderType.TYPE_GOODS_R1C2_CS -> addR1C2ProductList(
                floorData,
                bean.listObj
            )

            else -> {}
        }
    }

    /**
     * 独立处理广告位数据获取及渲染
     *
     * @param adCode
     * @param list
     */

    override fun initADChannelData(adCode: String, list: List<Ad>) {
        try {
            // The first hot search word is saved under search_keyword for use outside this screen.
            if (list.isNotEmpty() && "searchword" == adCode) { // 获取热搜词
                PreferencesUtils.putString("search_keyword", list[0].content)
            }
            if (mBean != null) {
                if (mBean!!.dataList != null) {
                    for (moduleData in mBean!!.dataList) {
                        if (moduleData?.templateCode != null) {
                            if (moduleData.staticData?.ad_code != null && "ad_header" == moduleData.templateCode) {
                                val ad_code = moduleData.staticData.ad_code
                                // Substring match against the header's ad_code, which may hold
                                // several codes joined by commas; matching header modules skip the
                                // generic assignment below.
                                if (ad_code.contains(adCode)) {
                                    // 头部
                                    if ("ad_banner" == adCode && list.isNotEmpty()) {
                                        //banner
                                        setBannerData(list)
                                    }
                                    continue
                                }
                            }
                            if (moduleData.staticData != null && moduleData.staticData.ad_code != null && "ad_channel" == moduleData.templateCode) {
                                // Channel ads are held by the adapter, not by the module.
                                if ("ad_channel" == adCode && list.isNotEmpty()) {
                                    //  一级分类- 广告数据
                                    mAdapter.mMallChannelList = list
                                }
                                continue
                            }
                            if (moduleData.staticData != null) {
                                // Any other module takes the list only when its ad_code equals the
                                // reply code exactly.
                                if (adCode == moduleData.staticData.ad_code) {
                                    moduleData.staticData.adList = list
                                }
                            }
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Types 2107 and 2007 go through isShowCategory. Type 2024 loads up to 1000 products on page 1
     * with category -1, and type 1104 loads coupons. Other types need no extra request here.
     */
    private fun getFlowDataList(bean: HomeFragmentBean) {
        if (LinkRouterUtils.isCmsDataEmpty(bean)) {
            return
        }
        for (data in bean.dataList) {
            val type = data.itemType
            if (HomeViewHolderType.TYPE_GOODS_R1C1_CS != type && HomeViewHolderType.TYPE_GOODS_R1C2_CS != type) {
                if (HomeViewHolderType.TYPE_GOODS_R1C3_CS == type) {
                    if (mPresenter != null) {
                        mPresenter.getCloudStoreSpecCategoryProduct(
                            data.moduleId,
                            -1,
                            1,
                            1000,
                            currentStore?.shopCode
                        )
                    }
                } else if (HomeViewHolderType.TYPE_Coupon_New == type) { // 优惠券
                    if (mPresenter != null) {
                        mPresenter.getCloudStoreCmsCouponByPageId(
                            data.staticData?.couponGroupCode?:"",
                            data.moduleId,
                            data.staticData?.displayType
                        )
                    }
                }
            } else {
                isShowCategory(data, type)
            }
        }
    }

    private fun isShowCategory(moduleData: HomeFragmentBean.FloorData, type: Int) {
        // With displayNav 1 on type 2007, the row is switched to the category template to show
        // tabs, and the tab list is requested.
        if (1 == moduleData.staticData.displayNav && type == HomeViewHolderType.TYPE_GOODS_R1C2_CS) {
            moduleData.templateCode = "category"
            val position = mAdapter.getTypeCmsModuleId(moduleData.moduleId)
            mAdapter.notifyItemChanged(position)
            if (mPresenter != null) {
                mPresenter.getCategory(pageId, moduleData.moduleId)
            }
        }
        val model = moduleData.staticData.picRight // 图片列表模式：1-图片在右，其他-图片在左

        // Stored so that refreshCategoryProduct and initCategoryProduct can reuse the type and
        // model on later tab clicks.
        moduleData.moduleDataCategoryBean.categoryType = type
        moduleData.moduleDataCategoryBean.model = model
        if (mPresenter != null) {
            // Loads products for the currently selected category of this module.
            mPresenter.getCloudStoreCategoryProductByModuleId(
                moduleData,
                moduleData.moduleDataCategoryBean.currentCategoryId, type, model,
                currentStore?.shopCode
            )
        }
    }

    /**
     * 刷新分类产品列表：
     *
     * @param moduleData 模块数据
     * @param categoryId 分类ID
     * @param type
     */
    private fun refreshCategoryProduct(
        moduleData: HomeFragmentBean.FloorData,
        categoryId: Long,
        type: Int,
        model: Int
    ) {
        try {
            // Ignores taps until page data exists.
            if (LinkRouterUtils.isCmsDataEmpty(mBean)) {
                return
            }
            if (mPresenter != null) {
                mPresenter.getCloudStoreCategoryProductByModuleId(
                    moduleData,
                    categoryId,
                    type,
                    model,
                    currentStore?.shopCode
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addR1C2ProductList(
        moduleData: HomeFragmentBean.FloorData,
        listBean: MutableList<CmsModuleDataVO>?
    ) {
        // Empty replies add nothing; the old rows were already removed by initCategoryProduct.
        if (listBean.isNullOrEmpty()) {
            return
        }
        try {
            // Rows go directly after the module's own row, or after the first item-r1c2 row when
            // the module's row is not found.
            var position = mAdapter.getTypeCmsModuleId(moduleData.moduleId)
            if (position == -1) {
                position = mAdapter.getTypeIndex("item-r1c2")
            }
            var index = 0
            for (bean in listBean) {
                if (moduleData.staticData != null) {
                    bean.displayBuyBtn = moduleData.staticData.displayBuyBtn
                }
                val floorData = HomeFragmentBean.FloorData()
                floorData.templateCode = "product_cs"
                floorData.product = bean
                if (mBean != null) {
                    // Example: module row at 4 and three products gives inserts at 5, 6 and 7,
                    // then one range notify for (5, 3), which keeps the reply's order.
                    mBean?.dataList?.add(position + 1 + index++, floorData)
                }
            }
            mAdapter.notifyItemRangeInserted(position + 1, listBean.size)
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure the whole list is redrawn so the adapter matches the data again.
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun addR1C1ProductList(
        moduleData: HomeFragmentBean.FloorData,
        listBean: MutableList<CmsModuleDataVO>?,
        model: Int
    ) {
        if (listBean.isNullOrEmpty()) {
            return
        }
        try {
            var index = 0
            for (i in 0..<listBean.size) {
                val bean = listBean[i]
                val floorData = HomeFragmentBean.FloorData()
                // model 1 selects the image-right template and anything else the image-left one,
                // matching the picRight setting.
                if (1 == model) {
                    floorData.templateCode = "product_picRight_cs"
                } else {
                    floorData.templateCode = "product_picLeft_cs"
                }

                floorData.product = bean
                if (moduleData.staticData != null) {
                    bean.displayBuyBtn = moduleData.staticData.displayBuyBtn
                }
                // The anchor is looked up per product from that product's cmsModuleId, falling
                // back to the first single_goods row.
                var position = mAdapter.getTypeCmsModuleId(bean.cmsModuleId)
                if (position == -1) {
                    position = mAdapter.getTypeIndex("single_goods")
                }
                if (mBean != null) {
                    // index increases per product, so products follow the anchor in reply order.
                    mBean?.dataList?.add(position + 1 + index++, floorData)
                }
                position++
                mAdapter.notifyItemInserted(position + i)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun initR1C3CategoryProduct(
        moduleId: Long,
        bean: ModuleDataBean,
        categoryId: Long,
        mType: String?
    ) {
        // Puts the reply into the spModuleDataList of the module's own item-r1c3 row instead of
        // adding rows.
        try {
            if (bean.listObj == null || bean.listObj.size <= 0) {
                return
            }
            // Falls back to the first item-r1c3 row when no row matches moduleId.
            var position = mAdapter.getTypeCmsModuleId(moduleId)
            if (position == -1) {
                position = mAdapter.getTypeIndex("item-r1c3")
            }
            if (!mBean?.dataList.isNullOrEmpty()) {
                var moduleData: HomeFragmentBean.FloorData? = null
                if (mBean != null && mBean?.dataList != null) {
                    moduleData = mBean?.dataList?.get(position)
                }
                // Only an item-r1c3 row is changed; ModuleData is created if the row lacks one.
                if (moduleData != null && !TextUtils.isEmpty(moduleData.templateCode)) {
                    if ("item-r1c3" == moduleData.templateCode) {
                        if (moduleData.moduleData != null) {
                            moduleData.moduleData.spModuleDataList = bean.listObj
                        } else {
                            moduleData.moduleData = ModuleData()
                            moduleData.moduleData.spModuleDataList = bean.listObj
                        }
                    }
                }
                mAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Converts coupons into rows on an io thread, then replaces this module's coupon rows on the
     * main thread.
     */
    override fun showCouponListBean(
        couponThemeIdsStrId: String?,
        couponlistBean: DeskCouponItem?,
        pageId: Long,
        type: String?
    ) {
        val deskCoupons = couponlistBean?.listObj
        if (!deskCoupons.isNullOrEmpty()) {
            Observable.create { ed: ObservableEmitter<List<HomeFragmentBean.FloorData>> ->
                try {
                val floorDatas: MutableList<HomeFragmentBean.FloorData> = ArrayList<HomeFragmentBean.FloorData>()
                // r1c1 makes one row per coupon, each tagged with the id and theme string so that
                // a later reply can find and replace it.
                if ("r1c1" == type) {
                    val it = deskCoupons.iterator()
                    while (it.hasNext()) {
                        val deskCoupon = it.next()
                        val floorData = HomeFragmentBean.FloorData()
                        floorData.templateCode = "r1c1_cs"
                        floorData.refDataListBean = deskCoupon
                        floorData.__pageIdtemp = pageId
                        floorData.__couponThemeIdsStrId = couponThemeIdsStrId
                        floorDatas.add(floorData)
                    }
                } else if ("r1c2" == type) {
                    var i = 0
                    // r1c2 pairs coupons two per row. Example: five coupons give rows (0,1) and
                    // (2,3); for index 4 the get(5) call throws, is caught, and the single coupon
                    // is left without a row.
                    while (i < deskCoupons.size) {
                        val floorData = HomeFragmentBean.FloorData()
                        floorData.templateCode = "r1c2_cs"
                        val list: MutableList<DeskCoupon> = java.util.ArrayList<DeskCoupon>()
                        try {
                            floorData.__pageIdtemp = pageId
                            floorData.__couponThemeIdsStrId = couponThemeIdsStrId
                            list.add(deskCoupons.get(i))
                            list.add(deskCoupons.get(i + 1))
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        if (list.size == 2) {
                            floorData.refDataListBeans = list
                            floorDatas.add(floorData)
                        }
                        i += 2
                    }
                }
                ed.onNext(floorDatas)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ComObserver<List<HomeFragmentBean.FloorData>>() {
                    override fun onNext(dataList: List<HomeFragmentBean.FloorData>) {
                        // Removes rows from an earlier reply with the same id, so repeated loads
                        // do not duplicate coupons.
                        val iterator = mBean?.dataList?.iterator()
                        if (iterator != null) {
                            while (iterator.hasNext()) {
                                val modulecouponData = iterator.next()
                                if (modulecouponData.__pageIdtemp==pageId) {
                                    iterator.remove()
                                }
                            }
                        }
                        // New rows are inserted at the index of the row with this id. If no row
                        // matches, nothing is inserted, although the old rows are already gone.
                        val position: Int = mAdapter.getTypeCmsModuleId(pageId)
                        if (position != -1) {
                            if (mBean != null && mBean?.dataList != null) {
                                mBean?.dataList?.addAll(position, dataList)
                            }
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                })
        }
    }

    /**
     * Gives the tab list to the first module with this id and refreshes that row.
     */
    override fun showCategoryInfo(data: List<ModuleDataCategoryBean.CategoryBean>, moduleId: Long) {
        try {
            if (LinkRouterUtils.isCmsDataEmpty(mBean)) {
                return
            }
            for (item in mBean!!.dataList!!) {
                if (item != null && item.moduleId == moduleId) {
                    item.moduleDataCategoryBean.data = data
                    break
                }
            }
            val position = mAdapter.getTypeCmsModuleId(moduleId)
            mAdapter.notifyItemChanged(position)
        } catch (e: Exception) {
            e.printStackTrace()
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * openLink is appended to the jump URL as it arrives, without encoding.
     */
    override fun showWeiXinShareSchemeBean(openLink: String?) {
        link = "https://servicewechat.com/wxascheme/jump_wxa?url=$openLink"
    }



    /**
     * A comma-joined ad_code triggers one request per code. Modules that share a code each trigger
     * their own request, and the replies come back through initADChannelData.
     */
    private fun getAdChannelData(bean: HomeFragmentBean) {
        if (LinkRouterUtils.isCmsDataEmpty(bean)) {
            return
        }
        for (data in bean.dataList) {
            if (data?.templateCode != null) {
                if (data.staticData?.ad_code != null) {
                    if (data.staticData.ad_code.contains(",")) { // 拼接了广告码
                        val ad_codes = data.staticData.ad_code.split(Regex(",")).toTypedArray()
                        for (ad_code in ad_codes) {
                            if (mPresenter != null) {
                                mPresenter.getADChannelData(ad_code)
                            }
                        }
                    } else {
                        if (mPresenter != null) {
                            mPresenter.getADChannelData(data.staticData.ad_code)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every ad_header module receives the same banner list.
     */
    private fun setBannerData(adList: List<Ad>) {
        if (LinkRouterUtils.isCmsDataEmpty(mBean)) {
            return
        }
        for (data in mBean!!.dataList) {
            if (data.templateCode != null && "ad_header" == data.templateCode) {
                data.staticData.adList = adList
            }
        }
    }

    fun setCmsFragmentTitleListener(cmsFragmentTitleListener: CMSFragmentTitleListener?) {
        this.cmsFragmentTitleListener = cmsFragmentTitleListener
    }

    interface CMSFragmentTitleListener {
        fun getFragmentTitle(title: String?)
    }

    /**
     * Always adds one unit to the current store's cart, using an empty shop code when no store is
     * set.
     */
    override fun addCart(view: View, mpId: String?, addCartGIOBean: AddCartGIOBean?) {
        ShopCartHelper.addCloudStoreShopCart(
            requireContext(),
            currentStore?.shopCode?:"",
            mpId?:"",
            1,
            null,
            null,
            addCartGIOBean,
            object : ShopCartCallback {
                override fun onResult(
                    success: Boolean,
                    quantity: Int,
                    needUpdate: Boolean
                ) {
                    if (success) {
                        // When an update is needed, the toast waits until the badge animation has
                        // finished; a view that is not a BadgeCartView gets no animation and no
                        // toast.
                        if (needUpdate) {
                            (view as? BadgeCartView)?.startBadgeAnim { badgeAnimPlaying ->
                                if (!badgeAnimPlaying) {
                                    ToastLibUtils.showCustom(
                                        BaseApplication.getInstance(),
                                        R.drawable.icon_toast_check,
                                        "加入购物车成功"
                                    )
                                }
                            }
                        } else {
                            ToastLibUtils.showCustom(
                                BaseApplication.getInstance(),
                                R.drawable.icon_toast_check,
                                "加入购物车成功"
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * A login reloads the store and the page, since cart and prices may depend on the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent?) {
        if (event == null) return
        try {
            if (event.isLogin) {
                initData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Releases the EventBus, cart manager and global store registrations made in initView. Each
     * call is guarded so that a failure does not skip the rest.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            CloudStoreShopCartManager.getInstance().removeShopCartView(cscv_view)
            GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 分享
     */
    fun goToShare() {
        try {
            if (mBean?.pageInfo==null)return
            //分享Url
            val sharePageUrl = HttpConfig.H5URL + "/update.html?appschemekey="+URLEncoder.encode("lyf://cscmspage","utf-8")

            val shareBean = ShareBean()

            val json = JSONObject()
            // org.json's put drops a key whose value is null, so with no current store the schema
            // body holds only pageId.
            json.put("shopCode",currentStore?.shopCode)
            json.put("shopName",currentStore?.shopName)
            json.put("pageId",pageId)
            //分享跳转Scheme
            shareBean._schema = "lyf://cscmspage?body=${json}"
            shareBean.url = sharePageUrl

            // Title uses displayTitle, then name, then a fixed default.
            shareBean.title = mBean?.pageInfo?.displayTitle ?: mBean?.pageInfo?.name ?: "示例铺子活动"
            shareBean.subTitle = "示例铺子云店"
            shareBean.picUrl = currentStore?.shopLogUrl ?: "https://static5.shop.example/files/file-system/image/8075caed005a4672a1bba727a9114f5c.jpeg"
            shareBean.isMiniProgram = true
            shareBean.content = "示例铺子云店限时秒杀"
            // The short link is used only when the scheme reply has already arrived.
            link?.let {
                shareBean.isShareShortLink = true
                shareBean.linkUrl = it
            }
            shareBean.originalId = "YOUR_MINI_PROGRAM_ORIGINAL_ID"
            // Mini-program path built with the page id and shop code; a missing store appends the
            // text null.
            shareBean.miniProgramPage = "packageC/pages/cms/cms?".plus("id=").plus(pageId).plus("&shopCode=").plus(currentStore?.shopCode)

            (ARouter.getInstance().build("/share/ShareServiceImpl").navigation() as ShareService)
                .showShare(
                    requireActivity(),
                    shareBean,
                    object : ShareCallBackImpl() {
                        override fun shareResult(
                            platform: String,
                            isSuccess: Boolean,
                            msg: String
                        ) {
                            ToastLibUtils.show(msg)
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Global store change: adopting the new store also reloads the page.
     */
    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean?) {
        setCurrentStore(lastCloudStoreBean)
    }

    override fun getCmsLocation(): CMSLocationUtils? {
        return null
    }

    /**
     * Clearing the store and calling initData forces a fresh lookup. selectStoreCode was cleared
     * on first success, so the last-store path is used.
     */
    override fun onCloudStoreExpired() {
        setCurrentStore(null)
        initData()
    }

    override fun getCloudStoreFail(type: Int) {
    }

    /**
     * A null value only clears the store. A non-null value sets the adapter channel code to
     * shopCode plus "_188", requests the page, and drops the caller's store code so that later
     * loads follow the current store.
     */
    private fun setCurrentStore(value: CloudStoreItemBean?) {
        currentStore = value
        if(value!=null){
            mAdapter.setChannelCode(value.shopCode+ "_188")
            mPresenter?.getCmsDataByPageId(pageId)
            selectStoreCode = null
        }


    }

    override fun buyNow(mpId: String?, count: Int) {

    }

    override fun showNotInTheCityDialog(
        title: String?,
        content: String?,
        routeUrl: String?
    ) {

    }

    override fun specifications(mpId: String?) {
    }

}
