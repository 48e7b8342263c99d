/*
 * Holds the state of a fragment for choosing a product specification and a store, with a media
 * banner, video playback, coupons and a quantity editor on one screen. The class implements
 * listener and callback interfaces for scrolling, clicks, banner start, media selection, video
 * state and operations, floating-window taps, presenter results, store lookups and address picks,
 * so each of those components calls back into this one object. The presenter is created lazily
 * with this fragment as its view. View fields are looked up lazily from rootView, so none may be
 * read before rootView is inflated. The nullable and flag fields carry the selected info, store,
 * codes and video state between those callbacks.
 */
package com.telrilor.selectspecifications

import android.app.Dialog
import android.content.Context
import android.location.LocationManager
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.adapter.CloudStoreDeliveryAdapter
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.dialog.CSSelectAddressDialogFragment
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetailsPresenter
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.bean.shopcart.SubCartLinesBean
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
import com.telrilor.library.video.view.banner2.BannerSlider
import com.telrilor.library.view.ErrorView
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.productdetail.detail.ProductDetailsFragmentCallBack
import com.telrilor.productdetail.detail.adapter.CouponAdapter
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.detail.viewholder.ProductDetails2BannerViewHolder
import com.telrilor.productdetail.promotion.ProductDetails2PromotionPopWindow
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import java.util.ArrayList
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Every listed interface makes this instance a valid callback target, so the same fragment can be
 * registered with the presenter, video views, banner adapter, media fragment and address dialog.
 */
class CloudStoreSelectSpecificationsFragment : CommonFragment2(), StatusBarListener,
                                               ConsecutiveScrollerLayout.OnScrollChangeListener,
                                               View.OnClickListener,
                                               ProductDetails2BannerAdapter.OnStartCallback,
                                               ProductMediaDetails,
                                               OnVideoViewStateChangeListener,
                                               FlowFrameLayout.OnSuspendClickListener,
                                               CloudStoreProductDetails.ProductDetailsV,
                                               ProductDetails2MediaFragment.OnSelectListener,
                                               BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack,
                                               CSSelectAddressClickListener {


    /**
     * Built on first access, once, passing this fragment as the view the presenter reports back
     * to.
     */
    private val mPresenter: CloudStoreProductDetailsPresenter by lazy { CloudStoreProductDetailsPresenter(this) }

    //规格列表适配器
    private val cloudStoreSelectSpecifitionsAdapter: CloudStoreSelectSpecifitionsAdapter by lazy { CloudStoreSelectSpecifitionsAdapter() }

    //选中规格
    private var cloudStoreBaseInfo: CloudStoreBaseInfo? = null
    /**
     * A second holder of the same type as cloudStoreBaseInfo; both start null and stay null until
     * assigned.
     */
    private var baseInfo: CloudStoreBaseInfo? = null

    //当前选择的门店
    private var currentStore: CloudStoreItemBean? = null
    private var selectStoreCode: String? = null


    /**
     * Starts at 0 and is kept as mutable state shared between callbacks.
     */
    private var position = 0

    /**
     * Both codes start null and are nullable, so readers must handle the case where no value has
     * been set.
     */
    private var mSukCode: String? = null
    private var mUnitCode: String? = null
    private var webDetail: String? = null
    private var smpId: String? = null
    private var playUrl: String? = null
    private var hasVideo: Boolean = false
    /**
     * Two separate flags, both false at start, record different reasons playback was stopped so
     * each can be cleared on its own.
     */
    private var isLockScreenStop: Boolean = false
    private var isPageSelectStop: Boolean = false
    private var specPopWindow: CloudStoreSpecPopWindow? = null
    //直接规格状态
    private var isSelect: Boolean = false
    private var mChannelCode: String? = null
    private var countDownTimer: CountDownTimer? = null
    private var footView: View? = null
    private var imageWatcherHelper: ImageWatcherHelper? = null
    private var mVideoView: SuVideoView? = null
    private var productVideoController: ProductDetailVideoController? = null
    private var productDetails2MediaFragment: ProductDetails2MediaFragment? = null
    private var productDetailsFragmentCallBack: ProductDetailsFragmentCallBack? = null
    private var videoProductDetails2BannerViewHolder: ProductDetails2BannerViewHolder? = null
    /**
     * Declared as java.util.ArrayList rather than a Kotlin read-only list, so holders of this
     * reference can modify it in place.
     */
    private var subCartLinesList: ArrayList<SubCartLinesBean>? = null
    /**
     * Each of these lazy lookups runs findViewById once on first read and then caches the view.
     * Reading one before rootView is inflated, or when the id is absent from the layout, throws
     * because the declared type is non-null. The empty apply blocks do nothing.
     */
    private val errorView: ErrorView by lazy { rootView.findViewById<ErrorView>(R.id.errorView).apply {  } }
    private val scvLoad: NestedScrollView by lazy { rootView.findViewById<NestedScrollView>(R.id.scv_load).apply {  } }
    private val cltTitleBar: ConstraintLayout by lazy { rootView.findViewById<ConstraintLayout>(R.id.clt_title_bar).apply {  } }
    private val flowLayout: FlowFrameLayout by lazy { rootView.findViewById<FlowFrameLayout>(R.id.flow_layout).apply {  } }
    private val ivLoadPreview: ImageView by lazy { rootView.findViewById<ImageView>(R.id.iv_load_preview).apply {  } }
    private val breakfastRecyclerview: RecyclerView by lazy { rootView.findViewById<RecyclerView>(R.id.rv_video_brakfast).apply {  } }
    private val btnShopcartSub: TextView by lazy { rootView.findViewById<TextView>(R.id.btn_shopcart_sub).apply {  } }
    private val tvShopcartNum: TextView by lazy { rootView.findViewById<TextView>(R.id.tv_shopcart_num).apply {  } }
    private val btnShopcartAdd: TextView by lazy { rootView.findViewById<TextView>(R.id.btn_shopcart_add).apply {  } }
    private val ivTitleBack: ImageView by lazy { rootView.findViewById<ImageView>(R.id.iv_title_back).apply {  } }
    private val ivTitleShare: ImageView by lazy { rootView.findViewById<ImageView>(R.id.iv_title_share).apply {  } }
    private val ivTitleBackHome: ImageView by lazy { rootView.findViewById<ImageView>(R.id.iv_title_back_home).apply {  } }
    private val miView: MagicIndicator by lazy { rootView.findViewById<MagicIndicator>(R.id.mi_view).apply {  } }
    private val tvVideoPage:TextView by lazy { rootView.findViewById<TextView>(R.id.tv_video_page).apply {  } }
    private val tvImagePage: TextView by lazy { rootView.findViewById<TextView>(R.id.tv_image_page).apply {  } }
    private val tvIndex: TextView by lazy { rootView.findViewById<TextView>(R.id.tv_index).apply {  } }
    private val bannerSlider: BannerSlider by lazy { rootView.findViewById<BannerSlider>(R.id.banner_slider).apply {  } }
    private val imageTopBg: ImageView by lazy { rootView.findViewById<ImageView>(R.id.iv_top_bg).apply {  } }
    private val ivTopTag: ImageView by lazy { rootView.findViewById<ImageView>(R.id.iv_top_tag).apply {  } }
    private val ivTopTag1: ImageView by lazy { rootView.findViewById<ImageView>(R.id.iv_top_tag1).apply {  } }
    private val ivTopTag2: ImageView by lazy { rootView.findViewById<ImageView>(R.id.iv_top_tag2).apply {  } }
    private val ivTopTag3: ImageView by lazy { rootView.findViewById<ImageView>(R.id.iv_top_tag3).apply {  } }
    private val ivSoldStatus: ImageView by lazy { rootView.findViewById<ImageView>(R.id.iv_sold_status).apply {  } }
    private val vVideoBottomBack: View by lazy { rootView.findViewById<View>(R.id.v_Video_bottom_back).apply {  } }//半透明区域点击事件
    private val tvProductName: TextView by lazy { rootView.findViewById<TextView>(R.id.tv_product_name).apply {  } }
    private val linearEditproductNum: LinearLayout by lazy { rootView.findViewById<LinearLayout>(R.id.linear_editproduct_num).apply {  } }//普通页面规格地址布局
    private val tvSubName: TextView by lazy { rootView.findViewById<TextView>(R.id.tv_sub_name).apply {  } }//sub 普通页面规格
    private val productEmpty: LinearLayout by lazy { rootView.findViewById<LinearLayout>(R.id.product_empty).apply {  } }//数据缺失
    private val elvSoldOut: LinearLayout by lazy { rootView.findViewById<LinearLayout>(R.id.elv_sold_out).apply {  } }
    private val clBase: ConstraintLayout by lazy { rootView.findViewById<ConstraintLayout>(R.id.cl_base).apply {  } }
    /**
     * Both lists are nullable and start null, so code reading them must cope with no data having
     * been set yet.
     */
    private var skuTakePrices: List<String>? = null
    private var smpIdList: List<String>? = null
    /**
     * Created with the fragment's context on first access. That context is only present while the
     * fragment is attached, so the first read must happen then.
     */
    private val deliverPopWindow: PopupWindow by lazy { PopupWindow(context) }
    /**
     * Converts 130 dp to pixels, and adding 0.5 before truncating rounds to the nearest pixel. For
     * example, density 2.75 gives 357.5 + 0.5 = 358, and density 3.0 gives 390.5, which truncates
     * to 390.
     */
    private val dip130:Int by lazy { (130 * resources.displayMetrics.density + 0.5f).toInt() }
    //普通商品的库存
    private var stockNum: Int? = null
    /**
     * Starts at 0 before any quantity is chosen.
     */
    private var selectNum: Int = 0
    private val mIsFromBorrowArrows: LinearLayout by lazy { rootView.findViewById<LinearLayout>(R.id.is_borrow_arrow).apply {  } }//借箭撞库存
    private val factor: Int = 5555
    private var chanelFrom: String? = null//随心看进入商品详情
    /**
     * These references start null and are only valid after assignment, so each use needs a null
     * check.
     */
    private var mCarryCasuallyRecyclerView: RecyclerView? = null
    private var mFloatController: FloatController? = null
    private var mCloudStoreDeliveryAdapter :CloudStoreDeliveryAdapter? = null
    private var mCSSelectAddressDialogFragment: CSSelectAddressDialogFragment? = null
    /**
     * A third nullable holder of CloudStoreBaseInfo, kept apart from cloudStoreBaseInfo and
     * baseInfo.
     */
    private var mCurrentCloudStoreInfo : CloudStoreBaseInfo? = null
    //记录行披票进入哪个规格详情
    private var cartLineMark: String? = null
    /**
     * requireContext throws IllegalStateException if the fragment is not attached at first access.
     * After that the cached manager is reused.
     */
    private val mLocationManager: LocationManager by lazy { requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager }
    private var isSettingLocationServer = false//如果打开过手机定位设置页面，重新检查定位
    /**
     * Dialog references are kept so the same dialog can be reached again later. Both start null.
     */
    private var locationServerDialog: Dialog? = null
    private var settingPermissionDialog: Dialog? = null
    /**
     * Nullable banner items, null until banner data is supplied.
     */
    private var bannerData: ArrayList<BannerData>? = null
    private val couponAdapter: CouponAdapter by lazy {
        // The adapter receives this fragment and the COUPONFROMDETAIL constant of
        // ProductDetails2MediaFragment, and is created only when first used.
        CouponAdapter(this@CloudStoreSelectSpecificationsFragment,ProductDetails2MediaFragment.COUPONFROMDETAIL)
    }//优惠券列表适配器
    /**
     * Overrides nothing, so the inherited defaults apply: zero item offsets and no drawing. Adding
     * it to a RecyclerView changes no spacing.
     */
    private val promotionDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {}
    /**
     * Starts null and is only usable after it has been assigned.
     */
    private var productDetails2PromotionPopWindow: ProductDetails2PromotionPopWindow? = null
    /**
     * True when the instance is created.
     */
    private var isFirstLoad: Boolean = true
}
