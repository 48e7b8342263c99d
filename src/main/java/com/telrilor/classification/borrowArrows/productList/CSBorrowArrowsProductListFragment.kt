/*
 * Shows one store's products grouped by category: a store header, a banner, an activity strip, a
 * category list and a product list that runs through every category in turn. initData fires
 * presenter requests, and the results come back through the BSProductListV callbacks.
 * showCategoryTitleData starts the first product request, and from then on showProductListData
 * drives paging. Paging, pull-to-refresh and load-more share pageNum and selectPosition: when a
 * category's last page arrives, selectPosition moves to the next category, so further load-more
 * appends that category's items. The product list's scroll listener keeps the category highlight
 * and a sticky header in step with the screen, while the app bar offset, touches and category
 * clicks decide whether the product list takes part in nested scrolling.
 */
package com.telrilor.classification.borrowArrows.productList

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.android.material.appbar.AppBarLayout
import com.telrilor.classification.R
import com.telrilor.classification.borrowArrows.productList.adapter.BorrowArrowActivityAdapter
import com.telrilor.classification.borrowArrows.productList.adapter.BorrowArrowsListTypeAdapter
import com.telrilor.classification.borrowArrows.productList.adapter.BorrowArrowsProductsAdapter
import com.telrilor.classification.borrowArrows.productList.bean.CategoryActivityBean
import com.telrilor.classification.borrowArrows.productList.bean.CloudStoreSingleBean
import com.telrilor.classification.borrowArrows.productList.mvp.BSProductList
import com.telrilor.classification.borrowArrows.productList.mvp.BSProductListPImp
import com.telrilor.classification.cloudstore.CloudStoreClassificationFragment
import com.telrilor.classification.cloudstore.bean.CategoryBannerBean
import com.telrilor.classification.cloudstore.bean.CategoryBean
import com.telrilor.classification.cloudstore.bean.CloudStoreProductBean
import com.telrilor.classification.cloudstore.bean.ProductBean
import com.telrilor.classification.mainclassification2.views.ClassRefreshHeaderV2
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.lib.LocateBean
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.manager.CloudStoreManagerFactory
import com.telrilor.library.utils.AntiShakeUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.NetUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.Utils
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.library.view.banner.Banner
import com.telrilor.library.view.shopcartview.CloudStoreShopCartView
import com.telrilor.library.view.widget.RoundAngleImageView
import com.telrilor.library.view.widget.showTextViewContentFull
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.layout.QMUIFrameLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.abs

/**
 * 借箭的商品列表
 */
class CSBorrowArrowsProductListFragment : CommonFragment2(), BaseQuickAdapter.OnItemClickListener,
        ClassRefreshHeaderV2.OnCheckFirstItemClickListener, BSProductList.BSProductListV, AppBarLayout.OnOffsetChangedListener {
    /**
     * All view fields resolve lazily against the fragment's view. If one is first read before the
     * view exists it is null, and because lazy keeps its first result it then stays null for the
     * life of the fragment.
     */
    private val mTvAddress: TextView? by lazy { view?.findViewById(R.id.mTvAddress) }
    private val mTvAddressTitle: TextView? by lazy { view?.findViewById(R.id.mTvAddressTitle) }
    private val mRecyclerViewBSType: RecyclerView? by lazy { view?.findViewById(R.id.mRecyclerViewBSType) }
    private val mBSTowRecyclerView: RecyclerView? by lazy { view?.findViewById(R.id.mBSTowRecyclerView) }
    private val mBSSmartRefreshLayout: SmartRefreshLayout? by lazy { view?.findViewById(R.id.mBSSmartRefreshLayout) }
    private val mBSEmptyView: View? by lazy { view?.findViewById(R.id.mBSEmptyView) }
    private val mBSError: ErrorLoadView? by lazy { view?.findViewById(R.id.mBSError) }
    private val top: View? by lazy { view?.findViewById(R.id.top) }
    private val mIvShopIcon: RoundAngleImageView? by lazy { view?.findViewById(R.id.mIvShopIcon) }
    private val mTvShopName: TextView? by lazy { view?.findViewById(R.id.mTvShopName) }
    private val mTvTime: TextView? by lazy { view?.findViewById(R.id.mTvTime) }
    private val llDistance: View? by lazy { view?.findViewById(R.id.ll_distance) }
    private val tvDistance: TextView? by lazy { view?.findViewById(R.id.tv_distance) }
    private val tips: View? by lazy { view?.findViewById(R.id.tips) }
    private val lineView: View? by lazy { view?.findViewById(R.id.line_view) }
    private val mAppBarLayout: AppBarLayout? by lazy { view?.findViewById(R.id.mAppBarLayout) }
    /**
     * Public cart view, handed to the cart manager at the end of initView.
     */
    val mCloudStoreShopCartView: CloudStoreShopCartView? by lazy { view?.findViewById(R.id.mCloudStoreShopCartView) }
    /**
     * Sticky header over the product list; the scroll listener sets its text to the current
     * category and shifts it with translationY.
     */
    private val stickHeaderFragment: View? by lazy { view?.findViewById(R.id.stick_header_fragment) }
    private val tvHeader: TextView? by lazy { view?.findViewById(R.id.tv_header) }
    private val mBannerRoot: View? by lazy { view?.findViewById(R.id.mBannerRoot) }
    private val rlData: QMUIFrameLayout? by lazy { view?.findViewById(R.id.rl_data) }
    private val bannerSlider: Banner? by lazy { view?.findViewById(R.id.banner_slider) }
    private val indicator: LinearLayout? by lazy { view?.findViewById(R.id.indicator) }
    private val mRecyclerViewActivity: RecyclerView? by lazy {
        view?.findViewById<RecyclerView?>(R.id.mRecyclerViewActivity)
    }
    /**
     * Category list adapter; its selected index (getMCurrentSelected) is read throughout to decide
     * refresh and nested-scroll behavior.
     */
    private val mBorrowArrowsListTypeAdapter: BorrowArrowsListTypeAdapter by lazy { BorrowArrowsListTypeAdapter() }
    private val mBorrowArrowsProductsAdapter: BorrowArrowsProductsAdapter by lazy { BorrowArrowsProductsAdapter(null) }

    /**
     * Pull-to-refresh header; it calls back checkFirstItemClick, which hides its refresh area
     * while the first category is selected.
     */
    private val header by lazy { ClassRefreshHeaderV2(requireContext()) }
    /**
     * Next page to request for the category at selectPosition; reset to 1 whenever a category is
     * requested afresh or its last page has arrived.
     */
    private var pageNum = 1
    private val pageSize = 20
    /**
     * Maps category name to index in categoryBeanList, rebuilt on each successful category load
     * and passed to selectType so a name read from a list row can become a selection; with
     * duplicate names the later index wins.
     */
    private val typeGroupPosition = HashMap<String, Int>()
    /**
     * Category to open first, matched against categoryId when the category list arrives.
     */
    private val frontCategoryId: String? by lazy { arguments?.getString("FRONTCATEGORYID") }
    private val compositeDisposable = CompositeDisposable()
    // 当前选中的二级分类位置
    private var selectPosition = 0
    /**
     * Categories from the last successful load; while null, refresh and load-more do nothing.
     */
    private var categoryBeanList: MutableList<CategoryBean?>? = null
    /**
     * Cart manager, created at the end of initView and destroyed in onDestroy; until created,
     * add-to-cart calls do nothing.
     */
    private var mCSManagerFactory: CloudStoreManagerFactory? = null
    // 顶部 AppBarLayout 是否已完全折叠
    private var isCollapsed = false
    // 是否需要把 index 处的条目滚动到列表顶部
    private var isMoveToPosition = false
    /**
     * Shop code from the arguments; without it initData and requestProductByCategoryId send
     * nothing.
     */
    private var mShopCode: String? = null
    // 标示一级分类是否是点击事件，否则是滚动事件
    private var isClickCategory = false
    /**
     * Adapter position the scroll listener brings to the top of the list while isMoveToPosition is
     * set.
     */
    private var index = 0
    private var settingPermission = false
    /**
     * Coordinates come from the arguments and fall back to an empty string; both go to
     * getStoryInfo.
     */
    private val mLongitude: String by lazy { arguments?.getString("LONGITUDE") ?: "" }   // 经度
    private val mLatitude: String by  lazy { arguments?.getString("LATITUDE") ?: "" }    // 纬度

    private var intentActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because result launchers must be registered before the fragment
        // is started; whatever result comes back, all page data is reloaded.
        intentActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            initData()
        }
    }

    override fun bindLayout(): Int = R.layout.fragment_c_s_borrow_arrows_product_list

    /**
     * Wires both lists, the refresh layout, scroll and touch handling, add-to-cart and the cart
     * manager. It runs before any data arrives, so every handler copes with a null
     * categoryBeanList.
     */
    override fun initView(view: View) {
        try {
            mShopCode = arguments?.getString("SHOPCODE")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Tapping either the address or its title passes both views to showTextViewContentFull;
        // the null check covers views missing from the layout.
        val function: (View) -> Unit = {
            if (mTvAddress != null && mTvAddressTitle != null) {
                mTvAddress!!.showTextViewContentFull(context, mTvAddressTitle!!)
            }
        }

        mTvAddress?.onClick(200, function)
        mTvAddressTitle?.onClick(200, function)

        val loadMoreAndFooterView = LoadMoreAndFooterView()
        // The load-more footer shows no text once the end is reached.
        loadMoreAndFooterView.setLoadEndText("")
        mBorrowArrowsProductsAdapter.setLoadMoreView(loadMoreAndFooterView)
        mBorrowArrowsProductsAdapter.setEnableLoadMore(true)
        mRecyclerViewBSType?.run {
            layoutManager = LinearLayoutManager(this.context)
            adapter = mBorrowArrowsListTypeAdapter
        }
        // A blank footer at least 70dp tall is added below the category rows.
        val emptyView = View(requireContext()).apply {
            minimumHeight = DensityUtils.dip2px(requireContext(), 70f)
        }
        mBorrowArrowsListTypeAdapter.addFooterView(emptyView)
        mBorrowArrowsListTypeAdapter.bindToRecyclerView(mRecyclerViewBSType)


        mBSTowRecyclerView?.run {
            layoutManager = LinearLayoutManager(this.context)
            adapter = mBorrowArrowsProductsAdapter
        }

        mBSSmartRefreshLayout?.setRefreshHeader(header)
        header.setOnCheckFirstItemClickListener(this)
        // The layout's own load-more stays off; paging is driven by the adapter's load-more
        // listener instead.
        mBSSmartRefreshLayout?.setEnableLoadMore(false)
        mBSSmartRefreshLayout?.setEnableNestedScroll(true)
        // Pulling down loads the category before the selected one as a fresh list, so the user
        // steps back one category. Load-more is switched off until the page arrives.
        mBSSmartRefreshLayout?.setOnRefreshListener {
            val list = categoryBeanList
            if (list == null) {
                mBSSmartRefreshLayout?.finishRefresh()
            }
            list?.run {
                mBorrowArrowsProductsAdapter.setEnableLoadMore(false)
                val curPos = mBorrowArrowsListTypeAdapter.mCurrentSelected - 1   // 选中位置减一得到分类下标
                // Example: with category 3 selected, curPos is 2 and category 2 is requested from
                // page 1. With category 0 selected, curPos is -1, so the else branch turns
                // load-more back on and closes the spinner after 200 ms.
                if (curPos in this.indices) {
                    this[curPos]?.categoryId?.run {
                        pageNum = 1
                        requestProductByCategoryId(this, true, categoryName = list[curPos]?.categoryName!!, mCurrentPosition = curPos)
                    }
                } else { // 冗余的下拉刷新
                    mBorrowArrowsProductsAdapter.setEnableLoadMore(true)
                    mBSSmartRefreshLayout?.postDelayed({ mBSSmartRefreshLayout?.finishRefresh() }, 200)
                }
            }
        }

        mBorrowArrowsListTypeAdapter.setOnItemClickListener(this)

        mBorrowArrowsProductsAdapter.run {
            setOnItemClickListener(this@CSBorrowArrowsProductListFragment)
            // 预加载的个数
            setPreLoadNumber(4)
            // Load-more uses selectPosition rather than the highlighted category, because
            // showProductListData advances it past a category whose last page has arrived; pageNum
            // carries the page within that category.
            setOnLoadMoreListener({
                val list = categoryBeanList
                list?.run {
                    val curPos = selectPosition
                    if (curPos in this.indices) {
                        this[curPos]?.categoryId?.let { id ->
                            requestProductByCategoryId(id, false, categoryName = this[curPos]?.categoryName!!, mCurrentPosition = curPos)
                        }
                    } else if (curPos == this.size) {
                        mBorrowArrowsProductsAdapter.loadMoreEnd()
                    }
                }
            }, mBSTowRecyclerView)
        }
        // Initial state: the error view shows only when there is no network, using the
        // network-error look and retry action.
        setPageState(false, 0)

        // 触摸商品列表时取消点击标记，折叠状态下点击分类后关闭嵌套滚动
        mBSTowRecyclerView?.setOnTouchListener { _, _ ->
            mBorrowArrowsListTypeAdapter.fromClick = false
            try {
                // While the app bar is collapsed after a click on a category other than the first,
                // touching the product list turns its nested scrolling off. Expanding the bar,
                // choosing the first category, or a finished load of the first category turns it
                // back on.
                if (mBorrowArrowsListTypeAdapter.mCurrentSelected != 0 && isCollapsed && isClickCategory) {
                    if (mBSTowRecyclerView?.isNestedScrollingEnabled == true) {
                        mBSTowRecyclerView?.isNestedScrollingEnabled = false
                    }
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
            // Returning false leaves the touch to the RecyclerView's normal handling.
            return@setOnTouchListener false
        }
        mBSTowRecyclerView?.run {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    try {
                        val nowGvVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        // 顶部导航标题栏如果之前隐藏的，则再显示
                        if (stickHeaderFragment?.visibility != View.VISIBLE) {
                            // The header is only revealed once there are product rows to label.
                            if ((mBorrowArrowsProductsAdapter.data?.size ?: 0) > 0) {
                                stickHeaderFragment?.visibility = View.VISIBLE
                            }
                        }
                        // Pending jump: the item at index is scrolled to the top by its current
                        // offset. Example: index 10 with first visible position 7 gives child 3,
                        // and the list scrolls by that child's top. If index is not among the
                        // attached children, nothing moves.
                        if (isMoveToPosition) {
                            isMoveToPosition = false
                            val n = index - nowGvVisiblePosition
                            if (n in 0 until recyclerView.childCount) {
                                val top = recyclerView.getChildAt(n).top
                                recyclerView.smoothScrollBy(0, top)
                            }
                        } else {
                            // Row just under the list's top edge, at the header's horizontal
                            // middle. A row carrying a contentDescription names its category,
                            // which becomes the header text and the highlighted category.
                            // Pull-to-refresh is enabled only when that category is not the first.
                            var findChild = recyclerView.findChildViewUnder((stickHeaderFragment?.measuredWidth
                                    ?: 0) / 2.0f, 1F)
                            if (findChild != null && findChild.contentDescription != null) {
                                tvHeader?.text = findChild.contentDescription.toString()
                                mBorrowArrowsListTypeAdapter.selectType(findChild.contentDescription.toString(), typeGroupPosition)
                                mBSSmartRefreshLayout?.setEnableRefresh(mBorrowArrowsListTypeAdapter.mCurrentSelected != 0)
                            }
                            // Row just below the sticky header's bottom edge; its Int tag tells
                            // whether it starts a new group.
                            findChild = recyclerView.findChildViewUnder(
                                    (stickHeaderFragment?.measuredWidth
                                            ?: 0) / 2.0f, ((stickHeaderFragment?.measuredHeight ?: 0) + 1).toFloat()
                            )
                            val tag = findChild?.tag
                            if (findChild != null && tag != null && tag is Int) {
                                val viewType = tag
                                // Example: a header height of 40 and a next-group row top of 30
                                // give dealtY -10, so the header moves up 10 pixels as if pushed
                                // by the incoming group. A row top at or above 0 resets the
                                // offset.
                                val dealtY = findChild.top - (stickHeaderFragment?.measuredHeight
                                        ?: 0)
                                if (viewType == BorrowArrowsProductsAdapter.HAS_STICKY_VIEW) {
                                    if (findChild.top > 0) {
                                        stickHeaderFragment?.translationY = dealtY.toFloat()
                                    } else {
                                        stickHeaderFragment?.translationY = 0f
                                    }
                                } else if (viewType == BorrowArrowsProductsAdapter.NONE_STICKY_VIEW) {
                                    stickHeaderFragment?.translationY = 0f
                                }
                            }
                        }
                        // At the very top of the list no offset may remain on the header.
                        if (!recyclerView.canScrollVertically(-1)) {
                            if (stickHeaderFragment?.translationY != 0f) {
                                stickHeaderFragment?.translationY = 0f
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Image request control is skipped once the activity is finishing.
                    if (requireContext() is Activity && (requireContext() as Activity).isFinishing) {
                        return
                    }
                    // Below API 26, image loading pauses while the list is dragged or flinging and
                    // resumes when it stops.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        when (newState) {
                            RecyclerView.SCROLL_STATE_IDLE -> Glide.with(requireContext()).resumeRequests()
                            RecyclerView.SCROLL_STATE_DRAGGING -> Glide.with(requireContext()).pauseRequests()
                            RecyclerView.SCROLL_STATE_SETTLING -> Glide.with(requireContext()).pauseRequests()
                        }
                    }
                }
            })
        }

        mBorrowArrowsProductsAdapter.onClickAddShopCart = { productBean, _, clickView ->
            // The store's cart adds one unit; the tapped view is clickable again once it answers.
            mCSManagerFactory?.addShopCart(requireContext(),
                    productBean?.smpId, 1, null, null, getAddCartGIOData(productBean), object : ShopCartCallback {
                override fun onResult(isSuccess: Boolean, cartQuantity: Int, needUpdate: Boolean) {
                    clickView.isClickable = true
                }
            })
        }
        // Registered here and removed in onDestroy.
        mAppBarLayout?.addOnOffsetChangedListener(this)

        // Built only after mShopCode is read, so the manager is bound to this fragment's shop.
        mCSManagerFactory = CloudStoreManagerFactory("1", mShopCode)
        mCSManagerFactory?.addShopCartView(mCloudStoreShopCartView)
    }

    /**
     * Builds the tracking bean for an add-to-cart: missing product fields become empty strings and
     * the quantity is always "1". Any exception yields null.
     */
    private fun getAddCartGIOData(productBean: ProductBean?): AddCartGIOBean? {
        try {
            val skuCode = productBean?.smpId ?: ""
            val spuId = productBean?.mpId ?: ""
            val skuName = productBean?.skuName ?: ""
            val originPrice = productBean?.linePrice ?: ""
            val salePrice = productBean?.salePrice ?: ""
            return AddCartGIOBean("", skuCode, spuId, "", skuName, "1", originPrice, salePrice)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Shows the empty view as a loading cover and fires four independent requests for the shop.
     * Without a shop code nothing is requested and the cover stays; showCategoryTitleData hides
     * it.
     */
    override fun initData() {
        Log.d("CSProductList", "获取列表数据")
        mBSEmptyView?.visibility = View.VISIBLE
        mShopCode?.let { shopCode ->
            getPresenter(BSProductListPImp::class.java)?.let {
                it.getStoryInfo(mLatitude, mLongitude, mShopCode!!)
            }
            // 分类信息返回后再按分类请求商品
            getPresenter(BSProductListPImp::class.java)?.let {
                it.getBSProductListCategoryTitle(shopCode)
            }
            getPresenter(BSProductListPImp::class.java)?.let {
                it.getCloudStoreBanner(shopCode)
            }
            getPresenter(BSProductListPImp::class.java)?.let {
                it.getCloudStoreActivity(shopCode)
            }
        }
    }

    /**
     * Reloads once after settingPermission has been set, then clears the flag so later starts do
     * not reload.
     */
    override fun onStart() {
        super.onStart()
        if (settingPermission) {
            initData()
            settingPermission = false
        }
    }

    /**
     * False until the first onResume, so the cart is refreshed only on later resumes, such as on
     * returning from another screen.
     */
    private var needRefreshCar = false
    override fun onResume() {
        super.onResume()
        if (needRefreshCar) {
            mCSManagerFactory?.refreshCarData()
        }
        needRefreshCar = true
    }

    /**
     * isApiFail forces the error view visible; otherwise it shows only when offline. state 0 gives
     * the network-error look with a retry action. Any other value gives the sold-out look, whose
     * action opens the store route and finishes this activity.
     */
    private fun setPageState(isApiFail: Boolean, state: Int) {
        if (isApiFail) {
            mBSError?.visibility = View.VISIBLE
        } else {
            mBSError?.visibility = if (NetUtils.isConnected()) View.GONE else View.VISIBLE
        }
        mBSError?.setCenterHorizontalAndMarginTop(DensityUtils.dip2px(context, 120f))
        mBSError?.setActionBackground(R.drawable.classification2_home_error_btn_bg_right)
        mBSError?.setErrorImage(
            if (state == 0) R.drawable.lib_net_error else
                R.drawable.lib_def_no_store
        )
        mBSError?.setErrorText(if (state == 0) "手机网络不太顺畅，请检查网络状态" else "当前门店商品已售罄～")
        mBSError?.setActionText(if (state == 0) "刷新重试" else "选择其他门店")
        mBSError?.setOnActionListener {
            try {
                if (state == 0) {
                    // Retry re-runs initData only when connected; otherwise a toast is shown and
                    // the error view stays.
                    if (Utils.getApp().isNetConnected) {
                        initData()
                    } else {
                        ToastLibUtils.show("网络连接不上啦，请检查网络设置！")
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putParcelable("GIO_DATA", GIOSourcePageInfo(commodityContent = "草船借箭分类", sourceType = "APP", button = "刷新重试"))
                    JumpUtils.toActivity("lyf://csborrowarrowsactivity", bundle)
                    requireActivity().finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * On success with categories, rebuilds the name map, stores the list and requests page 1 of
     * the category matching frontCategoryId. It uses the first category when there is no match or
     * no id. An empty list shows the sold-out state and a failed call the network-error state; in
     * every case the loading cover and error view are hidden first.
     */
    override fun showCategoryTitleData(list: List<CategoryBean>?, success: Boolean) {
        try {
            mBSEmptyView?.visibility = View.GONE
            mBSError?.visibility = View.GONE
            if (success) {
                if (list != null && list.size > 0) {
                    typeGroupPosition.clear()
                    list.forEachIndexed { index, categoryBean ->
                        categoryBean?.categoryName?.let {
                            typeGroupPosition[it] = index
                        }
                    }
                    categoryBeanList = list.toMutableList()
                    mBorrowArrowsListTypeAdapter.setNewData(list)
                    if (!TextUtils.isEmpty(frontCategoryId)) {
                        // Example: ids [a, b, c] with frontCategoryId b select index 1 and request
                        // b; an unknown id falls back to index 0.
                        val index = list.indexOfFirst {
                            it?.categoryId == frontCategoryId
                        }
                        if (index != -1) {
                            val curCategoryBean = list[index]
                            mBorrowArrowsListTypeAdapter.setCheckedPosition(index)
                            curCategoryBean?.categoryId?.run {
                                pageNum = 1
                                requestProductByCategoryId(this, true, categoryName = list[index]?.categoryName!!, mCurrentPosition = index)
                            }
                        } else {
                            list[0]?.categoryId?.run {
                                pageNum = 1
                                requestProductByCategoryId(this, true, categoryName = list[0]?.categoryName!!, mCurrentPosition = 0)
                            }
                            mBorrowArrowsListTypeAdapter.setCheckedPosition(0)
                        }
                    } else { // 默认选中第一个分类
                        list[0]?.categoryId?.run {
                            pageNum = 1
                            requestProductByCategoryId(this, true, categoryName = list[0]?.categoryName!!, mCurrentPosition = 0)
                        }
                        mBorrowArrowsListTypeAdapter.setCheckedPosition(0)
                    }
                } else {
                    setPageState(true, 1)
                }
            } else {
                setPageState(true, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every product request goes through here with the current pageNum and a pageSize of 20. The
     * name and position travel with it so showProductListData can tell which category the page
     * belongs to.
     */
    private fun requestProductByCategoryId(categoryId: String, isRefresh: Boolean, categoryName: String, mCurrentPosition: Int) {
        mShopCode?.let {
            getPresenter(BSProductListPImp::class.java)?.getBSProductListByCategory(categoryId, pageNum, pageSize, it, isRefresh, categoryName, mCurrentPosition)
        }
    }

    /**
     * Handles every product page, whether from a first load, a refresh or load-more. It ends the
     * refresh spinner and re-enables load-more, then advances the paging state before adding rows.
     */
    override fun showProductListData(cloudStoreProductBean: CloudStoreProductBean?, success: Boolean, isRefresh: Boolean, currentPage: Int, categoryName: String, mCurrentPosition: Int, mFrontCategoryId: String) {
        try {
            mBSSmartRefreshLayout?.finishRefresh()
            mBorrowArrowsProductsAdapter.setEnableLoadMore(true)
            // On failure the adapter shows its retry footer and the paging state is left
            // untouched, so the same page is requested again.
            if (!success) {
                mBorrowArrowsProductsAdapter.loadMoreFail()
                return
            }
            // Fresh loads move the highlight and the header text to the loaded category.
            if (isRefresh) {
                mBorrowArrowsListTypeAdapter.selectType(categoryName, typeGroupPosition)
                mBSSmartRefreshLayout?.setEnableRefresh(mBorrowArrowsListTypeAdapter.mCurrentSelected != 0)
                tvHeader?.text = categoryName
            }
            // Example: category 2 has 3 pages. After page 1, pageNum becomes 2 and selectPosition
            // 2. When page 3 arrives, currentPage equals the total, so pageNum returns to 1 and
            // selectPosition becomes 3, and the next load-more starts category 3. A null result
            // counts as a last page.
            pageNum++
            selectPosition = mCurrentPosition
            cloudStoreProductBean?.let {
                if (currentPage == it.totalPage) {
                    pageNum = 1
                    selectPosition = mCurrentPosition + 1
                }
            } ?: run {
                pageNum = 1
                selectPosition = mCurrentPosition + 1
            }

            // A category without a product list still gets one placeholder row of the empty type,
            // carrying its name and mFrontCategoryId, so every category keeps a row in the
            // combined list.
            val list: MutableList<MultiItemEntity> = arrayListOf()
            val productList = cloudStoreProductBean?.list
            if (cloudStoreProductBean != null && productList != null) {
                productList.forEach {
                    it.itemType1 = (BorrowArrowsProductsAdapter.TYPE_LEVEL_PRODUCT)
                    list.add(it)
                }
            } else {
                ProductBean("", "", "", "", ArrayList(), "", "", "", "", "", categoryName, mFrontCategoryId, 0).apply {
                    itemType1 = (BorrowArrowsProductsAdapter.TYPE_LEVEL_EMPTY)
                    list.add(this)
                }
            }

            // A fresh load replaces the whole list; a load-more appends and clears the loading
            // footer.
            if (isRefresh) {
                mBorrowArrowsProductsAdapter.setNewData(list)
            } else {
                mBorrowArrowsProductsAdapter.addData(list)
                mBorrowArrowsProductsAdapter.loadMoreComplete()
            }

            // Loading the first category clears the click flag and restores nested scrolling
            // through setShowEnableRefresh; pull-to-refresh is left as it is while the first
            // category is selected.
            if (mCurrentPosition == 0) {
                setShowEnableRefresh(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The store header shows only when the call succeeds with a bean; the loading indicator is
     * hidden in every case.
     */
    override fun showStoryInfo(isSuccess: Boolean, bean: CloudStoreSingleBean?) {
        try {
            hideLoading()
            if (isSuccess) {
                if (bean != null) {
                    top?.visibility = View.VISIBLE
                    setData(bean)
                } else {
                    top?.visibility = View.GONE
                }
            } else {
                top?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showClassBanner(bannerimagelist: List<CategoryBannerBean>?, success: Boolean) {
        // Without banners the banner area is hidden and the data container gets a 12dp corner
        // radius; with banners the radius is 0.
        if (!success || bannerimagelist.isNullOrEmpty()) {
            mBannerRoot?.visibility = View.GONE
            rlData?.radius = DensityUtils.dp2px(context, 12f)
            return
        }
        mBannerRoot?.visibility = View.VISIBLE
        rlData?.radius = DensityUtils.dp2px(context, 0f)
        val margin = DensityUtils.dp2px(context, 1f)
        val indicatorHeight = DensityUtils.dp2px(context, 3f)
        val indicatorWidth = DensityUtils.dp2px(context, 14f)
        val indicators = ArrayList<ImageView>()

        // The aspect ratio comes from the first banner with a positive size, else 351:88; a zero
        // width or height also falls back to those numbers. Example: a 750 by 200 banner gives
        // "W,750:200".
        val bannerBean = getExtWidthAndHeightPicBean(bannerimagelist.toMutableList())
        var iconWidth = bannerBean?.widthF?.toInt() ?: 351
        var iconHeight = bannerBean?.heightF?.toInt() ?: 88
        if (iconWidth == 0) iconWidth = 351
        if (iconHeight == 0) iconHeight = 88

        // The ratio is set only when the banner uses ConstraintLayout params.
        var params = when (bannerSlider?.layoutParams) {
            is ConstraintLayout.LayoutParams -> bannerSlider?.layoutParams as ConstraintLayout.LayoutParams
            else -> null
        }
        params?.dimensionRatio = "W,$iconWidth:$iconHeight"
        bannerSlider?.layoutParams = params
        // Autoplay every 5000 ms from page 0, with pages drawn by the classification fragment's
        // banner view holder.
        bannerSlider?.setAutoPlay(true)?.setDelayTime(5000)?.setPages(bannerimagelist, CloudStoreClassificationFragment.CustomBannerViewHolder())?.
        setCurrentPage(0)?.setBannerStyle(0)?.start()
        indicator?.removeAllViews()
        // One indicator per banner: the first starts as a 14dp-wide orange bar, the rest as 3dp
        // white dots. All are 3dp tall with 1dp side margins.
        bannerimagelist.forEachIndexed { index, _ ->
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            var params: LinearLayout.LayoutParams?
            if (index == 0) {
                imageView.setBackgroundResource(R.drawable.lib_home4_index_banner_orange)
                params = LinearLayout.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                imageView.setBackgroundResource(R.drawable.lib_home4_index_banner_white)
                params = LinearLayout.LayoutParams(indicatorHeight, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            params.leftMargin = margin
            params.rightMargin = margin
            params.height = indicatorHeight
            indicators.add(imageView)
            indicator?.addView(imageView, params)
        }
        // Index of the indicator currently highlighted, updated by the listener below.
        var indicatorPosition = 0
        bannerSlider?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // 切换指示器：上一个恢复为短白点，当前的变为长橙条
                val current = position % bannerimagelist.size
                indicators.getOrNull(indicatorPosition)?.let {
                    it.setBackgroundResource(R.drawable.lib_home4_index_banner_white)
                    it.layoutParams = it.layoutParams.apply { width = indicatorHeight }
                }
                indicators.getOrNull(current)?.let {
                    it.setBackgroundResource(R.drawable.lib_home4_index_banner_orange)
                    it.layoutParams = it.layoutParams.apply { width = indicatorWidth }
                }
                indicatorPosition = current
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * On success a horizontal list of the activity labels is shown, with data or its label list
     * passed to the adapter as it is, even when null. On failure the strip is hidden.
     */
    override fun showActivity(data: CategoryActivityBean?, success: Boolean) {
        try {
            if (success) {
                mRecyclerViewActivity?.visibility = View.VISIBLE
                mRecyclerViewActivity?.layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
                mRecyclerViewActivity?.adapter = BorrowArrowActivityAdapter(data?.customLabel?.categoryLabelContextList)
            } else {
                mRecyclerViewActivity?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called only with a non-empty list, because showClassBanner returns early otherwise. Returns
     * the first entry whose width and height are both positive after truncation to Int, else the
     * first entry, which may itself be null.
     */
    private fun getExtWidthAndHeightPicBean(data: MutableList<CategoryBannerBean?>): CategoryBannerBean? {
        for (value in data) {
            if (value != null && value.widthF.toInt() > 0 && value.heightF.toInt() > 0) {
                return value
            }
        }
        return data[0]
    }

    /**
     * Fills the store header: logo with placeholder and error images, name, opening hours shown as
     * start-end, address, and the distance row, shown only when the distance is not empty.
     */
    private fun setData(bean: CloudStoreSingleBean) {
        GlideUtil.load(context, bean.shopLogUrl, R.drawable.lib_placeholder,
                R.drawable.iv_borrows_arrow_default_shop_icon, mIvShopIcon)
        mTvShopName?.text = bean.storeName
        mTvTime?.text = "${bean.businessHoursStart}-${bean.businessHoursEnd}"
        mTvAddress?.text = "${bean.address}"
        if (TextUtils.isEmpty(bean.distance)) {
            llDistance?.visibility = View.GONE
        } else {
            llDistance?.visibility = View.VISIBLE
            tvDistance?.text = "距您" + bean.distance
        }
        tips?.visibility = View.GONE
        lineView?.visibility = View.VISIBLE
        // A status of 4 swaps the separator line for the tips view; any other status shows the
        // line.
        if (bean.status == 4) {
            tips?.visibility = View.VISIBLE
            lineView?.visibility = View.GONE
        }
        // Tapping the distance opens the navigation route with the store's coordinates, name and
        // address, and with -1.0 for the first two coordinates. Taps that AntiShakeUtils marks
        // invalid are ignored.
        tvDistance?.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it)) {
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putSerializable("Key_Around_Shop_Bean", LocateBean(-1.0, -1.0,
                    bean.longitude, bean.latitude, bean.storeName, bean.address, null))
            JumpUtils.toActivity("lyf://takeoutnavigation", bundle)
        }
    }

    /**
     * Every network start shows the loading indicator; showStoryInfo is the callback here that
     * hides it.
     */
    override fun onNetStart(tag: String?, startMsg: String?) {
        super.onNetStart(tag, startMsg)
        showLoading()
    }

    /**
     * Detaches the app bar listener, disposes the subscriptions if not yet disposed and releases
     * the cart manager.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAppBarLayout?.removeOnOffsetChangedListener(this)
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        mCSManagerFactory?.destroy()
    }

    /**
     * RecyclerView接口监听,分类和商品item选中
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        try {
            // Category taps switch the product list to that category; a tap on the highlighted one
            // is ignored. Choosing the first category turns nested scrolling back on and clears
            // isClickCategory; any other category sets it. Product taps open the detail screen
            // only for ProductBean rows, passing the smpId, list position and shop code.
            when (adapter) {
                mBorrowArrowsListTypeAdapter -> {
                    // 点击的一级分类是当前选中分类则不做处理
                    if (mBorrowArrowsListTypeAdapter.mCurrentSelected == position) {
                        return
                    }
                    if (position == 0) {
                        if (mBSTowRecyclerView?.isNestedScrollingEnabled == false) {
                            mBSTowRecyclerView?.isNestedScrollingEnabled = true
                        }
                    }
                    isClickCategory = position != 0
                    val categoryBean = (adapter as BorrowArrowsListTypeAdapter?)?.data?.get(position)
                    selectCategory(position, categoryBean)
                }
                mBorrowArrowsProductsAdapter -> {
                    val productBean = (adapter as BorrowArrowsProductsAdapter?)?.data?.get(position)
                    if (productBean is ProductBean && productBean.itemType1 != BorrowArrowsProductsAdapter.TYPE_LEVEL_EMPTY) {
                        try {
                            val bundle = Bundle()
                            bundle.putString("SMPID", productBean.smpId)
                            bundle.putString("SOURCEPAGE", "草船借箭")
                            bundle.putString("SOURCEAREA", "商品列表")
                            bundle.putString("SOURCEPOSITION", position.toString())
                            bundle.putString("SHOPCODE", mShopCode)
                            bundle.putString("FROMTHIRDPART", "1")
                            bundle.putParcelable("GIO_DATA", GIOSourcePageInfo(commodityContent = "草船借箭", sourceType = "APP"))
                            JumpUtils.toActivity("lyf://csproductdetail", bundle)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the selection as coming from a click, which stays set until the product list is next
     * touched. Load-more is disabled until the new page arrives, and page 1 of the category is
     * requested as a fresh list. Pull-to-refresh is allowed only away from the first category,
     * since a refresh loads the previous category.
     */
    private fun selectCategory(position: Int, categoryBean: CategoryBean?) {
        try {
            mBorrowArrowsListTypeAdapter.fromClick = true
            // 切换到指定分类的时候,不允许商品分页
            mBorrowArrowsProductsAdapter.setEnableLoadMore(false)
            selectPosition = position
            categoryBean?.categoryId?.run {
                pageNum = 1
                requestProductByCategoryId(this, true, categoryName = categoryBean.categoryName!!, mCurrentPosition = position)
            }
            mBSSmartRefreshLayout?.setEnableRefresh(position != 0)
            mBorrowArrowsListTypeAdapter.setCheckedPosition(position)
            mBorrowArrowsListTypeAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tells the refresh header to hide its refresh area while the first category is selected.
     */
    override fun checkFirstItemClick() {
        header.isVisibilityRefreshRoot(mBorrowArrowsListTypeAdapter.mCurrentSelected == 0)
    }

    /**
     * 顶部 AppBarLayout 偏移量变化
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // A fully expanded bar (offset 0) re-enables refresh away from the first category. A fully
        // collapsed bar sets isCollapsed, and any position between clears it. Example: with a
        // totalScrollRange of 300, an offset of -300 counts as collapsed and -150 as between.
        when {
            verticalOffset == 0 -> {
                setShowEnableRefreshNoDelayed(true)
                setProductNestedScrollingEnabled(false)
            }
            abs(verticalOffset) >= appBarLayout!!.totalScrollRange -> {
                setProductNestedScrollingEnabled(true)
            }
            else -> {
                setProductNestedScrollingEnabled(false)
            }
        }
    }

    /**
     * Like setShowEnableRefresh but leaves the click flag and nested scrolling alone; does nothing
     * while the first category is selected.
     */
    private fun setShowEnableRefreshNoDelayed(isEnableRefresh: Boolean) {
        try {
            if (mBorrowArrowsListTypeAdapter.mCurrentSelected == 0) {
                return
            }
            mBSSmartRefreshLayout?.setEnableRefresh(isEnableRefresh)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 处理商品列表的滚动问题
    private fun setProductNestedScrollingEnabled(enabled: Boolean) {
        // The argument only records whether the app bar is collapsed. When it is not, nested
        // scrolling that the touch listener turned off is turned back on.
        try {
            isCollapsed = enabled
            if (!enabled && mBSTowRecyclerView?.isNestedScrollingEnabled == false) {
                mBSTowRecyclerView?.isNestedScrollingEnabled = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 重置点击标记并恢复嵌套滚动，非首个分类时按参数设置下拉刷新
    private fun setShowEnableRefresh(isEnableRefresh: Boolean) {
        try {
            // Called after the first category's page arrives, so the flag cleared here is the one
            // onItemClick set.
            isClickCategory = false
            if (mBSTowRecyclerView?.isNestedScrollingEnabled == false) {
                mBSTowRecyclerView?.isNestedScrollingEnabled = true
            }
            if (mBorrowArrowsListTypeAdapter.mCurrentSelected == 0) {
                return
            }
            mBSSmartRefreshLayout?.setEnableRefresh(isEnableRefresh)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
