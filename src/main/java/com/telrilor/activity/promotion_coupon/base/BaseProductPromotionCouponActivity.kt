/*
 * Drives a promotion product screen with a two-column product grid, sort tabs, price-range chips,
 * a search box with rolling hints, and a cover view that hides the page until its first requests
 * finish. User actions change the sort condition, price bounds or keyword, then call
 * updateCondition, which resets paging and hands a sort string to the subclass's
 * requestBottomProductList. The presenter answers through the show* callbacks, which fill the
 * adapters and advance pageIndex. Subclasses register request tags before starting their requests,
 * and the cover is removed once every registered tag has reported completion.
 */
package com.telrilor.activity.promotion_coupon.base

import android.app.Activity
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.activity.PromotionDialog
import com.telrilor.activity.R
import com.telrilor.activity.promotion_coupon.adapter.PriceTweenAdapter
import com.telrilor.activity.promotion_coupon.adapter.PromotionMakeupOrderAdapter
import com.telrilor.activity.promotion_coupon.adapter.PromotionProductAdapter
import com.telrilor.activity.promotion_coupon.bean.BaseHeadDetailsBeanAdapter
import com.telrilor.activity.promotion_coupon.bean.BaseProductDetailsBeanAdapter
import com.telrilor.activity.promotion_coupon.bean.CombinationProductItem
import com.telrilor.activity.promotion_coupon.bean.PriceTweenBean
import com.telrilor.activity.promotion_coupon.bean.PromotionCombinationResponse
import com.telrilor.activity.promotion_coupon.mvp.PromotionCouponPresenter
import com.telrilor.activity.promotion_coupon.mvp.PromotionCouponView
import com.telrilor.library.commons.bean.search.SearchHint
import com.telrilor.library.commons.bean.search.SearchHintData
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GoodsExposureUtils
import com.telrilor.library.utils.RecyclerViewExposureTracker
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.TrackingPointUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.library.view.UpRollView
import com.telrilor.library.view.scrollview.NoScrollView
import com.telrilor.library.view.shopcartview.ShopCartViewSimple
import com.lxj.xpopup.util.KeyboardUtils
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.layout.QMUIButton
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlin.properties.Delegates

/**
 * Subclasses supply the page-specific views, the product request, navigation and cart calls, while
 * this class owns paging, sorting, filtering, search and the cover view.
 */
abstract class BaseProductPromotionCouponActivity : CommonActivity2(), BaseQuickAdapter.RequestLoadMoreListener, PromotionCouponView {
    /**
     * Called from initView after the status-bar padding and before the listeners and adapters are
     * bound, so views the subclass sets up here already exist when they are wired.
     */
    abstract fun initDiffView(activity: Activity?)
    /**
     * Called with the sort string chosen in updateCondition, and expected to read pageIndex,
     * keyword, minPrice and maxPrice and to answer through showProductList.
     */
    abstract fun requestBottomProductList(sortType: String)
    abstract fun jumpProductDetails(entry: BaseProductDetailsBeanAdapter)
    /**
     * Reached from promotionMakeupOrderAdapter item clicks, and does nothing unless overridden.
     */
    open fun jumpProductDetails(entry: CombinationProductItem){}
    /**
     * The callback starts the fly-to-cart animation only when it reports both success and
     * needUpdate.
     */
    abstract fun addCar(view: View, entry: BaseProductDetailsBeanAdapter, onAddShopCartResult:ShopCartCallback?)

    val pageSize = 20
    /**
     * Created on first access; the first access is the getPriceTween call in initView.
     */
    protected val mPresenter:PromotionCouponPresenter by lazy {
        getPresenter(PromotionCouponPresenter::class.java)
    }
    /**
     * Holds the request tags that are still outstanding. It stays null until registerRequestTag
     * runs, and when its last tag is removed the cover view is taken away.
     */
    protected var registerRequestTags: MutableSet<String>? = null
    private var isCS:Boolean = false
    /**
     * Read only once, when promotionProductAdapter is first created, so changing it afterwards
     * does not affect the adapter.
     */
    protected open fun isCS(): Boolean {
        return isCS
    }

    /**
     * Starts at 1 and changes only here: updateCondition(true) resets it to 1, and each successful
     * showProductList adds 1. So after page 1 arrives it is 2, which is the page the next
     * load-more request asks for.
     */
    protected var pageIndex = 1
        private set
    /**
     * -1.0 in both bounds means no price chip is selected; the price chip click listener sets and
     * clears them.
     */
    protected var minPrice = -1.0
    protected var maxPrice = -1.0
    /**
     * Set only by searchContent, to the trimmed input or to the intent hint's content.
     */
    protected var keyword: String? = null
    /**
     * Each lazy lookup caches its first findViewById result, so a view that lives inside a
     * ViewStub must not be read until that stub has been inflated.
     */
    protected val iv_back by lazy { findViewById<View>(R.id.iv_back) }
    protected val cl_search by lazy { findViewById<View>(R.id.cl_search) }
    protected val et_search by lazy { findViewById<EditText>(R.id.et_search) }
    protected val vs_promotion by lazy { findViewById<ViewStub>(R.id.vs_promotion) }
    protected val vs_promotion_head by lazy { findViewById<ViewStub>(R.id.vs_promotion_head) }
    protected val tv_cs_cloud_store by lazy { findViewById<TextView>(R.id.tv_cs_cloud_store) }
    protected val mUpRollView by lazy { findViewById<UpRollView>(R.id.mUpRollView) }
    private val tv_promotion_name by lazy { findViewById<TextView>(R.id.tv_promotion_name) }
    protected val srl_refresh by lazy { findViewById<SmartRefreshLayout>(R.id.srl_refresh) }
    protected val error_layout by lazy { findViewById<ErrorLoadView>(R.id.error_layout) }
    protected  val btn_search by lazy { findViewById<QMUIButton>(R.id.btn_search) }
    protected val iv_clear_edit by lazy { findViewById<View>(R.id.iv_clear_edit) }
    private val tv_promotion_details by lazy { findViewById<TextView>(R.id.tv_promotion_details) }
    protected val tv_show_details by lazy { findViewById<TextView>(R.id.tv_show_details) }
    private val tv_synthesis by lazy { findViewById<TextView>(R.id.tv_synthesis) }
    private val tv_sales by lazy { findViewById<TextView>(R.id.tv_sales) }
    private val tv_price by lazy { findViewById<TextView>(R.id.tv_price) }
    protected val v_index_synthesis by lazy { findViewById<View>(R.id.v_index_synthesis) }
    protected val v_index_sales by lazy { findViewById<View>(R.id.v_index_sales) }
    private val v_index_price by lazy { findViewById<View>(R.id.v_index_price) }
    protected val tv_front_group by lazy { findViewById<TextView>(R.id.tv_front_group) }
    protected val tv_next_group by lazy { findViewById<TextView>(R.id.tv_next_group) }
    protected val v_pxoy_next_group by lazy { findViewById<View>(R.id.v_pxoy_next_group) }
    protected val v_pxoy_front_group by lazy { findViewById<View>(R.id.v_pxoy_front_group) }
    protected val shopcart_view by lazy { findViewById<ShopCartViewSimple>(R.id.shopcart_view) }
    /**
     * Null when the intent has no "search_keyword_obj" extra. It supplies the search box hint and
     * the fallback used by searchContent when the box is empty.
     */
    protected val searchHint by lazy { intent?.getParcelableExtra<SearchHint>("search_keyword_obj") }
    protected val rv_amount_tween by lazy { findViewById<RecyclerView>(R.id.rv_amount_tween).apply {
        layoutManager = LinearLayoutManager(this@BaseProductPromotionCouponActivity,RecyclerView.HORIZONTAL,false)
    } }

    /**
     * Cover view shown while loading. It is padded below the translucent status bar and is
     * detached and nulled by requestAllComplete.
     */
    var nsv_review: NoScrollView? = null

    protected val rv_content by lazy { findViewById<RecyclerView>(R.id.rv_content).apply {
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    } }

    protected val rv_combination_content by lazy { findViewById<RecyclerView>(R.id.rv_combination_content).apply {
        layoutManager = LinearLayoutManager(this@BaseProductPromotionCouponActivity,RecyclerView.HORIZONTAL,false)
    } }

    /**
     * Null when the view is missing or is not a FrameLayout.
     */
    protected val fl_make_up by lazy { findViewById<View>(R.id.fl_make_up) as? FrameLayout }

    protected val tv_amount_value by lazy { findViewById<AmountTextView>(R.id.tv_amount_value) }

    protected val tv_origin_amount by lazy { findViewById<TextView>(R.id.tv_origin_amount) }

    protected val btn_add_car by lazy { findViewById<View>(R.id.btn_add_car) }

    override fun showPromotionCombination(
        isSuccess: Boolean,
        combinations: List<PromotionCombinationResponse>?,
        errorMsg: String?
    ) {
        // Delegates to the inherited implementation; subclasses that show combination products
        // override this.
        super.showPromotionCombination(isSuccess, combinations, errorMsg)
    }

    /**
     * Tab codes: 0 synthesis, 1 sales, 2 and 3 the two price arrows. Assigning the current value
     * is ignored, so tapping the active synthesis or sales tab does not refetch; any real change
     * reloads from page 1.
     */
    private var condition: Int by Delegates.observable(0) { p, old, new ->
        if (old == new) return@observable
        updateCondition(true)
    }

    override fun setStatusBar(): Boolean {
        // Content draws under the status bar, which is why nsv_review gets top padding equal to
        // the status bar height.
        QMUIStatusBarHelper.translucent(this)
        return true
    }

    override fun bindLayout() = R.layout.activity_promotion_product_activity

    final override fun initView(activity: Activity) {
        // The loading indicator stays up until requestAllComplete hides it together with the cover
        // view.
        showLoading()
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        nsv_review = findViewById<View>(R.id.nsv_review) as? NoScrollView
        nsv_review?.setPadding(0,QMUIStatusBarHelper.getStatusbarHeight(this),0,0)

        initDiffView(activity)
        // The back button ignores repeat taps within 500 ms, while the sort tabs use 0 so every
        // tap is handled.
        iv_back.onClick(500){onClick(it)}
        tv_synthesis.onClick(0){onClick(it)}
        tv_sales.onClick(0){onClick(it)}
        tv_price.onClick(0){onClick(it)}
        srl_refresh.setOnRefreshListener(this::onRefresh)
        // SmartRefreshLayout load-more is turned off because paging runs through the adapter's
        // load-more listener.
        srl_refresh.setEnableLoadMore(false)
        // First access to the adapter creates it, and creation is when isCS() is read.
        promotionProductAdapter.bindToRecyclerView(rv_content)
        productPriceTweenAdapter.bindToRecyclerView(rv_amount_tween)
        mPresenter.getPriceTween()
        et_search.hint = searchHint?.content
        // The callback receives visible positions and reports their mPid values as one
        // comma-joined string. Positions past the data size and items without mPid are skipped;
        // for example, positions [0,1,5] with four items whose pids are A and B give "A,B".
        tracker = RecyclerViewExposureTracker(rv_content, 0.3f, {
            try {
                val builder = StringBuilder()
                for (intValue in it) {
                    if (intValue < promotionProductAdapter.data.size && promotionProductAdapter.data[intValue] != null) {
                        val beanAdapter =
                            promotionProductAdapter.data[intValue] as BaseProductDetailsBeanAdapter?
                        if (!TextUtils.isEmpty(beanAdapter?.getMPid())) { // 判断获取过来的对象不为空且商品编码不为空
                            builder.append((promotionProductAdapter.data[intValue] as BaseProductDetailsBeanAdapter).getMPid())
                            builder.append(",")
                        }
                    }
                }
                if (builder.isNotEmpty()) {
                    // Drops the trailing comma left by the loop.
                    val goodsCodeList = builder.substring(0, builder.length - 1)
                    GoodsExposureUtils.trackingMallGoodsPoint("bundle", goodsCodeList, "goods_show", "")
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Assigned in initView and asked to check exposures after the first page of a list is set.
     */
    private var tracker: RecyclerViewExposureTracker? = null

    override fun onPause() {
        super.onPause()
        GoodsExposureUtils.removeGoodMap()
    }

    /**
     * Only the back button and the sort tabs are wired here; the btn_search and iv_clear_edit
     * branches run only if a subclass routes those clicks to this method.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            iv_back -> finish()
            tv_synthesis -> condition = 0
            tv_sales -> condition = 1
            tv_price -> {
                // From any other tab the first price tap picks 2, and each later tap toggles
                // between 2 and 3.
                condition = if (condition == 2) 3 else 2
            }
            btn_search -> {
                searchContent()
            }
            iv_clear_edit ->{
                clearContent()
            }
        }
    }

    /**
     * isInit true restarts at page 1; false keeps the pageIndex that showProductList already
     * advanced, which is how load-more fetches the next page.
     */
    protected fun updateCondition(isInit: Boolean) {
        pageIndex = if (isInit) 1 else pageIndex
        tv_synthesis.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        tv_sales.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        tv_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        v_index_synthesis.visibility = View.GONE
        v_index_sales.visibility = View.GONE
        v_index_price.visibility = View.GONE
        // Any condition other than 1, 2 or 3 falls to the synthesis branch. The price drawable is
        // reset in every branch, so its arrow goes back to unselected when another tab is chosen.
        val sort = when (condition) {
            1 -> {
                tv_sales.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                v_index_sales.visibility = View.VISIBLE
                tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.activity_promotion_price_unselect, 0)
                "21"
            }
            2 -> {
                tv_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                v_index_price.visibility = View.VISIBLE
                tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.activity_promotion_price_select_up, 0)
                "13"
            }
            3 -> {
                tv_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                v_index_price.visibility = View.VISIBLE
                tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.activity_promotion_price_select_down, 0)
                "14"
            }
            else -> {
                tv_synthesis.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                v_index_synthesis.visibility = View.VISIBLE
                tv_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.activity_promotion_price_unselect, 0)
                "10"
            }
        }
        requestBottomProductList(sort)
    }

    /**
     * Returns 0 for a null or empty array; [3,-1,7] gives -1.
     */
    private fun getMinValue(array: IntArray?): Int {
        if (array == null || array.isEmpty()) {
            return 0
        }
        var minValue = array[0]
        for (value in array) {
            if (value < minValue) minValue = value
        }
        return minValue
    }

    /**
     * Returns 0 for a null or empty array; [3,-1,7] gives 7.
     */
    private fun getMaxValue(array: IntArray?): Int {
        if (array == null || array.isEmpty()) {
            return 0
        }
        var maxValue = array[0]
        for (value in array) {
            if (value > maxValue) maxValue = value
        }
        return maxValue
    }

    /**
     * Single-button dialog with the details text as title, the head name as subtitle and the
     * content as message; both button callbacks just dismiss it.
     */
    private fun showPromotionDetailDialog(headDetailsBean: BaseHeadDetailsBeanAdapter) {
        val dialog = PromotionDialog(this)
        dialog.setTitle(headDetailsBean.getShowDetailsText())
        dialog.setSingle(true)
        dialog.setSubTitle(headDetailsBean.getHeadName())
        dialog.setMessage(headDetailsBean.getContent())
        dialog.setPositive("知道了")
        dialog.setOnClickBottomListener(object : PromotionDialog.OnClickBottomListener {
            override fun onPositiveClick() {
                dialog.dismiss()
            }

            override fun onNegativeClick() {
                dialog.dismiss()
            }
        }).show()
    }

    /**
     * Pull-to-refresh reloads page 1 with the current sort, price range and keyword.
     */
    open fun onRefresh(refreshLayout: RefreshLayout) {
        updateCondition(true)
    }

    /**
     * Called by the adapter when the user reaches the load-more footer.
     */
    override fun onLoadMoreRequested() {
        updateCondition(false)
    }

    override fun showPromotionCouponDetail(
        isSuccess: Boolean,
        details: BaseHeadDetailsBeanAdapter?,
        errorMsg: String?
    ) {
        if (isSuccess) {
            // A ViewStub loses its parent once inflated, so this check inflates the head only
            // once, since a second inflate would throw.
            if(vs_promotion_head.parent != null){
                vs_promotion_head.inflate()
            }
            tv_promotion_name.text = details?.getHeadName()
            tv_promotion_details.text = details?.getHeadSubName()
            tv_show_details.text = details?.getShowDetailsText()
            // Each success rebinds the click, so the dialog shows the latest details.
            tv_show_details.onClick(500){ showPromotionDetailDialog(details!!)}
        } else {
            ToastLibUtils.show(errorMsg)
        }
    }

    override fun showProductList(
        isSuccess: Boolean,
        index: Int,
        productList: List<BaseProductDetailsBeanAdapter>?,
        errorMsg: String?,
        isSearch: Boolean,
        isLastPage: Boolean
    ) {
        // Stops the pull-to-refresh spinner whatever the outcome.
        srl_refresh.finishRefresh()
        // A page-1 response replaces the list, so data.size == 0 below means a fresh list.
        if (index == 1) promotionProductAdapter.setNewData(null)
        if (!isSuccess) {
            // A failure on an empty list shows an error view whose action retries from page 1; a
            // failure after earlier pages only marks the footer as failed.
            if (promotionProductAdapter.data.size == 0) {
                promotionProductAdapter.loadMoreEnd(true)
                promotionProductAdapter.setEmptyView(
                    ErrorLoadView(this).apply {
                        setOtherActionVisibility(View.GONE)
                        setOnActionListener { updateCondition(true) }
                    })
            } else {
                promotionProductAdapter.loadMoreFail()
            }
            return
        }
        // A fresh list also scrolls to the top and posts an exposure check for after layout; later
        // pages are appended.
        if (promotionProductAdapter.data.size == 0) {
            promotionProductAdapter.setNewData(productList)
            rv_content.post { tracker?.checkExposures() }
            if (productList.isNullOrEmpty().not()) {
                rv_content.scrollToPosition(0)
            }
        } else {
            productList?.let { promotionProductAdapter.addData(it) }
        }
        // Advances even when the page came back empty, so for example a successful page 1 leaves
        // pageIndex at 2.
        pageIndex += 1
        if (isLastPage) {
            if (promotionProductAdapter.data.size == 0) {
                promotionProductAdapter.setEmptyView(
                    ErrorLoadView(this).apply {
                        setErrorImage(if (isSearch) R.drawable.lib_empty_img else R.drawable.lib_empty_product)
                        setActionVisibility(View.GONE)
                        setPadding(0, DensityUtils.dip2px(this@BaseProductPromotionCouponActivity, 80f), 0, 0)
                        setOtherActionVisibility(View.GONE)
                        setErrorText("抱歉，暂无可用商品")
                    }
                )
            }
            promotionProductAdapter.loadMoreEnd()
        } else {
            // With no load-more view attached, the next page is requested at once; otherwise the
            // footer is reset to wait for the next scroll.
            if (promotionProductAdapter.loadMoreViewCount == 0) {
                onLoadMoreRequested()
            } else {
                promotionProductAdapter.loadMoreComplete()
            }
        }
    }

    /**
     * Failures and null data leave the current chips as they are.
     */
    override fun showPriceTween(isSuccess: Boolean, data: List<PriceTweenBean>?, errorMsg: String?) {
        if(!isSuccess){
            return
        }

        if(data == null){
            return
        }

        productPriceTweenAdapter.setNewData(data)
    }

    /**
     * A set, so registering a tag twice still needs only one completion.
     */
    fun registerRequestTag(vararg tags:String){
        if(registerRequestTags == null){
            registerRequestTags = mutableSetOf()
        }

        tags.forEach {
            registerRequestTags?.add(it)
        }
    }

    /**
     * Removing tags here never triggers requestAllComplete, even when the set ends up empty.
     */
    fun unRegisterRequestTag(vararg tags:String){
        if(registerRequestTags == null){
            return
        }

        tags.forEach {
            registerRequestTags?.remove(it)
        }
    }

    /**
     * Hides loading only if the cover still exists. Nulling it makes later calls do nothing.
     */
    protected fun requestAllComplete(){
        if(nsv_review != null){
            val parent =
                (nsv_review?.parent as? ViewGroup)
            if (parent != null){
                parent.removeView(nsv_review)
            }
            hideLoading()
        }
        nsv_review = null
    }

    /**
     * Ignored when nothing is registered. For example, with tags a and b registered, completing a
     * leaves {b}, and completing b empties the set and removes the cover; unknown tags leave the
     * set unchanged.
     */
    override fun showPromotionCouponRequestComplete(tag: String?) {
        if(registerRequestTags.isNullOrEmpty()){
            return
        }
        registerRequestTags?.remove(tag)
        if(registerRequestTags.isNullOrEmpty()){
            requestAllComplete()
        }
    }

    /**
     * The result comes back through showSearchDataHint.
     */
    fun getSearchHints(searchSource:String){
        mPresenter.getSearchHints(searchSource)
    }

    private var searchHints:List<SearchHint>? = null
    override fun showSearchDataHint(isSuccess: Boolean, data: SearchHintData?) {
        if(!isSuccess){
            // On failure the rolling view shows only the default tip.
            mUpRollView.setData(mutableListOf(resources.getString(R.string.search2_tips_keywords)))
            return
        }

        if(data == null){
            return
        }

        // Stored before the null check, so a null result clears the hints that
        // getCurrentSearchHint uses.
        searchHints = data.result

        // A null result keeps whatever text the rolling view already shows.
        if(data.result == null){
            return
        }

        val value = data.result?.map {
            it.content
        }?.toMutableList() ?: ArrayList()

        if(value.isEmpty()){
            value.add(resources.getString(R.string.search2_tips_keywords))
        }

        // The duration is in seconds with a default of 5.0; 3.0 gives a 3000 ms interval.
        mUpRollView.setInterval((data.searchHintDuration ?: 5.0) * 1000)
        mUpRollView.setData(value)
    }

    /** 搜索相关*/
    protected fun initSearchView(){
        // Focusing the box hides the product list and error layout; the search button shows only
        // while the box has text and is focused.
        et_search.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                srl_refresh.visibility = View.GONE
                error_layout.visibility = View.GONE
                btn_search.visibility = if (et_search.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else {
                btn_search.visibility = View.GONE
            }
        }
        // The IME search key clicks btn_search and returns false; every other action returns true.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                btn_search.performClick()
                return@setOnEditorActionListener false
            }
            true
        }
        // Shows the clear icon and the search button only while the box has text.
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    iv_clear_edit.visibility = View.GONE
                    btn_search.visibility = View.GONE
                } else {
                    iv_clear_edit.visibility = View.VISIBLE
                    btn_search.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
        // Opens the keyboard as soon as the search view is set up.
        KeyboardUtils.showSoftInput(et_search)
    }

    /**
     * With an empty box, a jump-type intent hint navigates instead of searching, and an empty hint
     * content returns silently; otherwise the hint content is searched.
     */
    protected fun searchContent(){
        KeyboardUtils.hideSoftInput(et_search)
        var content = et_search.text.toString().trim()
        if (content.isEmpty()) {
            if(searchHint?.isJump() == true){
                searchHint?.jumpToActivity()
                return
            }

            if(searchHint?.content.isNullOrEmpty()){
                return
            }
            content = searchHint?.content?:""
        }
        if (content.isEmpty()) {
            ToastLibUtils.show("请输入搜索内容")
            return
        }
        // Clearing focus makes the focus listener hide btn_search before page 1 is reloaded with
        // the new keyword.
        et_search.clearFocus()
        keyword = content
        updateCondition(true)
    }

    protected fun clearContent(){
        // Setting null text triggers the watcher, which hides the clear icon and the search
        // button.
        et_search.setText(null)
        KeyboardUtils.showSoftInput(et_search)
    }

    protected fun getCurrentSearchHint():SearchHint?{
        // Null when no hints are stored or the rolling index is out of range, for example while
        // the default tip is shown.
        return searchHints?.getOrNull(mUpRollView.getCurrentIndex())
    }

    /**价格区间*/
    protected open val productPriceTweenAdapter by lazy {
        // Selection is single and tapping a chip toggles it. For example, with A checked, tapping
        // B unchecks A and applies B's bounds, and tapping B again leaves nothing checked, so both
        // bounds return to -1.0.
        PriceTweenAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                var selectedBean:PriceTweenBean? = null
            (adapter.data as List<PriceTweenBean>).forEachIndexed { index, bean ->
                if(index == position){
                    bean.isCheck = bean.isCheck.not()
                }else{
                    bean.isCheck = false
                }
                if(bean.isCheck){
                    selectedBean = bean
                }
            }
                // Redraws every chip, since more than one item's check state can change.
                notifyDataSetChanged()
                minPrice = selectedBean?.minPrice?:-1.0
                maxPrice = selectedBean?.maxPrice?:-1.0
                updateCondition(true)
            }
        }
    }

    /**组合购*/
    protected val promotionMakeupOrderAdapter by lazy {
        PromotionMakeupOrderAdapter().apply {
            // Items that are not CombinationProductItem are ignored.
            setOnItemClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as? CombinationProductItem
                bean?.let { jumpProductDetails(it) }
            }
        }
    }

    /**促销的商品*/
    protected val promotionProductAdapter by lazy {
        // Item clicks send a card_click tracking point with the item's mPid (or an empty string)
        // before opening the details page.
        PromotionProductAdapter(isCS()).apply {
            this.setOnItemClickListener { adapter, view, position ->
                val data = adapter.data[position] as BaseProductDetailsBeanAdapter
                // 埋点上报
                TrackingPointUtils.trackingMallGoodsPoint("bundle", data.getMPid() ?: "", "card_click", "");
                jumpProductDetails(data)
            }

            // Tapping the add-to-cart icon sends an add_cart tracking point, then asks the
            // subclass to add the item; on a successful update the icon animates from the tapped
            // view to shopcart_view.
            this.setOnItemChildClickListener { adapter, v, position ->
                when(v.id){
                    R.id.iv_addtocart -> {
                        // 埋点上报
                        val data = adapter.data[position] as BaseProductDetailsBeanAdapter
                        TrackingPointUtils.trackingMallGoodsPoint("bundle", data.getMPid() ?: "", "add_cart", "");
                        val bean = adapter.data[position] as BaseProductDetailsBeanAdapter
                        addCar(v,bean,object:ShopCartCallback{
                            override fun onResult(
                                isSuccess: Boolean,
                                cartQuantity: Int,
                                needUpdate: Boolean
                            ) {
                                if (isSuccess && needUpdate) {
                                    startBezierAnimal(v, shopcart_view, UiUtils.getDefaultCartIcon(), false)
                                }
                            }

                        })
                    }
                }
            }

            // Load-more events from this footer reach onLoadMoreRequested on this activity.
            this.setLoadMoreView(LoadMoreAndFooterView())
            this.setOnLoadMoreListener(this@BaseProductPromotionCouponActivity)
        }
    }
}
