/*
 * Runs a cloud-store flash-sale page: a top list of featured sale items and a paged bottom area of
 * time slots, stacked in a QMUI continuous nested scroll layout inside a SmartRefreshLayout.
 * Loading starts by resolving a store, either from the "SHOPCODE" argument or from the last
 * remembered store, and then asks the presenter for the time list and the top list. The
 * presenter's answers come back through the view callbacks, which fill the adapters or switch the
 * error view. Bottom lists load lazily per slot: the bottom view calls shouldLoadData, the
 * RecyclerView is remembered by position, and the reply is routed back to it. Video checks and the
 * shared "CS_PANIC_BUY" timer follow the lifecycle and scroll state.
 */
package com.telrilor.activity.panicbuying.cloudstore

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.activity.R
import com.telrilor.activity.panicbuying.adapter.PanicBuyBottomAdapter
import com.telrilor.activity.panicbuying.adapter.PanicBuyTopAdapter
import com.telrilor.activity.panicbuying.bean.PanicItemBean
import com.telrilor.activity.panicbuying.bean.PanicListBean
import com.telrilor.activity.panicbuying.bean.RushTimeBean
import com.telrilor.activity.panicbuying.callback.OnPanicBuyListener
import com.telrilor.activity.panicbuying.cloudstore.mvp.CloudStorePanicBuyContact
import com.telrilor.activity.panicbuying.cloudstore.mvp.CloudStorePanicBuyPImpl
import com.telrilor.activity.panicbuying.view.QDContinuousBottomView
import com.telrilor.library.base.BaseActivity
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.cloud_store.SingleCloudStoreDataManager
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.share.ShareBean
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.ShareService
import com.telrilor.library.commons.service.impl.ShareCallBackImpl
import com.telrilor.library.commons.shopcart.ShopCartCallback
import com.telrilor.library.commons.shopcart.ShopCartHelper
import com.telrilor.library.config.HttpConfig
import com.telrilor.library.helper.TimerTaskHelper
import com.telrilor.library.manager.CloudStoreShopCartManager
import com.telrilor.library.refresh.LyfRefreshHeaderV2
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.PhoneUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.Utils
import com.telrilor.library.video.VideoCheckHelper
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.shopcartview.CloudStoreShopCartView
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomAreaBehavior
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopAreaBehavior
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopDelegateLayout
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions2.Permission

import java.net.URLEncoder

import org.json.JSONObject

/**
 * The fragment serves as MVP view, scroll listener, bottom-area loader, refresh listener,
 * item-action listener and store callback at once. initView registers the store callback, the cart
 * view and the scroll listener, and onDestroyView removes each of them again.
 */
class CloudStorePanicBuyFragment : CommonFragment2(),
    CloudStorePanicBuyContact.CloudStorePanicBuyV,
    QMUIContinuousNestedScrollLayout.OnScrollListener, QDContinuousBottomView.ShouldLoadDataListener,
    OnRefreshListener, OnPanicBuyListener, GetCloudStoreCallBack {
    /**
     * Every presenter request takes its shopCode from this store. It stays null until a store
     * resolves and goes back to null on expiry; while it is null, shouldLoadData, addNotice and
     * cancelNotice do nothing.
     */
    private var currentStore:CloudStoreItemBean?=null
    /**
     * Used only for the first lookup. setCurrentStore clears it once a store is found, so later
     * refreshes fall back to the last remembered store.
     */
    private var selectStoreCode:String?=null

    companion object {
        private const val TAG = "ContinuousNestedScroll"
    }

    /**
     * Built with requireActivity, so the first access must happen while the fragment is attached;
     * initView is the first place that touches it.
     */
    private val mTopDelegateLayout: QMUIContinuousNestedTopDelegateLayout by lazy {
        QMUIContinuousNestedTopDelegateLayout(
            requireActivity()
        )
    }
    private val mTopRecyclerView: QMUIContinuousNestedTopRecyclerView  by lazy {
        QMUIContinuousNestedTopRecyclerView(requireActivity())
    }
    private val mBottomView: QDContinuousBottomView  by lazy {
        QDContinuousBottomView(context)
    }
    /**
     * Holds the previous scroll state so onScrollStateChange can detect a change from state 2
     * straight to 0.
     */
    private var scrollLastState = 0
    private val topProductList: MutableList<PanicItemBean> by lazy {
        mutableListOf<PanicItemBean>()
    }
    /**
     * On first access this seeds topProductList with one virtual placeholder, so the top list has
     * a row before data arrives. The adapter shares that same list object, which
     * showSecondKillTopList later clears and refills.
     */
    private val topAdapter: PanicBuyTopAdapter by lazy {
        val bean = PanicItemBean()
        bean.isVirtual = true
        topProductList.add(bean)
        PanicBuyTopAdapter(topProductList, 0).apply {
            setOnPanicBuyListener(this@CloudStorePanicBuyFragment)
        }
    }
    private val mPresenter: CloudStorePanicBuyContact.CloudStorePanicBuyP by lazy {
        getPresenter(CloudStorePanicBuyPImpl::class.java)
    }
    /**
     * These lookups read the fragment's view, and lazy caches the first result, null included. The
     * first access must therefore happen once the view exists, or the field stays null for the
     * rest of the fragment's life.
     */
    private val cscvCar: CloudStoreShopCartView?  by lazy {
        view?.findViewById<CloudStoreShopCartView>(R.id.cscv_car)
    }
    private val errorView: ErrorLoadView? by lazy{
        view?.findViewById<ErrorLoadView>(R.id.error_view)
    }
    private val lyfRh: LyfRefreshHeaderV2?  by lazy{
        view?.findViewById<LyfRefreshHeaderV2>(R.id.lyf_rh)
    }
    private val coordinator11: QMUIContinuousNestedScrollLayout? by lazy{
        view?.findViewById<QMUIContinuousNestedScrollLayout>(R.id.coordinator11)
    }
    private val swipeRefreshLayout: SmartRefreshLayout?  by lazy{
        view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
    }
    override fun bindLayout(): Int {
        return R.layout.activity_cloud_store_panic_buying_item_fragment
    }

    override fun initView(view: View) {
        try {
            // Reads the store code handed in by the caller; an absent or empty value makes
            // initData use the last remembered store.
            selectStoreCode=arguments?.getString("SHOPCODE")
            // Registered before the context check so store results always arrive; onDestroyView
            // unregisters it.
            GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this)
            CloudStoreShopCartManager.getInstance().addShopCartView(cscvCar)
            // With no context the store and cart registrations above stay active, but none of the
            // layout wiring below happens.
            if(context==null){
                return
            }
            // The retry action reloads only while the network is connected; otherwise it just
            // shows a toast. The error-state methods later replace this listener.
            errorView?.setOnActionListener { v ->  //点击刷新重试界面
                if (Utils.getApp().isNetConnected) {
                    initData()
                } else {
                    ToastLibUtils.show("网络连接不上啦，请检查网络设置！")
                }
            }
            lyfRh?.setWhite(true)
            // Replaces the default item params so each row fills the width and wraps its height.
            mTopRecyclerView.layoutManager = object : LinearLayoutManager(context) {
                override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                    //子项默认宽度充满，高度自适应
                    return RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            mTopDelegateLayout.setDelegateView(mTopRecyclerView)
            mTopRecyclerView.adapter = topAdapter
            // The top delegate and the bottom view each get full-size params with their own QMUI
            // behavior, which the nested scroll layout uses to link the two areas.
            var params = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT
            )
            params.behavior = QMUIContinuousNestedTopAreaBehavior(context)
            coordinator11?.setTopAreaView(mTopDelegateLayout, params)
            params =
                CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT
                )
            params.behavior = QMUIContinuousNestedBottomAreaBehavior()
            coordinator11?.setBottomAreaView(mBottomView, params)
            coordinator11?.addOnScrollListener(this)
            mBottomView.setShouldLoadDataListener(this)
            mBottomView.setOnPanicBuyListener(this)
            swipeRefreshLayout?.setOnRefreshListener(this)
            // Only pull-to-refresh is active, and it leads to onRefresh and then initData.
            swipeRefreshLayout?.setEnableLoadMore(false)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Picks the lookup path. For example, with SHOPCODE "A1" the first call looks up store "A1";
     * after it succeeds selectStoreCode is null, so a later pull-to-refresh uses the last
     * remembered store.
     */
    override fun initData() {
        if(selectStoreCode.isNullOrEmpty()) {
            SingleCloudStoreDataManager.getLastCloudStore(requireActivity()) {
                setCurrentStore(it)
            }
        }else{
            SingleCloudStoreDataManager.getLastCloudStoreByCode(selectStoreCode){
               setCurrentStore(it)
            }
        }
    }

    /**
     * A null bean only clears currentStore and leaves the screen as it is. A non-null bean hides
     * the error view and requests the time list first, then the top list, both for the same
     * shopCode.
     */
    private fun setCurrentStore(bean: CloudStoreItemBean?) {
        currentStore=bean
        bean?.let {
            errorView?.visibility=View.GONE
            mPresenter.getSecondKillTimeList(it.shopCode)
            mPresenter.getSecondKillTopList(it.shopCode)
            selectStoreCode=null
        }
    }

    /**
     * Undoes the registrations from initView. It also cancels the top adapter's countdown timers
     * so they stop updating destroyed views, and closes a location dialog that may still be
     * showing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        coordinator11?.removeOnScrollListener(this)
        topAdapter.cancelAllTimers()
        GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this)
        CloudStoreShopCartManager.getInstance().removeShopCartView(cscvCar)
        if (locationServerDialog != null) {
            locationServerDialog?.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        //暂停播放器
        VideoCheckHelper.getInstance().pause()
    }

    /**
     * post defers the video check until the list has been laid out.
     */
    override fun onResume() {
        super.onResume()
        try {
            //继续播放器
            mTopRecyclerView.post { VideoCheckHelper.getInstance().initCheck(mTopRecyclerView) }
            // The flag is set only when the user went to the system location settings from the
            // dialog; returning from there reloads exactly once.
            if (isSettingLocationServer) {
                isSettingLocationServer = false
                initData()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Releases the video helper and the timer keyed "CS_PANIC_BUY" that showSecondKillTimeList
     * initializes.
     */
    override fun onDestroy() {
        super.onDestroy()
        VideoCheckHelper.getInstance().release()
        TimerTaskHelper.getInstance().release("CS_PANIC_BUY")
    }

    //获取秒杀时间列表范围成功
    override fun showSecondKillTimeList(entity: RushTimeBean?) {
        swipeRefreshLayout?.visibility=View.VISIBLE
        swipeRefreshLayout?.finishRefresh()
        // The timer's base time is the server's currentTime when a time list arrived, and the
        // device clock when it is null.
        TimerTaskHelper.getInstance().init("CS_PANIC_BUY", if (entity == null) System.currentTimeMillis() else entity.currentTime)
        try {
            // New time titles rebuild the bottom pages, so the remembered RecyclerViews are
            // dropped. A late bottom reply for an old position then finds no entry and is ignored.
            viewDataHashMap.clear()
            if (entity != null) {
                errorView?.visibility=View.GONE
                mBottomView.notifyTimeTitle(entity.scheduleResDTOS)
            } else {
                errorView?.visibility=View.VISIBLE
                errorView?.setErrorImage(R.drawable.lib_empty_img)
                errorView?.setErrorText("暂无秒杀活动哦～")
                // An empty slot list clears the bottom area behind the "no activity" message.
                mBottomView.notifyTimeTitle(mutableListOf<RushTimeBean.SaleTimeListBean>())
            }
        } catch (ignored: Exception) {
        }
    }

    //获取秒杀时间列表范围失败
    override fun showSecondKillTimeFail() {
        errorView?.visibility=View.VISIBLE
        errorView?.setErrorImage(R.drawable.lib_net_error)
        errorView?.setErrorText("网络被外星人偷走了～")
        swipeRefreshLayout?.finishRefresh()
        swipeRefreshLayout?.visibility=View.GONE
    }

    //获取顶部秒杀数据
    override fun showSecondKillTopList(entity: PanicListBean?) {
        // Clearing also removes the virtual placeholder, so an entity with no items leaves the top
        // list empty.
        topProductList.clear()

        entity?.secondKillItemDTOS?.let {
            for (bean in it) {
                // Marks each item as belonging to the top area before it is added.
                bean.isTopView = true
                topProductList.add(bean)
            }
        }

        entity?.let{
            // Passes the end time to the adapter only when an entity arrived.
            topAdapter.setEndTime(it.endTime)
        }

        // Old countdowns are cancelled before the new data is set so they stop running for items
        // that were replaced.
        topAdapter.cancelAllTimers()
        topAdapter.setNewData(topProductList)
        mTopRecyclerView.post {
            //刷新后界面尚未绘制完成，post到绘制完成后再检查视频
            VideoCheckHelper.getInstance().initCheck(mTopRecyclerView)
        }
    }


    //获取底部秒杀数据
    override fun showSecondKillBottomList(entity: PanicListBean?, positon: Int, msg: String?) {
        // A null entity only shows the message as a toast. Otherwise the items go to the
        // RecyclerView remembered for that position, replacing the contents of the adapter's own
        // list. A missing item list or a different adapter type ends without any change.
        try {
            if (entity == null) {
                ToastLibUtils.show(msg)
                return
            }
            if (viewDataHashMap[positon] != null) {
                val view = viewDataHashMap[positon] ?: return
                val secondKillItemDTOS = entity.secondKillItemDTOS ?: return
                val adapter = (view.adapter as? PanicBuyBottomAdapter) ?: return
                adapter.run {
                    val list = data
                    list.clear()
                    list.addAll(secondKillItemDTOS)
                    setNewData(list)
                    notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Updates the bean in place, for example noticeCount 5 becomes 6 with noticeStatus 1, then
     * redraws the adapter that addNotice passed through the presenter.
     */
    override fun setNoticeSuccess(bean: PanicItemBean?, adapter: RecyclerView.Adapter<*>?) {
        try {
            ToastLibUtils.showCustom(context, R.drawable.icon_toast_check, "已开启提醒～")
            bean?.let { it.noticeStatus = 1 }
            bean?.let { it.noticeCount = it.noticeCount + 1 }
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The mirror of setNoticeSuccess: noticeStatus becomes 0 and the count drops by one, for
     * example 6 becomes 5.
     */
    override fun cancelNoticeSuccess(bean: PanicItemBean?, adapter: RecyclerView.Adapter<*>?) {
        try {
            ToastLibUtils.showCustom(context, R.drawable.icon_toast_finish, "设置已取消，会错过超值哦～")
            bean?.let { it.noticeStatus = 0 }
            bean?.let { it.noticeCount = it.noticeCount - 1 }
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a bottom slot position to its RecyclerView. shouldLoadData writes entries,
     * showSecondKillTimeList clears them, and showSecondKillBottomList reads them.
     */
    private val viewDataHashMap = HashMap<Int, RecyclerView>()

    //下拉表格，加载数据触发
    override fun shouldLoadData(
        recyclerView: RecyclerView,
        position: Int,
        bean: RushTimeBean.SaleTimeListBean,
        adapter: PanicBuyBottomAdapter
    ) {
        // Without a resolved store nothing is remembered and nothing is requested, so that slot
        // stays unloaded until the bottom view asks again.
        currentStore?.shopCode?.let {
            viewDataHashMap[position] = recyclerView
            mPresenter.getSecondKillBottomList(position, it, bean.promotionId)
        }
    }

    //下拉刷新触发
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
    }

    //加车
    override fun addCar(view: View, bean: PanicItemBean?) {
        // Needs an attached activity and a bean, and always adds a quantity of 1. On success the
        // item-to-cart animation plays only when the host is a BaseActivity.
        activity?:return
        bean?:return
        ShopCartHelper.addCloudStoreShopCartWithoutSpec(bean.smpId,1,gioData = getAddCartGIOData(bean),callback = object :ShopCartCallback{
            override fun onResult(isSuccess: Boolean, cartQuantity: Int, needUpdate: Boolean) {
                if(isSuccess){
                    (activity as? BaseActivity)?.startBezierAnimal(view,cscvCar?.getShopCartView(),bean.picUrl,false)
                }
            }
        })
    }

    /**
     * Builds the analytics data with an empty first field and a quantity of "1". Any exception
     * yields null, and the add-to-cart call goes ahead without analytics data.
     */
    private fun getAddCartGIOData(bean: PanicItemBean): AddCartGIOBean? {
        return try {
            AddCartGIOBean("",bean.smpId,bean.mpId,bean.skuCode,bean.skuName,"1"
            ,bean.skuPrice,bean.promotionPrice)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    //点击购买
    override fun buyNow(button: View, bean: PanicItemBean) {
    }

    //提醒我
    override fun addNotice(
        item: View?,
        saleTimeListBean: RushTimeBean.SaleTimeListBean,
        bean: PanicItemBean?,
        adapter: RecyclerView.Adapter<*>?
    ) {
        // The request uses the slot's promotionId and the current shopCode. The bean and the
        // adapter are passed on so setNoticeSuccess can update that exact row.
        currentStore?.shopCode?.let {
            mPresenter.saveNotice(saleTimeListBean.promotionId, it, bean, adapter)
        }
    }

    //取消提醒
    override fun cancelNotice(
        item: View?,
        saleTimeListBean: RushTimeBean.SaleTimeListBean,
        bean: PanicItemBean?,
        adapter: RecyclerView.Adapter<*>?
    ) {
        currentStore?.shopCode?.let {
            mPresenter.cancelNotice(saleTimeListBean.promotionId, it, bean, adapter)
        }
    }

    override fun onScroll(
        scrollLayout: QMUIContinuousNestedScrollLayout,
        topCurrent: Int,
        topRange: Int,
        offsetCurrent: Int,
        offsetRange: Int,
        bottomCurrent: Int,
        bottomRange: Int
    ) {
        try {
            LogUtilsLib.i(
                TAG, "getContentHeight" + mBottomView.scrollOffsetRange
                        + ",offsetCurrent:" + offsetCurrent + ",offsetRange:" + offsetRange
                        + ",bottomCurrent:" + bottomCurrent + ",bottomRange" + bottomRange + ",mBottomView" + mBottomView.currentScroll
            )
            // Pull-to-refresh is allowed only while offsetCurrent is below 4. For example, at 2 it
            // is enabled and at 10 it is disabled, so the refresh gesture does not compete with
            // the nested scroll.
            swipeRefreshLayout?.setEnableRefresh(offsetCurrent < 4)
            // The sticky header is grey while the bottom view is at scroll 0 and white once it has
            // scrolled.
            mBottomView.setStickyColor(
                resources.getColor(
                    if (mBottomView.currentScroll == 0) R.color.base_F5F5F5 else R.color.white
                )
            )
        } catch (ignored: Exception) {
        }
    }

    override fun onScrollStateChange(
        scrollLayout: QMUIContinuousNestedScrollLayout, newScrollState: Int,
        fromTopBehavior: Boolean
    ) {
        // Only a change from state 2 directly to 0 triggers a single video check on the top list.
        if (newScrollState == RecyclerView.SCROLL_STATE_IDLE && scrollLastState == RecyclerView.SCROLL_STATE_SETTLING) {
            VideoCheckHelper.getInstance().checkVideo(mTopRecyclerView, newScrollState)
        }
        scrollLastState = newScrollState
    }

    override fun onNetStart(tag: String?, startMsg: String?) {
        // Only the "buynow" tag shows the loading indicator; other requests start silently.
        if (TextUtils.equals("buynow", tag)) {
            showLoading()
        }
    }

    /**
     * A store resolved through the global manager goes through the same path as initData's
     * lookups.
     */
    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean?) {
        setCurrentStore(lastCloudStoreBean)
    }

    override fun getCloudStoreFail(errorType: Int) {
        // Types 0 and 5 share the network error screen, and 1, 2 and 3 pick the permission,
        // location-service and location-failure screens. Any other value leaves the screen
        // unchanged.
        when (errorType) {
            0, 5 -> {
                showNetError()
            }
            1 -> {
                showNoPermission()
            }
            2 -> {
                showNoGpsService()
            }
            3 -> {
                showLocationError()
            }
            else -> {
            }
        }
    }

    /**
     * The expired store is dropped first so no request uses it, and then a fresh lookup starts.
     */
    override fun onCloudStoreExpired() {
        setCurrentStore(null)
        initData()
    }


    //无网络
    private fun showNetError() {
        // The same ErrorLoadView is reused by every error state, so each one sets all of its
        // texts, images, visibilities and the listener, including hiding the second button.
        errorView?.apply {
            visibility=View.VISIBLE
            setErrorText("手机网络不太顺畅，请检查网络状态")
            setActionText("刷新重试")
            setActionVisibility(View.VISIBLE)
            setOtherActionVisibility(View.GONE)
            setErrorImage(R.drawable.lib_net_error)
            setOnActionListener { initData() }
        }
    }

    //定位失败
    private fun showLocationError() {
        // The action opens store selection, as its text offers.
        errorView?.apply {
            visibility=View.VISIBLE
            setErrorText("定位失败，请手动选择门店")
            setActionText("手动选择门店")
            setActionVisibility(View.VISIBLE)
            setOtherActionVisibility(View.GONE)
            setErrorImage(R.drawable.lib_def_nolocation)
            setOnActionListener { JumpUtils.toActivity("lyf://csselectstore") }
        }
    }

    //无定位权限
    private fun showNoPermission() {
        errorView?.apply {
            visibility=View.VISIBLE
            setErrorText("未开启定位权限")
            setActionText("开启定位")
            setOtherActionText("手动选择门店")
            setActionVisibility(View.VISIBLE)
            setOtherActionVisibility(View.VISIBLE)
            setErrorImage(R.drawable.lib_def_nolocation)
            // One listener serves both buttons. A click on getTvRefresh() asks for permission, and
            // any other click opens the store-selection route.
            setOnActionListener {
                if (it == getTvRefresh()) {
                    startLocationWithPermission()
                } else {
                    JumpUtils.toActivity("lyf://csselectstore")
                }
            }
        }
    }

    //未开启定位服务
    private fun showNoGpsService() {
        errorView?.apply {
            visibility=View.VISIBLE
            setErrorText("未开启定位服务")
            setActionText("开启服务")
            setOtherActionText("手动选择门店")
            setActionVisibility(View.VISIBLE)
            setOtherActionVisibility(View.VISIBLE)
            setErrorImage(R.drawable.lib_def_nolocation)
            // A click on getTvRefresh() opens the location-service dialog, and the second button
            // opens the store-selection route.
            setOnActionListener {
                if (it == getTvRefresh()) {
                    showLocationServerDialog(requireActivity())
                } else {
                    JumpUtils.toActivity("lyf://csselectstore")
                }
            }
        }
    }

    /**
     * Kept so onDestroyView can dismiss the dialog if it is still showing.
     */
    private var locationServerDialog: Dialog? = null
    private var isSettingLocationServer = false

    private fun showLocationServerDialog(context: Activity) {
        try {
            locationServerDialog = DialogUtils.showPermissionTipsDialog(
                context,
                R.drawable.dialog_permission_location_bg,
                getString(R.string.string_location_server_title),
                getString(R.string.string_location_server_content),
                "去开启",
                object : DialogUtils.OnClickListener2 {
                    override fun clickOKBtn() {
                        // Set before opening the system settings so onResume knows to reload when
                        // the user comes back.
                        isSettingLocationServer = true
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        context.startActivity(intent)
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
     * 多权限申请, 并分别返回是否同意
     */
    private fun startLocationWithPermission() {
        // Both location permissions are requested and the callback runs once per permission, so
        // granting both calls initData twice. A denial that may not be asked again opens the app's
        // permission settings, and other denials do nothing.
        requestRxPermissionsEach(R.string.string_location_content, { permission: Permission ->
            //这里会多次调用，每个权限的申请结果都会走到该回调
            if (permission.granted) {
                initData()
            } else if (!permission.shouldShowRequestPermissionRationale) {
                PhoneUtils.gotoPermissionSetting(activity, R.string.string_location_content)
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun showSettingPermissionDialog(context: Activity) {
    }
    fun gotoShare(){
        // Sharing happens only after a store has resolved.
        if(currentStore!=null) {
            try {
                val linkHome = HttpConfig.H5URL + "/update.html?appschemekey=" + URLEncoder.encode("lyf://csseckill", "utf-8")
                val shareBean = ShareBean()
                shareBean._schema = "lyf://csseckill"
                shareBean.url = linkHome
                // The store name and logo are used when present, with fixed fallbacks otherwise.
                shareBean.title = currentStore?.shopName?:"示例云店"
                shareBean.subTitle = "示例云店"
                shareBean.picUrl = currentStore?.shopLogUrl?:"https://static.shop.example/files/file-system/image/8075caed005a4672a1bba727a9114f5c.jpeg"
                shareBean.isMiniProgram = true
                shareBean.content = "示例云店限时秒杀"
                val json = JSONObject()
                json.put("shopCode",currentStore?.shopCode)
                json.put("shopName",currentStore?.shopName)
                shareBean._schema="lyf://csseckill"+"?body="+json
                shareBean.originalId="YOUR_MINI_PROGRAM_ORIGINAL_ID"
                shareBean.miniProgramPage="packageC/pages/seckill/seckill?shopCode="+currentStore?.shopCode


                // The share service is looked up through an ARouter path; if the result is not a
                // ShareService, nothing is shown.
                val service = ARouter.getInstance().build("/share/ShareServiceImpl").navigation()
                val shareService: ShareService? = if (service is ShareService) service else null
               shareService?.showShare(requireActivity(), shareBean, object : ShareCallBackImpl() {
                   override fun shareResult(platform: String, isSuccess: Boolean, msg: String) {
                       ToastLibUtils.show(msg)
                   }
                   override fun selectItem(platform: String) {
                   }
               })
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

}
