/*
 * Declares the detail fragment for a cloud-store product. The single class implements a view
 * contract, scroll, click, video, media, store-lookup and address-selection callback interfaces,
 * so one instance can stand in for all of them. Its state is held in mutable nullable fields that
 * start empty, plus lazily resolved views and helpers that are created once, on first access. The
 * only member given a body is immersiveStatusBar, which does nothing.
 */
package com.telrilor.cloudproductdetail


import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.QMUIFloatLayout
import com.tbruyelle.rxpermissions2.Permission
import com.telrilor.cloudproductdetail.adapter.CloudStoreCouponMinAdapter
import com.telrilor.cloudproductdetail.adapter.CloudStoreDeliveryAdapter
import com.telrilor.cloudproductdetail.bean.BannerListItem
import com.telrilor.cloudproductdetail.bean.CloudStoreBannerCoupon
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.dialog.CSSelectAddressDialogFragment
import com.telrilor.cloudproductdetail.dialog.CloudStoreCouponDialog
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetailsP
import com.telrilor.common.view.AiReviewsSummaryView
import com.telrilor.common.view.ProductEvaluateView
import com.telrilor.library.base.getGioSourcePageData
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.cloud_store.CloudStoreByCode
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.cloud_store.SingleCloudStoreDataManager
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.address.AddressBean
import com.telrilor.library.commons.bean.address.SelectAddressBean
import com.telrilor.library.commons.bean.community.CommunityUser
import com.telrilor.library.commons.bean.order.ConfirmOrderBean
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.constants.Constants
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.productdetails.cloudstrore.CloudStoreSpecPopWindow
import com.telrilor.library.commons.productdetails.productspec.ActionCallback
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.IMChatService
import com.telrilor.library.utils.AppUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.FileUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.HtmlFormat
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.NumberUtils
import com.telrilor.library.utils.PhoneUtils
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.video.SeamlessPlayerHelper
import com.telrilor.library.video.SuVideoView
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.control.impl.FloatController
import com.telrilor.library.video.control.impl.ProductDetailVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.video.view.banner2.BannerData
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.banner.Banner
import com.telrilor.library.view.banner.BannerViewHolder
import com.telrilor.library.view.button.DrawableLeftButton
import com.telrilor.library.view.dialog.SheetDialog
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.library.view.popup.SelectMapPopWindow
import com.telrilor.library.view.seckill.MyClockView
import com.telrilor.library.view.widget.IconFontTextView
import com.telrilor.library.view.widget.RoundConstraintLayout
import com.telrilor.library.view.widget.TemporaryView
import com.telrilor.productdetail.detail.ProductDetailsFragmentCallBack
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.detail.bean.BaseInfo
import com.telrilor.productdetail.detail.viewholder.ProductDetails2BannerViewHolder
import com.telrilor.productdetail.evaluate.bean.AiReviewsSummaryBean
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean
import com.telrilor.productdetail.evaluate.bean.ProductLiveBean
import com.telrilor.productdetail.promotion.ProductDetails2PromotionPopWindow
import com.telrilor.productdetail.promotion.adapter.ProductDetails2PromotionAdapter
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.EventBus

/**
 * Supertype CommonFragment2 supplies findViewById, mContext and dip, which the lazy members below
 * depend on. Each listed interface is satisfied by this class itself, so passing this covers every
 * one of those callback types.
 */
class CloudStoreProductDetailsFragment : CommonFragment2(),
    CloudStoreProductDetails.ProductDetailsV,
    StatusBarListener,
    ConsecutiveScrollerLayout.OnScrollChangeListener,
    View.OnClickListener,
    ProductDetails2BannerAdapter.OnStartCallback,
    ProductMediaDetails, OnVideoViewStateChangeListener,
    FlowFrameLayout.OnSuspendClickListener,
    ProductDetails2MediaFragment.OnSelectListener,
    BaseVideoController.OnVideoOperateListener,
    GetCloudStoreCallBack,
    CSSelectAddressClickListener {

    /**
     * Nullable, starting null, so every read must handle the case where no banner list has been
     * set yet.
     */
    private var bannerData: ArrayList<BannerData>? = null

    private var baseInfo: CloudStoreBaseInfo? = null

    /**
     * A CountDownTimer keeps ticking independently of the UI, and keeping this reference is what
     * makes a later cancel possible.
     */
    private var countDownTimer: CountDownTimer? = null

    var currentStore: CloudStoreItemBean? = null
        private set

    /**
     * These boolean flags all start false and only change through reassignment.
     */
    private var hasVideo = false

    private var imageWatcherHelper: ImageWatcherHelper? = null

    private var isLockScreenStop = false

    private var isPageSelectStop = false

    private var isSelect = false

    private var isSettingLocationServer = false

    /**
     * Both dialog fields start null, and each holds one dialog instance so the same object can be
     * reused or dismissed.
     */
    private var locationServerDialog: Dialog? = null

    private var mCSSelectAddressDialogFragment: CSSelectAddressDialogFragment? = null

    private var mCurrentCloudStoreInfo: CloudStoreBaseInfo? = null

    private var mVideoView: SuVideoView? = null

    private var playUrl: String? = null

    /**
     * Starts at 0 and is a plain var, so it has no built-in bounds check against any list size.
     */
    private var position = 0

    private var selectStoreCode: String? = null

    private var settingPermissionDialog: Dialog? = null

    private var smpId: String? = null

    private var videoProductDetails2BannerViewHolder: ProductDetails2BannerViewHolder? = null

    private var webDetail: String? = null

    /**
     * Fetched on first use through the base class's getPresenter, keyed by the presenter class,
     * and then kept for the life of this fragment instance.
     */
    private val mPresenter by lazy {
        getPresenter(CloudStoreProductDetailsP::class.java)
    }

    /**
     * Each view field follows the same pattern: getView() returns null before the view is created,
     * and a lazy delegate caches its first result, so a read that happens too early stores null
     * for good. A read made during one view's lifetime also keeps pointing at that view if the
     * fragment's view is later destroyed and rebuilt.
     */
    private val scrollerLayout by lazy {
        getView()?.findViewById<ConsecutiveScrollerLayout>(R.id.scrollerLayout)
    }

    private val scvLoad by lazy {
        getView()?.findViewById<ScrollView>(R.id.scv_load)
    }

    private val ivLoadPreview by lazy {
        getView()?.findViewById<ImageView>(R.id.iv_load_preview)
    }

    private val errorView by lazy {
        getView()?.findViewById<ErrorLoadView>(R.id.error_view)
    }

    private val flowLayout by lazy {
        getView()?.findViewById<FlowFrameLayout>(R.id.flow_layout)
    }

    private val cltTitleBar by lazy {
        getView()?.findViewById<ConstraintLayout>(R.id.clt_title_bar)
    }

    private val ivTitleBack by lazy {
        getView()?.findViewById<ImageView>(R.id.iv_title_back)
    }

    private val ivTitleShare by lazy {
        getView()?.findViewById<ImageView>(R.id.iv_title_share)
    }

    private val ivTitleBackHome by lazy {
        getView()?.findViewById<ImageView>(R.id.iv_title_back_home)
    }

    private val miView by lazy {
        getView()?.findViewById<MagicIndicator>(R.id.mi_view)
    }

    /**
     * Found as a plain RecyclerView, so any pager-like behaviour depends on the layout manager and
     * adapter set on it rather than on the widget type.
     */
    private val bannerSlider by lazy {
        getView()?.findViewById<RecyclerView>(R.id.banner_slider)
    }

    private val ivTopTag by lazy {
        getView()?.findViewById<ImageView>(R.id.iv_top_tag)
    }

    private val ivTopTag1 by lazy {
        getView()?.findViewById<ImageView>(R.id.iv_top_tag1)
    }

    private val ivTopTag2 by lazy {
        getView()?.findViewById<ImageView>(R.id.iv_top_tag2)
    }

    private val ivTopTag3 by lazy {
        getView()?.findViewById<ImageView>(R.id.iv_top_tag3)
    }

    private val ivSoldStatus by lazy {
        getView()?.findViewById<ImageView>(R.id.iv_sold_status)
    }

    private val tvVideoPage by lazy {
        getView()?.findViewById<DrawableLeftButton>(R.id.tv_video_page)
    }

    private val tvImagePage by lazy {
        getView()?.findViewById<TextView>(R.id.tv_image_page)
    }

    private val tvIndex by lazy {
        getView()?.findViewById<TextView>(R.id.tv_index)
    }

    private val vVideoBottomBack by lazy {
        getView()?.findViewById<View>(R.id.v_video_bottom_back)
    }

    //普通商品状态
    private val groupNormalPrice by lazy {
        // Typed as a plain View rather than a ConstraintLayout Group, so showing or hiding it
        // affects only this view and its own children.
        getView()?.findViewById<View>(R.id.group_normal_price)
    }

    private val tvPrice by lazy {
        getView()?.findViewById<AmountTextView>(R.id.tv_price)
    }

    private val tvOldPrice by lazy {
        getView()?.findViewById<TextView>(R.id.tv_old_price)
    }

    private val tvBlackgoldPrice by lazy {
        getView()?.findViewById<AmountTextView>(R.id.tv_blackgold_price)
    }

    private val ivDiscountprice by lazy {
        getView()?.findViewById<ImageView>(R.id.iv_discountprice)
    }

    private val tvSaleCount by lazy {
        getView()?.findViewById<TextView>(R.id.tv_sale_count)
    }

    private val tvSaleState by lazy {
        getView()?.findViewById<TextView>(R.id.tv_sale_state)
    }

    //活动状态
    private val groupActivityPrice by lazy {
        getView()?.findViewById<View>(R.id.group_activity_price)
    }

    private val tvActivityPrice by lazy {
        getView()?.findViewById<AmountTextView>(R.id.tv_activity_price)
    }

    private val tvActivityOldPrice: TextView? by lazy {
        getView()?.findViewById(R.id.tv_activity_old_price)
    }

    private val tvEndTimeTitle by lazy {
        getView()?.findViewById<TextView>(R.id.tv_end_time_title)
    }

    private val mcvEndTime by lazy {
        getView()?.findViewById<MyClockView>(R.id.mcv_end_time)
    }

    private val spvProgress by lazy {
        getView()?.findViewById<ProgressBar>(R.id.spv_progress)
    }

    private val tvActivitySaleCount by lazy {
        getView()?.findViewById<TextView>(R.id.tv_activity_sale_count)

    }

    private val tvProductName by lazy {
        getView()?.findViewById<TextView>(R.id.tv_product_name)
    }

    private val tvSubName by lazy {
        getView()?.findViewById<TextView>(R.id.tv_sub_name)
    }

    private val vShareBg by lazy {
        getView()?.findViewById<View>(R.id.v_share_bg)
    }

    private val tvShare by lazy {
        getView()?.findViewById<TextView>(R.id.tv_share)
    }

    private val ivShare by lazy {
        getView()?.findViewById<IconFontTextView>(R.id.iv_share)
    }

    //温层
    private val tvTempIcon by lazy {
        getView()?.findViewById<TextView>(R.id.tv_temp_icon)
    }

    private val tempTime by lazy {
        getView()?.findViewById<TemporaryView>(R.id.temp_time)
    }

    //优惠券
    private val groupCoupon by lazy {
        // A ConstraintLayout Group sets the visibility of every view it references at once, so
        // toggling this hides or shows the whole coupon row together; the other Group fields below
        // work the same way for their rows.
        getView()?.findViewById<Group>(R.id.group_coupon)
    }

    private val rclCoupon by lazy {
        getView()?.findViewById<RecyclerView>(R.id.rcl_coupon)
    }

    private val tvGetCoupon by lazy {
        getView()?.findViewById<TextView>(R.id.tv_get_coupon)
    }

    private val ivCouponNext by lazy {
        getView()?.findViewById<ImageView>(R.id.iv_coupon_next)
    }

    private val vSpaceClick by lazy {
        getView()?.findViewById<View>(R.id.v_space_click)
    }

    private val groupActivity by lazy {
        getView()?.findViewById<Group>(R.id.group_activity)
    }

    private val rvActivity by lazy {
        getView()?.findViewById<RecyclerView>(R.id.rv_activity)
    }

    private val ivActivityNext by lazy {
        getView()?.findViewById<ImageView>(R.id.iv_activity_next)
    }

    private val vPromotion by lazy {
        getView()?.findViewById<View>(R.id.v_promotion)
    }

    //规格
    private val groupSpecification by lazy {
        getView()?.findViewById<Group>(R.id.group_specification)
    }

    private val tvSpecification by lazy {
        getView()?.findViewById<TextView>(R.id.tv_specification)
    }

    private val ivSpecificationNext by lazy {
        getView()?.findViewById<ImageView>(R.id.iv_specification_next)
    }

    private val vSpec by lazy {
        getView()?.findViewById<View>(R.id.v_spec)
    }

    //配送
    private val groupAddress by lazy {
        getView()?.findViewById<Group>(R.id.group_address)
    }

    /**
     * An explicit type is declared here instead of a type argument to findViewById, so the lookup
     * is inferred from the property type; the two forms behave the same.
     */
    private val tvDelivery: TextView? by lazy {
        getView()?.findViewById(R.id.tv_delivery)
    }

    private val tvAddressNext: TextView? by lazy {
        getView()?.findViewById(R.id.tv_address_next)
    }

    private val ivAddress: ImageView? by lazy {
        getView()?.findViewById(R.id.iv_address)
    }

    private val mRecyclerViewDelivery: RecyclerView? by lazy {
        getView()?.findViewById(R.id.mRecyclerViewDelivery)
    }

    private val flSafeguard: QMUIFloatLayout? by lazy {
        getView()?.findViewById(R.id.fl_safeguard)
    }

    private val groupSafeguard: Group? by lazy {
        getView()?.findViewById(R.id.group_safeguard)
    }

    private val mRCBanner: RoundConstraintLayout? by lazy {
        getView()?.findViewById(R.id.mRCBanner)
    }

    private val mCSBanner: Banner? by lazy {
        getView()?.findViewById(R.id.mCSBanner)
    }

    private val mCSIndicator: LinearLayout? by lazy {
        getView()?.findViewById(R.id.mCSIndicator)
    }

    private val mRCStore: RoundConstraintLayout? by lazy {
        getView()?.findViewById(R.id.mRCStore)
    }

    private val mIvStoreIcon: ImageView? by lazy {
        getView()?.findViewById(R.id.mIvStoreIcon)
    }

    private val mTvStoreName: TextView? by lazy {
        getView()?.findViewById(R.id.mTvStoreName)
    }

    private val tvStoreNext: TextView? by lazy {
        getView()?.findViewById(R.id.tv_store_next)
    }

    private val mTvStoreTime: TextView? by lazy {
        getView()?.findViewById(R.id.mTvStoreTime)
    }

    private val mTvStoreAddress: TextView? by lazy {
        getView()?.findViewById(R.id.mTvStoreAddress)
    }

    private val mIvNavigation: ImageView? by lazy {
        getView()?.findViewById(R.id.mIvNavigation)
    }

    private val mIvPhone: ImageView? by lazy {
        getView()?.findViewById(R.id.mIvPhone)
    }

    private val mProductReviewsContainer: FrameLayout? by lazy {
        getView()?.findViewById(R.id.product_reviews_container)
    }

    private val wvInfo: WebView? by lazy {
        getView()?.findViewById(R.id.wv_info)
    }

    /**
     * A second ErrorLoadView, separate from errorView above, with its own id in the layout.
     */
    private val elvSoldOut: ErrorLoadView? by lazy {
        getView()?.findViewById(R.id.elv_sold_out)
    }

    private val clBase: ConstraintLayout? by lazy {
        getView()?.findViewById(R.id.cl_base)
    }

    private val clAddressPromotion: ConstraintLayout? by lazy {
        getView()?.findViewById(R.id.cl_address_promotion)
    }

    private val mTvEndTips: TextView? by lazy {
        getView()?.findViewById(R.id.mTvEndTips)
    }

    private val vSameSpace: Space? by lazy {
        getView()?.findViewById(R.id.v_same_space)
    }

    private val vDeliverSpace: Space? by lazy {
        getView()?.findViewById(R.id.v_deliver_space)
    }

    private val itemWeb: View? by lazy {
        getView()?.findViewById(R.id.item_web)
    }

    private val clProductLive by lazy {

        getView()?.findViewById<ConstraintLayout>(R.id.cl_product_live)
    }

    private val imageLoading by lazy {

            getView()?.findViewById<ImageView>(R.id.image_loading)

    }

    private val tvWatchLiveNum by lazy {
        getView()?.findViewById<TextView>(R.id.tv_watch_live_num)

    }

    //进入直播
    private var mEntity: ProductLiveBean? = null

    /**
     * The fields from here to productDetailsFragmentCallBack stay null until assigned, so any use
     * must be null-checked.
     */
    private var productDetails2MediaFragment: ProductDetails2MediaFragment? = null

    private var productVideoController: ProductDetailVideoController? = null //自定义的控制器

    private var mFloatController: FloatController? = null //悬浮播放控制

    private var specPopWindow: CloudStoreSpecPopWindow? = null

    private var productDetails2PromotionPopWindow: ProductDetails2PromotionPopWindow? = null

    private var productDetailsFragmentCallBack: ProductDetailsFragmentCallBack? = null

    /**
     * Built on first use with requireActivity(), which throws IllegalStateException if the
     * fragment is not attached at that moment, so the first access must happen while it is
     * attached; after that the same popup instance is reused.
     */
    private val deliverPopWindow: DeliverPopWindow by lazy {
        DeliverPopWindow(requireActivity())
    }

    /**
     * Converts 130 dp to pixels with the system display density and adds 0.5 before truncating,
     * which rounds to the nearest pixel. At density 3.0 it gives 390.5 → 390, and at 2.75 it gives
     * 357.5 + 0.5 = 358.0 → 358. It uses Resources.getSystem() rather than the fragment's own
     * resources.
     */
    private val dip130 by lazy {
        (130 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Starts at 1, not 0.
     */
    private var selectNum = 1

    /**
     * Falls back to "0" both when the fragment has no arguments and when the key is absent. Being
     * lazy, the value is read once, and later changes to the arguments are not seen.
     */
    private val mIsFromBorrowArrows by lazy {
        arguments?.getString("FROMTHIRDPART") ?: "0" //是否来自借臂金刚区
    }

    private val factor = 500

    private var chanelFrom = ""

    /**
     * These three codes start null and are plain vars.
     */
    private var mChannelCode: String? = null

    private var mSukCode: String? = null

    private var mUnitCode: String? = null

    /**
     * Unlike couponAdapter, this adapter is created eagerly when the fragment object is
     * constructed, starting with no data.
     */
    private var mCloudStoreDeliveryAdapter: CloudStoreDeliveryAdapter = CloudStoreDeliveryAdapter(null)

    /**
     * Resolved once through the manager's getInstance() and then kept in this field.
     */
    private val mLocationManager: com.telrilor.library.helper.location.LocationManager by lazy {
        com.telrilor.library.helper.location.LocationManager()
    }

    /**
     * The click listener ignores all three callback arguments, so tapping any coupon item, at any
     * position, opens the same coupon dialog through jumpToCouponDialog().
     */
    private val couponAdapter by lazy {
        CloudStoreCouponMinAdapter(null).apply {
            setOnItemClickListener { _, _, _ -> jumpToCouponDialog() }
        }
    }

    /**
     * Adds a 24 px gap to the right of every item except the last, so there is spacing between
     * items but none after the final one. With three items lastPosition is 2, so positions 0 and 1
     * get 24 and position 2 gets 0. The value is in raw pixels, not dp.
     */
    private val promotionDecoration: RecyclerView.ItemDecoration =

        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // With no adapter this falls back to 0, and with an empty adapter itemCount 0
                // gives −1.
                val lastPosition = parent.adapter?.itemCount?.minus(1) ?: 0
                // For a view that is no longer bound to an adapter position this returns
                // RecyclerView.NO_POSITION (−1), which compares below any lastPosition of 0 or
                // more and so takes the 24 px branch.
                val position = parent.getChildAdapterPosition(view)
                if (position < lastPosition) {
                    outRect.right = 24
                } else {
                    outRect.right = 0
                }
            }
        }

    /**
     * Starts true for every newly created fragment instance.
     */
    private var isFirstLoad = true

    /**
     * The override has an empty body, so a call to it does no work.
     */
    fun immersiveStatusBar() {}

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
            errorView?.visibility = View.GONE
            // 1加载动画
            scvLoad?.let {
                // Hiding the loading view and detaching it from mContextView lets the scroll
                // layout below take the space.
                it.visibility = View.GONE
                (mContextView as? ViewGroup)?.removeView(it)
            }
            scrollerLayout?.visibility = View.VISIBLE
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
        groupCoupon?.visibility = View.GONE
        mRCBanner?.visibility = View.GONE
    }

    /**
     * The coupon group is visible only for a non-empty list, yet the adapter always receives the
     * list, so an empty result replaces earlier coupons; errors are silently ignored.
     */
    private fun setCouponAd(dataBean: CloudStoreBannerCoupon) {
        try {
            // 优惠券
            val couponList = dataBean.couponList
            groupCoupon?.visibility =
                if (couponList.isNullOrEmpty()) View.GONE else View.VISIBLE
            couponAdapter.setNewData(couponList)
        } catch (e: Throwable) { }
    }

    private fun setBannerAd(dataBean: CloudStoreBannerCoupon) {
        try {
            // Banner
            val bannerList = dataBean.bannerList
            // An empty or null banner list hides the banner container and skips indicator setup.
            if (bannerList.isNullOrEmpty()) {
                mRCBanner?.visibility = View.GONE
                return
            }
            val bannerListItem = dataBean.bannerList
            mRCBanner?.visibility = View.VISIBLE
            // Pixel sizes for the indicator dots: margin (dp1), dot height and inactive width
            // (dp3), active width (dp14).
            val dp1: Int = DensityUtils.dp2px(context, 1f)
            val dp3: Int = DensityUtils.dp2px(context, 3f)
            val dp14: Int = DensityUtils.dp2px(context, 14f)

            val pointViewList: MutableList<ImageView> = ArrayList()
            // 设置轮播的切换时间
            mCSBanner?.apply {
                // Each setter is reached through a safe call, so the chain stops at the first one
                // that returns null and start is then never called.
                setAutoPlay(true)?.setDelayTime(5000)?.setPages(bannerListItem, CustomBannerViewHolder())?.setCurrentPage(0)?.setBannerStyle(
                    0)?.start()
            }

            // Old dots are removed first, so calling setBannerAd again does not pile up
            // indicators.
            mCSIndicator?.removeAllViews()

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
                mCSIndicator?.addView(mPoint, lp)
            }

            // IntRef starts at 0, matching the dot made active in the loop above.
            val lastIndex = Ref.IntRef()
            mCSBanner?.setOnPageChangeListener(BannerPageChangeListener(pointViewList,lastIndex,bannerListItem,dp3,dp14))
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
        if ("0" == mIsFromBorrowArrows) {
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
                chanelFrom = it.getString("CHANNELFROM") ?: ""
            }
            // Assigning flags replaces all paint flags, so anti-aliasing is set again together
            // with strike-through for both old prices.
            tvOldPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            tvActivityOldPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            wvInfo?.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            // 为了缓存
            wvInfo?.settings?.apply {
                cacheMode = -1
                useWideViewPort = true//将图片调整到适合webview的大小
                loadWithOverviewMode = true // 缩放至屏幕的大小
                // SINGLE_COLUMN lays web content out in one column at the view's width.
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            }
            // 监听webview的情况,进度，内容变化
            wvInfo?.webChromeClient = object : WebChromeClient() {
                // Each progress step asks the scroller layout to re-check its children, so the web
                // view's growing height is taken into the continuous scroll.
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    scrollerLayout?.checkLayoutChange()
                }
            }
            initListener()
            // Posted so the title bar has been measured; the flow layout is offset by its height,
            // or 0 if it is absent.
            cltTitleBar?.post {
                flowLayout?.setOffsetY(cltTitleBar?.height ?: 0)
            }
            rvActivity?.layoutManager = LinearLayoutManager(context)
            rvActivity?.addItemDecoration(promotionDecoration)

            // The !! requires the preview image view to exist here; if it is null, the catch at
            // the end skips all setup after this line.
            Glide.with(this).load(R.drawable.productdetail2_load_stock_image).into(ivLoadPreview!!)

            wvInfo?.setOnLongClickListener { v ->
                 wvInfo?.let {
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
            mRecyclerViewDelivery?.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = mCloudStoreDeliveryAdapter
            }

            rclCoupon?.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = couponAdapter
            }

            // All three views send clicks to the shared onClick, with a wait value of 500L passed
            // to the click helper.
            tvGetCoupon?.onClick(500L) { onClick(it) }
            ivCouponNext?.onClick(500L) { onClick(it) }
            vSpaceClick?.onClick(500L) { onClick(it) }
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
     * Only an explicit true reloads the page and shows the toast; false or null does nothing. The
     * toast is skipped when no context is attached.
     */
    override fun showArrivalRemind(isSuccess: Boolean?) {
        if (isSuccess == true) {
            initData()
            context?.let {
                ToastLibUtils.showCustom(context, R.drawable.icon_toast_check, it.getString(R.string.reminde_tip))
            }
        }
    }

    /**
     * Same flow as the reminder case, but without the context check before showing the toast.
     */
    override fun showCancleRemindTips(isSuccess: Boolean?) {
        if (isSuccess == true) {
            initData()
            ToastLibUtils.showCustom(context, R.drawable.icon_toast_finish, "设置已取消，会错过美味哦～")
        }
    }

    /**
     * A null summary leaves whatever the container already shows.
     */
    override fun showProductDetailsAISummary(entity: AiReviewsSummaryBean?) {
        if (entity == null) return

        val container = mProductReviewsContainer ?: return
        // Only the first child is checked. Any other view there, such as a ProductEvaluateView, is
        // removed and replaced by a new AI summary view.
        val childView = container.getChildAt(0)
        if (childView is AiReviewsSummaryView) {
            childView.updateData(entity)
        } else {
            val reviewView = AiReviewsSummaryView(requireContext())
            reviewView.updateData(entity)
            reviewView.setOnAllReviewsClickListener {
                // Passes 0 as the last argument, the same value the evaluate view's show-all click
                // uses.
                productDetailsFragmentCallBack?.jumpEvaluate(smpId, mSukCode, mChannelCode, mUnitCode, 0)
            }
            container.removeAllViews()
            container.addView(reviewView)
        }
    }

    override fun showProductDetailsSummary(isSuccess: Boolean?, entity: EvaluateSummaryBean?) {
        // Returns only when the call failed and the entity is also null. A null flag, or success
        // with a null entity, still goes on and passes null to updateData.
        if (isSuccess == false && entity == null) {
            return
        }
        try {
            val container = mProductReviewsContainer ?: return
            val childView = container.getChildAt(0)
            if (childView is ProductEvaluateView) {
                childView.updateData(entity)
            } else {
                val productEvaluateView = ProductEvaluateView(requireContext())
                productEvaluateView.setOnLabelClickListener {
                    // A label click passes the label's own value in place of 0, so the evaluate
                    // page can open on that label.
                    productDetailsFragmentCallBack?.jumpEvaluate(smpId, mSukCode, mChannelCode, mUnitCode, it ?: 0)
                }
                // Does nothing if imageWatcherHelper is null. Otherwise it opens at the tapped
                // position with the adapter's image views and their parsed URLs.
                productEvaluateView.setOnImageClickListener { position, commentImageAdapter ->
                    imageWatcherHelper?.show(
                        position,
                        commentImageAdapter.getmImageViews(),
                        getUriList(commentImageAdapter.data)
                    )
                }
                productEvaluateView.setOnEvaluateAllClickListener {
                    productDetailsFragmentCallBack?.jumpEvaluate(smpId, mSukCode, mChannelCode, mUnitCode, 0)
                }
                productEvaluateView.updateData(entity)
                container.removeAllViews()
                container.addView(productEvaluateView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null flag counts as failure, and the live block is hidden.
     */
    override fun showProductLive(isSuccess: Boolean?, entity: ProductLiveBean?) {
        if (isSuccess == true) {
            mEntity = entity

            GlideUtil.load(activity, R.drawable.lib_live_loading_icon, imageLoading)

            clProductLive?.visibility = View.VISIBLE
            tvWatchLiveNum?.text = entity?.videoNum.toString() + "人看过"

        } else {
            clProductLive?.visibility = View.GONE
        }
    }

    /**
     * Returns null for null input, otherwise one Uri per attachment in the same order. For
     * example, two attachments give a two-item list, and an empty list gives an empty list.
     */
    private fun getUriList(imageUrl: List<EvaluateSummaryBean.CommentContentAnnexResDTOList>?): List<Uri>? {
        val list = if (imageUrl == null) null else ArrayList<Uri>()
        if (imageUrl != null) {
            for (item in imageUrl) {
                list?.add(Uri.parse(item.annexUrl))
            }
        }
        return list
    }

    /**
     * @param entity 展示产品信息
     */
    private fun displayBaseInfo(entity: CloudStoreBaseInfo?) {
        if (entity == null) return
        try {
            // Stored before the sections are drawn. The sections run top to bottom, and the
            // store-check dialog comes last. An exception thrown outside a helper's own try stops
            // the remaining steps.
            mCurrentCloudStoreInfo = entity
            initStatus(entity)
            initBanner(entity)
            initPrice(entity)
            initBaseName(entity)
            initPromotion(entity)
            initSpec(entity)
            initDelivery(entity)
            initWebDetails(entity)
            initBootBar(entity)
            showCheckStoreTipsDialog(entity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getStoreMsg() {
        if (null != currentStore) {
            // The listener is set before location starts so the fix reaches it. A null location
            // sends no request.
            mLocationManager.setLocationListener {
                it?.let {
                    mPresenter?.getStoreMsg(currentStore?.shopCode, it.lan, it.lon)
                }

            }
            mLocationManager.startLocationByGD(requireActivity(), false, null)
        }
    }

    /**
     * The spec row is hidden when there is no spec data or when the product has no specifications.
     */
    private fun initSpec(entity: CloudStoreBaseInfo) {
        try {
            val skuSpecificationDTO = entity.skuSpecificationDTO
            if (skuSpecificationDTO == null) {
                groupSpecification?.visibility = View.GONE
                return
            }

            if (!skuSpecificationDTO.isSpecification) {
                groupSpecification?.visibility = View.GONE
                return
            }

            groupSpecification?.visibility = View.VISIBLE
            val skuItemDTO = skuSpecificationDTO.currentSpecification
            // When the names are null, the row stays visible with its old text.
            skuItemDTO?.rulePropertyValueNames ?: return
            // For example, names "500g" and selectedNum 2 give "已选 500g2件".
            tvSpecification?.text =
                "已选 ${skuItemDTO.rulePropertyValueNames}${skuItemDTO.selectedNum}件"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only when the host is CloudStoreProductDetailsActivity. The spacer is shown only when
     * delivery allows choosing an address.
     */
    private fun initBootBar(entity: CloudStoreBaseInfo) {
        try {
            if (activity is CloudStoreProductDetailsActivity) {
                if (entity.delivery?.canChooseAddress == true) {
                    vDeliverSpace?.visibility = View.VISIBLE
                } else {
                    vDeliverSpace?.visibility = View.GONE
                }

                // The flag passed to the activity is true exactly when the boot bar data is
                // present.
                if (entity.bootBar == null) {
                    (activity as? CloudStoreProductDetailsActivity)?.showProductDetailsBottomBar(
                        false,
                        entity
                    )
                } else {
                    (activity as? CloudStoreProductDetailsActivity)?.showProductDetailsBottomBar(
                        true,
                        entity
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initDelivery(entity: CloudStoreBaseInfo) {
        try {
            val deliveryInfo = entity.deliveryInfo
            // Without delivery info, both the address row and the security list are hidden.
            if (deliveryInfo == null) {
                groupAddress?.visibility = View.GONE
                mRecyclerViewDelivery?.visibility = View.GONE
                return
            }
            if (deliveryInfo.canDelivery) {
                groupAddress?.visibility = View.VISIBLE
            } else {
                groupAddress?.visibility = View.GONE
            }

            // An available address shows the destination with a switch action. Otherwise the
            // out-of-area message is shown with an add-address action.
            if (deliveryInfo.hasAvailableAddress) {
                tvDelivery?.text = deliveryInfo.destination
                tvDelivery?.setTextColor(resources.getColor(R.color.c333333))
                tvAddressNext?.text = "切换"
                tvAddressNext?.setTextColor(resources.getColor(R.color.c666666))
            } else {
                tvDelivery?.text = deliveryInfo.notInAreaMsg
                tvDelivery?.setTextColor(resources.getColor(R.color.c999999))
                tvAddressNext?.text = "新增收货地址"
                tvAddressNext?.setTextColor(resources.getColor(R.color.mainColor))
            }

            // The 500 passed to onClick is the minimum time between handled clicks, in
            // milliseconds; onClick opens the address chooser.
            tvAddressNext?.onClick(500) {
                onClick(it)
            }

            // The security list is shown only when it is non-null and non-empty.
            if (null != deliveryInfo.security && deliveryInfo.security.isNotEmpty()) {
                mRecyclerViewDelivery?.visibility = View.VISIBLE
                mCloudStoreDeliveryAdapter.setNewData(deliveryInfo.security)

                // The listener is set again on every refresh. The isShowing check stops repeated
                // taps from showing the popup twice.
                mCloudStoreDeliveryAdapter.setOnItemClickListener { _, _, _ ->
                    if (!deliverPopWindow.isShowing) {
                        deliverPopWindow.showAtLocation(mContextView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                    }
                }
            } else {
                mRecyclerViewDelivery?.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initStoreInfo(data: CloudStoreByCode) {
        try {
            mRCStore?.visibility = View.VISIBLE

            // Only the exact string "1" hides the next arrow; INVISIBLE keeps the arrow's layout
            // space, so the card does not shift.
            val isFromBoroowArrows = TextUtils.equals(mIsFromBorrowArrows, "1")
            if (isFromBoroowArrows) {
                tvStoreNext?.visibility = View.INVISIBLE
                tvStoreNext?.setClickable(false)
            } else {
                tvStoreNext?.visibility = View.VISIBLE
                tvStoreNext?.setClickable(true)
            }
            // The click handler is attached in both branches, and the clickable flag set above
            // decides whether it can fire.
            tvStoreNext?.onClick(500) { onClick(it) }

            mIvNavigation?.onClick(500) {
                try {
                    // Builds the map chooser from the store's latitude, longitude and address as
                    // strings; any exception here ends in a toast telling the user that no
                    // navigation app is installed.
                    SelectMapPopWindow(requireContext(), AppUtils.avilibleList(),
                            data.latitude.toString(), data.longitude.toString(), data.address.toString()).showAtLocation(mIvNavigation, Gravity.BOTTOM, 0, 0)
                    gioShopClick("门店导航")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastLibUtils.show("您还未安装导航!")
                }
            }
            mIvPhone?.onClick(500) {
                try {
                    // Business hours show as start-end, and a null end becomes an empty string, so
                    // start "09:00" with a null end reads "09:00-"; the dialog's confirm action
                    // dials contactNumber.
                    DialogUtils.showCallStorePhone(requireActivity(), "门店营业时间：每日${data.businessHoursStart
                            ?: ""}-${data.businessHoursEnd
                            ?: ""}", data.contactNumber) {
                        PhoneUtils.toCallPhoneActivity(requireContext(), data.contactNumber)
                    }
                    gioShopClick("门店电话")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            GlideUtil.load(requireContext(), data.shopLogUrl, mIvStoreIcon)
            mTvStoreName?.text = data.storeName
            // The distance prefix ends in a space, so a distance of 1.2 gives "1.2 " followed by
            // the address; a null distance shows the address alone.
            val tvDistanceString = if (data.distance == null) "" else data.distance.toString() + " "
            mTvStoreAddress?.text = "${tvDistanceString}${data.address}"
            // The row is hidden only when both texts are null or empty; otherwise the deadline is
            // shown plain and the forwarding text follows it in the given font colour, and a
            // missing half becomes an empty string.
            if (mCurrentCloudStoreInfo?.delivery?.deadlineText.isNullOrEmpty() && mCurrentCloudStoreInfo?.delivery?.forwardingTimeText.isNullOrEmpty()) {
                mTvStoreTime?.visibility = View.GONE
            } else {
                val deadlineText = mCurrentCloudStoreInfo?.delivery?.deadlineText ?: ""
                val forwardingTimeText = mCurrentCloudStoreInfo?.delivery?.forwardingTimeText ?: ""
                mTvStoreTime?.text = Html.fromHtml("$deadlineText<font color='#FD6800'>$forwardingTimeText</font>")
                mTvStoreTime?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPromotion(data: CloudStoreBaseInfo) {
        try {
            // A null promotion list returns early from the whole method after hiding the group;
            // the next check handles an empty list the same way.
            data.promotion ?: let {
                groupActivity?.visibility = View.GONE
                return
            }

            if (data.promotion.isNullOrEmpty()) {
                groupActivity?.visibility = View.GONE
                return
            }

            groupActivity?.visibility = View.VISIBLE
            // A new adapter is built on every call, replacing any list that was shown before.
            val promotionAdapter = ProductDetails2PromotionAdapter(data.promotion)
            rvActivity?.adapter = promotionAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 名字
     */
    private fun initBaseName(data: CloudStoreBaseInfo) {
        try {
            setTempTime(data)
            tvProductName?.let {
                // The channel icons are copied into a fresh list, so a null channelIconList gives
                // an empty icon list and the name is still drawn; the 16dp and 4dp values are
                // passed to UiUtils along with it.
                val iconList = ArrayList<String>()
                if (data.channelIconList != null) {
                    iconList.addAll(data.channelIconList!!)
                }
                UiUtils.getStringSpanByList(it.context, it, iconList, DensityUtils.dp2px(it.context, 16f), DensityUtils.dp2px(it.context, 4f), data.name)
            }
            setSubName(data)
            setSafeGuard(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setSafeGuard(data: CloudStoreBaseInfo) {
        try {
            // Old tags are cleared first, so calling this again with new data does not stack
            // duplicate tags.
            flSafeguard?.removeAllViews()
            if (data.skuGuaranteeDTOS == null || data.skuGuaranteeDTOS!!.isEmpty()) {
                groupSafeguard?.visibility = View.GONE
            } else {
                // Both sides of each loaded icon are set to 12dp in onResourceReady.
                val px1 = DensityUtils.dip2px(activity, 12f)
                groupSafeguard?.visibility = View.VISIBLE
                data.skuGuaranteeDTOS?.let {
                    for (i in 0 until it.size) {
                        val tvItem = TextView(requireActivity())
                        tvItem.text = it[i].name
                        tvItem.compoundDrawablePadding = DensityUtils.dip2px(activity, 4f)
                        tvItem.setTextColor(ContextCompat.getColor(requireActivity(), com.telrilor.productdetail2.R.color.c999999))
                        tvItem.textSize = 13f
                        // With no icon URL, the tag gets the local oval drawable at once;
                        // otherwise the icon loads asynchronously, and on failure the tag keeps
                        // its text with no drawable.
                        if (TextUtils.isEmpty(it[i].icon)) {
                            tvItem.setCompoundDrawablesWithIntrinsicBounds(com.telrilor.productdetail2.R.drawable.productdetail2_oval_icon, 0, 0, 0)
                        } else {
                            GlideUtil.loadTarget(activity, it[i].icon, object : SimpleTarget<Drawable>() {
                                override fun onResourceReady(img: Drawable, transition: Transition<in Drawable>?) {
                                    img.setBounds(0, 0, px1, px1)
                                    tvItem.setCompoundDrawables(img, null, null, null)
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                }
                            })
                        }
                        // Tags are added in list order, each sized to wrap its content.
                        flSafeguard?.addView(tvItem, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setSubName(data: CloudStoreBaseInfo) {
        try {
            // An empty subName hides the row even when skuNamePrefix is set.
            if (TextUtils.isEmpty(data.subName)) {
                tvSubName?.visibility = View.GONE
            } else {
                tvSubName?.visibility = View.VISIBLE
                if (data.subNameColor != null) {
                    // Color.parseColor throws on a malformed colour string; the catch below then
                    // leaves the row visible with whatever text it held before.
                    tvSubName?.setTextColor(Color.parseColor(data.subNameColor))
                }
                val subName = if (TextUtils.isEmpty(data.subName)) "" else data.subName

                tvSubName?.let {
                    // A non-empty skuNamePrefix is drawn as a single span icon at 10dp ahead of
                    // the subtitle with 6dp spacing; spacing drops to 0 only when the text is
                    // empty.
                    if (!data.skuNamePrefix.isNullOrEmpty()) {
                        val iconList = ArrayList<String>()
                        iconList.add(data.skuNamePrefix!!)
                        if (!subName.isNullOrEmpty()) {
                            UiUtils.getStringSpanTextByList(it.context, it, iconList, DensityUtils.dp2px(it.context, 10f), DensityUtils.dp2px(it.context, 6f), subName)
                        } else {
                            UiUtils.getStringSpanTextByList(it.context, it, iconList, DensityUtils.dp2px(it.context, 10f), DensityUtils.dp2px(it.context, 0f), "")
                        }

                    } else {
                        it.text = subName
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setTempTime(data: CloudStoreBaseInfo) {
        try {
            // Timer and icon are shown or hidden together; a non-empty expirationDate string is
            // passed to setTime unchanged.
            if (TextUtils.isEmpty(data.expirationDate)) {
                tempTime?.visibility = View.GONE
                tvTempIcon?.visibility = View.GONE
            } else {
                tempTime?.visibility = View.VISIBLE
                tvTempIcon?.visibility = View.VISIBLE
                tempTime?.setTime(data.expirationDate ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 设置商品详情 详情有可能在h5下
     */
    private fun initWebDetails(data: CloudStoreBaseInfo) {
        try {
            // A null detail clears the WebView with an empty document and resets the cached
            // string, so the next non-null detail always loads.
            if (data.detail == null) {
                webDetail = null
                wvInfo?.loadData("", "text/html", "UTF-8")
                itemWeb?.visibility = View.GONE
            } else {
                itemWeb?.visibility = View.VISIBLE

                // An identical detail only makes the section visible again and skips reloading the
                // WebView.
                if (data.detail == webDetail) {
                    webDetail = data.detail
                    return
                }
                webDetail = data.detail
                // The raw detail goes through HtmlFormat.getNewContent before loading, and the
                // cache holds the raw string, so the comparison above is made on unformatted
                // input.
                wvInfo?.loadDataWithBaseURL(null, HtmlFormat.getNewContent(data.detail), "text/html", "UTF-8", null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Resets every price view to GONE, then shows exactly one price group: the activity group when
     * priceActivity is present, otherwise the normal group when price is present, otherwise
     * neither.
     */
    private fun initPrice(entity: CloudStoreBaseInfo) {

        // Cancel any timer from an earlier call so two timers never update the same clock view.
        countDownTimer?.let{
            it.cancel()
        }

        // Any exception, including one from Color.parseColor on a malformed color string, is
        // caught and printed, leaving the views in whatever state they reached.
        try {

            //设置UI默认值
            tvActivityOldPrice?.setVisibility(View.GONE)
            // Defaults: all optional price views hidden so a previous entity's state cannot leak
            // into this one.
            ivDiscountprice?.setVisibility(View.GONE)
            tvBlackgoldPrice?.setVisibility(View.GONE)
            tvOldPrice?.setVisibility(View.GONE)
            groupActivityPrice?.visibility = View.GONE
            spvProgress?.visibility = View.GONE
            groupNormalPrice?.visibility = View.GONE

            val priceActivity = entity.priceActivity
            // Activity branch; it ends with return, so the sold count and stock description set
            // further down are applied only to items without an activity price.
            if(null != priceActivity){  //活动价
                groupActivityPrice?.visibility = View.VISIBLE
                val model = priceActivity
                tvActivityPrice?.setText(String.format("¥ %s", model.salePrice))
                //活动状态，0待开始，1进行中
                if (1 == model.status) {
                    // Status 1 (running) shows sold progress; status 0 (not started) shows the
                    // total limit; any other status runs neither branch, leaving the progress bar
                    // hidden and the end-time title unchanged.
                    spvProgress?.visibility = View.VISIBLE
                    //显示进度
                    spvProgress?.max = model.stockTotal
                    // Progress is the sold amount: with stockTotal 100 and stockNum 30, max is 100
                    // and progress 70.
                    spvProgress?.progress = model.stockTotal - model.stockNum
                    tvEndTimeTitle?.setText(com.telrilor.productdetail2.R.string.productdetail2_end_time_desc_str)
                    tvActivitySaleCount?.setText(String.format("仅剩%d件", model.stockNum))
                }else if (0 == model.status) {
                    spvProgress?.visibility = View.GONE
                    tvEndTimeTitle?.setText(com.telrilor.productdetail2.R.string.productdetail2_start_time_desc_str)
                    tvActivitySaleCount?.setText(String.format("限量%d份", model.stockTotal))
                }
                if (model.showLinePrice) {
                    //显示划线价
                    tvActivityOldPrice?.visibility = View.VISIBLE
                    tvActivityOldPrice?.setText(String.format("原价¥%s", NumberUtils.subZeroAndDot(model.linePrice)))
                } else {
                    //不显示划线价
                    tvActivityOldPrice?.visibility = View.GONE
                }

                //开启倒计时
                val leftTime = model.leftTime
                // Counts down from the activity's leftTime in milliseconds, ticking every second
                // to refresh the clock view.
                countDownTimer = object : CountDownTimer(
                    leftTime,
                    1000
                ) {
                    // Adds 1000 ms before handing the remaining time to the clock: with 4300 ms
                    // left the clock is given 5300 ms.
                    override fun onTick(millisUntilFinished: Long) {
                        try {
                            if (null != mcvEndTime) {
                                mcvEndTime?.setTimeByCalucate(millisUntilFinished + 1000)
                                mcvEndTime?.updateView()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Lets the clock draw its finished state, then clears the stored timer so a
                    // later initPrice has nothing to cancel.
                    override fun onFinish() {
                        try {
                            if (null != mcvEndTime) {
                                mcvEndTime?.finishUpdateView()
                            }
                            countDownTimer = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
                // Started only in the activity branch; the normal-price path never creates a
                // timer.
                countDownTimer?.start()
                // Skips the normal price and sold/stock views entirely for activity items.
                return
            }
            val price = entity.price
            if (null != price) {
                groupNormalPrice?.visibility = View.VISIBLE
                //普通
                val model = price
                tvPrice?.setText(String.format("¥ %s", model.salePrice))
                // Strike-through original price, with NumberUtils.subZeroAndDot applied to
                // linePrice before display.
                if (model.showLinePrice) { //划线价
                    tvOldPrice?.visibility = View.VISIBLE
                    tvOldPrice?.setText(String.format("¥%s", NumberUtils.subZeroAndDot(model.linePrice)))
                } else {
                    tvOldPrice?.visibility = View.GONE
                }
                // Extra discount row: shows blackPrice and loads the blackTag image into the
                // discount icon without a placeholder; both are hidden otherwise.
                if (model.showBlackPrice) {
                    //显示 折上折 模块
                    tvBlackgoldPrice?.visibility = View.VISIBLE
                    tvBlackgoldPrice?.setText(String.format("¥ %s", model.blackPrice))
                    ivDiscountprice?.visibility = View.VISIBLE
                    GlideUtil.loadNoReplace(activity, model.blackTag, ivDiscountprice)
                } else {
                    ivDiscountprice?.visibility = View.GONE
                    tvBlackgoldPrice?.visibility = View.GONE
                }
            }

            //已售
            tvSaleCount?.setText("已售 " + entity.soldNum + " 件")
            tvSaleState?.setText(entity.stockDesc)
            // Text color is applied only when a color string is present; otherwise the view keeps
            // its current color.
            if(null != entity.stockDescColor) tvSaleState?.setTextColor(Color.parseColor(entity.stockDescColor))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 初始化事件监听
     */
    private fun initListener() {

        // Each click handler is registered through onClick with a 500 ms wait, which throttles
        // repeated taps; the share icon and the share background both call dealShareData.
        try {

            // Vertical scroll changes of the scroller layout are delivered to this fragment's
            // OnScrollChangeListener implementation.
            scrollerLayout?.setOnVerticalScrollChangeListener(this)
            ivTitleBack?.onClick(500L){
                activity?.onBackPressed()
            }
            ivTitleShare?.onClick(500L){
                onClick(it)  //分享
            }
            ivTitleBackHome?.onClick(500L){
                onClick(it)  //返回首页
            }

            clProductLive?.onClick(500L){
                onClick(it)  //商品直播 点击事件
            }

            tvVideoPage?.onClick(500L){
                onClick(it)  //视频播放
            }

            tvImagePage?.onClick(500L){
                // Switching to the image tab only pauses the player; it does not release it, so
                // the video tab can resume it through presenter.start().
                mVideoView?.pause()  //暂停
                onClick(it)
            }
            vPromotion?.onClick(500L){
                // The promotion dialog opens only while the promotion view is visible.
                if(vPromotion?.visibility == View.VISIBLE) onClick(it)  //促销
            }

            vSpec?.onClick(500L){
                onClick(it)  //规格
            }

            vShareBg?.onClick(500L){
                onClick(it)  //分享
            }

            // Suspend clicks on the flow layout are delivered to this fragment's
            // OnSuspendClickListener implementation.
            flowLayout?.setOnSuspendClickListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Rebuilds the banner slider, except when a live, unreleased player exists and compare(entity)
     * is true, in which case the current banner is kept untouched.
     */
    private fun initBanner(entity: CloudStoreBaseInfo) {
        try {

            // A released player is dropped and the banner rebuilt; a live player with a different
            // entity is released through SeamlessPlayerHelper before rebuilding.
            if (null != mVideoView && mVideoView!!.isRelease) mVideoView = null
            else if (null != mVideoView && compare(entity)) return
            else if (null != mVideoView) {
                if (null != mVideoView) {
                    SeamlessPlayerHelper.getInstance().release(mVideoView)
                    mVideoView = null
                }
            }

            bannerData = getBannerData(entity.video, entity.videoImage, entity.images)  //拿到视频和图片
            val bannerAdapter = ProductDetails2BannerAdapter(bannerData, activity)
            bannerAdapter.setOnStartCallback(this) //设置点击回掉

            // Clears and hides the flow layout so no views from the previous banner remain in it.
            if (flowLayout != null) {
                flowLayout?.removeAllViews()
                flowLayout?.setVisibility(View.GONE)
            }

            bannerSlider?.let {
                // PagerSnapHelper.attachToRecyclerView throws if the RecyclerView already has an
                // OnFlingListener, so clearing it first lets the helper be attached again when the
                // banner is rebuilt.
                it.onFlingListener = null
                it.setHasFixedSize(true)
                it.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            }
            // Snaps the horizontal list to one page per swipe, turning it into a pager.
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(bannerSlider)
            bannerSlider?.adapter = bannerAdapter
            bannerSlider?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

                // On each scroll state change the first visible item is taken as the current page;
                // for example, swiping from page 0 to page 1 sets position to 1 and calls
                // onPageSelected(1) once, while further state changes on the same page are
                // ignored.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val manager = recyclerView.layoutManager
                    if (manager is LinearLayoutManager) {
                        val i = manager.findFirstVisibleItemPosition()
                        if (this@CloudStoreProductDetailsFragment.position != i) {
                            this@CloudStoreProductDetailsFragment.position = i
                            onPageSelected(position)
                        }
                    }
                }
            })

            // Posted so the new adapter is attached before the slider scrolls to its start.
            bannerSlider?.post {
                resetBannerPosition()
            }
            // The page index label is shown only when there is at least one banner item.
            tvIndex?.setVisibility(if (bannerData != null && !bannerData!!.isEmpty()) View.VISIBLE else View.GONE)
            tvImagePage?.visibility = if (hasVideo) View.VISIBLE else View.GONE
            tvVideoPage?.visibility = if (hasVideo) View.VISIBLE else View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Moves the banner to the start of its middle copy and marks the selected index
    private fun resetBannerPosition() {
        bannerData?.let {
            // With 5 entries and a factor of 3, position becomes 15; showSelectIndex receives this
            // raw slider position.
            position = it.size * factor
            bannerSlider?.scrollToPosition(position)
            showSelectIndex(position)
        }
    }

    /**
     * Returns true only when the entity would rebuild the same banner URLs in the same order; an
     * empty current banner, null images, a video mismatch, a size or URL difference, or any
     * exception gives false.
     */
    private fun compare(entity: CloudStoreBaseInfo): Boolean {
        try {
            if (bannerData.isNullOrEmpty()) {
                return false
            }
            if (entity.images == null) {
                return false
            }
            // Fails early when only one side has a video, because the video entry shifts every
            // image index by one.
            if (hasVideo != !TextUtils.isEmpty(entity.video)) {
                return false
            }
            // Rebuilds the list the way getBannerData does but leaves hasVideo untouched; this
            // local hides the field, which is reached as this.bannerData.
            val bannerData = ArrayList<BannerData>()
            if (!TextUtils.isEmpty(entity.video)) {
                val first = BannerData().apply {
                    this.type = -1
                    this.url = entity.video
                    this.previewurl = entity.videoImage
                }
                bannerData.add(first)
            }
            entity.images?.forEach {
                val temp = BannerData().apply {
                    this.url = it
                }
                bannerData.add(temp)
            }
            if (bannerData.size != this.bannerData?.size) {
                return false
            }
            // Only URLs are compared, so a changed video preview image alone still counts as a
            // match; e.g. current [v, a, b] against video v with images [b, a] fails at index 1.
            bannerData.forEachIndexed { index, bannerdata ->
                if (bannerdata.url != this.bannerData?.get(index)?.url) {
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun initStatus(entity: CloudStoreBaseInfo) {
        // Restores the normal layout before applying the status, so a page that earlier showed
        // status 3 shows its base content again; a status outside 0 to 3 leaves the sold-status
        // icon as it was.
        elvSoldOut?.visibility = View.GONE
        clBase?.visibility = View.VISIBLE
        itemWeb?.visibility = View.VISIBLE
        mTvEndTips?.visibility = View.VISIBLE
        when (entity.status) {
            0 -> {
                ivSoldStatus?.visibility = View.GONE
            }
            1 -> {
                ivSoldStatus?.visibility = View.VISIBLE
                ivSoldStatus?.setImageResource(R.drawable.productdetail2_sold_out)
            }
            2 -> {
                ivSoldStatus?.visibility = View.VISIBLE
                ivSoldStatus?.setImageResource(R.drawable.productdetail2_sell_out)
            }
            3 -> {
                // Status 3 replaces the content with the error view, whose button opens store
                // selection with this entity's smpId, and hides the base, address-promotion, web
                // and end-tip views.
                elvSoldOut?.visibility = View.VISIBLE
                elvSoldOut?.setErrorText(R.string.productdetail2_not_fount_product_str2)
                elvSoldOut?.setActionVisibility(View.GONE)
                elvSoldOut?.setErrorImage(R.drawable.lib_def_no_store)
                elvSoldOut?.setActionVisibility(View.VISIBLE)
                elvSoldOut?.setActionText("选择其他门店")
                elvSoldOut?.setOnActionListener {
                    val bundle = Bundle()
                    bundle.putString("CURRENT_SMPID", entity.smpId)
                    JumpUtils.toActivity("lyf://csselectstore", bundle)
                }
                elvSoldOut?.tvRefresh?.setBackgroundResource(R.drawable.maincolor_round_bg_shape)
                elvSoldOut?.tvRefresh?.setPadding(DensityUtils.dip2px(context, 24f), DensityUtils.dip2px(context, 11f), DensityUtils.dip2px(context, 24f), DensityUtils.dip2px(context, 11f))
                clBase?.visibility = View.GONE
                clAddressPromotion?.visibility = View.GONE
                itemWeb?.visibility = View.GONE
                mTvEndTips?.visibility = View.GONE
            }
        }
        // All four corner tags are hidden first, then at most one is shown, chosen by location 0
        // to 3; an empty URL or any other location leaves all of them hidden.
        ivTopTag?.visibility = View.GONE
        ivTopTag1?.visibility = View.GONE
        ivTopTag2?.visibility = View.GONE
        ivTopTag3?.visibility = View.GONE

        entity.skuSuperscript?.let {
            if (!TextUtils.isEmpty(it.url)) {
                when (it.location) {
                    0 -> {
                        ivTopTag?.visibility = View.VISIBLE
                        GlideUtil.load(activity, it.url, ivTopTag)
                    }
                    1 -> {
                        ivTopTag1?.visibility = View.VISIBLE
                        GlideUtil.load(activity, it.url, ivTopTag1)
                    }
                    2 -> {
                        ivTopTag2?.visibility = View.VISIBLE
                        GlideUtil.load(activity, it.url, ivTopTag2)
                    }
                    3 -> {
                        ivTopTag3?.visibility = View.VISIBLE
                        GlideUtil.load(activity, it.url, ivTopTag3)
                    }
                }
            }
        }
    }

    /**
     * Builds the banner list and sets hasVideo as a side effect; a video entry (type -1 with its
     * preview image) comes first, then one entry per image. A null image list gives only the video
     * entry or an empty list, and after an exception the entries added so far are returned.
     */
    private fun getBannerData(videoUrl: String?, videoImage: String?, imageUrl: List<String>?): ArrayList<BannerData> {
        val bannerData = ArrayList<BannerData>()
        try {
            hasVideo = !videoUrl.isNullOrEmpty()
            if (hasVideo) {
                val first = BannerData().apply {
                    this.type = -1
                    this.url = videoUrl
                    this.previewurl = videoImage
                }
                bannerData.add(first)
            }
            imageUrl?.forEach {
                val temp = BannerData().apply {
                    this.url = it
                }
                bannerData.add(temp)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bannerData
    }

    /**
     * Handles the click by view id; every branch runs inside one try block, so an exception is
     * printed and the click is dropped.
     */
    override fun onClick(v: View) {
        try {
            when (v.id) {
                R.id.iv_title_back -> {
                    activity?.onBackPressed()
                }
                R.id.cl_product_live -> {
                    mEntity?.let {
                        val bundle = Bundle()
                        bundle.putString("live_num", it.number)
                        JumpUtils.toActivity("lyf://liveroom", bundle)
                    }
                }
                R.id.iv_title_share -> {
                    // Sharing needs a shop code; the analytics event is logged even when the host
                    // activity is not CloudStoreProductDetailsActivity, because only the goToShare
                    // call depends on that cast.
                    currentStore?.shopCode?.let {
                        (activity as? CloudStoreProductDetailsActivity)?.goToShare(it)
                        gioProductDetailsClick("分享")
                    }
                }
                R.id.iv_title_back_home -> {
                    JumpUtils.toActivity("lyf://mainpage")
                    val mainPageTipEvent = MainPageTipEvent(0, "", "lyf://index_home", true)
                    EventBus.getDefault().post(mainPageTipEvent)
                }
                R.id.tv_video_page -> {
                    bannerData?.let {
                        // Jumps to the first entry at size times factor, which is the video when
                        // hasVideo is true; the player is resumed only when its playState equals
                        // 4.
                        position = it.size * factor
                        bannerSlider?.scrollToPosition(position)
                        onPageSelected(position)
                        mVideoView?.let { vv ->
                            if (vv.playState == 4) {
                                vv.resume()
                            }
                        }
                    }
                }
                R.id.v_share_bg -> {
                    currentStore?.shopCode?.let {
                        (activity as? CloudStoreProductDetailsActivity)?.goToShare(it)
                        gioProductDetailsClick("分享")
                    }
                }
                R.id.tv_image_page -> {
                    bannerData?.let {
                        // One past the video-page position, which skips the video entry; e.g. 3
                        // entries and a factor of 2 give position 7.
                        position = it.size * factor + 1
                        bannerSlider?.scrollToPosition(position)
                        onPageSelected(position)
                    }
                }
                R.id.v_promotion -> {
                    baseInfo?.promotion?.let {
                        // A single promotion opens its jump URL directly with the borrow flag and
                        // shop code, and is logged with index 1 even when the URL is null; any
                        // other count, including zero, opens the promotion pop window.
                        if (it.size == 1) {
                            it[0].apply {
                                this.jumpUrl?.let { url ->
                                    val bundle = Bundle()
                                    bundle.putString("FROMTHIRDPART", mIsFromBorrowArrows)
                                    bundle.putString("SHOPCODE", currentStore?.shopCode)
                                    JumpUtils.startActivity(context, url, bundle)
                                }
                                gioPromotionClick("1", this.promotionName)
                            }
                        } else {
                            showPromotionPopWindow(it)
                        }
                    }
                }
                R.id.v_spec -> {
                    showSpecPop(3, smpId)
                }
                R.id.tv_address_next -> { // 选择地址
                    // The analytics click is logged before the login check, so it is recorded even
                    // when needLogin returns true and the handler returns.
                    gioAddressClick()
                    if (JumpUtils.needLogin()) return
                    // A new dialog is created each time for the current shop code, with this
                    // fragment as its address listener; requireActivity throws when the fragment
                    // is detached, and the surrounding catch absorbs that.
                    mCSSelectAddressDialogFragment = CSSelectAddressDialogFragment.newInstance(currentStore?.shopCode)
                    mCSSelectAddressDialogFragment?.mCSSelectAddressClickListener = this
                    mCSSelectAddressDialogFragment?.show(requireActivity().supportFragmentManager, mCSSelectAddressDialogFragment?.tag)
                }
                R.id.tv_store_next-> { // 切换门店
                    gioShopClick("门店切换")
                    val bundle = Bundle()
                    // Passes the fragment's smpId, while the status-3 error button passes the
                    // entity's smpId instead.
                    bundle.putString("CURRENT_SMPID", smpId)
                    JumpUtils.toActivity("lyf://csselectstore", bundle)
                }
                R.id.tv_get_coupon, R.id.iv_coupon_next -> {
                    jumpToCouponDialog()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var productDetailVideoController: ProductDetailVideoController? = null

    /**
     * Guests are routed to phone verification with GIO source data and see no dialog; logged-in
     * users get the coupon dialog only when both shopCode and smpId are non-null.
     */
    fun jumpToCouponDialog() {

        if (!GlobalUser.INSTANCE.isLogin()){
            var bundle = Bundle()
            bundle.putParcelable("GIO_DATA", GIOSourcePageInfo("云店商品详情","","","APP",""))
            JumpUtils.toActivity("lyf://phonenumberverify", bundle)
            return
        }
        currentStore?.apply {
            this.shopCode?.let {
                smpId?.let { smpId ->
                    CloudStoreCouponDialog(
                        smpId, it
                    ).show(childFragmentManager, "CloudStoreCouponDialog")
                }
            }
        }
    }

    /**
     * Every assignment reloads through initData; initData also calls this after resolving a store,
     * which re-enters with a shopCode and issues the requests.
     */
    fun setCurrentStore(value:CloudStoreItemBean?){
        currentStore = value
        initData()
    }

    private fun dealVideo(playUrl :String){
        try {
            // Reuse path: a player exists and the holder shows the same url, so it is only moved
            // back into the holder's container, keeping its playback instead of restarting it.
            if (mVideoView != null
                && (videoProductDetails2BannerViewHolder?.url == this.playUrl)
            ) {
                // Same video: move the existing player back into the banner
                if (mVideoView?.getParent() is ViewGroup) {
                    (mVideoView?.getParent() as ViewGroup).removeView(mVideoView)
                }
                videoProductDetails2BannerViewHolder?.videoContent?.addView(mVideoView)
                return
            }
            this.playUrl = playUrl
            // The player comes from the shared helper keyed by url; on null mVideoView stays null,
            // so onPageSelected later leaves playback alone.
            val playUrl2 = SeamlessPlayerHelper.getInstance().getSuVideoView(playUrl)
            mVideoView = playUrl2
            if (playUrl2 == null) {
                return
            }
            val activity = requireActivity()
            // Release, then detach from the old parent, because Android throws when addView gets a
            // view that already has a parent.
            mVideoView?.release()
            if (mVideoView?.getParent() is ViewGroup) {
                (mVideoView?.getParent() as ViewGroup).removeView(mVideoView)
            }
            mVideoView?.addOnVideoViewStateChangeListener(this)
            // Leave tiny-screen mode before the player is attached inline again.
            if (mVideoView?.isTinyScreen!!) {
                mVideoView?.stopTinyScreen()
            }

            mVideoView?.setUrl(playUrl)
            mVideoView?.setLooping(true)
            // A new controller on each setup routes operate events, media-detail jumps and
            // status-bar changes back to this fragment.
            productDetailVideoController = ProductDetailVideoController(activity)
            productVideoController = productDetailVideoController
            productDetailVideoController?.setOnVideoOperateListener(this)

            productDetailVideoController?.setProductMediaDetails(this)
            productDetailVideoController?.setStatusBarListener(this)
            // Controller and player both start muted, so banner video autoplays silently.
            productDetailVideoController?.setDefaultVoiceMute(true)
            //控制器
            mVideoView?.setVideoController(productDetailVideoController)
            //准备并播放
            mVideoView?.start()
            mVideoView?.setMute(true)
            videoProductDetails2BannerViewHolder?.videoContent?.addView(mVideoView)

            // 实现小屏播放需要处理整个悬浮功能
            mFloatController = FloatController(activity)
            // When the floating window is dismissed: hide flowLayout, animate back into the
            // holder's container if one exists, then sync the controller with the player's current
            // states and reattach it.
            mFloatController?.setOnFloatVideoDismissListener {
                try {
                    flowLayout?.visibility = View.GONE
                    playUrl2.setPlayerState(10)
                    if (videoProductDetails2BannerViewHolder != null) {
                        //由悬浮窗口转变成正常窗口播放的动画
                        playUrl2.stopTinyScreen(
                            flowLayout,
                            videoProductDetails2BannerViewHolder?.videoContent
                        )
                    } else {
                        playUrl2.stopTinyScreen(flowLayout, null)
                    }
                    productDetailVideoController?.setPlayState(playUrl2.currentPlayState)//更新UI状态
                    productDetailVideoController?.setPlayerState(playUrl2.currentPlayerState)

                    playUrl2.setVideoController(productDetailVideoController)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Nothing happens while smpId is null. Example: no store, mIsFromBorrowArrows "1" and
     * selectStoreCode "S01" → a bean with shopCode "S01" goes to setCurrentStore → initData runs
     * again and sends both requests.
     */
    override fun initData() {
        smpId?.let { smpId ->
            if (currentStore?.shopCode != null) {
                mPresenter?.getProductDetailsBaseInfo(smpId, currentStore!!.shopCode, selectNum)
                mPresenter?.getBannerAndCouponList(smpId,currentStore!!.shopCode)
                getStoreMsg()
            }else{
                // With flag "1" the code is used as-is, with no lookup, and an empty code loads
                // nothing. Otherwise a non-empty code is looked up by the manager, and an empty
                // one falls back to the activity's last store.
                if (TextUtils.equals(mIsFromBorrowArrows, "1")){
                    if (!selectStoreCode.isNullOrEmpty()){
                        setCurrentStore(CloudStoreItemBean().apply {
                            shopCode = selectStoreCode
                        })
                    }
                }else if (! selectStoreCode.isNullOrEmpty()){
                    SingleCloudStoreDataManager.getLastCloudStoreByCode(selectStoreCode) {
                        setCurrentStore(it)
                    }
                }else{
                    SingleCloudStoreDataManager.getLastCloudStore(requireActivity()) {
                        setCurrentStore(it)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // The global store callback is unregistered only when mIsFromBorrowArrows is "0".
            if ("0" == mIsFromBorrowArrows) {
                GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this)
            }

            // Drop references so the popup and the callback are not held past the view.
            productDetailsFragmentCallBack = null
            productDetails2PromotionPopWindow = null
            countDownTimer?.cancel()
            mLocationManager.stopLocation()
            locationServerDialog?.dismiss()
            settingPermissionDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun startPlayVideo(
        bannerData: BannerData,
        productDetails2BannerViewHolder: ProductDetails2BannerViewHolder
    ) {
        try {
            // Store the holder first, since dealVideo attaches the player to its videoContent.
            videoProductDetails2BannerViewHolder = productDetails2BannerViewHolder
            dealVideo(bannerData.url)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun startPlayImage(position:Int) {
        // An image tap opens the media viewer at that banner index, while jumpProductMediaDetails
        // passes -1.
        gotoMediaDetail(position)
    }

    private fun gotoMediaDetail(position: Int) {
        try {
            if (bannerData  == null) {
                return
            }
            // The fragment is built by route path and cast. It receives the banner list, hasVideo,
            // the start index and smpId, and its eat-cart button is turned off.
            productDetails2MediaFragment =
                ARouter.getInstance().build("/productdetail2/ProductDetails2MediaFragment")
                    .navigation() as ProductDetails2MediaFragment
            productDetails2MediaFragment?.setOnSelectListener(this)
            val bundle = Bundle()
            bundle.putSerializable("key_data", bannerData)
            bundle.putBoolean("hasvideo", hasVideo)
            bundle.putInt("key_selection", position)
            bundle.putString("SMPID", smpId)
            bundle.putBoolean("show_eat_cart_btn",false)
            productDetails2MediaFragment?.arguments = bundle
            productDetails2MediaFragment?.show(childFragmentManager, "")
            // The GIO click reports a one-based position, e.g. index 2 → "3", and -1 → "0".
            baseInfo?.apply {
                gioMediaClick((position + 1).toString())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun jumpProductMediaDetails() {
        gotoMediaDetail(-1)
    }

    fun onPageSelected(position:Int) {
        //如果播放过，返回的时候是pause状态，state为4 ，不需要再pause，否则会导致无法重播
        try {
            var position = position
            // The selection indicator gets the raw position; only playback logic uses the wrapped
            // one.
            showSelectIndex(position)
            // The emptiness check keeps the modulus from dividing by zero; with 5 banners,
            // position 7 wraps to 2.
            if (bannerData != null && !bannerData!!.isEmpty()) {
                position %= bannerData!!.size
            }
            if (mVideoView != null) {
                if (position == 0) {
                    if (isPageSelectStop && mVideoView != null) {
                        mVideoView?.resume()
                    }
                    isPageSelectStop = false
                } else {
                    // A player already in state 4 is left alone, and isPageSelectStop stays
                    // unchanged, so coming back to page 0 does not resume it.
                    if (mVideoView != null && mVideoView?.playState==4) {
                        return
                    }
                    mVideoView?.pause()
                    isPageSelectStop = true
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 显示选中位置
     */
    private fun showSelectIndex(position: Int) {
        // Any exception from the view updates is caught and printed, leaving the labels as they
        // were.
        try {
            val context = context
            if (null==context) {
                return
            }

            if (bannerData.isNullOrEmpty()) {
                return
            }
            // With 5 items and position 12, index is 2 and the label reads "3/5"; the empty check
            // above returns before the fallback of 1 would matter.
            val index = position % (bannerData?.size ?: 1)
            tvIndex?.text = String.format("%d/%d", index + 1, bannerData?.size)
            // Index 0 is treated as the video page: its tab turns orange with the selected play
            // icon and the image tab goes grey; every other index reverses this.
            if (index == 0) {
                tvVideoPage?.setTextColor(Color.WHITE)
                tvVideoPage?.setBackgroundResource(R.drawable.productdetail2_gradient_orange_fill_btn_bg)
                tvImagePage?.setTextColor(ContextCompat.getColor(context, R.color.c333333))
                tvImagePage?.setBackgroundResource(R.drawable.productdetail2_stock_video_gray_fill_btn_bg)
                tvVideoPage?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.productdetail2_commoditydetails_icon_playsmall_sel, 0, 0, 0
                )
                } else {
                tvVideoPage?.setTextColor(ContextCompat.getColor(context, R.color.c333333))
                tvVideoPage?.setBackgroundResource(R.drawable.productdetail2_stock_video_gray_fill_btn_bg)
                tvImagePage?.setTextColor(Color.WHITE)

                tvImagePage?.setBackgroundResource(R.drawable.productdetail2_gradient_orange_fill_btn_bg)
                tvVideoPage?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.productdetail2_commoditydetails_icon_playsmall_unsel, 0, 0, 0
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only PREPARED and PLAYBACK_COMPLETED change the UI, turning the video holder's play state on
     * and off; every other state is only logged.
     */
    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            SuVideoView.STATE_IDLE -> {
                LogUtilsLib.d("details STATE_IDLE：")
            }
            SuVideoView.STATE_PREPARING -> {
                LogUtilsLib.d("details STATE_PREPARING：")
            }
            SuVideoView.STATE_PREPARED -> {
                LogUtilsLib.d("details STATE_PREPARED：")
                videoProductDetails2BannerViewHolder?.run {
                    isPlay(true)
                }
            }
            SuVideoView.STATE_PLAYING -> {
                LogUtilsLib.d("details STATE_PLAYING：")
            }
            SuVideoView.STATE_PAUSED -> {
                LogUtilsLib.d("details STATE_PAUSED：")
            }
            SuVideoView.STATE_PLAYBACK_COMPLETED -> {
                LogUtilsLib.d("details STATE_PLAYBACK_COMPLETED：")
                videoProductDetails2BannerViewHolder?.run {
                    isPlay(false)
                }
            }
            SuVideoView.STATE_BUFFERING -> {
                LogUtilsLib.d("details STATE_BUFFERING：")
            }
            SuVideoView.STATE_BUFFERED -> {
                LogUtilsLib.d("details STATE_BUFFERED：")
           }
            SuVideoView.STATE_ERROR -> LogUtilsLib.d("details STATE_ERROR：")
        }
    }

    private fun showPromotionPopWindow(data: List<BaseInfo.PromotionBean>) {
        try {
            // Returns early while a promotion window is open so repeated taps do not stack
            // windows; otherwise a fresh window is built each call.
            if (productDetails2PromotionPopWindow?.isShowing == true) {
                return
            }
            productDetails2PromotionPopWindow = ProductDetails2PromotionPopWindow(
                activity,
                data
            ) { adapter, view, position ->
                try {

                    // A tapped row closes the window first; only rows with a jumpUrl navigate and
                    // report the click with a 1-based position, so the third row sends "3".
                    productDetails2PromotionPopWindow?.dismiss()
                    val bean = data[position]
                    bean.jumpUrl?.run {
                        JumpUtils.toActivity(
                            this

                        )

                        gioPromotionClick((position + 1).toString(), bean.promotionName)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            productDetails2PromotionPopWindow?.run {
                // Anchored to the bottom centre of mContextView, the same placement the spec popup
                // uses.
                showAtLocation(mContextView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showSpecPop(fromtype: Int, smpId: String?) {
        try {
            // Only one spec popup at a time; a new one is created on each call that gets past this
            // check.
            if (specPopWindow?.isShowing== true) {
                return
            }

            // Selected spec values are joined with commas for initData, so ["red", "L"] becomes
            // "red,L"; null entries are skipped.
            val followEntity: List<String?>? =
                baseInfo?.skuSpecificationDTO?.currentSpecification?.selectedValueList
            val skuIds = StringBuilder()
            followEntity?.forEachIndexed { index, item ->
                item?.run {
                    skuIds.append(this)
                    if (index != followEntity.size - 1) {
                        skuIds.append(",")
                    }
                }
            }



            // The popup is keyed by smpId and seeded with fromtype and the current quantity.
            specPopWindow = CloudStoreSpecPopWindow(requireActivity(), smpId)
            specPopWindow?.initData(fromtype, selectNum, skuIds.toString())
            specPopWindow?.setActionCallback(object : ActionCallback {
                override fun addShopCart(
                    type: Int,
                    mpid: String,
                    count: Int,
                    url: String,
                    name: String,
                    oldPrice: String?,
                    price: String?
                ) {
                    try {
                        // An empty mpid ends the action before any purchase or cart call.
                        if (TextUtils.isEmpty(mpid)) {
                            return
                        }
                        // Type 1 buys now, but stops when JumpUtils.needLogin() returns true; type
                        // 2 adds to the cart through the hosting activity with tracking data; any
                        // other type does nothing.
                        if (type == 1) {

                            //去结算
                            if (JumpUtils.needLogin()) {
                                return
                            }
                            buyNow(mpid, count, null)

                        } else if (type == 2) {
                            (activity as? CloudStoreProductDetailsActivity)?.apply {
                                addShopCart(mpid,count,true,
                                    url, getAddCartGIOData(mpid, count, name, oldPrice, price))
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Tab changes inside the popup are ignored here.
                override fun onTabItem(mpid: String, count: Int) {
                }

                override fun dismiss(smpid: String?, url: String, count: Int) {
                    try {
                        // The count is stored before the reload so the request uses it; the reload
                        // and getStoreMsg run only when both a current store shop code and smpid
                        // exist.
                        selectNum=count
                        currentStore?.shopCode?.let { shopCode ->
                            smpid?.run {  mPresenter?.getProductDetailsBaseInfo(smpid, shopCode, selectNum)

                                getStoreMsg()

                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
            specPopWindow?.run {
                showAtLocation(mContextView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the add-to-cart tracking bean, sending the count as a string and blanks for fields
     * not known here; it returns null only if construction throws.
     */
    private fun getAddCartGIOData(
        mpid: String?,
        count: Int,
        name: String,
        oldPrice: String?,
        price: String?
    ): AddCartGIOBean? {
        try {


            return AddCartGIOBean("", mpid, "", "", name, count.toString(), oldPrice, price)

        } catch (e: Exception) {
            e.printStackTrace()

        }
        return null

    }

    override fun performClick() {
        // Opens the media detail from the floating window with -1 passed as the index.
        gotoMediaDetail(-1)
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause)
        LogUtilsLib.e(
            "ProductFragment",
            "isVisibleToUser:$isVisibleToUser" + ",invokeInResumeOrPause:$invokeInResumeOrPause"
        )
        // Without a video view there is nothing to pause or resume.
        if (mVideoView == null) {
            return
        }
        if (isVisibleToUser) {

            //可见
            if (isPageSelectStop) {
                //翻页还未停止 不播放
                return
            }
            // Resumes only a paused video that this fragment paused itself; one paused by the user
            // stays paused.
            if (mVideoView!!.playState == SuVideoView.STATE_PAUSED) {
                if (isLockScreenStop) {
                    mVideoView?.resume()
                }
            }
        } else {
            //不可见
            if (activity?.isFinishing == true) {
                if (null != mVideoView) {
                    mVideoView?.run {
                        removeOnVideoViewStateChangeListener(this@CloudStoreProductDetailsFragment)
                        release()
                    }
                }

                SeamlessPlayerHelper.getInstance().release(playUrl)
                return
            }
            if (isPageSelectStop) {
                //翻页时会走这里
                return
            }
            //当前已经停止 不再执行
            if (mVideoView?.playState == SuVideoView.STATE_PAUSED) {
                isLockScreenStop = false
                return
            }
            // Pauses and records that this fragment did so, for the resume check above.
            mVideoView?.pause()
            isLockScreenStop = true
        }
    }

    fun getImageView(): RecyclerView {
        // Callers must use this only once the banner view exists, because the non-null assertion
        // throws otherwise.
        return bannerSlider!!
    }

    fun getImageUlr():String?{
        // Returns the first image, or null when the list is null or empty.
        return if (baseInfo?.images.isNullOrEmpty())
            null
        else baseInfo?.images?.get(0)
    }

    fun arrivalRemindTips(smpid: String?) {
        // Reminder requests go to the presenter only for a non-empty smpid; cancelling below
        // follows the same rule.
        if (smpid != null && smpid.isNotEmpty()) {
           mPresenter?.arrivalRemind(smpid)
        }

    }

    fun cancleRemindTips(smpid: String?) {
        if (!smpid.isNullOrEmpty()) {
            mPresenter?.cancleRemindTips(smpid)
        }

    }

    override fun onNetStart(tag: String, startMsg: String?) {
        super.onNetStart(tag, startMsg)
        // Buy-now and share-code requests both show the loading indicator; other tags get only the
        // base behaviour.
        if ("buynow" == tag){
            showLoading()
        }else if ("shareCode" == tag){
            showLoading()
        }
    }

    override fun onSelected(pos: Int, isPageStop: Boolean) {
        try {
            // Ignored until both the banner view and its data exist.
            if (bannerSlider != null&& bannerData!=null) {
                isPageSelectStop = isPageStop

                // With 4 items and pos 1, position becomes 1 + 4 × factor, which modulo 4 is still
                // 1, so the label reads "2/4".
                position = pos + bannerData!!.size*(factor)
                bannerSlider?.scrollToPosition(position)

                showSelectIndex(position)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 保存图片弹框
     */
    private fun savePicDialog(url: String?) {
        try {
            // Skips the dialog for an empty or null url, or when the activity is gone or
            // finishing, so a sheet is never shown on a dead window.
            if (!TextUtils.isEmpty(url) && activity != null && !activity!!.isFinishing) {
                val builder = SheetDialog.Builder(context)
                    .addSheet("保存到手机") { di: DialogInterface, _: Int ->
                        di.dismiss()
                        FileUtils.downloadPicture(context, url)
                    }
                if (GlobalUser.INSTANCE.isLogin) {
                    builder.addSheet("转发给好友") { di: DialogInterface, _: Int ->
                        di.dismiss()
                        // Each tap resolves IMChatService through an ARouter path lookup; the cast
                        // throws if the route yields something else, which the outer catch does
                        // not cover because the lambda runs later.
                        val o = ARouter.getInstance().build("/app/IMChatServiceImpl").navigation() as IMChatService
                        o.transmit(context, IMChatService.IM_IMAGE, url, object : IMChatService.CallBackListener {
                            override fun onLoginSuccess() {

                            }

                            override fun onLoginFail(msg: String) {

                            }
                        })
                    }
                    builder.addSheet("收藏") { di: DialogInterface, _: Int ->
                        di.dismiss()
                        val o = ARouter.getInstance().build("/app/IMChatServiceImpl").navigation() as IMChatService
                        // Passes the current member id, the local community user and the current
                        // time along with the url, and leaves both callback results ignored.
                        o.collectionForUser(
                            context,
                            IMChatService.IM_IMAGE,
                            GlobalUser.INSTANCE.memberId,
                            CommunityUser.getInstanceMySelf(),
                            System.currentTimeMillis(),
                            url,
                            object : IMChatService.CallBackListener {
                                override fun onLoginSuccess() {

                                }

                                override fun onLoginFail(msg: String) {

                                }
                            })
                    }
                }
                builder.create().show()
            }
        } catch (e: Exception) {
            // Any failure while building or showing the sheet is only logged, so the user sees
            // nothing.
            e.printStackTrace()
        }
    }

    /**
     * Splits the scroll offset into three bands: negative (transparent bar), above dip130 (opaque
     * bar and shrink the video), and in between (partial alpha and restore the video).
     */
    override fun onScrollChange(v: View, scrollY: Int, oldScrollY: Int, scrollState: Int) {
        try {
            if (scrollY < 0) {
                cltTitleBar?.setBackgroundColor(Color.argb(0, 255, 255, 255))
            } else if (scrollY > dip130) {
                cltTitleBar?.setBackgroundColor(Color.argb(255, 255, 255, 255))
                if (flowLayout == null) {
                    return
                }
                if (productDetails2MediaFragment?.isAdded == true) {
                    return
                }
                // Shrinks only a video that is playing and whose player state is not 12, so
                // repeated scroll events past dip130 do not shrink it twice.
                val videoView = mVideoView
                if (videoView == null || videoView.getCurrentPlayerState() == 12 || !videoView.isPlaying()) {
                    return
                }
                flowLayout?.visibility = View.VISIBLE
                // Copies the play and player state into the float controller before attaching it,
                // so the small window opens showing the current state.
                mFloatController?.setPlayState(videoView.getCurrentPlayState())
                mFloatController?.setPlayerState(videoView.getCurrentPlayerState())
                videoView.setVideoController(mFloatController)
                videoView.startTinyScreen(true, flowLayout)
            } else {
                // Alpha grows linearly with the offset; for example, if dip130 were 130 and
                // scrollY 65, distance is 0.5 and the alpha is 127.
                val distance = scrollY.toFloat() / dip130
                cltTitleBar?.setBackgroundColor(
                    Color.argb(
                        (255 * distance).toInt(),
                        255,
                        255,
                        255
                    )
                )

                if (flowLayout == null) {
                    return
                }

                if (videoProductDetails2BannerViewHolder == null) {
                    return
                }

                if (productDetails2MediaFragment?.isAdded == true) {
                    return
                }

                val videoView = mVideoView
                // Restores only when the player state is exactly 12, the value the upper branch
                // refuses to shrink from, so the two branches alternate instead of repeating.
                if (videoView == null || videoView.getCurrentPlayerState() != 12) {
                    return
                }

                flowLayout?.visibility = View.GONE
                val flowViewGroup = flowLayout as ViewGroup?
                val parentViewGroup = videoProductDetails2BannerViewHolder?.videoContent as ViewGroup?
                videoView.stopTinyScreen(flowViewGroup, parentViewGroup)
                productVideoController?.setPlayState(videoView.getCurrentPlayState())
                productVideoController?.setPlayerState(videoView.getCurrentPlayerState())
                videoView.setVideoController(productVideoController)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A successful lookup replaces the current store; a null bean is passed through unchanged.
     */
    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean?) {
        setCurrentStore(lastCloudStoreBean)
    }

    override fun getCloudStoreFail(errorType: Int) {
        // Codes 0 and 5 both mean a network screen; any unlisted code leaves the page unchanged.
        when (errorType) {
            0,
            5 -> showNetError()
            1 -> showNoPermission()
            2 -> showNoGpsService()
            3 -> showLocationError()
            else -> {

            }
        }
    }

    /**
     * Clears the stored store before reloading, so initData does not reuse the expired one.
     */
    override fun onCloudStoreExpired() {
        setCurrentStore(null)
        initData()
    }

    /**
     * Every show method resets all errorView fields, because the same view is reused for each
     * failure kind.
     */
    private fun showNetError() {
        errorView?.let {
            it.visibility = View.VISIBLE
            it.setErrorText("手机网络不太顺畅，请检查网络状态")
            it.setActionText("刷新重试")
            it.setActionVisibility(View.VISIBLE)
            it.setOtherActionVisibility(View.GONE)
            it.setErrorImage(R.drawable.lib_net_error)
            it.setOnActionListener { initData() }
        }
    }

    private fun showLocationError() {
        errorView?.let {
            it.visibility = View.VISIBLE
            it.setErrorText("定位失败，请手动选择门店")
            it.setActionText("手动选择门店")
            it.setActionVisibility(View.VISIBLE)
            it.setOtherActionVisibility(View.GONE)
            it.setErrorImage(R.drawable.lib_def_nolocation)
            it.setOnActionListener { JumpUtils.toActivity("lyf://csselectstore") }
        }
    }

    private fun showNoPermission() {
        errorView?.let {
            it.visibility = View.VISIBLE
            it.setErrorText("未开启定位权限")
            it.setActionText("开启定位")
            it.setOtherActionText("手动选择门店")
            it.setActionVisibility(View.VISIBLE)
            it.setOtherActionVisibility(View.VISIBLE)
            it.setErrorImage(R.drawable.lib_def_nolocation)
            // One listener serves both buttons: a click on tvRefresh takes the main action, and
            // any other view opens the manual store picker route.
            it.setOnActionListener { v ->
                if (v == it.tvRefresh) {
                    startLocationWithPermission()
                } else {
                    JumpUtils.toActivity("lyf://csselectstore")
                }
            }
        }
    }

    private fun showNoGpsService() {
        errorView?.let {
            it.visibility = View.VISIBLE
            it.setErrorText("未开启定位服务")
            it.setActionText("开启服务")
            it.setOtherActionText("手动选择门店")
            it.setActionVisibility(View.VISIBLE)
            it.setOtherActionVisibility(View.VISIBLE)
            it.setErrorImage(R.drawable.lib_def_nolocation)
            it.setOnActionListener { v ->
                if (v == it.tvRefresh) {
                    val context = requireActivity()
                    showLocationServerDialog(context)
                } else {
                    JumpUtils.toActivity("lyf://csselectstore")
                }
            }
        }
    }

    private fun showLocationServerDialog(context: Activity) {
        try {
            locationServerDialog = DialogUtils.showPermissionTipsDialog(context
                    , R.drawable.dialog_permission_location_bg
                    , getString(R.string.string_location_server_title)
                    , getString(R.string.string_location_server_content)
                    , "去开启"
                    , object : DialogUtils.OnClickListener2 {
                override fun clickOKBtn() {
                    isSettingLocationServer = true
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // Opens the system location source settings from the given activity; the
                    // dialog result itself is not awaited.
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
     * 带申请定位权限的定位
     */
    private fun startLocationWithPermission() {
        // Requests fine and coarse location with a rationale string, and gets one callback per
        // permission.
        requestRxPermissionsEach(R.string.string_location_content,
            { permission: Permission ->
                if (permission.granted) {
                    // Each granted permission starts initData, so granting both can reload twice.
                    initData()
                } else {
                    // A denial without rationale means the system will no longer prompt, so the
                    // app settings screen is the only way left to grant access.
                    if (!permission.shouldShowRequestPermissionRationale) {
                        //用户勾选了"不再提醒"按钮!成功回调就不会执行。
                        PhoneUtils.gotoPermissionSetting(
                            activity,
                            R.string.string_location_content
                        )
                    }
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    private fun gioProductDetailsPageShow() {
        // A missing argument becomes an empty string in the map rather than skipping the event.
        val sourcePage = arguments?.getString("SOURCEPAGE")

        baseInfo?.let {
            try {
                var salePrice = ""
                var linePrice = ""

                // The activity price takes precedence over the regular price, and when both are
                // null both prices stay empty. A null showLinePrice makes the !! throw, which the
                // catch below absorbs, so no page-view event is sent.
                if (it.priceActivity!=null){
                    salePrice = it.priceActivity?.salePrice ?: ""
                    linePrice = if (it.priceActivity?.showLinePrice!!) it.priceActivity?.linePrice ?: "" else ""
                }else if (it.price!=null){
                    salePrice = it.price?.salePrice ?: ""
                    linePrice = if (it.price?.showLinePrice!!) it.price?.linePrice ?: "" else ""
                }

                // Only non-empty values go through StringUtils, so an absent price is reported as
                // an empty string.
                if (!TextUtils.isEmpty(linePrice)){
                    linePrice = StringUtils.getDoubleForDouble(linePrice)
                }
                if (!TextUtils.isEmpty(salePrice)){
                    salePrice = StringUtils.getDoubleForDouble(salePrice)
                }

                val map = mutableMapOf<String, String>()
                map["sourcePage_var"] = sourcePage ?: ""
                map["yqz_yn"] = "非伊起转"
                map["yqz_id"] = ""
                map["goods_channel"] = "云店"
                map["smpId"] = it.smpId ?: ""
                map["productName_var"] = it.name ?: ""
                map["skuId_var"] = ""
                map["skuCode"] = it.skuCode ?: ""
                map["original_price"] = linePrice
                map["current_price"] = salePrice
                GrowingIOUtils.growingOne("productPageView", map)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * A null button name is sent as an empty string; the event is sent only while baseInfo is set.
     */
    fun gioProductDetailsClick(buttonName_var: String?) {
        baseInfo?.let {
            val map = mutableMapOf<String, String>()
            map["flowArea_var"] = ""
            map["position_var"] = ""
            map["contentId_var"] = ""
            map["yqz_yn"] = "非伊起转"
            map["yqz_id"] = ""
            map["productId_var"] = it.smpId ?: ""
            map["flowName_var"] = it.name ?: ""
            map["buttonName_var"] = buttonName_var ?: ""
            GrowingIOUtils.growingOne("productLocationClick", map)
        }
    }

    fun gioProductDetailsAddCar() {
        val sourcePage = arguments?.getString("SOURCEPAGE")
        val sourceArea = arguments?.getString("SOURCEAREA")
        val sourcePosition = arguments?.getString("SOURCEPOSITION")

        baseInfo?.let {
            val map = mutableMapOf<String, String>()
            map["sourcePage_var"] = sourcePage ?: ""
            map["sourceArea_var"] = sourceArea ?: ""
            map["sourcePosition_var"] = sourcePosition ?: ""
            map["sourcePositionId_var"] = ""
            map["yqz_yn"] = "非伊起转"
            map["yqz_id"] = ""
            map["goods_channel"] = "电商"
            map["skuId_var"] = it.skuId ?: ""
            map["productId_var"] = it.smpId ?: ""
            map["productName_var"] = it.name ?: ""
            // Reports the quantity held at the moment of the call, which is 1 unless selectNum has
            // been changed.
            map["goodsAmount_var"] = selectNum.toString()
            GrowingIOUtils.growingOne("productAddCart", map)
        }
    }

    //点击选择收货地址回调
    override fun onAddressItemClickListener(addressBean: AddressBean?) {
        try {
            // Addresses that fail the isAilviliable check are ignored, so the shown delivery info
            // keeps its previous address.
            if (mCurrentCloudStoreInfo != null && addressBean != null && addressBean.isAilviliable) {
                mCurrentCloudStoreInfo?.deliveryInfo?.destination = addressBean.showAddress
                mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = true
                // The string id is converted with toLong. A non-numeric id throws here after
                // destination and availability have already been written, and the catch then skips
                // initDelivery.
                mCurrentCloudStoreInfo?.deliveryInfo?.addressId = addressBean.id.toLong()
                initDelivery(mCurrentCloudStoreInfo!!)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    //刷新收货地址信息
    private fun onAddressChangeListener(mNewAddressBean: SelectAddressBean?) {
        try {
            // A null or empty list takes the else branch and clears the delivery address.
            if (mNewAddressBean != null && mNewAddressBean.withinAddressList != null && mNewAddressBean.withinAddressList?.isNotEmpty()!!) {
                val currentCloudStoreInfo = mCurrentCloudStoreInfo
                val deliveryInfo = currentCloudStoreInfo?.deliveryInfo
                if (deliveryInfo != null) {
                    val withinAddressList = mNewAddressBean.withinAddressList
                    // With no usable address yet, the first entry in the list becomes the delivery
                    // address.
                    if (!mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress!!) {
                        //尚无可用地址，默认选择第一个
                        val bean = withinAddressList[0]
                        mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = true
                        mCurrentCloudStoreInfo?.deliveryInfo?.addressId = bean.id.toLong()
                        mCurrentCloudStoreInfo?.deliveryInfo?.destination = bean.showAddress
                        initDelivery(mCurrentCloudStoreInfo!!)
                    } else {
                        var isEqual = false
                        withinAddressList.forEach() {
                            // The ids are compared as strings. For example, addressId 42 against
                            // ids "7" and "42" matches the second entry, so its showAddress is
                            // applied and addressId keeps its value. If several entries match,
                            // initDelivery runs once for each match.
                            if (TextUtils.equals(deliveryInfo.addressId.toString(), it.id)) {
                                isEqual = true
                                mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = true
                                mCurrentCloudStoreInfo?.deliveryInfo?.destination = it.showAddress
                                initDelivery(mCurrentCloudStoreInfo!!)
                            }
                        }
                        // If the stored id is no longer in the list, the first entry replaces it,
                        // so delivery info always points at a listed address.
                        if (!isEqual) {
                            //如果不相等 就选择第一个
                            val bean = withinAddressList[0]
                            mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = true
                            mCurrentCloudStoreInfo?.deliveryInfo?.addressId = bean.id.toLong()
                            mCurrentCloudStoreInfo?.deliveryInfo?.destination = bean.showAddress
                            initDelivery(mCurrentCloudStoreInfo!!)
                        }
                    }
                }
            } else {
                val currentCloudStoreInfo = mCurrentCloudStoreInfo
                val deliveryInfo = currentCloudStoreInfo?.deliveryInfo
                if (deliveryInfo != null) {
                    mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = false
                    // Zero marks that no address is chosen, together with hasAvailableAddress
                    // false and the out-of-range message.
                    mCurrentCloudStoreInfo?.deliveryInfo?.addressId = 0
                    mCurrentCloudStoreInfo?.deliveryInfo?.notInAreaMsg = "收货地址不在配送范围内"
                    initDelivery(mCurrentCloudStoreInfo!!)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onGetMyAddressListListener() {
        // The result arrives through the presenter, whose handling is not in this class; this call
        // only starts the request.
        mPresenter?.getMyAddressList(currentStore?.shopCode)
    }

    // 点击商品图埋点
    private fun gioMediaClick(position_var: String) {
        // Catching Throwable swallows any failure while building or sending the event, so tracking
        // can never break the screen.
        try {
            baseInfo?.let {
                // Promotion names are collected into a list, and its toString is sent below. For
                // example, names A and B become "[A, B]". A null promotion list gives an empty
                // string.
                val activitiesName = it.promotion?.map { bean -> bean.promotionName }?.toMutableList()

                val trackParams = hashMapOf<String, String>()
                trackParams["flowArea_var"] = "APP外卖商详产品图"
                trackParams["pre Tracking_var"] = getPreviousPageId()
                trackParams["productName_var"] = it.name ?: ""
                trackParams["pageId_var"] = ""
                trackParams["productId_var"] = it.smpId ?: ""
                trackParams["position_var"] = position_var
                trackParams["skuId_var"] = it.smpId ?: ""
                // The cart count is available only when the host activity is
                // CloudStoreProductDetailsActivity. For any other host, or a null count, "0" is
                // sent.
                trackParams["goodsAmount_var"] = (activity as? CloudStoreProductDetailsActivity)?.getShopCarCount()?.toString()
                    ?: "0"
                // The promotional sale price wins over the regular one. For example, priceActivity
                // null and price.salePrice "9.90" gives "9.90". If both are missing, an empty
                // string is sent.
                trackParams["productTotlePrice_var"] = it.priceActivity?.salePrice ?: it.price?.salePrice ?: ""
                trackParams["campaignName_var"] = activitiesName?.toString() ?: ""
                // The position passed in by the caller distinguishes which image was tapped. The
                // rest of the map is the same for every tap.
                GrowingIOUtils.growingOne("APPWMshangxiangchanp", trackParams)
            }
        } catch (e: Throwable) {
        }
    }

    // 点击优惠活动埋点
    private fun gioPromotionClick(position_var: String, promotionName: String?) {
        try {
            baseInfo?.let {
                it.promotion?.map { bean -> bean.promotionName }?.toMutableList()
                val trackParams = hashMapOf<String, String>()
                trackParams["flowArea_var"] = "APP外卖商详产品图"
                trackParams["pre Tracking_var"] = getPreviousPageId()
                trackParams["productName_var"] = it.name ?: ""
                trackParams["pageId_var"] = ""
                trackParams["productId_var"] = it.smpId ?: ""
                trackParams["position_var"] = position_var
                trackParams["skuId_var"] = it.smpId ?: ""
                trackParams["goodsAmount_var"] = (activity as? CloudStoreProductDetailsActivity)?.getShopCarCount()?.toString()
                    ?: "0"
                trackParams["productTotlePrice_var"] = it.priceActivity?.salePrice ?: it.price?.salePrice ?: ""
                // Unlike the image-click event, the campaign name here is the one promotion passed
                // by the caller, not the list of all promotion names.
                trackParams["campaignName_var"] = promotionName ?: ""

                GrowingIOUtils.growingOne("APPWMshangxianghuodongyouh", trackParams)
            }
        } catch (e: Throwable) {

        }
    }

    // 点击收货地址管理埋点
    private fun gioAddressClick() {
        try {
            baseInfo?.let {
                val activitiesName = it.promotion?.map { bean -> bean.promotionName }?.toMutableList()
                val trackParams = hashMapOf<String, String>()
                // The address event carries no position_var or goodsAmount_var. It does not depend
                // on the host activity's cart count.
                trackParams["flowArea_var"] = "APP外卖商详收货地址管理"
                trackParams["pre Tracking_var"] = getPreviousPageId()
                trackParams["productName_var"] = it.name ?: ""
                trackParams["pageId_var"] = ""
                trackParams["productId_var"] = it.smpId ?: ""
                trackParams["skuId_var"] = it.smpId ?: ""
                trackParams["productTotlePrice_var"] =
                    it.priceActivity?.salePrice ?: it.price?.salePrice ?: ""
                trackParams["campaignName_var"] = activitiesName?.toString() ?: ""
                GrowingIOUtils.growingOne("APPWMshangxiangshouhuoguanl", trackParams)
            }
        } catch (e: Throwable) {
        }
    }

    // 切换门店点击埋点
    private fun gioShopClick(functionName_var: String) {
        try {
            baseInfo?.let {
                val activitiesName = it.promotion?.map { bean -> bean.promotionName }?.toMutableList()
                val trackParams = hashMapOf<String, String>()
                trackParams["flowArea_var"] = "APP外卖商详切换门店Tap"
                trackParams["pre Tracking_var"] = getPreviousPageId()
                // The caller names the store-switch action through functionName_var. The other
                // fields mirror the image-click event.
                trackParams["functionName_var"] = functionName_var
                trackParams["campaignName_var"] = activitiesName?.toString() ?: ""
                trackParams["skuId_var"] = it.smpId ?: ""
                trackParams["goodsAmount_var"] = (activity as? CloudStoreProductDetailsActivity)?.getShopCarCount()?.toString()
                    ?: "0"
                trackParams["productTotlePrice_var"] = it.priceActivity?.salePrice ?: it.price?.salePrice ?: ""
                trackParams["pageId_var"] = ""
                trackParams["productId_var"] = it.smpId ?: ""
                GrowingIOUtils.growingOne("APPWMshangxiangqiehuanmend", trackParams)
            }
        } catch (e: Throwable) {
        }
    }

    // 页面首次加载时上报事件
    private fun gioOnLoadPage() {
        // Returns at once unless the flag is set, so repeated calls report at most once per
        // setting of the flag.
        if (!isFirstLoad) return

        // The flag is cleared before the try block. An exception while reporting therefore still
        // counts as the one report and is not retried.
        isFirstLoad = false
        try {
            baseInfo?.let {
                val eventParams = hashMapOf<String, String>()
                eventParams["flowArea_var"] = "APP外卖商详加载"
                eventParams["pre Tracking_var"] = getPreviousPageId()
                eventParams["goodsAmount_var"] = (activity as? CloudStoreProductDetailsActivity)?.getShopCarCount()?.toString()
                    ?: "0"
                eventParams["skuId_var"] = it.smpId ?: ""
                eventParams["productTotlePrice_var"] = it.priceActivity?.salePrice ?: it.price?.salePrice ?: ""
                // Source-page data is merged last. Any key it shares with the fixed entries above
                // replaces their value.
                eventParams.putAll(getGioSourcePageData())
                GrowingIOUtils.growingOne("APPJZwaimaishangx", eventParams)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Banner item holder. createView stores the ImageView in a field that onBind later uses, so
     * createView must run on a holder before onBind.
     */
    class CustomBannerViewHolder : BannerViewHolder<BannerListItem> {
        private var image: ImageView? = null
        override fun createView(context: Context): View {
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.cloud_store_productdetail2_item_banner, null)
            // The safe cast leaves image null if the view with id image is not an ImageView. The
            // click listener below is then never attached.
            image = view.findViewById<View>(R.id.image) as? ImageView
            return view
        }

        override fun onBind(context: Context, position: Int, data: BannerListItem) {
            // The let skips null URLs and isEmpty skips empty ones, so Glide is asked to load only
            // a non-empty address.
            data.bannerImage?.let {
                if (!TextUtils.isEmpty(data.bannerImage)) {
                    GlideUtil.loadNoReplace(context, it, image)
                }
            }
            // The listener is attached on every bind, replacing the previous one, so a tap always
            // uses the current item's actAddress. Any exception from the jump is printed instead
            // of propagating.
            image?.setOnClickListener {
                 try {
                     JumpUtils.toActivity(data.actAddress)
                 } catch (e: Exception) {
                     e.printStackTrace()
                 }
            }
        }
    }

    /**
     * This status-bar callback and the presenter and video callbacks below have empty bodies, so
     * those events cause no change in this fragment.
     */
    override fun stateBarShow(isShow: Boolean) {
    }

    override fun showCloudGetPrice(isSuccess: Boolean?, data: String?) {
    }

    override fun showPostCloudCartItem(isSuccess: Boolean?, message: String?) {
    }

    override fun setBuyNowFail() {
    }

    override fun setBuyNow(bean: ConfirmOrderBean) {
    }

    override fun onPlayOperate(isPlay: Boolean) {
    }

    override fun onMuteOperate(isMute: Boolean) {
    }

    override fun postProgress(progress: Float, current: Long, max: Long) {
    }

    override fun onPlayerStateChanged(playerState: Int) {
    }

    /**
     * Buy now: the chosen count goes into the store's cart, and once the cart took it the store's
     * confirm order opens (it orders the cart's checked lines, as the cart's own checkout does).
     */
    fun buyNow(mpid: String?, count: Int, view: View?) {
        val shopCode = currentStore?.shopCode ?: return
        com.telrilor.library.commons.shopcart.ShopCartHelper.addCloudStoreShopCartWithoutSpec(smpId = mpid, count = count,
            callback = object : com.telrilor.library.commons.shopcart.ShopCartCallback {
                override fun onResult(isSuccess: Boolean, cartQuantity: Int, needUpdate: Boolean) {
                    if (!isSuccess) return
                    val bundle = Bundle()
                    bundle.putString("SHOPCODE", shopCode)
                    JumpUtils.toActivity("lyf://cloudshopconfirmorder", bundle)
                }
            })
    }
}
