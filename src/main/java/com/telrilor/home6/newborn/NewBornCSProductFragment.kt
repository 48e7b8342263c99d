/*
 * Shows a two-column grid of new-user products for the customer's current cloud store, with the
 * store name in a header row and a floating button that scrolls back to the top. Loading runs in
 * this order: initData checks for a cached store or for location permission and service,
 * getCloudStore resolves the store, setCurrentStore asks the presenter for products, and
 * showWmProductList fills the adapter. The global cloud-store manager calls back into this
 * fragment for success, failure and expiry, and failures switch the error2 overlay between network
 * and location messages. Registrations made in onCreate and initView are undone in onDestroy.
 */
package com.telrilor.home6.newborn

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telrilor.home4.R
import com.telrilor.home6.newborn.bean.NewBornPordListBean
import com.telrilor.home6.newborn.mvp.NewBorn
import com.telrilor.home6.newborn.mvp.NewBornPImp
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.cloud_store.SingleCloudStoreDataManager
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.telrilor.library.helper.location.LocationManager
import com.telrilor.library.manager.CloudStoreShopCartManager
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.PhoneUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.Utils
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.shopcartview.ShopCartViewSimple
import com.qmuiteam.qmui.kotlin.onClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Acts as the adapter's click listeners, the global store manager's callback and the presenter's
 * view, so every async result re-enters through one of its overrides.
 */
class NewBornCSProductFragment : CommonFragment2(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener, GetCloudStoreCallBack, NewBorn.NewBornV {

    /**
     * Inflated once and reused across reloads; setCurrentStore writes the store name into it.
     */
    private val headView by lazy {
        View.inflate(activity, R.layout.home_cs_item_merchant, null).also {
            it.onClick { }
        }
    }
    /**
     * Becomes the adapter's empty view when the product request fails; its action reruns the whole
     * initData chain, store lookup included, not only the list request.
     */
    private val errorView by lazy {
        ErrorLoadView(requireActivity()).apply {
            tvRefreshOther.visibility = View.GONE
            setOnActionListener { initData() }
        }
    }
    /**
     * Used when the request succeeds with no items; both buttons are hidden, so pull-to-refresh is
     * the only way to retry from here.
     */
    private val emptyView by lazy {
        ErrorLoadView(requireActivity()).apply {
            tvRefreshOther.visibility = View.GONE
            tvRefresh.visibility = View.GONE
            setErrorImage(R.drawable.lib_empty_data)
            setErrorText("暂无商品哦！")
        }
    }
    private val vp by lazy {
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(requireContext(),12f))
    }

    private val mPresenter by lazy { getPresenter(NewBornPImp::class.java) }
    /**
     * Each lookup runs on first access and its result is cached, so these are first read in
     * initView, after the fragment view exists.
     */
    private val error2 by lazy { view?.findViewById<ErrorLoadView>(R.id.error2) }
    private val mfab_go_top by lazy { view?.findViewById<FloatingActionButton>(R.id.mfab_go_top) }
    private val rv_content by lazy { view?.findViewById<RecyclerView>(R.id.rv_content) }
    private val shopcart_view by lazy {
        view?.findViewById<ShopCartViewSimple>(R.id.shopcart_view)
    }
    private val srl_refrsh by lazy {
        view?.findViewById<SmartRefreshLayout>(R.id.srl_refrsh)
    }
    /**
     * The 50dp blank footer leaves space below the last row of products.
     */
    private val adapter: NewBornProdAdapter by lazy {
        NewBornProdAdapter(this, R.layout.home6_newborn_prod_item)
            .apply {
                onItemClickListener = this@NewBornCSProductFragment
                onItemChildClickListener = this@NewBornCSProductFragment
                addFooterView(View(requireContext()).apply {
                    minimumHeight = DensityUtils.dip2px(requireContext(), 50f)
                })
            }
    }

    private val recommendDecoration by lazy { RecommendDecoration }
    /**
     * Null until a store arrives and reset on expiry; its shopCode is sent with cart additions.
     */
    private var currentStore: CloudStoreItemBean? = null

    /**
     * Both values go unchanged into every product-list request made in setCurrentStore.
     */
    private val moduleCode = "newUserV2"
    private val wmVersionCode = "2.0.1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity Result launchers have to be registered before the fragment is started, so this
        // happens in onCreate. The result code is ignored and initData reruns, so coming back from
        // location settings checks the service again.
        intentActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            initData()
        }
    }

    override fun bindLayout(): Int = R.layout.home6_newborn_cs_fragment

    override fun initView(view: View) {
        // Lets the cart manager update this view; it is removed again in onDestroy.
        shopcart_view?.let { CloudStoreShopCartManager.getInstance().addShopCartView(it) }
        mfab_go_top?.hide()
        adapter.setHeaderView(headView)
        // Keeps the store header visible above the empty or error view when there are no products.
        adapter.setHeaderAndEmpty(true)
        rv_content?.layoutManager = GridLayoutManager(activity, 2)
        rv_content?.addItemDecoration(recommendDecoration)
        rv_content?.adapter = adapter
        mfab_go_top?.onClick(500L) {
            rv_content?.scrollToPosition(0)
        }
        // A refresh reloads everything through initData; load-more is off because one request
        // returns the whole list.
        srl_refrsh?.setOnRefreshListener { initData() }
        srl_refrsh?.setEnableLoadMore(false)

        rv_content?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The position of the first visible item, header included, decides the button: 6
                // shows it, 5 hides it, and a missing grid manager counts as 0 and hides it.
                if ((recyclerView.layoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition() ?: 0 > 5) {
                    mfab_go_top?.show()
                } else {
                    mfab_go_top?.hide()
                }
            }
        })
        // Makes this fragment receive getCloudStoreSuccess, getCloudStoreFail and
        // onCloudStoreExpired until onDestroy unregisters it.
        GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this)
    }

    override fun initData() {
        /**
         * 存在缓存云仓，不需要权限数据
         *
         */
        runCatching {
            // A cached store skips both checks. Otherwise the permission is checked first and then
            // the location service, and either failure shows the overlay and stops before any
            // request.
            if (GlobalCloudStoreDataManager.getInstance().lastCloudStoreBean == null) {
                if (!checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    srl_refrsh?.finishRefresh()
                    showLocationPermission(0)
                    return
                }
                if (!LocationManager.isLocServiceEnable()) {
                    srl_refrsh?.finishRefresh()
                    showLocationPermission(1)
                    return
                }
            }
            getCloudStore()
        }
    }

    private fun getCloudStore() {
        activity?.let {
            // The store comes back through getCloudStoreSuccess, which drops a null result.
            SingleCloudStoreDataManager.getLastCloudStore(it, false) {
                getCloudStoreSuccess(it)
            }
        }
    }

    /**
     * Gives the tapped view to the cart helper as the animation source with no target view;
     * success and failure take no further action here.
     */
    private class ItemChildShopCartCallback(private val view: View) :
        ShopCartCallback {
        override fun onResult(isSuccess: Boolean, cartQuantity: Int, needUpdate: Boolean) {
            if (isSuccess) addCloudStoreShopCartSuccess() else addCloudStoreShopCartFail()
        }

        fun getViewAnimate(): View {
            return view
        }

        fun getViewAnimateTarget(): View? {
            return null
        }

        fun addCloudStoreShopCartSuccess() {

        }

        fun addCloudStoreShopCartFail() {

        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // getOrNull turns a position outside the data into no action; the detail page gets the
        // product's smpId and fixed source labels.
        this.adapter.data.getOrNull(position)?.let { item ->
            val bundle = Bundle()
            bundle.putString("SMPID", item.smpId)
            bundle.putString("SOURCEAREA", "新人专区")
            bundle.putString("SOURCEPAGE", "新人专区")
            JumpUtils.toActivity("lyf://csproductdetail", bundle)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Adds a quantity of 1; a missing shop code or smpId is sent as an empty string instead of
        // stopping the call.
        this.adapter.data.getOrNull(position)?.let { item ->
            ShopCartHelper.addCloudStoreShopCart(
                requireContext(),
                currentStore?.shopCode ?: "",
                item.smpId ?: "",
                1,
                callback = ItemChildShopCartCallback(view)
            )
        }
    }

    /**
     * Hides any location or network overlay before the new store's products load.
     */
    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean?) {
        if (lastCloudStoreBean == null) {
            srl_refrsh?.finishRefresh()
            return
        }
        error2?.visibility = View.GONE
        setCurrentStore(lastCloudStoreBean)
    }

    /**
     * Failure types move down one step onto overlay types: 1 is the permission message, 2 the
     * service message and 3 the retry-location message, while 0 is the network error. Other values
     * change nothing, and runCatching discards any exception.
     */
    override fun getCloudStoreFail(type: Int) {
        srl_refrsh?.finishRefresh()
        runCatching {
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
    }

    /**
     * Clearing only resets the field; the header and list keep showing until initData resolves a
     * new store.
     */
    override fun onCloudStoreExpired() {
        setCurrentStore(null)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this)
        CloudStoreShopCartManager.getInstance().removeShopCartView(shopcart_view)
    }

    /**
     * Only a non-null store updates the header, and only one with a shopCode triggers a request,
     * so a store without a code leaves the old list in place.
     */
    private fun setCurrentStore(value: CloudStoreItemBean?) {
        currentStore = value
        value?.let {
            headView.findViewById<TextView>(R.id.tv_stro_name).text = it.shopName
            it.shopCode?.let { shopCode-> mPresenter.getNewBornWmProductList(shopCode, moduleCode, 2,wmVersionCode)}
            if (it.shopCode == null) srl_refrsh?.finishRefresh()
        }
    }

    /**
     * The retry reloads only when the app reports a network connection; otherwise it shows a toast
     * and the overlay stays.
     */
    private fun showNetError() {
        error2?.apply {
            visibility = View.VISIBLE
            setActionBackground(R.drawable.home_error_btn_bg_right)
            setErrorImage(R.drawable.lib_net_error)
            setErrorText("手机网络不太顺畅，请检查网络状态")
            setActionText("刷新重试")
            setOnActionListener { v ->
                if (v == tvRefreshOther) {
                    JumpUtils.toActivity("lyf://csselectstore")
                } else if (Utils.getApp().isNetConnected) {
                    initData()
                } else {
                    ToastLibUtils.show("网络连接不上啦，请检查网络设置！")
                }
            }
        }
    }

    /**
     * Types 0, 1 and 2 mean missing permission, disabled location service and failed location, and
     * set the text for each. The second button always opens store selection. The main button
     * requests the permission for type 0, reruns initData for type 2, and otherwise opens the
     * system location settings through the launcher, whose result reruns initData.
     */
    private fun showLocationPermission(type: Int) {
        error2?.apply {
            runCatching {
                visibility = View.VISIBLE
                setOtherActionText("选择门店")
                setOtherActionVisibility(View.VISIBLE)
                when (type) {
                    0 -> {
                        setErrorText("您未开通定位权限，无法匹配附近门店，外卖功能可能无法正常使用")
                        setActionText("开启定位")
                    }
                    1 -> {
                        setErrorText("您未开通定位服务，无法匹配附近门店，外卖功能可能无法正常使用")
                        setActionText("开启服务")
                        setOtherActionVisibility(View.VISIBLE)
                    }
                    2 -> {
                        setErrorText("定位失败，请重试")
                        setActionText("重新定位")
                    }
                }
                setErrorImage(R.drawable.lib_def_nolocation)
                setActionBackground(R.drawable.home_error_btn_bg_right)
                setActionColor(resources.getColor(R.color.white))
                setOtherActionBackground(R.drawable.home_error_btn_bg_left)
                setOtherActionColor(resources.getColor(R.color.mainColor))
                setOnActionListener { v ->
                    when (v) {
                        this.tvRefresh -> {
                            when (type) {
                                0 -> {
                                    requestLocationPermission()
                                }
                                2 -> initData()
                                else -> intentActivityResultLauncher?.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            }
                        }
                        this.tvRefreshOther -> {
                            JumpUtils.toActivity("lyf://csselectstore")
                        }
                    }
                }
            }
        }
    }

    /**
     * Set in onCreate; the safe call in showLocationPermission skips the launch while it is still
     * null.
     */
    private var intentActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * 请求定位权限，被拒绝且不再询问时跳转权限设置页
     */
    private fun requestLocationPermission() {
        // A grant reloads. A denial marked don't-ask-again opens the app's permission settings,
        // because the dialog can no longer appear. A plain denial does nothing.
        requestRxPermissionsEachCombined(R.string.string_location_content, {
            if (it.granted) {
                initData()
            } else if (!it.shouldShowRequestPermissionRationale) {
                PhoneUtils.gotoPermissionSetting(
                    activity,
                    R.string.string_location_content
                )
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun showWmProductList(
        labelListBean: ArrayList<NewBornPordListBean>?,
        success: Boolean
    ) {
        // The old list is cleared first, so stale products never stay beside an empty or error
        // view. The top button is hidden because the reset list starts at its first row.
        runCatching {
            srl_refrsh?.finishRefresh()
            mfab_go_top?.hide()
            adapter.setNewData(null)
            if (success) {
                if (labelListBean.isNullOrEmpty()) {
                    adapter.setEmptyView(emptyView)
                } else {
                    adapter.setNewData(labelListBean)
                }
            } else {
               adapter.setEmptyView(errorView)
            }
        }
    }
}
