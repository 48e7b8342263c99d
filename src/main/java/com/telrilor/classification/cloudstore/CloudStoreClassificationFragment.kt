/*
 * Shows one store's catalogue as a two-level category browser: a first-level list, a second-level
 * strip with a drop-down grid, and one continuous product list that pages through every
 * second-level category in order. Setting currentStore fires the category, banner, status and
 * promotion requests on the presenter, and the show* view callbacks render their replies.
 * showClassOneData builds the id maps and selects a first-level category, and that selection
 * drives product loading. The cursor pageNum, selectPosition and secondSelectPosition is advanced
 * by showProductData and read by load-more, onRefresh and selectCategory. Scroll callbacks keep
 * the selections, the sticky header and exposure tracking in step with the list.
 */
package com.telrilor.classification.cloudstore

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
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
import com.telrilor.classification.cloudstore.adapter.CategoryAdapter
import com.telrilor.classification.cloudstore.adapter.ProductByCategoryAdapter
import com.telrilor.classification.cloudstore.adapter.SecondCategoryAdapter
import com.telrilor.classification.cloudstore.adapter.SecondCategoryPopAdapter
import com.telrilor.classification.cloudstore.bean.CategoryBannerBean
import com.telrilor.classification.cloudstore.bean.CategoryBean
import com.telrilor.classification.cloudstore.bean.CloudStoreProductBean
import com.telrilor.classification.cloudstore.bean.ProductBean
import com.telrilor.classification.cloudstore.mvp.CloudStoreClassification
import com.telrilor.classification.cloudstore.mvp.CloudStoreClassification2PImp
import com.telrilor.classification.mainclassification2.beans.CategoryLabelContextListItem
import com.telrilor.classification.mainclassification2.beans.CustomLabel
import com.telrilor.classification.mainclassification2.views.ClassRefreshHeaderV2
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.cloud_store.CloudStoreByCode
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.cloud_store.SingleCloudStoreDataManager
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.search.SearchHint
import com.telrilor.library.commons.bean.search.SearchHintData
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.telrilor.library.manager.CloudStoreShopCartManager
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GoodsExposureUtils
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.PhoneUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.TrackingPointUtils
import com.telrilor.library.utils.Utils
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.library.view.UpRollView
import com.telrilor.library.view.banner.Banner
import com.telrilor.library.view.banner.BannerViewHolder
import com.telrilor.library.view.dialog.ShippingRulesDialog
import com.telrilor.library.view.shopcartview.CloudStoreShopCartView
import com.telrilor.library.view.widget.RoundAngleImageView
import com.telrilor.library.view.widget.TakeoutSmartRefreshLayout
import com.telrilor.library.view.widget.showTextViewContentFull
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.disposables.CompositeDisposable
import java.util.Arrays
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * One object receives every event routed here: store lookup results, presenter replies, item
 * clicks from all four adapters, view clicks, app-bar offsets and pull-to-refresh. onItemClick
 * tells the adapters apart by identity, and onClick tells views apart by id.
 */
class CloudStoreClassificationFragment : CommonFragment2() ,
    GetCloudStoreCallBack, CloudStoreClassification.Classification2V, BaseQuickAdapter.OnItemClickListener, View.OnClickListener,
    AppBarLayout.OnOffsetChangedListener, OnRefreshListener {
    /**
     * Set by onRefresh and cleared by a touch on the product list or a first-level click. While it
     * is set, onScrolled does not move the second-level strip, so the strip keeps the position
     * that onRefresh chose.
     */
    private var isOnRefresh: Boolean=false

    /**
     * Disposed in onDestroyView when not already disposed.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Assigning a non-null store resets the first-level adapter, fills the shop header and sends
     * four requests keyed by shopCode. Assigning null only clears the field, which is how
     * onCloudStoreExpired drops the store without loading. A store with a null shopCode still
     * shows its header but requests nothing.
     */
    private var currentStore: CloudStoreItemBean? = null
        set(value) {
            field = value
            if (value != null) {
                mClassOneTitleAdapter.reset()
                initShopInfo(value)
                value.shopCode?.let { shopCode ->
                    mPresenter.getCloudStoreCategory(shopCode)
                    mPresenter.getCloudStoreBanner(shopCode)
                    mPresenter.getCloudStoreByShopCode(shopCode)
                    mPresenter.getCloudStorePromotion(shopCode)
                }
            }
        }

    /**
     * A null store is ignored, so the current screen stays. A non-null one hides the error view
     * before the setter starts loading.
     */
    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean?) {
        if (lastCloudStoreBean != null) {
            error2?.setVisibility(View.GONE)
            currentStore = lastCloudStoreBean
        }
    }

    /**
     * Fills the shop header from the store bean. Both the address text and its title open the full
     * address through showTextViewContentFull, using QMUI click handlers with a 200 ms wait. The
     * distance label opens the same route as the shop-name click, with a 1000 ms wait.
     */
    private fun initShopInfo(storeInfo: CloudStoreItemBean) {
        GlideUtil.load(activity, storeInfo.shopLogUrl, ivStoreLogo);
        shopName?.setText(storeInfo.shopName);
        tvTimeContent?.setText(storeInfo.shopBusinessTime);
        tvAddressContent?.setText(storeInfo.shopAddress);
        tvAddressContent?.let { it.onClick(200, object : Function1<View,Unit> {
            override fun invoke(p1: View) {
                // Re-reads the lazy view fields inside the click, so a null view at click time
                // just skips the call.
                var mAddressContent = tvAddressContent;
                var mAddressTitle = tvAddressTitle;
                if (mAddressContent != null && mAddressTitle != null) {
                    mAddressContent.showTextViewContentFull(context, mAddressTitle);
                }
            }
        }) };
        tvAddressTitle?.let { it.onClick(200, object : Function1<View,Unit> {
            override fun invoke(p1: View) {
                var mAddressContent = tvAddressContent;
                var mAddressTitle = tvAddressTitle;
                if (mAddressContent != null && mAddressTitle != null) {
                    mAddressContent.showTextViewContentFull(context, mAddressTitle);
                }
            }
        }) };
        // The distance label is hidden when the distance is null or empty; otherwise its text is a
        // fixed prefix followed by the raw distance value.
        shopDistanceText?.setVisibility(if (storeInfo.shopDistance.isNullOrEmpty()) View.GONE else View.VISIBLE);
        shopDistanceText?.setText("\u8ddd\u60a8" + storeInfo.shopDistance);
        shopDistanceText?.let { it.onClick(1000, object : Function1<View,Unit> {
            override fun invoke(p1: View) {
                JumpUtils.toActivity("lyf://csselectstore");
                gioStoreActionClick("\u95e8\u5e97\u5207\u6362");
            }
        }) }
    }

    /**
     * Sends one GrowingIOUtils event carrying a fixed flow area, the previous page id from
     * getPreviousPageId and the given function name.
     */
    fun gioStoreActionClick(functionName_var:String){
        val map = HashMap<String,Any?>()
        map.put("flowArea_var","APP\u9996\u9875\u5207\u6362\u95e8\u5e97Tap")
        map.put("pre Tracking_var",getPreviousPageId())
        map.put("functionName_var",functionName_var)
        GrowingIOUtils.growingOne("APPWMqiehuanmend",map)
    }

    /**
     * Maps the failure type to a screen: type 0 shows the network error, and types 1, 2 and 3
     * become location prompts 0, 1 and 2. Any other type only hides the right-hand empty view.
     */
    override fun getCloudStoreFail(type: Int) {
        mRightEmptyView?.setVisibility(View.GONE)
        when (type) {
            0 -> {
                showNetError()
            }
            1 -> {
                showLocationPermission(0)
            }
            2 -> {
                showLocationPermission(1)
            }
            3 -> {
                showLocationPermission(2)
            }
        }
    }

    /**
     * Clearing currentStore takes the setter's null branch, so nothing loads. initData then asks
     * for the last store again, and a non-null reply sets it and reloads everything.
     */
    override fun onCloudStoreExpired() {
        currentStore = null
        initData()
    }

    /**
     * Category id taken from the arguments. showClassOneData opens the first-level category with
     * this id, or index 0 when none matches or the id is absent.
     */
    private val frontCategoryId:String? by lazy{
        arguments?.getString("FRONTCATEGORYID")
    }

    /**
     * Nullable Boolean; only an explicit true hides the cart view and the back button in initView.
     */
    private val isFromMainPage:Boolean? by lazy{
        arguments?.getBoolean("ISFROMMAINPAGE")
    }

    // first-level categories
    private val mClassOneTitleAdapter: CategoryAdapter by lazy { CategoryAdapter() }

    // second-level categories: horizontal strip and expanded grid
    private val mSecondCategoryAdapter: SecondCategoryAdapter by lazy { SecondCategoryAdapter() }
    /**
     * Backs the drop-down grid in rvTitleFilter. initView gives it one header view holding tvName
     * and viewArrowUp.
     */
    private val mSecondCategoryPopAdapter: SecondCategoryPopAdapter by lazy { SecondCategoryPopAdapter() }
    private val mProductByCategoryAdapter: ProductByCategoryAdapter by lazy { ProductByCategoryAdapter(mutableListOf()) }
    /**
     * Next page to request for the category at selectPosition/secondSelectPosition. It resets to 1
     * whenever a new category starts: on selection, on refresh, or after a last page.
     */
    private var pageNum: Int = 1
    /**
     * True only while the app bar is fully collapsed; setProductNestedScrollingEnabled keeps it
     * current from onOffsetChanged.
     */
    private var isCollapsed: Boolean = false
    /**
     * True after a selection other than the very first category (first-level 0, second-level 0).
     * Together with isCollapsed it lets the touch listener turn off nested scrolling;
     * setShowEnableRefresh clears it.
     */
    private var isClickCategory: Boolean =false
    /**
     * When true, onStart reloads once and sets it back to false.
     */
    private var settingPermission=false
    /**
     * First-level index whose products load next. showProductData can push it to
     * categoryBeanList.size after the last category, and load-more then ends.
     */
    private var selectPosition = 0
    /**
     * Second-level index within selectPosition whose next page loads; always below
     * currentPosition[selectPosition] while loading continues.
     */
    private var secondSelectPosition = 0
    private val pageSize = 20
    /**
     * Second-level category id to the index of its first-level category.
     */
    private val typeGroupPosition = HashMap<String, Int>()
    /**
     * Second-level id to its name. onScrolled uses it for the sticky header text and for
     * selectType.
     */
    private val typeGroupCategory = HashMap<String, String>()
    /**
     * First-level index to its number of second-level children; a childless category counts its
     * self child as 1. Example: first-level A with three children and childless B gives {0: 3, 1:
     * 1}.
     */
    private val currentPosition = HashMap<Int, Int>()
    /**
     * Second-level category last matched to the top row while scrolling.
     */
    private var mGetCategory: CategoryBean? = null
    /**
     * Whether the drop-down grid is open. openFolder and closeFolder check it, so calling either
     * twice runs its animation once.
     */
    private var isOpenFolder = false;
    private var tvName: TextView? = null
    private var viewArrowUp: View? = null
    /**
     * Kept so onClick can pass the hint at the roll view's current index to the search page.
     */
    var searchHints: List<SearchHint>? = null


    /**
     * Reads the first-level adapter's data on every access, so it always reflects the latest
     * setNewData.
     */
    private val categoryBeanList: MutableList<CategoryBean?>
        get()  = mClassOneTitleAdapter.data

    /**
     * Each view field below runs findViewById on first access and keeps the result. A first access
     * made while view is null keeps null.
     */
    private val cloudStoreShopCartView: CloudStoreShopCartView? by lazy{ view?.findViewById(R.id.cloudStoreShopCartView)}
    private val appBar: AppBarLayout? by lazy{ view?.findViewById(R.id.app_bar)}
    private val mRecyclerViewType: androidx.recyclerview.widget.RecyclerView? by lazy{view?.findViewById(R.id.mRecyclerViewType)  }
    private val rvTitleFilter: androidx.recyclerview.widget.RecyclerView? by lazy{view?.findViewById(R.id.rv_title_filter)  }
    private val secondTypeRecyclerView: androidx.recyclerview.widget.RecyclerView? by lazy { view?.findViewById(
        R.id.secondTypeRecyclerView)}
    private val mClassTowRecyclerView: androidx.recyclerview.widget.RecyclerView? by lazy {view?.findViewById(R.id.mClassTowRecyclerView)  }
    private val ivStoreChange: ImageView? by lazy {view?.findViewById(R.id.iv_store_change)  }
    private val shopName: TextView? by lazy {view?.findViewById(R.id.shop_name)  }
    private val flMore: View? by lazy { view?.findViewById(R.id.fl_more)}
    private val masking: View? by lazy { view?.findViewById(R.id.masking) }
    private val smartRefreshLayout: TakeoutSmartRefreshLayout? by lazy {view?.findViewById(R.id.smartRefreshLayout)  }
    private val ivOrdersearchBack: ImageView? by lazy {view?.findViewById(R.id.iv_ordersearch_back)  }

    private val mUpRollView: UpRollView? by lazy {view?.findViewById(R.id.mUpRollView)  }
    private val stickHeaderFragment: View? by lazy {view?.findViewById(R.id.stick_header_fragment)  }
    private val tvHeader: TextView? by lazy {view?.findViewById(R.id.tv_header)  }
    private val mConstraintLayout: ConstraintLayout? by lazy {view?.findViewById(R.id.mConstraintLayout)  }
    private val error2: ErrorLoadView? by lazy {view?.findViewById(R.id.error2)  }
    private val llData: View? by lazy { view?.findViewById(R.id.ll_data)}
    private val emptyNsc: View? by lazy { view?.findViewById(R.id.empty_nsc) }
    private val productEmpty: ErrorLoadView? by lazy { view?.findViewById(R.id.product_empty)}
    private val mRightEmptyView: View? by lazy {view?.findViewById(R.id.mRightEmptyView)  }

    private val ivStoreLogo: RoundAngleImageView? by lazy {view?.findViewById(R.id.iv_store_logo)  }
    private val tvTimeContent: TextView? by lazy { view?.findViewById(R.id.tv_time_content)  }
    private val tvAddressContent: TextView? by lazy { view?.findViewById(R.id.tv_address_content)}
    private val tvAddressTitle: TextView? by lazy { view?.findViewById(R.id.tv_address_title) }
    private val shopDistanceText: TextView? by lazy { view?.findViewById(R.id.shop_distance_text) }
    private val tvStoreStatus: TextView? by lazy { view?.findViewById(R.id.tv_store_status) }
    private val qflBenefit: QMUIFloatLayout? by lazy { view?.findViewById(R.id.qfl_benefit) }
    private val bannerSliderF: View? by lazy { view?.findViewById(R.id.banner_slider_f) }
    private val bannerSlider: Banner? by lazy { view?.findViewById(R.id.banner_slider) }
    private val indicator: LinearLayout? by lazy { view?.findViewById(R.id.indicator)}
    private val ivTitleFilter: ImageView? by lazy { view?.findViewById(R.id.iv_title_filter) }

    /**
     * Obtained once from the base class's getPresenter; every request in this class goes through
     * it.
     */
    private val mPresenter: CloudStoreClassification2PImp by lazy {
        getPresenter(CloudStoreClassification2PImp::class.java)
    }

    /**
     * Despite the name this is 1.5 dp in pixels. It is used with dip4 as the vertical and
     * horizontal padding of the promotion chips.
     */
    private val dip3 by lazy { DensityUtils.dip2px(requireContext(), 1.5F) }
    private val dip4 by lazy { DensityUtils.dip2px(requireContext(), 4f) }
    /**
     * Registered in onCreate. Used to open the system location settings, and any return reloads
     * the page.
     */
    private var intentActivityResultLauncher:ActivityResultLauncher<Intent>?=null
    /**
     * Ids counted as exposed during their current stretch on screen. trackVisibleCells drops ids
     * that scrolled off, so a product that returns is reported again.
     */
    private val  currentlyExposedIds:MutableSet<String> by lazy { mutableSetOf() }

    /**
     * Layout inflated by the base class; every lazy view field below looks up its id in it.
     */
    override fun bindLayout(): Int = R.layout.classification_cloud_store_fragment_classification

    override fun initView(view: View) {
        // Registers the cart view with the shared cart manager and passes a callback that shows a
        // ShippingRulesDialog for the given path and rules. onDestroyView removes it again.
        CloudStoreShopCartManager.getInstance().addShopCartView(cloudStoreShopCartView) { shippingCmsPath, shippingRules ->
            ShippingRulesDialog(activity)
                .setData(shippingCmsPath, shippingRules, false)
                .show()
        }
        if (isFromMainPage == true) {
            cloudStoreShopCartView?.setVisibility(View.GONE)
            ivOrdersearchBack?.setVisibility(View.GONE);
        }
        var mAppBarLayout = appBar;
        // Offsets drive onOffsetChanged, which tracks collapse state and pull-to-refresh
        // availability.
        mAppBarLayout?.addOnOffsetChangedListener(this);
        var mProductByCategoryAdapter = this.mProductByCategoryAdapter;
        // Product paging is driven by the adapter's load-more, not by the refresh layout, which
        // has load more turned off below.
        mProductByCategoryAdapter.setLoadMoreView(LoadMoreAndFooterView());
        mProductByCategoryAdapter.setEnableLoadMore(true);

        if (mRecyclerViewType != null) {
            mRecyclerViewType!!.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(mRecyclerViewType!!.context)
            mRecyclerViewType!!.adapter = mClassOneTitleAdapter
        }

        if (rvTitleFilter != null) {
            // Three-column grid for the drop-down. Its header carries the current first-level name
            // and the arrow, whose click closes or opens the grid like fl_more.
            rvTitleFilter!!.layoutManager = androidx.recyclerview.widget.GridLayoutManager(rvTitleFilter!!.context,3)
            rvTitleFilter!!.adapter = mSecondCategoryPopAdapter
            val headView: View = layoutInflater.inflate(R.layout.classification_header_second_view,rvTitleFilter, false)
            tvName= headView.findViewById(R.id.tvName)
            viewArrowUp = headView.findViewById(R.id.viewArrowUp)
            mSecondCategoryPopAdapter.addHeaderView(headView);
        }
        if (secondTypeRecyclerView != null) {
            // The second-level strip scrolls horizontally; onScrolled and the click handlers
            // scroll it to the checked child.
            val manager = androidx.recyclerview.widget.LinearLayoutManager(secondTypeRecyclerView!!.context)
            manager.setOrientation(androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL)
            secondTypeRecyclerView!!.layoutManager = manager
            secondTypeRecyclerView!!.adapter = mSecondCategoryAdapter
        }

        // Adds 70 dp of empty space below the last first-level item.
        val mFooterView = View(requireContext())
        mFooterView.setMinimumHeight(DensityUtils.dip2px(requireContext(), 70.0F))
        mClassOneTitleAdapter.addFooterView(mFooterView)
        mClassOneTitleAdapter.bindToRecyclerView(mRecyclerViewType)


        if (mClassTowRecyclerView != null) {
            mClassTowRecyclerView!!.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(mClassTowRecyclerView!!.context)
            mClassTowRecyclerView!!.adapter = mProductByCategoryAdapter
        }
        ivStoreChange?.setOnClickListener(this);
        shopName?.setOnClickListener(this);
        flMore?.setOnClickListener(this);
        masking?.setOnClickListener(this);
        viewArrowUp?.setOnClickListener(this);
        // Custom header with its refresh root hidden. Pulling down calls onRefresh, which loads
        // the category before the current one rather than reloading it.
        val classRefreshHead = ClassRefreshHeaderV2(context);
        classRefreshHead.isVisibilityRefreshRoot(false);
        smartRefreshLayout?.setRefreshHeader(classRefreshHead);
        smartRefreshLayout?.setEnableLoadMore(false);
        smartRefreshLayout?.setEnableNestedScroll(true);
        smartRefreshLayout?.setOnRefreshListener(this);
        mClassOneTitleAdapter.setOnItemClickListener(this);
        mProductByCategoryAdapter.setOnItemClickListener(this);
        mSecondCategoryAdapter.setOnItemClickListener(this);
        mSecondCategoryPopAdapter.setOnItemClickListener(this);
        // Load-more fires when the list is within four items of its end.
        mProductByCategoryAdapter.setPreLoadNumber(4);
        // Continues from the cursor left by showProductData: it loads the next page of the current
        // second-level category, or a new category whose pageNum was reset to 1. Once
        // selectPosition equals the number of first-level categories, it ends loading. Example:
        // categories with 3 and 1 children finish at (1, 0), showProductData then sets
        // selectPosition to 2, and the next call ends.
        mProductByCategoryAdapter.setOnLoadMoreListener({
            try {
                val categoryBeanList: MutableList<CategoryBean?> = categoryBeanList
                val size: Int = categoryBeanList.size
                // Indexes currentPosition with selectPosition, which the range check has just
                // limited to a valid first-level index; exceptions are caught below.
                if (selectPosition in 0..size - 1 && (secondSelectPosition >= 0) && (secondSelectPosition < currentPosition[selectPosition]!!)) {
                    val secondCategoryBean: CategoryBean? = categoryBeanList[selectPosition]?.categoryChildren?.get(secondSelectPosition)
                    val categoryBean: CategoryBean? = categoryBeanList[selectPosition]
                    requestProductByCategory(secondCategoryBean, false, selectPosition,secondSelectPosition,  categoryBean?.categoryChildren?.size?:0)
                } else {
                    if (selectPosition == categoryBeanList.size) {
                        mProductByCategoryAdapter.loadMoreEnd()
                    }
                }
            }catch ( ex:Exception){
                ex.printStackTrace()
            }

        },mClassTowRecyclerView);
        GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this);
        ivOrdersearchBack?.setOnClickListener(this);
        mUpRollView?.setOnClickListener(this);
        // Every touch ends click and refresh mode. When the selection is not (0, 0), the app bar
        // is fully collapsed and the selection came from a category click, the list stops passing
        // its scroll to nested parents. Returns false so the list still handles the event.
        mClassTowRecyclerView?.setOnTouchListener{ view, motionEvent ->
            mClassOneTitleAdapter.fromClick = false;
            isOnRefresh= false;
            try {
                if (mClassOneTitleAdapter.mCurrentSelected == 0 && mSecondCategoryAdapter.mCheckedPosition != 0
                    || mClassOneTitleAdapter.mCurrentSelected != 0
                ) {
                    if (isCollapsed) {
                        if (isClickCategory) {
                            if (mClassTowRecyclerView?.isNestedScrollingEnabled==true) {
                                mClassTowRecyclerView?.setNestedScrollingEnabled(false);
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace();
            }
            false;
        }

        // Each first-level selection hands its bean back here, and setSecondDir rebuilds the strip
        // and the grid from it.
        mClassOneTitleAdapter.setOnSelectItemDataCallBack {
            setSecondDir(it)
        }
        mClassTowRecyclerView?.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Shows the sticky header on the first scroll that finds products.
                    if (stickHeaderFragment?.visibility != View.VISIBLE && mProductByCategoryAdapter.data.size > 0) {
                        stickHeaderFragment?.setVisibility(View.VISIBLE)
                    }
                    // the item under the top edge carries its second-level category id as content description
                    val view = recyclerView.findChildViewUnder((stickHeaderFragment?.measuredWidth?:0) / 2f, 1f)
                    // Syncs the header text and the first-level selection to the top row's
                    // second-level id, using typeGroupPosition to find its first-level index.
                    if (null != view && view.contentDescription != null) {
                        tvHeader?.setText(typeGroupCategory[view.contentDescription.toString()])
                        mClassOneTitleAdapter.selectType(typeGroupCategory[view.contentDescription.toString()]?:"", view.contentDescription.toString(), typeGroupPosition)
                        if (!isOnRefresh) {
                            // Searches only the first-level category selectType has just chosen.
                            // The index found is the strip position, or 0 when that category has
                            // no children.
                            mGetCategory = categoryBeanList[mClassOneTitleAdapter.mCurrentSelected]?.categoryChildren?.firstOrNull { it.categoryId == view.contentDescription.toString() }
                            mGetCategory?.let {
                                val parentCategory= categoryBeanList[mClassOneTitleAdapter.mCurrentSelected]
                                var webLeftListPosition: Int = parentCategory?.categoryChildren?.indexOf(it)?:0
                                val checkedPosition: Int = mSecondCategoryAdapter.mCheckedPosition
                                mSecondCategoryAdapter.mCheckedPosition = webLeftListPosition
                                // Scrolls the strip only when its checked index changed, or when
                                // it is 0 so the strip returns to its start.
                                if (webLeftListPosition != checkedPosition || webLeftListPosition == 0) {
                                    secondTypeRecyclerView?.smoothScrollToPosition(mSecondCategoryAdapter.mCheckedPosition);
                                    mSecondCategoryAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Pull-to-refresh is off only at (0, 0), since there is no earlier
                        // category to pull in.
                        if (mClassOneTitleAdapter.mCurrentSelected == 0 && mSecondCategoryAdapter.mCheckedPosition == 0) {
                            smartRefreshLayout?.setEnableRefresh(false);
                        } else {
                            smartRefreshLayout?.setEnableRefresh(true);
                        }
                    }
                    // When the second-level strip is hidden, the next section's row pushes the
                    // sticky header up. The row is found just below the header; an Int tag of 1
                    // with a positive top sets translationY to top minus header height. Example: a
                    // 40 px header and a tagged row at top 20 give -20, so the header slides up 20
                    // px. Tag 2 pins it at 0.
                    if (mConstraintLayout != null && mConstraintLayout?.visibility == View.GONE) {
                        val secondView = recyclerView.findChildViewUnder((stickHeaderFragment?.measuredWidth?:0) / 2f, ((stickHeaderFragment?.measuredHeight?:0) + 1).toFloat())
                        if (null != secondView && secondView.tag is Int) {
                            val secondViewType = secondView.tag as Int
                            val distance = secondView.top - (stickHeaderFragment?.measuredHeight?:0)
                            when (secondViewType) {
                                1 -> if (secondView.top > 0) {
                                    stickHeaderFragment?.setTranslationY(distance.toFloat())
                                } else {
                                    stickHeaderFragment?.setTranslationY(0f)
                                }
                                2 -> stickHeaderFragment?.setTranslationY(0f)
                                else -> {
                                }
                            }
                        }
                        // At the very top of the list the header is put back at 0 so no earlier
                        // offset lingers.
                        if (!recyclerView.canScrollVertically(-1)
                            && stickHeaderFragment?.translationY != 0f
                        ) {
                            stickHeaderFragment?.setTranslationY(0f)
                        }
                    }
                    trackVisibleCells()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                // Stops when the hosting activity is finishing, so Glide is not called for a dying
                // context.
                if (requireContext() is Activity && (requireContext() as Activity).isFinishing) {
                    return
                }
                // Only below Android O are image requests paused while dragging or settling, and
                // resumed once the list is idle.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> Glide.with(requireContext()).resumeRequests()
                        RecyclerView.SCROLL_STATE_SETTLING -> Glide.with(requireContext()).pauseRequests()
                        RecyclerView.SCROLL_STATE_DRAGGING -> Glide.with(requireContext()).pauseRequests()
                        else -> {
                        }
                    }
                }
            }
        });

        // Logs the add with a 1-based position, then adds one unit of the product's smpId through
        // ShopCartHelper. The tapped view goes to CartAddCallback as the animation start. A null
        // item skips only the log.
        mProductByCategoryAdapter.onClickAddShopCart = (object : Function3<ProductBean?, View, Int, Unit>{
            override fun invoke(item: ProductBean?, animStartView: View, position: Int) {
                if (item != null) {
                    gioProductAddCarClick((position + 1).toString(),item);
                }
                ShopCartHelper.addCloudStoreShopCart(
                    requireContext(), item?.smpId,
                    1, null, null,getAddCartGIOData(item),
                    CartAddCallback(animStartView)
                )
            }

        })


    }

    /**
     * For each visible row, the visible height is the overlap of the row's and the list's global
     * visible rects. A row counts when that covers at least 30% of its height. Example: a 200 px
     * row with 60 px showing has ratio 0.3 and counts; with 59 px it does not. Newly counted ids
     * are sent in one event.
     */
    private fun trackVisibleCells() {
        try {
            mClassTowRecyclerView?.let { recyclerView ->
                val layoutManager = recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager ?: return
                val listViewRect = android.graphics.Rect()
                recyclerView.getGlobalVisibleRect(listViewRect)

                val newlyExposed = mutableListOf<String>()
                val currentlyVisibleIds = mutableSetOf<String>()

                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                // NO_POSITION means nothing is laid out, so nothing is tracked.
                if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return

                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val holder = recyclerView.findViewHolderForAdapterPosition(i)
                    if (holder != null) {
                        val itemView = holder.itemView
                        val itemViewRect = Rect()
                        itemView.getGlobalVisibleRect(itemViewRect)

                        val visibleHeight = if (Rect.intersects(listViewRect, itemViewRect)) {
                            minOf(listViewRect.bottom, itemViewRect.bottom) -
                                    maxOf(listViewRect.top, itemViewRect.top)
                        } else {
                            0
                        }

                        val totalHeight = itemView.height
                        val visibilityRatio = if (totalHeight > 0) visibleHeight / totalHeight.toFloat() else 0f
                        val skuId: String? = getSkuIdAtPosition(i)

                        // an item counts as exposed once at least 30% of it is on screen
                        if (skuId != null) {
                            if (visibilityRatio >= 0.3f) {
                                currentlyVisibleIds.add(skuId)
                                if (!currentlyExposedIds.contains(skuId)) {
                                    newlyExposed.add(skuId)
                                }
                            }
                        }
                    }
                }

                // Keeps only ids still visible, then adds the new ones, so the set equals what is
                // on screen now.
                currentlyExposedIds.retainAll(currentlyVisibleIds)
                currentlyExposedIds.addAll(newlyExposed)

                if (newlyExposed.isNotEmpty()) {
                    // All new ids go out as one comma-joined string in a single tracking call.
                    val ids = newlyExposed.joinToString(",")
                    GoodsExposureUtils.trackingMallGoodsPoint(
                        "category",
                        ids,
                        "goods_show",
                        ""
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the adapter position directly as a data index. It returns null past the end of the
     * data, for placeholder or other non-ProductBean rows, and for an empty smpId.
     */
    private fun getSkuIdAtPosition(currentPosition: Int): String? {
        try {
            if (currentPosition < mProductByCategoryAdapter.data.size) {
                val item = mProductByCategoryAdapter.getItem(currentPosition)
                if (item is ProductBean) {
                    return if (TextUtils.isEmpty(item.smpId)) null
                    else item.smpId
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null;
    }

    /**
     * Builds the cart analytics bean. Missing product fields become empty strings and the quantity
     * is always "1"; any exception yields null.
     */
    private fun getAddCartGIOData(productBean: ProductBean?): AddCartGIOBean?{
        try {
            val smpId=productBean?.smpId?:""
            val mpId=productBean?.mpId?:""
            val skuName=productBean?.skuName?:""
            val linePrice=productBean?.linePrice?:""
            val salePrice=productBean?.salePrice?:""
            return  AddCartGIOBean("",smpId,mpId,"",skuName,"1",linePrice,salePrice)
        }catch (ex:Exception){
            ex.printStackTrace()
        }
        return null
    }

    /**
     * The launcher is registered in onCreate because registerForActivityResult must be called
     * before the fragment is started. Every result, whatever its code, runs initData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intentActivityResultLauncher= registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            initData()
        }
    }

    /**
     * Asks SingleCloudStoreDataManager for the last chosen store; a non-null reply goes through
     * getCloudStoreSuccess and sets currentStore. Without an activity no store is requested, but
     * search hints are still fetched with type "2".
     */
    override fun initData() {
        activity?.let{
            SingleCloudStoreDataManager.getLastCloudStore(it){
                getCloudStoreSuccess(it)
            }
        };
        mPresenter.getSearchHints("2");
    }



/**
 * Reloads once on start when settingPermission was set, then clears the flag.
 */
override fun onStart() {
    super.onStart()
    if (settingPermission) {
        initData()
        settingPermission = false
    }
}

    /**
     * Shows the network error with a retry. Retry reloads only when the app reports a connection;
     * otherwise it shows a toast.
     */
    private fun showNetError() {
        error2?.setVisibility(View.VISIBLE)
        error2?.setActionBackground(R.drawable.classification2_home_error_btn_bg_right)
        error2?.setErrorImage(R.drawable.lib_net_error)
        error2?.setErrorText("\u624b\u673a\u7f51\u7edc\u4e0d\u592a\u987a\u7545\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u6001")
        error2?.setActionText("\u5237\u65b0\u91cd\u8bd5")
        error2?.setOnActionListener {
            try {
                if (Utils.getApp().isNetConnected) {
                    initData()
                } else {
                   ToastLibUtils.show("\u7f51\u7edc\u8fde\u63a5\u4e0d\u4e0a\u5566\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff01")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Swaps the product area and the empty view. The empty view's image, text and action are set
     * only when it is shown, and its action opens the store-change route.
     */
    private fun setProductEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            llData?.setVisibility(View.GONE)
            emptyNsc?.setVisibility(View.VISIBLE)
        } else {
            llData?.setVisibility(View.VISIBLE)
            emptyNsc?.setVisibility(View.GONE)
        }
        if (emptyNsc?.visibility == View.GONE) {
            return
        }
        productEmpty?.setCenterHorizontalAndMarginTop(DensityUtils.dip2px(context, 100f))
        productEmpty?.setActionBackground(R.drawable.classification2_home_error_btn_bg_right)
        productEmpty?.setErrorImage(R.drawable.lib_def_no_store)
        productEmpty?.setErrorText("\u5f53\u524d\u95e8\u5e97\u5546\u54c1\u5df2\u552e\u7f44\uff5e")
        productEmpty?.setErrorTextSize(14)
        productEmpty?.setActionText("\u9009\u62e9\u5176\u4ed6\u95e8\u5e97")
        productEmpty?.setOnActionListener {
            try {
                JumpUtils.toActivity("lyf://csselectstore")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }


    /**
     * Type 0 makes the main action request location permission, type 1 opens the system location
     * settings through the launcher, and type 2 reloads directly. The other action always opens
     * the store-change route. The image, colours and backgrounds are set the same for every type.
     */
    private fun showLocationPermission(type: Int) {
        error2?.setVisibility(View.VISIBLE)
        error2?.setOtherActionText("\u624b\u52a8\u5b9a\u4f4d")
        error2?.setOtherActionVisibility(View.VISIBLE)
        when (type) {
            0 -> {
                error2?.setErrorText(getString(R.string.string_location_content))
                error2?.setActionText("\u5f00\u542f\u5b9a\u4f4d")
            }
            1 -> {
                error2?.setErrorText("\u60a8\u672a\u5f00\u901a\u5b9a\u4f4d\u670d\u52a1\uff0c\u5916\u5356\u529f\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528")
                error2?.setActionText("\u5f00\u542f\u670d\u52a1")
                error2?.setOtherActionVisibility(View.VISIBLE)
            }
            2 -> {
                error2?.setErrorText("\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                error2?.setActionText("\u91cd\u65b0\u5b9a\u4f4d")
            }
        }
        error2?.setErrorImage(R.drawable.lib_def_nolocation)
        error2?.setActionBackground(R.drawable.classification_home_error_btn_bg_right)
        error2?.setActionColor(resources.getColor(R.color.white))
        error2?.setOtherActionBackground(R.drawable.classification_home_error_btn_bg_left)
        error2?.setOtherActionColor(resources.getColor(R.color.mainColor))
        error2?.setOnActionListener{
            view ->
            try {
                if (view == error2?.tvRefresh) {
                    when (type) {
                        0 -> showSettingPermissionDialog()
                       2 -> initData()
                        else -> {
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            intentActivityResultLauncher?.launch(intent)
                        }
                    }
                } else if (view == error2?.tvRefreshOther) {
                   JumpUtils.toActivity("lyf://csselectstore")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    }


    /**
     * Wraps the permission request so a thrown exception is only printed.
     */
    private fun showSettingPermissionDialog() {
        try {
            requestLocationPermission();
        } catch (ex: Exception) {
            ex.printStackTrace();
        }


    }

    /**
     * Requests coarse and fine location. A granted result reloads the page; a denied one sends the
     * user to the app's permission settings screen.
     */
    private fun requestLocationPermission() {
        super.requestRxPermissionsEach(R.string.string_location_content,{
            permission->
            if (permission.granted)
            {
                initData()
            }else{
            settingPermission = true
            PhoneUtils.gotoPermissionSetting(activity, R.string.string_location_content);
        }}, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * A failure, null data or an empty list shows the empty view. Otherwise the three id maps are
     * rebuilt from scratch, the first-level list is replaced and the default index is selected.
     * Example: [A(a1, a2), B] makes B its own child, giving typeGroupPosition {a1: 0, a2: 0, B: 1}
     * and currentPosition {0: 2, 1: 1}.
     */
    override fun showClassOneData(data: MutableList<CategoryBean>?, isSuccess: Boolean) {
        runCatching {
            mRightEmptyView?.setVisibility(View.GONE)
            if (!isSuccess) {
                setProductEmpty(true)
                return
            }
            if (data == null) {
                setProductEmpty(true)
                return
            }
            if (data.isEmpty()) {
                setProductEmpty(true)
                return
            }
            setProductEmpty(false)
            typeGroupPosition.clear()
            typeGroupCategory.clear()
            currentPosition.clear()
            var position = 0
            var defaultPosition = 0



            for (result in data) {
                // When several categories match, the last one wins; with no match the default
                // stays 0.
                if (result?.categoryId == frontCategoryId) {
                    defaultPosition = position
                }
                // a category without children is shown as its own single child
                if (result != null && result.categoryChildren.isNullOrEmpty()) {
                    // This writes into the bean itself, so later reads of categoryChildren see the
                    // self child too.
                    result.categoryChildren = mutableListOf(result)
                }
                result?.categoryChildren?.forEach {
                    if (!it.categoryId.isNullOrEmpty()) {
                        // A child id that appears under two first-level categories keeps the later
                        // index.
                        typeGroupPosition[it.categoryId!!] = position
                        if (!it.categoryName.isNullOrEmpty()) {
                            typeGroupCategory[it.categoryId!!] = it.categoryName!!
                        }
                    }
                }
                currentPosition[position] = result?.categoryChildren?.size?:0
                position++
            }
            mClassOneTitleAdapter.setNewData(data)
            // Selects as if the user tapped the row. onItemClick returns early when the adapter's
            // mCurrentSelected already equals defaultPosition.
            onItemClick(mClassOneTitleAdapter, null, defaultPosition)

        }
    }

    /**
     * Sends nothing without a store or shopCode. Null category fields go out as empty strings. The
     * positions and child count travel with the request, so showProductData can advance the cursor
     * from its reply.
     */
    private fun requestProductByCategory(categoryBean: CategoryBean?, isRefresh: Boolean, mCurrentPosition: Int, mCurrentSecondPosition: Int, childCategoryCount: Int) {
        currentStore?.shopCode?.let { shopCode ->
            mPresenter.getCloudStoreProductByCategory(
                categoryBean?.categoryId?:"",categoryBean?.categoryType?:"",categoryBean?.categoryName?:"",pageNum, pageSize, shopCode,
                isRefresh, mCurrentPosition, mCurrentSecondPosition,childCategoryCount
            )
        }
    }

    /**
     * Every reply ends the refresh animation and turns load-more back on; a failure marks
     * load-more failed and stops. A refresh reply also updates the first-level selection, refresh
     * availability and the header text. Then the page cursor advances and the rows are added.
     */
    override fun showProductData(cloudStoreProductBean: CloudStoreProductBean?, isSuccess: Boolean, isRefresh: Boolean, currentPage: Int, categoryName: String, mCurrentPosition: Int, mCurrentSecondPosition: Int, mFrontCategoryId: String) {
        try {
            mRightEmptyView?.setVisibility(View.GONE)
            smartRefreshLayout?.finishRefresh()
            mProductByCategoryAdapter.setEnableLoadMore(true)
            if (!isSuccess) {
                mProductByCategoryAdapter.loadMoreFail()
                return
            }
            if (isRefresh) {
                mClassOneTitleAdapter.selectType(categoryName, mFrontCategoryId, typeGroupPosition)
                if (mClassOneTitleAdapter.mCurrentSelected == 0 && mSecondCategoryAdapter.mCheckedPosition == 0) {
                    smartRefreshLayout?.setEnableRefresh(false)
                } else {
                    smartRefreshLayout?.setEnableRefresh(true)
                }
                tvHeader?.setText(categoryName)
            }
            // The cursor always moves to the reply's positions and the next page; a last page
            // overrides this below.
            pageNum++
            selectPosition = mCurrentPosition
            secondSelectPosition = mCurrentSecondPosition
            // last page reached: continue with the next second-level category, or the next first-level one
            if (cloudStoreProductBean == null || currentPage == cloudStoreProductBean.totalPage) {
                pageNum = 1
                if ((mCurrentSecondPosition >= 0) && (mCurrentSecondPosition < currentPosition[selectPosition]!! - 1)) {
                    secondSelectPosition = mCurrentSecondPosition + 1
                } else {
                    secondSelectPosition = 0
                    selectPosition = mCurrentPosition + 1
                }
            }
            val stickyList: MutableList<MultiItemEntity> = mutableListOf()
            // Real products become type-3 rows. An empty list adds no rows, because let still
            // returns Unit and the fallback is skipped. A null bean or list adds one type-4
            // placeholder carrying categoryName and mFrontCategoryId, so that category still has a
            // row.
            cloudStoreProductBean?.list?.let {
                for (result in it) {
                    result.itemType1 = 3
                    stickyList.add(result)
                }
            } ?: run {
                val productBean = ProductBean("","","","",
                    mutableListOf(),"","","",
                    "","",categoryName, mFrontCategoryId,0)
                productBean.itemType1 = 4
                stickyList.add(productBean)
            }
            // A refresh replaces the list and tracks exposure after the next layout pass through
            // post. A page appends and completes load-more.
            if (isRefresh) {
                mProductByCategoryAdapter.setNewData(stickyList);
                mClassTowRecyclerView?.post { trackVisibleCells() }
            } else {
                mProductByCategoryAdapter.addData(stickyList)
                mProductByCategoryAdapter.loadMoreComplete()
            }
            // At the first category this clears isClickCategory and re-enables nested scrolling.
            // The refresh flag is left as it is when the adapter selection is also (0, 0).
            if (mCurrentPosition == 0 && mSecondCategoryAdapter.mCheckedPosition == 0) {
                setShowEnableRefresh(false);
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Hides the banner block on failure or an empty list. Otherwise it sizes the banner, starts
     * autoplay at a 5 s delay from page 0, and rebuilds the indicator dots.
     */
    override fun showClassBanner(bannerimagelist: MutableList<CategoryBannerBean>?, isSuccess: Boolean) {
        runCatching {
            if (!isSuccess || (bannerimagelist == null || bannerimagelist.isEmpty())) {
                bannerSliderF?.setVisibility(View.GONE)
                return
            }
            bannerSliderF?.setVisibility(View.VISIBLE)
            val mDip1 = DensityUtils.dp2px(context, 1f)
            val dp3 = DensityUtils.dp2px(context, 3f)
            val mDip14 = DensityUtils.dp2px(context, 14f)
            val imageIndexList: MutableList<View> = mutableListOf()

            // The aspect ratio comes from the first banner with positive sizes, falling back to
            // 351:88 when sizes are missing or zero. Example: 750 by 200 gives "W,750:200", where
            // the W prefix has ConstraintLayout derive the width from the ratio.
            val picBean = getExtWidthAndHeightPicBean(bannerimagelist)
            var widthF: Int = picBean?.widthF?.toInt() ?: 351
            var heightF: Int = picBean?.heightF?.toInt() ?: 88
            widthF = if (widthF == 0) 351 else widthF
            heightF = if (heightF == 0) 88 else heightF

            val bannerParams = bannerSlider?.layoutParams as? ConstraintLayout.LayoutParams
            bannerParams?.dimensionRatio = "W,$widthF:$heightF"
            bannerSlider?.setLayoutParams(bannerParams)

            bannerSlider
                ?.setAutoPlay(true)
                ?.setDelayTime(5000)
                ?.setPages(bannerimagelist, CustomBannerViewHolder())
                ?.setCurrentPage(0)
                ?.setBannerStyle(0)
                ?.start()
            indicator?.removeAllViews()
            // One dot per banner: the first starts 14 dp wide with the orange background, the rest
            // 3 dp wide with the white one, all 3 dp tall with 1 dp side margins.
            for ((i, categoryBannerBean) in bannerimagelist.withIndex()) {
                val imageView = ImageView(context)
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                val params = if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.lib_home4_index_banner_orange)
                    LinearLayout.LayoutParams(mDip14, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    imageView.setBackgroundResource(R.drawable.lib_home4_index_banner_white)
                    LinearLayout.LayoutParams(dp3, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                params.leftMargin = mDip1
                params.rightMargin = mDip1
                params.height = dp3
                imageIndexList.add(imageView)
                indicator?.addView(imageView, params)
            }
            // Holds the index of the dot lit last; it starts at 0 to match the first dot drawn
            // wide.
            val itemPosition = Ref.IntRef()
            bannerSlider
                ?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    // highlight the indicator dot of the selected page
                    override fun onPageSelected(position: Int) {
                        // The position is reduced modulo the banner count, so a looping banner
                        // maps back onto the dots. Example: with 3 banners, position 4 lights dot
                        // 1. The old dot shrinks to 3 dp and the new one widens to 14 dp.
                        val current = position % bannerimagelist.size
                        imageIndexList.getOrNull(itemPosition.element)?.apply {
                            setBackgroundResource(R.drawable.lib_home4_index_banner_white)
                            layoutParams = layoutParams.apply { width = dp3 }
                        }
                        imageIndexList.getOrNull(current)?.apply {
                            setBackgroundResource(R.drawable.lib_home4_index_banner_orange)
                            layoutParams = layoutParams.apply { width = mDip14 }
                        }
                        itemPosition.element = current
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
        }
    }

    /**
     * The status label shows only on success with status 4; any other status, null data or failure
     * hides it.
     */
    override fun showCurrentStoreStatus(data: CloudStoreByCode?, isSuccess: Boolean) {
        if (isSuccess) {
            tvStoreStatus?.setVisibility(if(data!=null&&data.status == 4) View.VISIBLE	else View.GONE)
        } else {
            tvStoreStatus?.setVisibility(View.GONE)
        }
    }

    /**
     * Rebuilds the promotion chips from scratch: one centred 10 sp chip per non-null label, padded
     * 4 dp by 1.5 dp. The row shows only when at least one chip was added, including after a
     * failed reply with null data.
     */
    override fun showCloudStorePromotion(data: CustomLabel?, isSuccess: Boolean) {
        qflBenefit?.removeAllViews()
        val textColor = resources.getColor(R.color.mainColor)
        data?.categoryLabelContextList?.forEach {
            if (it != null) {
                (it as CategoryLabelContextListItem?)?.label?.let {
                    label->
                    val textView = TextView(activity)
                    textView.setText(label)
                    textView.setGravity(Gravity.CENTER)
                    textView.setTextSize(10f)
                    textView.setIncludeFontPadding(false)
                    textView.setTextColor(textColor)
                    textView.setBackgroundResource(R.drawable.classification2_bg_text_benefit)
                    textView.setPadding(dip4, dip3, dip4, dip3)
                    qflBenefit?.addView(textView)
                }

            }
        }
        qflBenefit?.apply {
            setVisibility(if (childCount > 0) View.VISIBLE else View.GONE)
        }
    }

    /**
     * A failure or null result shows the single default tip. Otherwise the hints are kept for
     * onClick and their contents rolled, falling back to the default tip when the list is empty.
     * The interval is the given seconds times 1000, 5 s by default.
     */
    override fun showSearchHint(isSuccess: Boolean, data: SearchHintData?) {
        if (!isSuccess || data?.result == null) {
            mUpRollView?.setData(Arrays.asList(resources.getString(R.string.search2_tips_keywords)))
        } else {
            searchHints = data!!.result
            val tips = data.result?.map { it?.content }?.toMutableList() ?: mutableListOf()
            if (tips.isEmpty()) {
                tips.add(resources.getString(R.string.search2_tips_keywords))
            }
            val tipSeconds = data.searchHintDuration ?: 5.0
            mUpRollView?.setInterval((tipSeconds * 1000))
            mUpRollView?.setData(tips)
        }
    }

    /**
     * Returns the first non-null banner with both sizes positive, otherwise element 0, which may
     * itself be null. The caller passes only non-empty lists.
     */
    private fun getExtWidthAndHeightPicBean(data: List<CategoryBannerBean?>): CategoryBannerBean? {
        for (categoryBannerBean in data) {
            if (categoryBannerBean == null) { continue }
            if (categoryBannerBean.widthF.toInt() > 0 && categoryBannerBean.heightF.toInt() > 0) {
                return categoryBannerBean
            }
        }
        return data[0]
    }

    /**
     * Shows the loading view whenever any network request starts.
     */
    override fun onNetStart(tag: String?, startMsg: String?) {
        super.onNetStart(tag, startMsg)
        showLoading()
    }



    /**
     * Undoes what initView registered: the offset listener, the cart view and the store callback.
     * It also disposes the shared disposables.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        appBar?.removeOnOffsetChangedListener(this);
        CloudStoreShopCartManager.getInstance().removeShopCartView(cloudStoreShopCartView);
        GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this);
        if (!compositeDisposable.isDisposed){
            compositeDisposable.dispose()
        }

    }

    /**
     * Dispatches by adapter identity. Exceptions are printed, so a bad position never reaches the
     * caller.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        try {
            if (adapter == mClassOneTitleAdapter) {
                // A tap on the already-selected first-level row does nothing.
                if (mClassOneTitleAdapter.mCurrentSelected == position) {
                    return
                }
                isOnRefresh = false
                if (position == 0 && mSecondCategoryAdapter.mCheckedPosition == 0) {
                    if (mClassTowRecyclerView!=null&&mClassTowRecyclerView?.isNestedScrollingEnabled == false)
                        mClassTowRecyclerView?.setNestedScrollingEnabled(true);
                }
                // The strip goes back to child 0, matching the child 0 that selectCategory has
                // just requested. The tracking event uses a 1-based position.
                isClickCategory = !(position == 0 && mSecondCategoryAdapter.mCheckedPosition == 0)
                selectCategory(position, (adapter as CategoryAdapter).data[(position)], 0);
                mSecondCategoryAdapter.mCheckedPosition = 0
                mSecondCategoryAdapter.notifyDataSetChanged();
                gioClassificationTitleClick((position + 1).toString(),adapter.data[position]!!);
                return
            }

            else if (adapter == mProductByCategoryAdapter) {
                // A product opens its linkUrl when one is set. Otherwise combineType 5 opens the
                // specifications route with SMPID, and any other product opens the detail route
                // with source data and two tracking events. Placeholder rows do nothing. The
                // bundle position is 0-based and the event position 1-based.
                val mData = (adapter as ProductByCategoryAdapter).data[position] as? ProductBean
                mData?.let{
                    if (!TextUtils.isEmpty(it.linkUrl)) {
                        JumpUtils.toActivity(it.linkUrl);
                    }else if (it.combineType==5){
                        val bundle = Bundle();
                        bundle.putString("SMPID", it.smpId);
                        JumpUtils.toActivity("lyf://csselectspecifications",bundle);
                    }else{
                        val bundle =Bundle()
                        bundle.putString("SMPID",it.smpId)
                        bundle.putString("SOURCEPAGE","\u4e91\u5e97\u5206\u7c7b")
                        bundle.putString("SOURCEAREA","\u4e91\u5e97\u5206\u7c7b")
                        bundle.putString("SOURCEPOSITION",position.toString())
                        bundle.putParcelable("GIO_DATA",
                            GIOSourcePageInfo("\u4e91\u5e97\u5206\u7c7b",null,null,"APP",null))
                        JumpUtils.toActivity("lyf://csproductdetail",bundle);
                        gioProductClick((position+1).toString(),it)
                        TrackingPointUtils.trackingMallGoodsPoint("category", it.smpId, "card_click", "");
                    }
                }
                return
            }
            else if (adapter == mSecondCategoryAdapter) {
                // A strip tap closes the grid, checks the tapped child and loads it as a refresh
                // within the current first-level category.
                closeFolder();
                mSecondCategoryAdapter.mCheckedPosition = position;
                mSecondCategoryAdapter.notifyDataSetChanged();
                isClickCategory = !(mClassOneTitleAdapter.mCurrentSelected == 0 && mSecondCategoryAdapter.mCheckedPosition == 0);
                selectCategory(mClassOneTitleAdapter.mCurrentSelected, categoryBeanList[mClassOneTitleAdapter.mCurrentSelected], position);
                return
            }
            else if (adapter == mSecondCategoryPopAdapter) {
                // A grid tap uses the same position as the strip, scrolls the strip to it and
                // loads that child.
                closeFolder();
                mSecondCategoryAdapter.mCheckedPosition = position;
                secondTypeRecyclerView?.smoothScrollToPosition(position);
                mSecondCategoryAdapter.notifyDataSetChanged();
                isClickCategory = !(mClassOneTitleAdapter.mCurrentSelected == 0 && mSecondCategoryAdapter.mCheckedPosition == 0);
                selectCategory(mClassOneTitleAdapter.mCurrentSelected, categoryBeanList[mClassOneTitleAdapter.mCurrentSelected], position);
                return
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Starts a fresh load of one category: click mode on, load-more off until the reply arrives,
     * then page 1 of the chosen child. When that child index does not exist, no request is sent,
     * but refresh availability and the checked row still change.
     */
    private fun selectCategory(
        position: Int,
        categoryBean: CategoryBean?,
        mSecondSelectPosition: Int
    ) {
        try {
            mClassOneTitleAdapter.fromClick = true;
            mProductByCategoryAdapter.setEnableLoadMore(false)
            selectPosition = position

            categoryBean?.categoryChildren?.getOrNull(mSecondSelectPosition)?.let {
                pageNum = 1
                secondSelectPosition = mSecondSelectPosition
                requestProductByCategory(it, true,
                position, mSecondSelectPosition, categoryBean?.categoryChildren?.size?:0
                )
            }

            if (position == 0 && mSecondSelectPosition == 0) {
                smartRefreshLayout?.setEnableRefresh(false)
            } else {
                smartRefreshLayout?.setEnableRefresh(true)
            }
            mClassOneTitleAdapter.setCheckedPosition(position);
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Shows the strip and fills both second-level adapters only when the category has more than
     * one child; otherwise it hides the strip and empties them. A childless category, which has
     * only its self child, lands in the second case. Showing the strip also resets the sticky
     * header's offset.
     */
    private fun setSecondDir(categoryBean: CategoryBean?) {
        try {
            if (!categoryBean?.categoryName.isNullOrEmpty()) {
                tvName?.setText(categoryBean?.categoryName)
            }
            val categoryChildren = categoryBean?.categoryChildren

            if (categoryChildren?.size?:0 > 1) {
                stickHeaderFragment?.setTranslationY(0F)
                mConstraintLayout?.setVisibility(View.VISIBLE)
                mSecondCategoryAdapter?.setNewData(categoryChildren)
                mSecondCategoryPopAdapter?.setNewData(categoryChildren)
            } else {
                mConstraintLayout?.setVisibility(View.GONE)
                mSecondCategoryAdapter?.setNewData(null)
                mSecondCategoryPopAdapter?.setNewData(null)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Banner page view: createView inflates the page and keeps its ImageView, and onBind loads the
     * image and sets the click.
     */
    class CustomBannerViewHolder : BannerViewHolder<CategoryBannerBean>
    {
        private var image:ImageView?=null

        override fun createView(context: Context): View {
            // Inflated without a parent, so the page layout's root layout parameters are not
            // applied.
            val rootView = LayoutInflater.from(context).inflate(R.layout.classification_item_top_banner, null)
            val mImage = rootView.findViewById<View>(R.id.image)
            image = mImage as? ImageView
            return rootView
        }

        override fun onBind(context: Context, position: Int, data: CategoryBannerBean) {
            // An empty image url leaves whatever the view already shows.
            if (!TextUtils.isEmpty(data.bannerImage))
            {
                GlideUtil.loadNoReplace(context, data.bannerImage, image);
            }
            // The click opens actAddress and logs a 1-based position; runCatching drops any
            // failure from either call.
            image?.setOnClickListener {
                runCatching {
                    JumpUtils.toActivity(data.actAddress)
                    gioBannerClick((position + 1).toString(),data)
                }
            }
        }

        /**
         * Analytics for a banner click, with actAddress as the page id; missing values are sent as
         * empty strings.
         */
        private fun gioBannerClick(position_var:String,bean:CategoryBannerBean){
            val map = HashMap<String,Any?>()
            map.put("flowArea_var","APP\u5916\u5356\u9876\u90e8\u8f6e\u64adBanner")
            map.put("pre Tracking_var",getPreviousPageId())
            map.put("position_var",position_var)
            map.put("flowName_var","")
            map.put("pageId_var",bean.actAddress?:"")
            map.put("productId_var","")
            GrowingIOUtils.growingOne("APPWMdingbulunb",map)

        }

    }
    /**
     * Dispatches view clicks by id. The address ids repeat the expand action set up in
     * initShopInfo, and the three grid ids all toggle the drop-down.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_ordersearch_back -> {
                activity?.finish();
            }
            R.id.mUpRollView -> {
                val bundle = Bundle()
                bundle.putString("SHOPCODE", currentStore?.shopCode)
                bundle.putString("SHOPNAME", currentStore?.shopName)
                // Passes the hint at the roll view's current index only when the stored hints
                // reach that index, along with the shop code and name.
                val position = mUpRollView?.getCurrentIndex()?:0
                if (searchHints?.size?:0 > position) {
                    val searchHint =searchHints?.getOrNull(position)
                    bundle.putParcelable("search_keyword_obj", searchHint)
                }
                JumpUtils.toActivity("lyf://cssearch", bundle)
                gioSearchClick()
            }
            R.id.shop_name,
            R.id.iv_store_change -> {
                JumpUtils.toActivity("lyf://csselectstore");
                gioStoreActionClick("\u95e8\u5e97\u5207\u6362");
            }
            R.id.tv_address_content,
            R.id.tv_address_title -> {
                var mAddressContent = tvAddressContent;
                var mAddressTitle = tvAddressTitle;
                if (mAddressContent != null && mAddressTitle != null) {
                    mAddressContent.showTextViewContentFull(context, mAddressTitle);
                }
            }
            R.id.fl_more,
            R.id.masking,
            R.id.viewArrowUp -> {
                dealFilterViewAnimation();
            }
        }
    }

    /**
     * Toggles the drop-down grid by isOpenFolder.
     */
    private fun dealFilterViewAnimation() {
        if (isOpenFolder) {
            closeFolder();
        } else {
            openFolder();
        }
    }

    /**
     * Hides the mask at once, slides the grid up by its own height over 300 ms and sets it GONE
     * when that ends. The arrow rotates back from 180 to 0 and keeps the end state.
     */
    private fun closeFolder() {
        try {
            if (isOpenFolder) {
                masking?.setVisibility(View.GONE);
                val height = rvTitleFilter?.height?.toFloat()?:0f
                val closeTranslateAnim: ObjectAnimator =
                    ObjectAnimator.ofFloat(rvTitleFilter, "translationY", 0f, -height)
                        .setDuration(300)
                closeTranslateAnim.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        rvTitleFilter?.setVisibility(View.GONE);
                    }
                });
                closeTranslateAnim.start();
                val mHideAction =
                    RotateAnimation(180F, 0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                mHideAction.interpolator = LinearInterpolator();
                mHideAction.duration = 300;
                mHideAction.startOffset = 10;
                mHideAction.fillAfter = true;
                ivTitleFilter?.startAnimation(mHideAction);
                isOpenFolder = false;
            }
        } catch (ex: Exception) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the mask and grid, then slides the grid down from minus its height to 0 over 300 ms
     * while the arrow turns to 180. A grid not yet laid out has height 0 and just appears.
     */
    private fun openFolder() {
        try {
            if (!isOpenFolder) {
                // The grid's checked index is the strip's plus one; this adapter carries one
                // header view.
                mSecondCategoryPopAdapter.mCheckedPosition = mSecondCategoryAdapter.mCheckedPosition + 1;
                mSecondCategoryPopAdapter.notifyDataSetChanged();
                masking?.setVisibility(View.VISIBLE);
                rvTitleFilter?.setVisibility(View.VISIBLE);
                val height = rvTitleFilter?.height?.toFloat()?:0f
                val closeTranslateAnim =
                    ObjectAnimator.ofFloat(rvTitleFilter, "translationY", -height, 0f)
                        .setDuration(300);
                closeTranslateAnim.start();
                val mShowAction =
                    RotateAnimation(
                        0F,
                        180F,
                        Animation.RELATIVE_TO_SELF,
                        0.5F,
                        Animation.RELATIVE_TO_SELF,
                        0.5F
                    );
                mShowAction.interpolator = LinearInterpolator();
                mShowAction.duration = 300;
                mShowAction.startOffset = 10;
                mShowAction.fillAfter = true;
                ivTitleFilter?.startAnimation(mShowAction);
                isOpenFolder = true;
            }
        } catch (ex: Exception) {
            ex.printStackTrace();
        }
    }

    /**
     * Analytics for a search-box tap with fixed flow values and the previous page id.
     */
    private fun gioSearchClick(){
        val map = HashMap<String,Any?>()
        map.put("flowArea_var","APP\u5916\u5356\u641c\u7d22\u6846")
        map.put("pre Tracking_var",getPreviousPageId())
        map.put("flowName_var","\u5c0f\u4f0a\u5e2e\u4f60\u627e\u96f6\u98df\uff5e")
        GrowingIOUtils.growingOne("APPWMsousuok",map)
    }

    /**
     * Offset 0 means fully expanded: refresh allowed except at (0, 0), and nested scrolling back
     * on. Otherwise the bar counts as collapsed only when the offset reaches totalScrollRange.
     * Example: a range of 300 with offset -300 sets isCollapsed, while -150 clears it.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
        if (i == 0) {
            setShowEnableRefreshNoDelayed(true);
            setProductNestedScrollingEnabled(false);
        } else {
            val verticalOffset: Int = abs(i)
            if (verticalOffset >= appBarLayout!!.totalScrollRange) {
                setProductNestedScrollingEnabled(true);
            } else {
                setProductNestedScrollingEnabled(false);
            }
        }
    }

    /**
     * Changes the refresh flag only outside (0, 0), where refresh stays off.
     */
    private fun setShowEnableRefreshNoDelayed(isEnableRefresh: Boolean) {
        try {
            if (mClassOneTitleAdapter.mCurrentSelected == 0 && mSecondCategoryAdapter.mCheckedPosition == 0) {
                return;
            }
            smartRefreshLayout?.setEnableRefresh(isEnableRefresh);
        } catch (ex: Exception) {
            ex.printStackTrace();
        }
    }

    /**
     * The argument is the collapse state, not a scrolling switch: it sets isCollapsed, and false
     * also turns nested scrolling back on.
     */
    private fun setProductNestedScrollingEnabled(enabled: Boolean) {
        try {
            isCollapsed = enabled;
            if (!enabled) {
                if (
                    mClassTowRecyclerView?.isNestedScrollingEnabled == false)
                {
                    mClassTowRecyclerView?.setNestedScrollingEnabled(true);
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace();
        }
    }

    /**
     * Ends click mode and turns nested scrolling back on, then sets the refresh flag unless the
     * selection is (0, 0).
     */
    private fun setShowEnableRefresh(isEnableRefresh: Boolean) {
        try {
            isClickCategory = false;
            if (mClassTowRecyclerView?.isNestedScrollingEnabled == false) {
                mClassTowRecyclerView?.setNestedScrollingEnabled(true);
            }
            if (mClassOneTitleAdapter.mCurrentSelected == 0 && mSecondCategoryAdapter.mCheckedPosition == 0) {
                return;
            }
            smartRefreshLayout?.setEnableRefresh(isEnableRefresh);
        } catch (ex: Exception) {
            ex.printStackTrace();
        }
    }


    // pulling down loads the previous second-level category, or the last one of the previous first-level category
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Steps one child back. Example: child 2 of first-level 1 loads (1, 1), and child 0 of
        // first-level 2 loads the last child of first-level 1, such as (1, 2) when it has three.
        var categoryBeanList: MutableList<CategoryBean?> = categoryBeanList
        var secondPosition: Int
        var firstPosition: Int
        try {
            isOnRefresh = true
            mClassOneTitleAdapter.fromClick = false;
            mProductByCategoryAdapter.setEnableLoadMore(false);
            secondPosition = mSecondCategoryAdapter.mCheckedPosition - 1
            // A still-valid child stays in the same first-level category; otherwise the last child
            // of the previous one is used.
            if (secondPosition >= 0 && secondPosition < currentPosition[mClassOneTitleAdapter.mCurrentSelected]!!) {
                firstPosition = mClassOneTitleAdapter.mCurrentSelected;
            } else {
                firstPosition = mClassOneTitleAdapter.mCurrentSelected - 1;
                secondPosition = currentPosition[firstPosition]!! - 1;
            }
            // Before the first category there is nothing to load, so load-more comes back on and
            // the refresh ends after 200 ms.
            if (firstPosition >= 0 && firstPosition < categoryBeanList.size) {
                val categoryBean: CategoryBean? = categoryBeanList?.get(firstPosition);
                categoryBean?.let {
                    setSecondDir(categoryBean);
                    mSecondCategoryAdapter.mCheckedPosition = secondPosition
                    secondTypeRecyclerView?.smoothScrollToPosition(secondPosition)
                    mSecondCategoryAdapter.notifyDataSetChanged()
                    pageNum = 1;
                    val lastSecondBean: CategoryBean? =
                        categoryBean.categoryChildren?.getOrNull(secondPosition)


                        requestProductByCategory(lastSecondBean, true, firstPosition, secondPosition, categoryBean.categoryChildren?.size?:0);
                }
            } else {
                mProductByCategoryAdapter.setEnableLoadMore(true);
                smartRefreshLayout?.finishRefresh(200);
            }
        } catch (ex: Exception) {
            ex.printStackTrace();
        }
    }

    /**
     * Analytics for a first-level category tap, with the 1-based position and the category name.
     */
    private fun gioClassificationTitleClick(position_var:String,bean:CategoryBean){
        val map = HashMap<String,Any?>()
        map.put("flowArea_var","APP\u5916\u5356\u5206\u7c7bTap")
        map.put("pre Tracking_var",getPreviousPageId())
        map.put("position_var",position_var)
        map.put("flowName_var",bean.categoryName)
        map.put("pageId_var","")
        map.put("productIdN_var","")
        GrowingIOUtils.growingOne("APPWMfenlei",map)

    }

    /**
     * Analytics for a product tap; runCatching drops any failure, and missing fields are sent as
     * empty strings.
     */
    private fun gioProductClick(position_var:String,productBean:ProductBean){
        runCatching {
            val map = HashMap<String,Any?>()
            map.put("flowArea_var","APP\u5916\u5356\u5546\u54c1\u56fe")
            map.put("pre Tracking_var",getPreviousPageId())
            map.put("position_var",position_var)
            map.put("productName_var",productBean.skuName?:"")
            map.put("pageId_var","")
            map.put("productId_var",productBean.smpId?:"")
            map.put("campaignName_var","")
            map.put("skuId_var",productBean.mpId?:"")
            map.put("productTotlePrice_var",productBean.salePrice?:"")
            map.put("productIdN_var","")
            GrowingIOUtils.growingOne("APPWMshangpint",map)
        }
    }

    /**
     * Analytics for an add-to-cart tap; it sends smpId as both the product id and the sku id.
     */
    private fun gioProductAddCarClick(position_var:String,productBean:ProductBean){
        runCatching {
            val map = HashMap<String,Any?>()
            map.put("flowArea_var","APP\u5916\u5356\u52a0\u8d2d")
            map.put("pre Tracking_var",getPreviousPageId())
            map.put("productName_var",productBean.skuName?:"")
            map.put("pageId_var","")
            map.put("productId_var",productBean.smpId?:"")
            map.put("position_var",position_var)
            map.put("campaignName_var","")
            map.put("skuId_var",productBean.smpId?:"")
            map.put("productTotlePrice_var",productBean.salePrice?:"")
            map.put("productIdN_var","")
            GrowingIOUtils.growingOne("APPWMjiagou",map)
        }
    }


}
