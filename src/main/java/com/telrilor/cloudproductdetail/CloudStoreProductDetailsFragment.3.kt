/*
 * Shows one cloud-store product's detail page: a banner or video area, prices, coupons,
 * promotions, specification, delivery address, a store card, reviews and a web description, all
 * inside one consecutive scroller. Every view is a field resolved by lazyId when first used, and
 * the presenter, popup, location helper and adapter are also created on first use. Assigning a
 * non-null currentStore, or returning from location settings with isSettingLocationServer set,
 * hides errors and calls initData to load again. Events from the host go out through
 * productDetailsFragmentCallBack.
 */
package com.telrilor.cloudproductdetail

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.adapter.CloudStoreCouponMinAdapter
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetailsP
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.helper.location.LocationManager
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.banner.Banner
import com.telrilor.library.view.button.DrawableLeftButton
import com.telrilor.library.view.seckill.MyClockView
import com.telrilor.library.view.widget.IconFontTextView
import com.telrilor.library.view.widget.RoundConstraintLayout
import com.telrilor.library.view.widget.TemporaryView
import com.telrilor.productdetail.detail.ProductDetailsFragmentCallBack
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * The fragment implements the scroll, click, banner, video, media-selection, store and address
 * listener interfaces itself, so it can be registered directly as the handler for all of them and
 * as the view of its presenter.
 */
class CloudStoreProductDetailsFragment : CommonFragment2(), StatusBarListener,
    ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener,
    ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails, OnVideoViewStateChangeListener,
    FlowFrameLayout.OnSuspendClickListener, CloudStoreProductDetails.ProductDetailsV,
    ProductDetails2MediaFragment.OnSelectListener, BaseVideoController.OnVideoOperateListener,
    GetCloudStoreCallBack, CSSelectAddressClickListener {

    /**
     * 商品详情页面回调
     */
    private var productDetailsFragmentCallBack: ProductDetailsFragmentCallBack? = null



    /**
     * 是否去定位权限设置
     */
    private var isSettingLocationServer:Boolean = false


    /**
     * The presenter is built with this fragment as its ProductDetailsV, so presenter results come
     * back to this instance; it is not created until first accessed.
     */
    private val  mPresenter by lazy { CloudStoreProductDetailsP(this) }

    /**
     * Outer scroll container; the fragment implements its OnScrollChangeListener.
     */
    private val scrollerLayout by lazyId<ConsecutiveScrollerLayout>(R.id.scrollerLayout)

    /**
     * 加载中控件
     */
    private val scvLoad by lazyId<ScrollView>(R.id.scvLoad)
    /**
     * Preview image shown inside the loading scroll view while content loads.
     */
    private val ivLoadPreview by lazyId<ImageView>(R.id.ivLoadPreview)

    /**
     * 异常控件
     */
    private val errorView by lazyId<ErrorLoadView>(R.id.errorView)

    /**
     * 视频播放区域浮动布局
     */
    private val flowLayout by lazyId<FlowFrameLayout>(R.id.flowLayout)

    /**
     * 标题栏
     */
    private val cltTitleBar by lazyId<ConstraintLayout>(R.id.cltTitleBar)
    /**
     * Title bar buttons; the fragment implements View.OnClickListener, so it can handle their
     * taps.
     */
    private val ivTitleBack by lazyId<ImageView>(R.id.ivTitleBack)
    private val ivTitleShare by lazyId<ImageView>(R.id.ivTitleShare)
    private val ivTitleBackHome by lazyId<ImageView>(R.id.ivTitleBackHome)


    /**
     * Banner指示
     */
    private val miView by lazyId<MagicIndicator>(R.id.miBannerView)

    /**
     * Banner区域
     */
    private val bannerSlider by lazyId<RecyclerView>(R.id.banner_slider)

    /**
     * Tag images laid over the top media area.
     */
    private val ivTopTag by lazyId<ImageView>(R.id.ivTopTag)
    private val ivTopTag1 by lazyId<ImageView>(R.id.ivTopTag1)

    private val ivTopTag2 by lazyId<ImageView>(R.id.ivTopTag2)

    private val ivTopTag3 by lazyId<ImageView>(R.id.ivTopTag3)
    /**
     * Image for the product's sold status.
     */
    private val ivSoldStatus by lazyId<ImageView>(R.id.ivSoldStatus)

    /**
     * Switches between the video and image pages of the media area, and tvIndex shows the current
     * position.
     */
    private val tvVideoPage by lazyId<DrawableLeftButton>(R.id.tvVideoPage)

    private val tvImagePage by lazyId<TextView>(R.id.tvImagePage)

    private val tvIndex by lazyId<TextView>(R.id.tvIndex)
    /**
     * 视频、播放按钮下的高斯半透明根据
     */
    private val vVideoBottomBack by lazyId<View>(R.id.vVideoBottomBack)

    /**
     * Normal-price block: price, original price, member price, discount image and sales count.
     */
    private val groupNormalPrice by lazyId<View>(R.id.groupNormalPrice)
    private val tvPrice by lazyId<AmountTextView>(R.id.tvPrice)
    private val tvOldPrice by lazyId<TextView>(R.id.tvOldPrice)
    private val tvBlackgoldPrice by lazyId<AmountTextView>(R.id.tvBlackgoldPrice)
    private val ivDiscountprice by lazyId<ImageView>(R.id.ivDiscountprice)
    private val tvSaleCount by lazyId<TextView>(R.id.tvSaleCount)
    private val tvSaleState by lazyId<TextView>(R.id.tvSaleState)

    /**
     * Activity-price block, the alternative to the normal-price block, with an end-time clock,
     * sales progress bar and activity sales count.
     */
    private val groupActivityPrice by lazyId<View>(R.id.groupActivityPrice)
    private val tvActivityPrice by lazyId<AmountTextView>(R.id.tvActivityPrice)
    private val tvActivityOldPrice by lazyId<TextView>(R.id.tvActivityOldPrice)
    private val tvEndTimeTitle by lazyId<TextView>(R.id.tvEndTimeTitle)
    private val mcvEndTime by lazyId<MyClockView>(R.id.mcvEndTime)
    private val spvProgress by lazyId<ProgressBar>(R.id.spvProgress)
    private val tvActivitySaleCount by lazyId<TextView>(R.id.tvActivitySaleCount)

    private val tvProductName by lazyId<TextView>(R.id.tvProductName)
    private val tvSubName by lazyId<TextView>(R.id.tvSubName)

    /**
     * Share entry drawn on its own background view.
     */
    private val vShareBg by lazyId<View>(R.id.vShareBg)
    private val tvShare by lazyId<TextView>(R.id.tvShare)
    private val ivShare by lazyId<IconFontTextView>(R.id.ivShare)

    /**
     * Temporary time notice with its icon.
     */
    private val tvTempIcon by lazyId<TextView>(R.id.tvTempIcon)
    private val tempTime by lazyId<TemporaryView>(R.id.tempTime)

    /**
     * A ConstraintLayout Group changes the visibility of all its referenced views together, so one
     * call shows or hides the whole coupon row.
     */
    private val groupCoupon by lazyId<Group>(R.id.groupCoupon)
    private val rclCoupon by lazyId<RecyclerView>(R.id.rvCoupon)
    private val tvGetCoupon by lazyId<TextView>(R.id.tvGetCoupon)
    private val ivCouponNext by lazyId<ImageView>(R.id.ivCouponNext)

    /**
     * Promotion-activity row with its list and arrow; vSpaceClick is a separate view in the same
     * area.
     */
    private val vSpaceClick by lazyId<View>(R.id.vSpaceClick)
    private val groupActivity by lazyId<Group>(R.id.groupActivity)
    private val rvActivity by lazyId<RecyclerView>(R.id.rvActivity)
    private val ivActivityNext by lazyId<ImageView>(R.id.ivActivityNext)


    private val vPromotion by lazyId<View>(R.id.vPromotion)

    /**
     * Specification row: selected specification text and an arrow to open the choice.
     */
    private val groupSpecification by lazyId<Group>(R.id.groupSpecification)
    private val tvSpecification by lazyId<TextView>(R.id.tvSpecification)
    private val ivSpecificationNext by lazyId<ImageView>(R.id.ivSpecificationNext)

    private val vSpec by lazyId<View>(R.id.vSpec)

    /**
     * Delivery address row and list of delivery options; the fragment implements
     * CSSelectAddressClickListener for address picks.
     */
    private val groupAddress by lazyId<Group>(R.id.groupAddress)
    private val tvDelivery by lazyId<TextView>(R.id.tvDelivery)
    private val tvAddressNext by lazyId<TextView>(R.id.tvAddressNext)
    private val ivAddress by lazyId<ImageView>(R.id.ivAddress)
    private val mRecyclerViewDelivery by lazyId<RecyclerView>(R.id.mRecyclerViewDelivery)

    /**
     * Float layout of safeguard labels and the group that shows or hides it.
     */
    private val flSafeguard by lazyId<QMUIFloatLayout>(R.id.flSafeguard)
    private val groupSafeguard by lazyId<Group>(R.id.groupSafeguard)


    /**
     * Cloud-store banner in a rounded container, with a LinearLayout for its indicator.
     */
    private val mRCBanner by lazyId<RoundConstraintLayout>(R.id.mRCBanner)
    private val mCSBanner by lazyId<Banner>(R.id.mCSBanner)
    private val mCSIndicator by lazyId<LinearLayout>(R.id.mCSIndicator)

    /**
     * Store card: icon, name, hours, address, and navigation and phone buttons.
     */
    private val mRCStore by lazyId<RoundConstraintLayout>(R.id.mRCStore)
    private val mIvStoreIcon by lazyId<ImageView>(R.id.mIvStoreIcon)
    private val mTvStoreName by lazyId<TextView>(R.id.mTvStoreName)
    private val tvStoreNext by lazyId<TextView>(R.id.tvStoreNext)
    private val mTvStoreTime by lazyId<TextView>(R.id.mTvStoreTime)
    private val mTvStoreAddress by lazyId<TextView>(R.id.mTvStoreAddress)
    private val mIvNavigation by lazyId<ImageView>(R.id.mIvNavigation)
    private val mIvPhone by lazyId<ImageView>(R.id.mIvPhone)

    /**
     * Container that holds the product reviews view.
     */
    private val mProductReviewsContainer by lazyId<FrameLayout>(R.id.mProductReviewsContainer)


    /**
     * WebView for the product description; elvSoldOut is a separate error view for the sold-out
     * state.
     */
    private val wvInfo by lazyId<WebView>(R.id.wvInfo)
    private val elvSoldOut by lazyId<ErrorLoadView>(R.id.elvSoldOut)

    private val clBase by lazyId<ConstraintLayout>(R.id.clBase)
    private val clAddressPromotion by lazyId<ConstraintLayout>(R.id.clAddressPromotion)

    /**
     * Closing tip text and spacer views.
     */
    private val mTvEndTips by lazyId<TextView>(R.id.mTvEndTips)
    private val vSameSpace by lazyId<Space>(R.id.vSameSpace)

    private val vDeliverSpace by lazyId<Space>(R.id.vDeliverSpace)

    private val itemWeb by lazyId<View>(R.id.itemWeb)


    /**
     * 直播组件布局
     */
    private val clProductLive by lazyId<ConstraintLayout>(R.id.clProductLive)
    /**
     * Live-stream widget: loading image and viewer count.
     */
    private val imageLoading by lazyId<ImageView>(R.id.imageLoading)
    private val tvWatchLiveNum by lazyId<TextView>(R.id.tvWatchLiveNum)


    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so the first
     * access to this popup must happen while it is attached; later accesses reuse the same
     * instance.
     */
    private val deliverPopWindow by lazy { DeliverPopWindow(requireActivity()) }


    /**
     * 视频区域高度
     */
    private val dip130 by lazy { (130F * resources.displayMetrics.density + 0.5F).toInt() }

    /**
     * 是否是h5传来的
     */
    private val mIsFromBorrowArrows by lazy {
        // Read once from the host activity's intent and cached; a missing activity, intent or
        // extra all give an empty string.
        activity?.let { it.intent?.getStringExtra(IntentConstants.INTENT_IS_FROM_BORROW_ARROW) } ?: ""
    }


    /**
     * One location helper per fragment, created on first use, with setLoadingView called with null
     * before it is stored.
     */
    private val mLocationManager by lazy {
        LocationManager.newInstance().setLoadingView(null)
    }

    /**
     * Single coupon adapter instance, reused for every load.
     */
    private val couponAdapter by lazy { CloudStoreCouponMinAdapter() }


    /**
     * Setting this property is the trigger for loading a store's data.
     */
    var currentStore: CloudStoreItemBean? = null
        set(value) {
            // The field is written before initData runs, so initData reads the new store.
            field = value

            // Assigning null only clears the field; the error view is left as it is and no reload
            // starts.
            if (value != null) {

                // Hides an earlier error before loading again, so the old error does not cover the
                // new content.
                errorView?.visibility = View.GONE

                initData()
            }

        }


    /**
     * resume方法
     * 从定位服务授权界面返回后重新加载数据
     */
    override fun onResume() {
        super.onResume()
        // The flag is cleared before initData, so only the first resume after returning from
        // location settings reloads; later resumes do nothing.
        if (isSettingLocationServer) {
            isSettingLocationServer = false
            initData()
        }

    }

    /**
     * Null is accepted, which removes the host callback.
     */
    fun setProductDetailsFragmentCallBack(productDetailsFragmentCallBack: ProductDetailsFragmentCallBack?) {
        this.productDetailsFragmentCallBack = productDetailsFragmentCallBack
    }

    /**
     * Layout resource that this fragment gives to CommonFragment2.
     */
    override fun bindLayout(): Int {
        return R.layout.cloud_store_productdetail2_product_fragment
    }

}
