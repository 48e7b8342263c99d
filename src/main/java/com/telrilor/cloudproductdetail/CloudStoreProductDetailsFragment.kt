/*
 * Declares the detail fragment for a cloud-store product. The single class implements a view
 * contract, scroll, click, video, media, store-lookup and address-selection callback interfaces,
 * so one instance can stand in for all of them. Its state is held in mutable nullable fields that
 * start empty, plus lazily resolved views and helpers that are created once, on first access. The
 * only member given a body is immersiveStatusBar, which does nothing.
 */
package com.telrilor.cloudproductdetail

import android.app.Dialog
import android.content.Context
import android.location.LocationManager
import android.os.CountDownTimer
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.adapter.CloudStoreDeliveryAdapter
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.dialog.CSSelectAddressDialogFragment
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.productdetails.cloudstrore.CloudStoreSpecPopWindow
import com.telrilor.library.video.SuVideoView
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.control.impl.FloatController
import com.telrilor.library.video.control.impl.ProductDetailVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.video.view.banner2.BannerData
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.productdetail.detail.ProductDetailsFragmentCallBack
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.detail.viewholder.ProductDetails2BannerViewHolder
import com.telrilor.productdetail.evaluate.bean.ProductLiveBean
import com.telrilor.productdetail.promotion.ProductDetails2PromotionPopWindow
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import net.lucode.hackware.magicindicator.MagicIndicator
import java.util.ArrayList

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
    private var currentStore: CloudStoreItemBean? = null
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
     * The presenter is built on first use and then reused for the rest of this fragment instance's
     * life.
     */
    private val mPresenter by lazy {
        CloudStoreProductDetails.Presenter()
    }

    /**
     * Every view below follows the same pattern: findViewById runs on first access and the result
     * is cached by lazy. Touching one before the layout exists would cache whatever that first
     * lookup returns.
     */
    private val scrollerLayout by lazy { findViewById<ConsecutiveScrollerLayout>(R.id.scrollerLayout) }
    private val scvLoad by lazy { findViewById<ShadowConstraintLayout>(R.id.scv_load) }
    private val ivLoadPreview by lazy { findViewById<ShadowImageView>(R.id.iv_load_preview) }

    /**
     * Resolved once; a later recreated layout would not refresh this cached reference.
     */
    private val errorView by lazy { findViewById<AbnormalLayout>(R.id.abnormalLayout) }
    private val flowLayout by lazy { findViewById<FlowFrameLayout>(R.id.flow_layout) }

    //标题栏布局
    private val cltTitleBar by lazy { findViewById<View>(R.id.clt_titlebar) }
    //返回控制栈中最新的那个非首页界面的按钮
    private val ivTitleBack by lazy { findViewById<ImageView>(R.id.iv_title_back) }
    //分享按钮
    private val ivTitleShare by lazy { findViewById<ImageView>(R.id.iv_title_share) }
    //返回首页
    private val ivTitleBackHome by lazy { findViewById<ImageView>(R.id.iv_title_backhome) }

    private val miView by lazy { findViewById<MagicIndicator>(R.id.mi_view) }

    //主图头图
    private val bannerSlider by lazy { findViewById<BannerSlider>(R.id.banner_slider) }
    private val ivTopTag by lazy { findViewById<ImageView>(R.id.iv_top_tag) }
    private val ivTopTag1 by lazy { findViewById<ImageView>(R.id.iv_top_tag1) }
    private val ivTopTag2 by lazy { findViewById<ImageView>(R.id.iv_top_tag2) }
    private val ivTopTag3 by lazy { findViewById<ImageView>(R.id.iv_top_tag3) }
    private val ivSoldStatus by lazy { findViewById<ImageView>(R.id.iv_soldstatus) }
    private val tvVideoPage by lazy { findViewById<TextView>(R.id.tv_video_page) }
    private val tvImagePage by lazy { findViewById<TextView>(R.id.tv_image_page) }
    /**
     * The image-page and video-page labels above are separate TextViews from this index label,
     * each resolved on its own.
     */
    private val tvIndex by lazy { findViewById<TextView>(R.id.tv_index) }
    private val vVideoBottomBack by lazy { findViewById<View>(R.id.v_video_bottom_back) }

    //价格区域
    private val groupNormalPrice by lazy { findViewById<Group>(R.id.group_normal_price) }
    private val tvPrice by lazy { findViewById<TextView>(R.id.tv_price) }
    private val tvOldPrice by lazy { findViewById<TextView>(R.id.tv_old_price) }
    private val tvBlackgoldPrice by lazy { findViewById<TextView>(R.id.tv_blackgold_price) }
    private val ivDiscountprice by lazy { findViewById<ImageView>(R.id.iv_discountprice) }
    private val tvSaleCount by lazy { findViewById<TextView>(R.id.tv_sale_count) }
    private val tvSaleState by lazy { findViewById<TextView>(R.id.tv_salestate) }
    private val groupActivityPrice by lazy { findViewById<Group>(R.id.group_activity_price) }
    private val tvActivityPrice by lazy { findViewById<TextView>(R.id.tv_activity_price) }
    private val tvActivityOldPrice by lazy { findViewById<TextView>(R.id.tv_activity_old_price) }
    private val tvEndTimeTitle by lazy { findViewById<TextView>(R.id.tv_endtime_text) }
    /**
     * The cached view types declared in this block are used only through these typed references,
     * so a layout id bound to a different view class would fail at the cast inside findViewById.
     */
    private val mcvEndTime by lazy { findViewById<MiaoShaCountDownView>(R.id.mcv_endtime) }
    private val spvProgress by lazy { findViewById<SalesProgressView>(R.id.spv_progress) }
    private val tvActivitySaleCount by lazy { findViewById<TextView>(R.id.tv_activity_sale_count) }
    private val tvProductName by lazy { findViewById<TextView>(R.id.tv_product_name) }
    private val tvSubName by lazy { findViewById<TextView>(R.id.tv_sub_name) }

    //分享
    private val vShareBg by lazy { findViewById<View>(R.id.share_layout_bg) }
    private val tvShare by lazy { findViewById<TextView>(R.id.tvShare) }
    private val ivShare by lazy { findViewById<ImageView>(R.id.ivShare) }
    private val tvTempIcon by lazy { findViewById<TextView>(R.id.tv_temp_icon) }
    private val tempTime by lazy { findViewById<TextView>(R.id.temp_time) }

    /**
     * Coupon, activity, specification, address and safeguard sections each get their own Group, so
     * each section can be shown or hidden as a unit.
     */
    private val groupCoupon by lazy { findViewById<Group>(R.id.group_coupon) }
    private val rclCoupon by lazy { findViewById<RecyclerView>(R.id.rcl_coupon) }
    private val tvGetCoupon by lazy { findViewById<TextView>(R.id.tv_product_coupon) }
    private val ivCouponNext by lazy { findViewById<ImageView>(R.id.iv_coupon_next) }
    private val vSpaceClick by lazy { findViewById<View>(R.id.v_space_click) }

    private val groupActivity by lazy { findViewById<Group>(R.id.group_activity) }
    private val rvActivity by lazy { findViewById<RecyclerView>(R.id.rv_activity) }
    private val ivActivityNext by lazy { findViewById<ImageView>(R.id.iv_activity_next) }
    private val vPromotion by lazy { findViewById<View>(R.id.v_promotion) }

    //规格参数
    private val groupSpecification by lazy { findViewById<Group>(R.id.group_specification) }
    private val tvSpecification by lazy { findViewById<TextView>(R.id.tv_specification) }
    private val ivSpecificationNext by lazy { findViewById<ImageView>(R.id.iv_specification_next) }
    private val vSpec by lazy { findViewById<View>(R.id.v_spec) }

    //配送信息
    private val groupAddress by lazy { findViewById<Group>(R.id.group_address) }
    private val tvDelivery by lazy { findViewById<TextView>(R.id.tv_delivery) }
    private val tvAddressNext by lazy { findViewById<TextView>(R.id.tv_address_next) }
    private val ivAddress by lazy { findViewById<ImageView>(R.id.iv_address_arrow) }
    /**
     * Typed as a plain RecyclerView, with its adapter kept separately in
     * mCloudStoreDeliveryAdapter.
     */
    private val mRecyclerViewDelivery by lazy { findViewById<RecyclerView>(R.id.recycler_delivery_icon) }

    private val flSafeguard by lazy { findViewById<FrameLayout>(R.id.fl_safeguard) }
    private val groupSafeguard by lazy { findViewById<Group>(R.id.group_safeguard) }

    private val mRCBanner by lazy { findViewById<RelativeLayout>(R.id.rc_banner) }
    /**
     * The star projections leave both type arguments unknown here, so members that take the data
     * type cannot be called in a type-safe way through this reference.
     */
    private val mCSBanner by lazy { findViewById<Banner<*, *>>(R.id.banner_cs) }
    private val mCSIndicator by lazy { findViewById<CircleIndicator>(R.id.indicator_cs) }

    //门店展示区域
    private val mRCStore by lazy { findViewById<RelativeLayout>(R.id.rc_store) }
    private val mIvStoreIcon by lazy { findViewById<ImageView>(R.id.iv_store_icon) }
    private val mTvStoreName by lazy { findViewById<TextView>(R.id.tv_store_name) }
    private val tvStoreNext by lazy { findViewById<TextView>(R.id.tv_store_next) }
    private val mTvStoreTime by lazy { findViewById<TextView>(R.id.tv_store_time) }
    private val mTvStoreAddress by lazy { findViewById<TextView>(R.id.tv_store_address) }
    private val mIvNavigation by lazy { findViewById<ImageView>(R.id.iv_store_navigation) }
    private val mIvPhone by lazy { findViewById<ImageView>(R.id.iv_store_phone) }

    private val mProductReviewsContainer by lazy { findViewById<RelativeLayout>(R.id.rc_review) }
    /**
     * Cached like the others, so this one WebView instance is kept for the fragment's lifetime.
     */
    private val wvInfo by lazy { findViewById<WebView>(R.id.wv_info) }

    private val elvSoldOut by lazy { findViewById<EmptyLayoutView>(R.id.app_elv_soldout) }
    private val clBase by lazy { findViewById<ConstraintLayout>(R.id.cl_base) }
    private val clAddressPromotion by lazy { findViewById<ConstraintLayout>(R.id.cl_address_promotion) }
    private val mTvEndTips by lazy { findViewById<TextView>(R.id.tv_end_tips) }
    private val vSameSpace by lazy { findViewById<View>(R.id.v_space) }
    private val vDeliverSpace by lazy { findViewById<View>(R.id.v_space2) }
    private val itemWeb by lazy { findViewById<FrameLayout>(R.id.fl_web) }
    private val clProductLive by lazy { findViewById<ConstraintLayout>(R.id.cl_product_live) }
    private val imageLoading by lazy { findViewById<ImageView>(R.id.iv) }
    private val tvWatchLiveNum by lazy { findViewById<TextView>(R.id.tv_watch_live_num) }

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
     * Built from mContext on the first read, so mContext must already be available at that point.
     */
    private val deliverPopWindow by lazy {
        ProductDetailsDeliverPopWindow(
            mContext
        )
    }

    /**
     * Computed once from mContext through dip and cached, so later changes in display density are
     * not picked up.
     */
    private val dip130 by lazy { dip(mContext, 130f) }
    /**
     * Starts at 0.
     */
    private var selectNum = 0
    /**
     * Obtained through activityVM on first access and then cached.
     */
    private val mIsFromBorrowArrows by lazy { activityVM<IsFromBorrowArrowsModel>() }
    /**
     * A val, so it stays 2 for every instance.
     */
    private val factor = 2
    private var chanelFrom: String? = null    //渠道来源

    /**
     * These three codes start null and are plain vars.
     */
    private var mChannelCode: String? = null
    private var mSukCode: String? = null
    private var mUnitCode: String? = null

    /**
     * Unlike couponAdapter below, this adapter is a nullable var and can be replaced or cleared.
     */
    private var mCloudStoreDeliveryAdapter: CloudStoreDeliveryAdapter? = null

    /**
     * Fetched from mContext on first access. The unchecked cast means a null result from
     * getSystemService would throw here rather than propagate.
     */
    private val mLocationManager by lazy {
        mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Created on first read and never null, so callers need no null check.
     */
    private val couponAdapter by lazy { ProductDetailsCouponAdapter() }

    // Spacing between the promotion items
    private val promotionDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {}

    /**
     * Starts true and is a mutable var.
     */
    private var isFirstLoad = true

    /**
     * The override has an empty body, so a call to it does no work.
     */
    override fun immersiveStatusBar() {}

}
