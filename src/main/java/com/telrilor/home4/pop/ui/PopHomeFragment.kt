/*
 * Runs a store home page. A pull-to-refresh wrapper holds a nested-scroll coordinator, with a top
 * list of page modules above a bottom area of recommendation tabs. The presenter's page data and
 * store info are merged into the top adapter by module code. Each bottom tab registers its own
 * adapter here and loads its pages through the presenter. Scroll deltas from the top list, the
 * coordinator and the bottom lists are summed to switch the status bar between light and dark and
 * to tell the host whether to show the top control. The cart count is re-read on resume and after
 * adding to the cart. initView must run before any presenter callback, because those callbacks
 * touch the lateinit views.
 */
package com.telrilor.home4.pop.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.home4.R
import com.telrilor.home4.cms.tab.CMSActivity
import com.telrilor.home4.interfaces.ClickAddCart
import com.telrilor.home4.interfaces.FragmentScrollCallback
import com.telrilor.home4.pop.adapter.PopHomeAdapter
import com.telrilor.home4.pop.adapter.PopModule
import com.telrilor.home4.pop.popcategory.PopHomeCategory
import com.telrilor.home4.pop.popcategory.PopHomeCategoryM
import com.telrilor.home4.pop.popcategory.PopHomeCategoryP
import com.telrilor.home4.view.nestedScroll.HomeContinuousNestedBottomAreaBehavior
import com.telrilor.home4.view.nestedScroll.HomeContinuousNestedScrollLayout
import com.telrilor.home4.view.nestedScroll.HomeContinuousNestedTopAreaBehavior
import com.telrilor.home4.view.nestedScroll.HomeContinuousNestedTopDelegateLayout
import com.telrilor.home4.view.nestedScroll.HomeContinuousNestedTopRecyclerView
import com.telrilor.home5.bottom.Home5BottomAdapter
import com.telrilor.home5.bottom.Home5ContinuousBottomView
import com.telrilor.home5.bottom.bean.Home5BottomBean
import com.telrilor.home5.scroll.BannerScrollVisibleListener
import com.telrilor.home5.scroll.ScrollVisibleListener
import com.telrilor.home5.scroll.ScrollVisibleToUserChanged
import com.telrilor.home5.top.bean.floor.TabBean
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.pop.HomeModuleBean
import com.telrilor.library.commons.bean.pop.PopHomeBean
import com.telrilor.library.commons.bean.pop.StoreInfo
import com.telrilor.library.commons.common.CommonFragment
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.ShopCartService
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.event.LoginEvent
import com.telrilor.library.refresh.LyfRefreshHeaderV5
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GsonUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.video.VideoCheckHelper
import com.telrilor.library.view.LoadMoreAndFooterView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PopHomeFragment : CommonFragment<PopHomeCategoryM, PopHomeCategoryP>(), HomeContinuousNestedScrollLayout.OnScrollListener,
    OnRefreshListener, ClickAddCart, Home5ContinuousBottomView.ShouldLoadDataListener, PopHomeCategory.HomeCategoryV,
    ScrollVisibleListener, BannerScrollVisibleListener {
    /**
     * Looked up through ARouter the first time updateCartView runs, then reused for every later
     * count query.
     */
    private var shopCartService: ShopCartService? = null
    private lateinit var fabCart: ImageView
    private lateinit var mCoordinatorLayout: HomeContinuousNestedScrollLayout
    private lateinit var mTopDelegateLayout: HomeContinuousNestedTopDelegateLayout
    private lateinit var mTopRecyclerView: HomeContinuousNestedTopRecyclerView
    private lateinit var mAdapter: PopHomeAdapter
    private lateinit var mBottomView: Home5ContinuousBottomView
    private lateinit var swipeRefreshLayout: SmartRefreshLayout
    private var fragmentScrollCallback: FragmentScrollCallback? = null
    private var cmsFragmentTitleListener: CMSFragmentTitleListener? = null
    /**
     * Sum of the top list's vertical scroll deltas. updateTranslationY resets it to zero when it
     * goes negative.
     */
    private var totalScrollY = 0
    /**
     * Sum of scroll deltas across every bottom tab list. It is only added to, never reset, and it
     * feeds the top-control decision in onScroll.
     */
    private var dyaBottom = 0
    // Resolved lazily: the activity is not attached yet while the fragment is constructed
    private val mustScrollTop by lazy { RunningEnv.getWindowHeight(requireActivity()) * 2.5 }
    /**
     * Keyed by TabBean.unique. shouldLoadData fills it, and showRecommendLoadMore reads it to send
     * each page to the adapter of the tab that asked for it.
     */
    private val viewHashMapAdapter = HashMap<Int, Home5BottomAdapter>()
    /**
     * True when the last status bar update saw a scroll of zero. This lets onScroll skip repeated
     * updates while resting at the top.
     */
    private var isTopRecyclerView = false
    /**
     * Receives the same deltas as totalScrollY through a second listener, and is reset alongside
     * it.
     */
    private var topScrollY = 0
    /**
     * Pixel scroll past which the status bar may switch to light mode. It is computed at the end
     * of initView.
     */
    private var marginTopHeight = 0
    /**
     * Holds one listener per key. setSetScrollVisibleListener destroys the old one before storing
     * its replacement.
     */
    private val scrollListenerMap = HashMap<String, ScrollVisibleToUserChanged>()

    override fun bindLayout(): Int {
        return R.layout.fragment_cms_home
    }

    override fun initView(view: View) {
        try {
            mCoordinatorLayout = view.findViewById(R.id.coordinator11)
            swipeRefreshLayout = view.findViewById(R.id.SwipeRefreshLayout)
            swipeRefreshLayout.setHeaderMaxDragRate(1.8f)
            // The delegate layout wraps the top recycler, so the top-area behavior can scroll the
            // list inside the coordinator.
            mTopDelegateLayout = HomeContinuousNestedTopDelegateLayout(requireContext())
            mTopRecyclerView = HomeContinuousNestedTopRecyclerView(requireContext())


            // Without an item animator, the full-list replacements in onPopHomeData and
            // onStoreInfo redraw with no change animations.
            mTopRecyclerView.itemAnimator = null
            mTopRecyclerView.layoutManager = LinearLayoutManager(context)
            mTopDelegateLayout.setDelegateView(mTopRecyclerView)

            fabCart = view.findViewById(R.id.fab_cart)
            // Starts hidden. updateCartView and addCart still swap its icon between the red and
            // plain cart images.
            fabCart.visibility = View.GONE
            fabCart.setOnClickListener {
                val bundle = Bundle()
                // The analytics source info travels in the bundle under the GIO_DATA key to the
                // cart screen.
                val sourcePageInfo = GIOSourcePageInfo("CMS", "", "", "APP", "购物车icon")
                bundle.putParcelable("GIO_DATA", sourcePageInfo)
                JumpUtils.toActivity("lyf://shoppingcar", bundle)
            }

            val layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT
            )
            layoutParams.behavior = HomeContinuousNestedTopAreaBehavior(
                context
            )
            // Both areas are given match-parent params. Their behaviors decide where each area
            // sits as the coordinator scrolls.
            mCoordinatorLayout.setTopAreaView(mTopDelegateLayout, layoutParams)
            mBottomView = Home5ContinuousBottomView(context)

            val layoutParams1 = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT
            )
            layoutParams1.behavior = HomeContinuousNestedBottomAreaBehavior()
            mCoordinatorLayout.setBottomAreaView(mBottomView, layoutParams1)

            // The coordinator reports combined offsets to onScroll, and the bottom view calls
            // shouldLoadData when a tab's list needs its first page.
            mCoordinatorLayout.addOnScrollListener(this)
            mBottomView.setShouldLoadDataListener(this)

            swipeRefreshLayout.setOnRefreshListener(this)
            // Only pull-to-refresh is used here. Paging in the bottom tabs runs through each tab
            // adapter's own load-more.
            swipeRefreshLayout.setEnableLoadMore(false)
            // Starts empty. onPopHomeData and onStoreInfo always rebuild from the adapter's
            // current data, so the order of their replies does not matter.
            mAdapter = PopHomeAdapter(emptyList())
            mTopRecyclerView.setAdapter(mAdapter)

            val lyfRefreshHeaderV5 = LyfRefreshHeaderV5(context)
            lyfRefreshHeaderV5.setWhite(false)
            swipeRefreshLayout.setRefreshHeader(lyfRefreshHeaderV5)


            // This listener and the one set below both get every top-list scroll, so totalScrollY
            // and topScrollY grow by the same dy. Only this one recomputes the status bar mode on
            // each scroll.
            mTopRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalScrollY += dy
                    updateTranslationY(totalScrollY)
                }
            })

            mTopRecyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    topScrollY += dy
                }
            })

            // Example: a window 1080 px wide gives 1080 × 0.4213333 = 455. At density 3, each
            // dip2px(4) adds 12, so the result is 479.
            marginTopHeight = (RunningEnv.getWindowWidth(requireActivity()) * 0.4213333).toInt() + DensityUtils.dip2px(activity, 4f) + DensityUtils.dip2px(activity, 4f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Two independent requests whose replies land in onPopHomeData and onStoreInfo. Refresh, login
     * and reconnect all reuse this method.
     */
    override fun initData() {
        mPresenter.getPopHomeData()
        mPresenter.getStoreInfo()
    }

    /**
     * Re-reads the cart count every time the fragment comes back, for example after returning from
     * the cart screen.
     */
    override fun onResume() {
        super.onResume()
        updateCartView()
    }

    private fun updateCartView() {
        if (shopCartService == null) {
            shopCartService =
                ARouter.getInstance().build("/library/ShopCartServiceImpl").navigation() as ShopCartService
        }
        // The Double argument is ignored. The activity badge is updated only when the host is a
        // CMSActivity, but the floating icon is updated in every case.
        shopCartService?.queryCartCount { cartQuantity: Int, _: Double ->
            if (activity is CMSActivity) {
                (activity as CMSActivity).getTvShopCart().visibility = if (cartQuantity > 0) View.VISIBLE else View.GONE
                // Example: 150 shows as "99+" and 7 shows as "7".
                val countStr = if (cartQuantity > 99) "99+" else cartQuantity.toString() + ""
                (activity as CMSActivity).getTvShopCart().text = countStr
            }
            if (cartQuantity > 0) {
                fabCart.setImageResource(R.drawable.lib_icon_cart_red)
            } else {
                fabCart.setImageResource(R.drawable.lib_icon_cart)
            }
        }
    }

    override fun onScrollStateChange(newState: Int, fromTopBehavior: Boolean) {}

    /**
     * Adds the coordinator offset to the top list's own scroll. The status bar is updated when the
     * offset is non-zero, or once on reaching zero. Example: with totalScrollY 0, offset 0 and
     * isTopRecyclerView false, one update runs and sets the flag, so later zero events are
     * skipped.
     */
    override fun onScroll(
        topCurrent: Int,
        topRange: Int,
        offsetCurrent: Int,
        offsetRange: Int,
        bottomCurrent: Int,
        bottomRange: Int
    ) {
        try {
            var scrollY = totalScrollY + offsetCurrent
            if (totalScrollY != scrollY || (scrollY == 0 && !isTopRecyclerView)) {
                updateTranslationY(scrollY)
            }
            // Pull-to-refresh is allowed only while the coordinator offset is under 4 px, which
            // keeps the refresh gesture apart from nested scrolling.
            swipeRefreshLayout.setEnableRefresh(offsetCurrent < 4)
            scrollY = topScrollY + offsetCurrent
            mBottomView.setStickyBackgroundResource(R.drawable.home9_flow_header_bg)
            // The threshold is 2.5 window heights. Example: with a 2000 px window, the host is
            // told to show the top control once bottom scroll plus top scroll plus offset passes
            // 5000.
            fragmentScrollCallback?.isMustShowTop(dyaBottom + scrollY > mustScrollTop)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Despite the name, this only picks the status bar mode. A negative input resets both top
     * counters to zero.
     */
    private fun updateTranslationY(scrollYHeight: Int) {
        var scrollY = scrollYHeight
        try {
            if (scrollY < 0) {
                totalScrollY = 0
                topScrollY = 0
                scrollY = 0
            }
            isTopRecyclerView = scrollY == 0
            // Light mode starts only once the scroll passes marginTopHeight by more than a tenth
            // of maxDis. Example: width 1080 gives maxDis 190 and, at density 3, marginTopHeight
            // 479. A scroll of 500 gives 21/190 ≈ 0.11, so light mode. A scroll of 490 gives about
            // 0.058, so dark mode.
            if (scrollY > marginTopHeight) {
                var dis = (scrollY - marginTopHeight).toFloat()
                val maxDis = (RunningEnv.getWindowWidth(
                    requireActivity()
                ) * 0.176).toInt()
                var per = dis / maxDis
                if (per > 1) per = 1.0.toFloat()
                if (per > 0.1) {
                    QMUIStatusBarHelper.setStatusBarLightMode(requireActivity())
                } else {
                    QMUIStatusBarHelper.setStatusBarDarkMode(requireActivity())
                }
            } else {
                QMUIStatusBarHelper.setStatusBarDarkMode(requireActivity())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
    }

    fun setCmsFragmentTitleListener(cmsFragmentTitleListener: CMSFragmentTitleListener?) {
        this.cmsFragmentTitleListener = cmsFragmentTitleListener
    }

    interface CMSFragmentTitleListener {
        fun getFragmentTitle(title: String?)
    }

    /**
     * A null or empty reply returns early, so the list stays as it is and the refresh spinner is
     * not finished here.
     */
    override fun onPopHomeData(bean: PopHomeBean?) {
        if (bean == null) {
            return
        }
        if (bean.dataList.isEmpty()) {
            return
        }
        GsonUtils.toJson(bean)
        val mList = mAdapter.data.toMutableList()

        // Each shown module removes any existing entry with the same moduleCode and appends itself
        // at the end. A module that is now empty only removes its old entry. The storeInfo entry
        // at index 0 keeps its place.
        bean.showList().forEach {
            val findBean =
                mList.firstOrNull { bean -> bean.homeModuleBean.moduleCode == it.moduleCode }
            if (findBean != null) {
                mList.remove(findBean)
            }
            if (it.isNotEmpty()) {
                mList.add(PopModule(it))
            }
        }

        mAdapter.setNewData(mList)
        // Tabs come from dataList rather than showList. If there is no recommendTabV2 module, an
        // empty tab list is passed to the bottom view.
        val bean1 =
            bean.dataList.firstOrNull { homeModuleBean -> homeModuleBean.moduleCode == "recommendTabV2" }
        val timeList = ArrayList<TabBean>()
        bean1?.recommendTabV2?.forEach {
            val tabBean = TabBean()
            tabBean.name = it.name
            tabBean.tabCode = it.tabCode
            tabBean.subTitle = it.subtitle
            tabBean.title = it.title
            tabBean.tabType = it.type
            timeList.add(tabBean)
        }
        mBottomView.notifyTimeTitle(timeList, false)
        swipeRefreshLayout.finishRefresh()
    }

    /**
     * The title is forwarded even when storeInfo or its name is null.
     */
    override fun onStoreInfo(storeInfo: StoreInfo?) {
        cmsFragmentTitleListener?.getFragmentTitle(storeInfo?.storeName)

        val mList = mAdapter.data.toMutableList()
        val mutableList = mList.firstOrNull { it.homeModuleBean.moduleCode == "storeInfo" }
        if (mutableList != null) {
            mList.remove(mutableList)
        }
        // The storeInfo module is always put back at index 0, so it stays first no matter when the
        // page data arrives.
        mList.add(0, PopModule(HomeModuleBean("storeInfo", storeInfo)))
        mAdapter.setNewData(mList)
        swipeRefreshLayout.finishRefresh()
    }

    /**
     * Page 1 replaces a tab's data, and an empty first page gets a 250 dp blank view as its empty
     * view. Later pages either append and complete load-more, or end it. A response whose unique
     * has no registered adapter ends in the catch block without changing any list.
     */
    override fun showRecommendLoadMore(
        isSuccess: Boolean,
        pageNumber: Int,
        unique: Int,
        recommend: List<Home5BottomBean>?,
        message: String?
    ) {
        try {
            LogUtilsLib.d(
                "PopHomeFragment",
                "showRecommendLoadMore pageNumber：$pageNumber unique：$unique recommend size ${recommend?.size ?: 0}"
            )
            if (isSuccess) {
                val adapter = viewHashMapAdapter[unique]
                if (pageNumber == 1) {
                    if (recommend == null || recommend.isEmpty()) {
                        if (adapter != null) {
                            val view = View(context)
                            view.minimumHeight = DensityUtils.dip2px(context, 250f)
                            adapter.emptyView = view
                            adapter.setNewData(recommend)
                        }
                    } else {
                        adapter?.setNewData(recommend)
                    }
                } else {
                    if (recommend == null || recommend.isEmpty()) {
                        adapter!!.loadMoreEnd()
                        // Returning here skips the preload reset below once a tab has no more
                        // pages.
                        return
                    } else {
                        adapter?.addData(recommend)
                        adapter!!.loadMoreComplete()
                    }
                }
                // Asks for the next page when 20 items remain before the end of the list.
                adapter!!.setPreLoadNumber(20)
            } else {
                // A failed page only shows the message, and the adapter is left untouched.
                ToastLibUtils.show(message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "PopHomeFragment"
        private const val SELECT_CITY_CODE = 1001
    }

    override fun onNetError(tag: String?, errorMsg: String?) {
        super.onNetError(tag, errorMsg)
        // Stops the refresh spinner when a request fails as well.
        swipeRefreshLayout.finishRefresh()
    }

    /**
     * Registers the tab's adapter under its unique and wires load-more to the presenter. It
     * attaches a scroll listener that runs video checks and adds to dyaBottom, then requests page
     * 1. A repeat call for the same unique replaces the stored adapter and requests page 1 again.
     */
    override fun shouldLoadData(recyclerView: RecyclerView?, position: Int, bean: TabBean, home5BottomAdapter: Home5BottomAdapter) {
        if (recyclerView == null) {
            return
        }
        try {
            bean.position = position
            val unique: Int = bean.unique
            viewHashMapAdapter[unique] = home5BottomAdapter
            home5BottomAdapter.clickAddCart = this
            home5BottomAdapter.setLoadMoreView(LoadMoreAndFooterView())
            home5BottomAdapter.setEnableLoadMore(true)
            home5BottomAdapter.setPreLoadNumber(20)
            home5BottomAdapter.setOnLoadMoreListener({ mPresenter.loadMoreRecommend(bean.tabCode, unique) }, recyclerView)
            recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var isSlidingToLast = false
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    try {
                        VideoCheckHelper.getInstance().checkVideo(recyclerView, newState)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    dyaBottom += dy
                    isSlidingToLast = dy > 0
                }
            })
            mPresenter.initRecommend(bean.tabCode, unique)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Runs on the main thread. Only a login event reloads both requests; a logout leaves the page
     * as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent?) {
        if (null == event) {
            return
        }
        try {
            if (event.isLogin) {
                initData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On reconnect, the page reloads only if the top list never got any modules.
     */
    override fun netWorkChange(isConnect: Boolean) {
        super.netWorkChange(isConnect)
        if (isConnect) {
            try {
                if (mAdapter.data.isEmpty()) {
                    initData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The previous listener for the key gets onDestroy before it is replaced, so no key ever holds
     * two live listeners.
     */
    override fun setSetScrollVisibleListener(key: String, scrollVisibleToUserChanged: ScrollVisibleToUserChanged) {
        val remove = scrollListenerMap.remove(key)
        remove?.onDestroy()
        scrollListenerMap[key] = scrollVisibleToUserChanged
    }

    /**
     * Counts as visible when the view lifecycle is STARTED or RESUMED and the fragment is not
     * hidden. If the view lifecycle cannot be read, the catch leaves the result false.
     */
    override fun getVisibleToUser(): Boolean {
        var isForeground = false
        try {
            val state = viewLifecycleOwner.lifecycle.currentState
            if (state == Lifecycle.State.RESUMED || state == Lifecycle.State.STARTED) {
                isForeground = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isForeground && !isHideFragment
    }

    override fun selectBannerPositon(position: Int) {
    }

    /**
     * Every stored listener is told to tear down when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            for (entry in scrollListenerMap) {
                entry.value.onDestroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun specifications(mpId: String) {

    }

    /**
     * Adds one unit and ignores an empty mpId. On success the icon turns red at once, and the
     * count is then queried again whether or not the add succeeded.
     */
    override fun addCart(view: View, mpId: String, addCartGIOBean: AddCartGIOBean) {
        if (TextUtils.isEmpty(mpId)) {
            return
        }
        ShopCartHelper.addMallShopCart(
            requireContext(),
            mpId,
            1,
            null,
            null,
            addCartGIOBean,
            object : ShopCartCallback {
                override fun onResult(isSuccess: Boolean, cartQuantity: Int, needUpdate: Boolean) {
                    if (isSuccess) {
                        fabCart.setImageResource(R.drawable.lib_icon_cart_red)
                    }
                    updateCartView()
                }
            })
    }

    override fun buyNow(mpId: String, count: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
