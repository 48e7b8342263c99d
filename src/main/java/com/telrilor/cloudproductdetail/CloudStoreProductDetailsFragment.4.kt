/*
 * Shows a cloud-store product detail page: view callbacks such as showBaseInfo, showCouponBanner,
 * showStoreInfo and showMyAddressList receive results and update the screen. showBaseInfo swaps
 * the loading view for the scroll layout, stores the sku, unit and channel codes, and from them
 * asks the presenter for an AI summary and, when an smpId exists, live info. showCouponBanner
 * fills the coupon list and an auto-playing banner whose dot indicator is kept in step by
 * BannerPageChangeListener through a shared Ref.IntRef. initView reads the fragment arguments and
 * wires up the web view, the lists and the throttled click handlers before any data arrives.
 */
package com.telrilor.cloudproductdetail

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.adapter.CloudStoreDeliveryAdapter
import com.telrilor.cloudproductdetail.bean.BannerListItem
import com.telrilor.cloudproductdetail.bean.CloudStoreBannerCoupon
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.dialog.CSSelectAddressDialogFragment
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetailsP
import com.telrilor.library.cloud_store.CloudStoreByCode
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.commons.bean.address.SelectAddressBean
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.constants.Constants
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R
import com.qmuiteam.qmui.kotlin.onClick
import kotlin.jvm.internal.Ref

// This file holds part 4 of 13 of CloudStoreProductDetailsFragment. It covers the
// base product info, coupon and banner display, store tips, and the web view,
// list and click setup done when the view is initialised.
// Members used here, declared in other parts:
//   private fun getScrollerLayout(): ConsecutiveScrollerLayout?
//   private fun getScvLoad(): ScrollView?
//   private fun getIvLoadPreview(): ImageView?
//   private fun getFlowLayout(): FlowFrameLayout?
//   private fun getCltTitleBar(): ConstraintLayout?
//   private fun getTvOldPrice(): TextView?
//   private fun getTvActivityOldPrice(): TextView?
//   private fun getGroupCoupon(): Group?
//   private fun getRclCoupon(): RecyclerView?
//   private fun getTvGetCoupon(): TextView?
//   private fun getIvCouponNext(): ImageView?
//   private fun getVSpaceClick(): View?
//   private fun getRvActivity(): RecyclerView?
//   private fun getMRecyclerViewDelivery(): RecyclerView?
//   private fun getMRCBanner(): RoundConstraintLayout?
//   private fun getMCSBanner(): Banner?
//   private fun getMCSIndicator(): LinearLayout?
//   private fun getWvInfo(): WebView?
//   private fun getMIsFromBorrowArrows(): String?
//   private fun getCouponAdapter(): CloudStoreCouponMinAdapter
//   private fun displayBaseInfo(entity: CloudStoreBaseInfo?)
//   private fun initStoreInfo(data: CloudStoreByCode)
//   private fun initListener()
//   override fun onClick(v: View?)
//   private fun savePicDialog(url: String?)
//   private fun gioProductDetailsPageShow()
//   private fun onAddressChangeListener(selectAddressBean: SelectAddressBean?)
//   private fun gioOnLoadPage()
//   class CustomBannerViewHolder : BannerViewHolder<BannerListItem>
class CloudStoreProductDetailsFragment : CommonFragment2(), StatusBarListener,
    ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener,
    ProductDetails2BannerAdapter.OnStartCallback,ProductMediaDetails, OnVideoViewStateChangeListener,FlowFrameLayout.OnSuspendClickListener,
    CloudStoreProductDetails.ProductDetailsV,
    ProductDetails2MediaFragment.OnSelectListener,
    BaseVideoController.OnVideoOperateListener,
    GetCloudStoreCallBack,
    CSSelectAddressClickListener {
    /**
     * Last base info from a successful load; showBaseInfo checks it on failure to decide whether
     * anything is already on screen.
     */
    private var baseInfo:CloudStoreBaseInfo?=null

    
    
    /**
     * Handles the base-info result; every step sits in one try block, so an exception stops the
     * rest of the steps and is only printed.
     */
    override fun showBaseInfo(
        isSuccess: Boolean,
        entity: CloudStoreBaseInfo?,
        message: String?
    ) {
        try {
            if (!isSuccess){
                ToastLibUtils.show(message)
                // A failed reload keeps earlier content visible; the full error layout appears
                // only when no load has succeeded yet.
                if(this.baseInfo == null){
                        (activity as? CloudStoreProductDetailsActivity)?.showErrorLayout(true)
                }
                return
            }
            (activity as? CloudStoreProductDetailsActivity)?.showErrorLayout(false)
            // 1加载动画
            getScvLoad()?.let {
                // Hiding the loading view and detaching it from mContextView lets the scroll
                // layout below take the space.
                it.visibility = View.GONE
                (mContextView as? ViewGroup)?.removeView(it)
            }
            getScrollerLayout()?.visibility = View.VISIBLE
            // 2基础信息展示
            this.baseInfo = entity
            // smpId is replaced by the entity's value, even with null, and the live request
            // further down reads this new value.
            smpId = entity?.smpId

            displayBaseInfo(entity)
            gioProductDetailsPageShow()
            // These three codes must be set before the AI summary request right after, because
            // that request is built from them.
            mSukCode = entity?.skuCode
            mUnitCode = entity?.saleUnitCode
            mChannelCode = entity?.channelCode
           getPresenter(CloudStoreProductDetailsP::class.java)?.getProductDetailsAISummary(
        mSukCode,
        mChannelCode,
        mUnitCode
    )

            // The live request is made only when smpId is non-null.
            smpId?.let {
              // 直播视频动画获取
                    getPresenter(CloudStoreProductDetailsP::class.java)?.getProductLive(
                        1,
                        it
                    )
            }
            gioOnLoadPage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * A summary is shown only when the call succeeded and returned an entity; otherwise both the
     * coupon group and the banner are hidden.
     */
    override fun showCouponBanner(
        isSuccess: Boolean,
        entity: CloudStoreBannerCoupon?,
        message: String?
    ) {
        if (isSuccess&&entity!=null){
            setBannerAd(entity)
            setCouponAd(entity)
            return
        }
        getGroupCoupon()?.visibility = View.GONE
        getMRCBanner()?.visibility = View.GONE
    }



    /**
     * The coupon group is visible only for a non-empty list, yet the adapter always receives the
     * list, so an empty result replaces earlier coupons; errors are silently ignored.
     */
    private fun setCouponAd(dataBean: CloudStoreBannerCoupon) {
        try {
            // 优惠券
            val couponList = dataBean.couponList
            getGroupCoupon()?.visibility =
                if (couponList.isNullOrEmpty()) View.GONE else View.VISIBLE
            getCouponAdapter().setNewData(couponList)
        } catch (e: Throwable) { }
    }

    private fun setBannerAd(dataBean: CloudStoreBannerCoupon) {
        try {
            // Banner
            val bannerList = dataBean.bannerList
            // An empty or null banner list hides the banner container and skips indicator setup.
            if (bannerList.isNullOrEmpty()) {
                getMRCBanner()?.visibility = View.GONE
                return
            }
            val bannerListItem = dataBean.bannerList
            getMRCBanner()?.visibility = View.VISIBLE
            // Pixel sizes for the indicator dots: margin (dp1), dot height and inactive width
            // (dp3), active width (dp14).
            val dp1: Int = DensityUtils.dp2px(context, 1f)
            val dp3: Int = DensityUtils.dp2px(context, 3f)
            val dp14: Int = DensityUtils.dp2px(context, 14f)

            val pointViewList: MutableList<ImageView> = ArrayList()
            // 设置轮播的切换时间
            getMCSBanner()?.apply {
                // Each setter is reached through a safe call, so the chain stops at the first one
                // that returns null and start is then never called.
                setAutoPlay(true)?.setDelayTime(5000)?.setPages(bannerListItem, CustomBannerViewHolder())?.setCurrentPage(0)?.setBannerStyle(
                    0)?.start()
            }

            // Old dots are removed first, so calling setBannerAd again does not pile up
            // indicators.
            getMCSIndicator()?.removeAllViews()

            // One dot per banner item; the first starts active (orange, dp14 wide), the rest
            // inactive (white, dp3 wide), all dp3 high. With three items the row is one wide dot
            // followed by two narrow ones.
            for (i in bannerListItem.indices) {
                val mPoint = ImageView(context)
                mPoint.scaleType = ImageView.ScaleType.CENTER_CROP
                val lp: LinearLayout.LayoutParams
                if (i == 0) {
                    mPoint.setBackgroundResource(R.drawable.lib_home4_index_banner_orange)
                    lp = LinearLayout.LayoutParams(dp14, LinearLayout.LayoutParams.WRAP_CONTENT)
                } else {
                    mPoint.setBackgroundResource(R.drawable.lib_home4_index_banner_white)
                    lp = LinearLayout.LayoutParams(dp3, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
                lp.leftMargin = dp1
                lp.rightMargin = dp1
                lp.height = dp3
                pointViewList.add(mPoint)
                getMCSIndicator()?.addView(mPoint, lp)
            }

            // IntRef starts at 0, matching the dot made active in the loop above.
            val lastIndex = Ref.IntRef()
            getMCSBanner()?.setOnPageChangeListener(BannerPageChangeListener(pointViewList,lastIndex,bannerListItem,dp3,dp14))
        } catch (e: Throwable) {

        }
    }

    /**
     * Keeps the dot row in step with the banner: on each selected page it widens the matching dot
     * and narrows the one recorded in lastIndex.
     */
    private class BannerPageChangeListener(pointViewList: MutableList<ImageView>,
                                           var lastIndex:Ref.IntRef,
                                           bannerListItem: List<BannerListItem>?, dp3: Int,
                                           dp14: Int) : ViewPager.OnPageChangeListener {
        var mlastIndex = lastIndex
        val bannerListItem = bannerListItem
        var pointViewList = pointViewList
        val dp3=dp3
        val dp14=dp14
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        /**
         * Any exception, such as a position past the dot list, is swallowed and leaves the dots as
         * they were.
         */
        override fun onPageSelected(position: Int) {
            try {
                if (bannerListItem.isNullOrEmpty()) {
                    return
                }
                var dataListSize = bannerListItem.size
                // Maps the banner position into the item range; for position 7 and 3 items, 7 % 3
                // gives dot 1.
                var newposition =
                    if (dataListSize > 0) position % dataListSize else 0
                // 设置图片滚动指示器背景
                pointViewList[newposition].setBackgroundResource(R.drawable.lib_home4_index_banner_orange)
                val lp: LinearLayout.LayoutParams?
                lp = LinearLayout.LayoutParams(dp14, LinearLayout.LayoutParams.WRAP_CONTENT)
                // The active dot gets dp14 width with dp3 margins and height.
                lp?.let {it.leftMargin=dp3}
            lp?.let {it.rightMargin=dp3}
            lp?.let {it.height=dp3}
                pointViewList[newposition].layoutParams = lp
                // The previous dot is reset only when it differs, so selecting the same page again
                // keeps its highlight.
                if (newposition != mlastIndex.element) {
                    pointViewList[mlastIndex.element].setBackgroundResource(R.drawable.lib_home4_index_banner_white)
                    val lp2: LinearLayout.LayoutParams
                    lp2 = LinearLayout.LayoutParams(dp3, LinearLayout.LayoutParams.WRAP_CONTENT)
                    lp2.leftMargin = dp3
                    lp2.rightMargin = dp3
                    lp2.height = dp3
                    pointViewList[mlastIndex.element].layoutParams = lp2
                }
                // Stores the new index in the shared IntRef so the next selection knows which dot
                // to reset.
                mlastIndex.element = newposition
            } catch (e: java.lang.Exception) {
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

    }

    // 直播渠道进入时，提示一次是否切换门店
    private fun showCheckStoreTipsDialog(entity: CloudStoreBaseInfo?) {
        try {
            // Shown only when the channel argument is "live", the flag is still false, and the
            // entity and its deliveryInfo are non-null; the flag lives on Constants.cloudStore, so
            // the check outlasts this fragment.
            if (TextUtils.equals("live", chanelFrom)
                && !Constants.cloudStore.mCheckStoreTipsDialogShowed && entity != null) {
                entity.deliveryInfo?.let { deliveryInfo ->
                    Constants.cloudStore.mCheckStoreTipsDialogShowed = true
                    DialogUtils.showNeedChangeStoreDialog(requireActivity(), entity.storeName,
                        deliveryInfo.destination, deliveryInfo.isDefault, deliveryInfo.label) {
                        // Confirming opens the store picker route and passes the current smpId
                        // under "CURRENT_SMPID".
                        val bundle = Bundle()
                        bundle.putString("CURRENT_SMPID", entity.smpId)
                        JumpUtils.toActivity("lyf://csselectstore", bundle)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    override fun initView(view: View) {
        // This fragment registers for cloud-store callbacks only when getMIsFromBorrowArrows
        // returns "0".
        if ("0" == getMIsFromBorrowArrows()) {
            GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this)
        }
        dotschema = "lyf://csproductdetail"

        try {
            imageWatcherHelper= ImageWatcherHelper.with(activity, GlideSimpleLoader()).setErrorImageRes(R.drawable.lib_replactimage)// 修改错误图标
            arguments?.let {
                // Fills the page state from argument keys SMPID, SHOPCODE, Key_is_select (default
                // false) and CHANNELFROM.
                smpId = it.getString("SMPID")
                selectStoreCode = it.getString("SHOPCODE")
                isSelect = it.getBoolean("Key_is_select",false)
                chanelFrom = it.getString("CHANNELFROM")
            }
            // Assigning flags replaces all paint flags, so anti-aliasing is set again together
            // with strike-through for both old prices.
            getTvOldPrice()?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            getTvActivityOldPrice()?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            getWvInfo()?.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            // 为了缓存
            getWvInfo()?.settings?.apply {
                cacheMode = -1
                useWideViewPort = true//将图片调整到适合webview的大小
                loadWithOverviewMode = true // 缩放至屏幕的大小
                // SINGLE_COLUMN lays web content out in one column at the view's width.
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            }
            // 监听webview的情况,进度，内容变化
            getWvInfo()?.webChromeClient = object : WebChromeClient() {
                // Each progress step asks the scroller layout to re-check its children, so the web
                // view's growing height is taken into the continuous scroll.
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    getScrollerLayout()?.checkLayoutChange()
                }
            }
            initListener()
            // Posted so the title bar has been measured; the flow layout is offset by its height,
            // or 0 if it is absent.
            getCltTitleBar()?.post {
                getFlowLayout()?.offsetY = getCltTitleBar()?.height?.toFloat() ?: 0f
            }
            getRvActivity()?.layoutManager = LinearLayoutManager(context)
            getRvActivity()?.addItemDecoration(promotionDecoration)

            // The !! requires the preview image view to exist here; if it is null, the catch at
            // the end skips all setup after this line.
            Glide.with(this).load(R.drawable.productdetail2_load_stock_image).into(getIvLoadPreview()!!)

            getWvInfo()?.setOnLongClickListener { v ->
                 getWvInfo()?.let {
                    // Returning true consumes the long press only for an image hit with a
                    // non-empty URL, which opens the save-picture dialog; every other case returns
                    // false.
                    val hitTestResult = it.hitTestResult?: return@setOnLongClickListener false
                    when (hitTestResult.type) {
                        WebView.HitTestResult.IMAGE_TYPE,    //图片类型直接显示
                        WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {    //带有链接的图片类型
                            val picUrl = hitTestResult.extra
                            if (TextUtils.isEmpty(picUrl)) {
                                return@setOnLongClickListener false
                            }
                            savePicDialog(picUrl)
                            true
                        }
                        else -> false
                    }
                }?: false

            }


            // Delivery and coupon lists scroll horizontally.
            getMRecyclerViewDelivery()?.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = mCloudStoreDeliveryAdapter
            }

            getRclCoupon()?.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = getCouponAdapter()
            }

            // All three views send clicks to the shared onClick, with a wait value of 500L passed
            // to the click helper.
            getTvGetCoupon()?.onClick(500L) { onClick(it) }
            getIvCouponNext()?.onClick(500L) { onClick(it) }
            getVSpaceClick()?.onClick(500L) { onClick(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Store details are handled by initStoreInfo.
     */
    override fun showStoreInfo(data: CloudStoreByCode) {
        initStoreInfo(data)
    }

    /**
     * Sku, unit and channel codes are copied from the base info and reused for the AI summary
     * request.
     */
    private var mChannelCode: String?=null
    private var mSukCode: String?=null
    private var mUnitCode: String?=null
    private var selectStoreCode: String?=null
    private var smpId: String?=null
    private var mCSSelectAddressDialogFragment: CSSelectAddressDialogFragment?=null
    override fun showMyAddressList(
        isSuccess: Boolean,
        selectAddressBean: SelectAddressBean?
    ) {
        try {
            // An open address dialog is sent the result first; after that, only a successful
            // result updates the page address.
            if (mCSSelectAddressDialogFragment!=null&&mCSSelectAddressDialogFragment!=null){
                mCSSelectAddressDialogFragment?.showMyAddressList(isSuccess,selectAddressBean)
            }
            if(isSuccess) {
                onAddressChangeListener(selectAddressBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Set up in initView with Glide loading and an error image.
     */
    private var imageWatcherHelper:ImageWatcherHelper?=null
    private var isSelect: Boolean = false
    /**
     * Attached to the delivery list in initView as whatever value it holds at that moment.
     */
    private var mCloudStoreDeliveryAdapter: CloudStoreDeliveryAdapter? = null
    private var chanelFrom:String ?= null
    /**
     * Adds no offsets or drawing; it is attached to the activity list in initView.
     */
    private val promotionDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {}
}
