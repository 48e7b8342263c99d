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


import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.qmuiteam.qmui.kotlin.onClick
import com.tbruyelle.rxpermissions2.Permission
import com.telrilor.cloudproductdetail.DeliverPopWindow
import com.telrilor.cloudproductdetail.adapter.CloudStoreCouponMinAdapter
import com.telrilor.cloudproductdetail.adapter.CloudStoreDeliveryAdapter
import com.telrilor.cloudproductdetail.bean.CartRequest
import com.telrilor.cloudproductdetail.bean.ChildComboSkus
import com.telrilor.cloudproductdetail.bean.ChildSkuCodesRquest
import com.telrilor.cloudproductdetail.bean.CloudGetPriceRequest
import com.telrilor.cloudproductdetail.bean.CloudStoreBannerCoupon
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.bean.ComboSkuItems
import com.telrilor.cloudproductdetail.bean.SubSmpIdListRequest
import com.telrilor.cloudproductdetail.dialog.CSSelectAddressDialogFragment
import com.telrilor.cloudproductdetail.dialog.CloudStoreCouponDialog
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetailsP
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
import com.telrilor.library.commons.bean.shopcart.SubCartLinesBean
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.constants.Constants
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.productdetails.cloudstrore.CloudStoreSpecPopWindow
import com.telrilor.library.commons.productdetails.productspec.ActionCallback
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.IMChatService
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.manager.CloudStoreShopCartManager
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.FileUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.PhoneUtils
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.utils.ToastLibUtils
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
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.button.DrawableLeftButton
import com.telrilor.library.view.dialog.SheetDialog
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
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
import com.telrilor.selectspecifications.adapter.CloudStoreSelectSpecifitionsAdapter
import com.telrilor.selectspecifications.adapter.CloudStoreWithCarryCasuallyAdapter
import com.telrilor.selectspecifications.bean.SimpleSkusBean
import java.io.Serializable
import java.util.ArrayList
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.EventBus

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
     * The presenter comes from the base fragment's getPresenter, keyed by the
     * CloudStoreProductDetailsP class, and is fetched only on first access.
     */
    private val mPresenter by lazy {
        getPresenter(CloudStoreProductDetailsP::class.java)
    }

    private val cloudStoreSelectSpecifitionsAdapter by lazy {
        CloudStoreSelectSpecifitionsAdapter(null)
    }

    //选中规格
    private var cloudStoreBaseInfo: CloudStoreBaseInfo? = null

    /**
     * A second holder of the same type as cloudStoreBaseInfo; both start null and stay null until
     * assigned.
     */
    private var baseInfo: CloudStoreBaseInfo? = null

    //当前选择的门店
    // Reloads the data whenever a store is picked
    var currentStore: CloudStoreItemBean? = null
        set(value) {
            // The field is assigned before initData so the reload sees the new store. A null value
            // is stored but triggers no reload and leaves the error view as it is.
            field = value
            if (value != null) {
                errorView?.visibility = View.GONE
                initData()
            }
        }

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
     * Every view property below follows the same rule. Kotlin's lazy stores its first result, so
     * reading one before the fragment has a view caches null, and it stays null for this fragment
     * instance. Read them only once the root view exists.
     */
    private val errorView: ErrorLoadView? by lazy {
        view?.findViewById(R.id.error_view)
    }

    private val scvLoad: ScrollView? by lazy {
        view?.findViewById(R.id.scv_load)
    }

    private val cltTitleBar: ConstraintLayout? by lazy {
        view?.findViewById(R.id.clt_title_bar)
    }

    private val flowLayout: FlowFrameLayout? by lazy {
        view?.findViewById(R.id.flow_layout)
    }

    private val ivLoadPreview: ImageView? by lazy {
        view?.findViewById(R.id.iv_load_preview)
    }

    private val breakfastRecyclerview: RecyclerView? by lazy {
        view?.findViewById(R.id.breakfast_recyclerview)
    }

    private val btnShopcartSub: ImageView? by lazy {
        view?.findViewById(R.id.btn_shopcart_sub)
    }

    private val tvShopcartNum: TextView? by lazy {
        view?.findViewById(R.id.tv_shopcart_num)
    }

    private val btnShopcartAdd: ImageView? by lazy {
        view?.findViewById(R.id.btn_shopcart_add)
    }

    private val ivTitleBack: ImageView? by lazy {
        view?.findViewById(R.id.iv_title_back)
    }

    private val ivTitleShare: ImageView? by lazy {
        view?.findViewById(R.id.iv_title_share)
    }

    private val ivTitleBackHome: ImageView? by lazy {
        view?.findViewById(R.id.iv_title_back_home)
    }

    private val miView: MagicIndicator? by lazy {
        view?.findViewById(R.id.mi_view)
    }

    private val tvVideoPage: DrawableLeftButton? by lazy {
        view?.findViewById(R.id.tv_video_page)
    }

    private val tvImagePage: TextView? by lazy {
        view?.findViewById(R.id.tv_image_page)
    }

    private val tvIndex: TextView? by lazy {
        view?.findViewById(R.id.tv_index)
    }

    private val bannerSlider: RecyclerView? by lazy {
        view?.findViewById(R.id.banner_slider)
    }

    private val imageTopBg: ImageView? by lazy {
        view?.findViewById(R.id.image_top_bg)
    }

    private val ivTopTag: ImageView? by lazy {
        view?.findViewById(R.id.iv_top_tag)
    }

    private val ivTopTag1: ImageView? by lazy {
        view?.findViewById(R.id.iv_top_tag1)
    }

    private val ivTopTag2: ImageView? by lazy {
        view?.findViewById(R.id.iv_top_tag2)
    }

    private val ivTopTag3: ImageView? by lazy {
        view?.findViewById(R.id.iv_top_tag3)
    }

    private val ivSoldStatus: ImageView? by lazy {
        view?.findViewById(R.id.iv_sold_status)
    }

    private val vVideoBottomBack: View? by lazy {
        view?.findViewById(R.id.v_video_bottom_back)
    }

    private val tvProductName: TextView? by lazy {
        view?.findViewById(R.id.tv_product_name)
    }

    private val linearEditproductNum: LinearLayout? by lazy {
        view?.findViewById(R.id.linear_editproduct_num)
    }

    private val tvSubName: TextView? by lazy {
        view?.findViewById(R.id.tv_sub_name)
    }

    private val productEmpty: ErrorLoadView? by lazy {
        view?.findViewById(R.id.product_empty)
    }

    private val elvSoldOut: ErrorLoadView? by lazy {
        view?.findViewById(R.id.elv_sold_out)
    }

    private val clBase: ConstraintLayout? by lazy {
        view?.findViewById(R.id.cl_base)
    }

    private var skuTakePrices: MutableList<String> = ArrayList()

    private var smpIdList: MutableList<String> = ArrayList()

    /**
     * requireActivity() throws if the fragment is not attached, so the first access must happen
     * while it is attached. After that, the same popup instance is reused.
     */
    private val deliverPopWindow by lazy {
        DeliverPopWindow(requireActivity())
    }

    /**
     * Converts 130 dp to pixels with the system display density and truncates the result. For
     * example, at density 2.75, 130 × 2.75 = 357.5 becomes 357. It uses system-wide metrics rather
     * than the fragment's own resources.
     */
    private val dip130 by lazy {
        (130 * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * Stock is nullable while the selected count is not, and both begin at 1.
     */
    private var stockNum: Int? = 1

    private var selectNum: Int = 1

    /**
     * Reads the FROMTHIRDPART string argument once. A missing bundle or a missing key both yield
     * "0".
     */
    private val mIsFromBorrowArrows by lazy {
        arguments?.getString("FROMTHIRDPART") ?: "0"
    }

    private val factor = 500

    private var chanelFrom = ""

    /**
     * These references start null and are only valid after assignment, so each use needs a null
     * check.
     */
    private var mCarryCasuallyRecyclerView: RecyclerView? = null

    private var mFloatController: FloatController? = null

    /**
     * Unlike the other adapters, this one is built eagerly with no data. Because it is a var, it
     * can be replaced later.
     */
    private var mCloudStoreDeliveryAdapter: CloudStoreDeliveryAdapter = CloudStoreDeliveryAdapter(null)

    private var mCSSelectAddressDialogFragment: CSSelectAddressDialogFragment? = null

    /**
     * A third nullable holder of CloudStoreBaseInfo, kept apart from cloudStoreBaseInfo and
     * baseInfo.
     */
    private var mCurrentCloudStoreInfo : CloudStoreBaseInfo? = null

    //记录行披票进入哪个规格详情
    private var cartLineMark: String? = null

    private val mLocationManager by lazy {
        com.telrilor.library.helper.location.LocationManager()
    }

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

    private val couponAdapter by lazy {
        CloudStoreCouponMinAdapter(null)
            .apply {
                // Every coupon item click, whatever its position, goes to jumpToCouponDialog,
                // since the adapter, view and position arguments are ignored.
                setOnItemClickListener { _, _, _ -> jumpToCouponDialog() }
            }
    }

    /**
     * The anonymous decoration overrides nothing, so attaching it adds no item offsets and draws
     * nothing.
     */
    private val promotionDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {}

    /**
     * Starts null and is only usable after it has been assigned.
     */
    private var productDetails2PromotionPopWindow: ProductDetails2PromotionPopWindow? = null

    private var isFirstLoad = true

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the reload, so a second resume without a new request does not
        // reload again.
        if (isSettingLocationServer) {
            isSettingLocationServer = false
            initData()
        }
    }

    fun setProductDetailsFragmentCallBack(productDetailsFragmentCallBack: ProductDetailsFragmentCallBack?) {
        this.productDetailsFragmentCallBack = productDetailsFragmentCallBack
    }

    override fun bindLayout(): Int {
        return R.layout.cloud_store_select_specifications_fragment
    }

    /**
     * Presenter callback for the base product info.
     */
    override fun showBaseInfo(
        isSuccess: Boolean,
        entity: CloudStoreBaseInfo?,
        message: String?
    ) {
        try {
            // The loading placeholder is hidden and detached from the root view on every result,
            // success or failure, so it never reappears.
            scvLoad?.let {
                it.visibility = View.GONE
                (mContextView as? ViewGroup)?.removeView(it)
            }

            // On failure the toast always appears. The error layout is requested only if nothing
            // loaded earlier, so a failed refresh keeps the content already shown.
            if (!isSuccess) {
                ToastLibUtils.show(message)
                if (baseInfo == null) {
                    (activity as? CloudStoreSelectSpecificationsActivity)?.showErrorLayout(true)
                }
                return
            }

            (activity as? CloudStoreSelectSpecificationsActivity)?.showErrorLayout(false)
            baseInfo = entity
            smpId = baseInfo?.smpId


            // Display and page tracking run before the code fields are updated. The summary
            // request after them uses the freshly copied codes, passing nulls through unchanged.
            displayBaseInfo(baseInfo)
            gioProductDetailsPageShow()
            mSukCode = baseInfo?.skuCode
            mUnitCode = baseInfo?.saleUnitCode
            mChannelCode = baseInfo?.channelCode
            getPresenter(CloudStoreProductDetailsP::class.java)?.getNewProductDetailsSummary(
                mSukCode,
                mChannelCode,
                mUnitCode
            )
            gioOnLoadPage()

            // SKUs are requested only when the entity exists, its status is 0 and it has a store
            // code. A null sku code is sent as an empty string.
            if (entity != null && entity.status == 0) {
                entity.storeCode?.let { storeCode ->
                    mPresenter.simpleSkus(storeCode, mSukCode ?: "")
                }
            }
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so the steps after the failing one are
            // skipped without notice.
            e.printStackTrace()
        }
    }

    override fun showCouponBanner(
        isSuccess: Boolean,
        entity: CloudStoreBannerCoupon?,
        message: String?
    ) {
        // On failure or a null entity both setters are skipped, and the previous coupon and banner
        // state stays.
        if (isSuccess && entity != null) {
            setBannerAd(entity)
            setCouponAd(entity)
        }
    }

    private fun setCouponAd(entity: CloudStoreBannerCoupon) {
        // runCatching discards any exception thrown while replacing the adapter data.
        runCatching {
            couponAdapter.setNewData(entity.couponList)
        }
    }

    private fun setBannerAd(entity: CloudStoreBannerCoupon) {
        runCatching {
            // runCatching is inline, so this return exits setBannerAd itself.
            if (entity.bannerList.isNullOrEmpty()) {
                return
            }

            entity.bannerList?.let { bannerList ->
                val widthMargin = DensityUtils.dp2px(activity, 1f)
                val widthHeight = DensityUtils.dp2px(activity, 3f)
                val widthLargeWidth = DensityUtils.dp2px(activity, 14f)
                val imageViews: MutableList<ImageView> = ArrayList()
                for (i in bannerList.indices) {
                    val imageView = ImageView(context)
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    val params: LinearLayout.LayoutParams
                    // Example with three banners: the first dot is orange and 14dp wide, the other
                    // two are white and 3dp wide. All are 3dp tall with 1dp margins on each side.
                    if (i == 0) {
                        imageView.setBackgroundResource(R.drawable.lib_home4_index_banner_orange)
                        params = LinearLayout.LayoutParams(
                            widthLargeWidth,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    } else {
                        imageView.setBackgroundResource(R.drawable.lib_home4_index_banner_white)
                        params = LinearLayout.LayoutParams(
                            widthHeight,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                    params.leftMargin = widthMargin
                    params.rightMargin = widthMargin
                    // The height set here replaces the WRAP_CONTENT passed to the constructor.
                    params.height = widthHeight
                    imageViews.add(imageView)
                }
            }
        }
    }

    /**
     * The dialog appears only for the "live" channel, only when delivery info exists, and at most
     * once while the shared Constants.cloudStore flag stays set.
     */
    private fun showCheckStoreTipsDialog(entity: CloudStoreBaseInfo?) {
        try {
            if (TextUtils.equals("live", chanelFrom) && !Constants.cloudStore.mCheckStoreTipsDialogShowed && entity != null) {
                val deliveryInfo = entity.deliveryInfo
                if (deliveryInfo != null) {
                    // The flag is set before the dialog is shown, so a throw while showing still
                    // prevents any later attempt.
                    Constants.cloudStore.mCheckStoreTipsDialogShowed = true
                    DialogUtils.showNeedChangeStoreDialog(requireActivity(), entity.storeName, deliveryInfo.destination, deliveryInfo.isDefault, deliveryInfo.label) {
                        // Confirming opens the store selection route with this product's smpId
                        // under CURRENT_SMPID.
                        JumpUtils.toActivity("lyf://csselectstore", Bundle().apply {
                            putString("CURRENT_SMPID", entity.smpId)
                        })
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, so a failure here never reaches the caller.
            e.printStackTrace()
        }
    }

    override fun initView(view: View) {
        // The shared cloud-store data callback is registered only when mIsFromBorrowArrows equals
        // "0".
        if ("0".equals(mIsFromBorrowArrows)) {
            GlobalCloudStoreDataManager.getInstance().registerGetCloudStoreCallBack(this)
        }
        dotschema = "lyf://csproductdetail"
        // Any exception below is printed and skips the rest of the setup, so later listeners may
        // stay unset.
        try {
            imageWatcherHelper =
                ImageWatcherHelper.with(activity, GlideSimpleLoader()).setErrorImageRes(
                    R.drawable.lib_replactimage)
            arguments?.apply {
                subCartLinesList = getParcelableArrayList("SUB_CART_LINES")
                smpId = getString("SMPID")
                // An absent key keeps the count at 1.
                stockNum = getInt("CART_LINE_MARK_NUM", 1)
                cartLineMark = getString("cart_Line_Mark")
                selectStoreCode = getString("SHOPCODE")
                isSelect = getBoolean("Key_is_select", false)
                chanelFrom = getString("CHANNELFROM") ?: ""
            }
            initListener()

            // Posted so it runs after layout, when the title bar's measured height is known;
            // before that, height would read 0.
            cltTitleBar?.post {
                flowLayout?.setOffsetY(cltTitleBar?.height ?: 0)
            }
            Glide.with(this)
                .load(R.drawable.productdetail2_load_stock_image)
                .into(ivLoadPreview!!)
            breakfastRecyclerview?.apply {
                context?.apply {
                    layoutManager = LinearLayoutManager(context)
                }
                adapter = cloudStoreSelectSpecifitionsAdapter
            }

            // Both selection callbacks re-run the add-to-cart check, so every combo choice
            // triggers a new price request or a disable.
            cloudStoreSelectSpecifitionsAdapter.setSelectOneProductListener({
                canAddCart()
            }, {
                canAddCart()
            })

            btnShopcartSub?.onClick {
                val text = tvShopcartNum?.text?.toString() ?: "0"
                // The quantity never drops below 1 through this button.
                if (text.toInt() == 1)
                    return@onClick
                tvShopcartNum?.text = ((tvShopcartNum?.text?.toString() ?: "0").toInt() - 1).toString()
                canAddCart()
            }
            btnShopcartAdd?.onClick {
                if (mCurrentCloudStoreInfo?.status == 1 || mCurrentCloudStoreInfo?.status == 2) return@onClick
                tvShopcartNum?.text = ((tvShopcartNum?.text?.toString() ?: "0").toInt() + 1).toString()
                canAddCart()
            }
            tvShopcartNum?.text = stockNum.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 是否能加入购物车
     */
    private fun canAddCart() {
        // Total units the combo groups require, summed from each group's chooseNum; rows that are
        // not ComboSkuItems count 0.
        val count = cloudStoreSelectSpecifitionsAdapter.data.sumBy {
            (it as? ComboSkuItems)?.chooseNum ?: 0
        }

        // Total units actually chosen: num of every child marked isSelectTwo, across all groups.
        var chooseChildNum = cloudStoreSelectSpecifitionsAdapter.data.sumBy {
            val item = (it as? ComboSkuItems)
            item?.childComboSkus?.filter { it.isSelectTwo }?.sumBy {
                it.num
            } ?: 0
        }
        // Example: groups needing 2 and 1 give count 3; selected children with num 1, 1 and 1 give
        // 3, so a price is requested. With only two selected, the else branch runs. With no combo
        // rows, both are 0 and pricing proceeds.
        if (count == chooseChildNum) {
            // The request is built only while cloudStoreBaseInfo is non-null; otherwise nothing
            // happens.
            cloudStoreBaseInfo?.apply {
                // Flattens the selected children of all groups into one list of child SKU entries;
                // null codes become "" and a null itemId becomes 0.
                val list = cloudStoreSelectSpecifitionsAdapter.data.flatMap {
                    (it as? ComboSkuItems)?.childComboSkus ?: listOf<ChildComboSkus>()
                }.filter { it.isSelectTwo }.map {
                    //云超组合
                    ChildSkuCodesRquest(it.num, it.childSkuCode ?: "", it.skuId ?: "",
                        it.saleUnitCode ?: "", it.itemId ?: 0)
                }
                // The quantity comes from the displayed text, so it must be updated before this
                // runs, as both buttons do.
                val cloudGetPriceRequest = CloudGetPriceRequest(
                    tvShopcartNum?.text?.toString()?.toInt() ?: 0,
                    skuCode ?: "",
                    storeCode ?: "",
                    skuId ?: "",
                    saleUnitCode ?: "",
                    childSkuCodes = list,
                    skuTakePrices = skuTakePrices)
                mPresenter.cloudGetPrice(cloudGetPriceRequest)
            }
        } else {
            // Only the dedicated host activity is notified; other hosts get no feedback.
            if (activity is CloudStoreSelectSpecificationsActivity) {
                (activity as CloudStoreSelectSpecificationsActivity).setNotAddCart()
            }
        }
    }

    /**
     * Store data from the presenter is handed to initStoreInfo.
     */
    override fun showStoreInfo(data: CloudStoreByCode) {
        initStoreInfo(data)
    }

    /**
     * 随手购列表
     */
    private fun setCarryCasually(data: SimpleSkusBean) {
        // The footer is inflated and attached only while an activity is present; without one,
        // mCarryCasuallyRecyclerView keeps any earlier value.
        activity?.apply {
            footView = LayoutInflater.from(this)
                .inflate(R.layout.cloud_store_select_specification_footer, null)
            mCarryCasuallyRecyclerView =
                footView?.findViewById<RecyclerView>(R.id.mCarryCasuallyRecyclerView)
            cloudStoreSelectSpecifitionsAdapter.setFooterView(footView)
        }
        // A new adapter is created on every call, so earlier selections are not carried over.
        var mCarryCasuallyAdapter = CloudStoreWithCarryCasuallyAdapter()
        mCarryCasuallyRecyclerView?.apply {
            context?.let {
                // Three columns, matching the at most three items shown.
                layoutManager = GridLayoutManager(context, 3)
            }
            adapter = mCarryCasuallyAdapter
        }
        // Example: a list of 5 shows items 0 to 2; a list of 2 or a null list is passed through as
        // is.
        if ((data.list?.size ?: 0) > 3) {
            mCarryCasuallyAdapter.setNewData(data.list?.subList(0, 3))
        } else {
            mCarryCasuallyAdapter.setNewData(data.list)
        }
        mCarryCasuallyAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mCarryCasuallyAdapter.data[position]
            // Tapping toggles an item on or off; the full refresh redraws its selected state.
            item.isSelectOne = !item.isSelectOne
            mCarryCasuallyAdapter.notifyDataSetChanged()
            // Both lists are rebuilt from scratch from the current toggles, with missing values as
            // "".
            val saleprice = mCarryCasuallyAdapter.data.filter { it.isSelectOne }.map {
                it.salePrice ?: ""
            }
            skuTakePrices = saleprice as MutableList<String>

            val smpIdList1 = mCarryCasuallyAdapter.data.filter { it.isSelectOne }.map {
                it.smpId ?: ""
            }
            smpIdList = smpIdList1 as MutableList<String>
            // Re-prices so the chosen add-ons are included in the request.
            canAddCart()
        }
    }

    /**
     * The dialog is updated only while it exists; the address change then runs only on success.
     */
    override fun showMyAddressList(isSuccess: Boolean, selectAddressBean: SelectAddressBean?) {
        try {
            if (mCSSelectAddressDialogFragment!=null&&mCSSelectAddressDialogFragment != null) {
                mCSSelectAddressDialogFragment!!.showMyAddressList(isSuccess, selectAddressBean)
            }
            // On success a null bean makes the !! throw, and the catch below only prints it.
            if (isSuccess)
                onAddressChangeListener(selectAddressBean!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only an explicit true reloads data and shows the confirmation toast; null or false does
     * nothing.
     */
    override fun showArrivalRemind(isSuccess: Boolean?) {
        if (isSuccess!=null && isSuccess) {
            initData()
            // The toast is skipped when the fragment is detached and has no context.
            context?.let {
                ToastLibUtils.showCustom(context,
                    R.drawable.icon_toast_check, it.getString(R.string.reminde_tip))
            }
        }
    }

    /**
     * Same flow as showArrivalRemind, but the toast is shown without checking context.
     */
    override fun showCancleRemindTips(isSuccess: Boolean?) {
        if (isSuccess != null && isSuccess) {
            initData()
            ToastLibUtils.showCustom(context,
                R.drawable.icon_toast_finish,"设置已取消，会错过美味哦～")
        }
    }

    /**
     * On success the shared cart data is reloaded and the host activity closes; on failure a toast
     * appears only if a message exists.
     */
    override fun showPostCloudCartItem(isSuccess: Boolean?, message: String?) {
        if (isSuccess == true){
            CloudStoreShopCartManager.getInstance().getShopCartData()
            activity?.finish()
        }else if (message != null){
            ToastLibUtils.show(message)
        }
    }

    /**
     * The button text is updated only when the call succeeded, the data is non-empty and the host
     * is the select activity, so data!! cannot be null here.
     */
    override fun showCloudGetPrice(isSuccess: Boolean?, data: String?) {
        if (isSuccess == true&&data?.isNullOrEmpty()== false&&activity is CloudStoreSelectSpecificationsActivity)
            (activity as CloudStoreSelectSpecificationsActivity).setShowAddCart(data!!)
    }

    /**
     * A null list gives null, not an empty list.
     */
    private fun getUriList(imageUrl: List<EvaluateSummaryBean.CommentContentAnnexResDTOList>?): List<Uri>? =
            imageUrl?.map { Uri.parse(it.annexUrl) }

    /** 显示基本信息 */
    private fun displayBaseInfo(entity: CloudStoreBaseInfo?) {
        // Null input leaves all existing views and state unchanged.
        if (entity == null)
            return
        // One exception stops all later steps; for example, if initListProduct throws, the spec,
        // delivery and tips steps are skipped.
        try {
            mCurrentCloudStoreInfo = entity
            initBanner(entity)
            initPrice(entity)
            initBaseName(entity)
            initListProduct(entity)
            initPromotion(entity)
            initSpec(entity)
            initDelivery(entity)
            showCheckStoreTipsDialog(entity)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the sold-out view first, so that a later in-stock entity clears an earlier sold-out
     * state.
     */
    private fun initListProduct(entity: CloudStoreBaseInfo) {
        elvSoldOut?.visibility = View.GONE
        clBase?.visibility = View.VISIBLE
        // Statuses 1 to 3 return early, before cloudStoreBaseInfo is stored or a price is
        // requested; the hard cast throws if another activity hosts this fragment.
        if (entity.status == 1 || entity.status == 2 || entity.status == 3) {
            //售罄
            (activity as CloudStoreSelectSpecificationsActivity).setBtnGrey()
            setSellOutView()
            return
        } else {
            (activity as CloudStoreSelectSpecificationsActivity).showBtn()
        }
        this.cloudStoreBaseInfo = entity

        // For each cart line, the first child with the same smpId in a group with the same itemId
        // gets the cart quantity, or 0 if that is null, and is marked selected.
        if (!subCartLinesList.isNullOrEmpty()) {
            subCartLinesList?.forEach { bean ->
                entity.comboSkuItems?.forEach { items ->
                    if (bean.comboSkuItemId == items.itemId) {
                        items.childComboSkus
                            ?.firstOrNull {  it.smpId == bean.smpId }
                            ?.let {
                                it.num = bean.initialSkuQuantity ?: 0
                                it.isSelectTwo = true
                            }
                    }
                }
            }
        }
        // Sorts groups into types: 1 means exactly one child and chooseNum 1, which is
        // auto-selected; 2 means chooseNum 1 with several children; 3 covers everything else,
        // including null children or chooseNum above 1. Each child gets the group's itemId and
        // isRepeat and the entity status.
        entity.comboSkuItems?.let {
            it.forEachIndexed { _, items ->
                if (items.childComboSkus?.size == 1 && items.chooseNum == 1) {
                    items.childComboSkus?.forEach {
                        it.isSelectTwo = true
                        it.isRepeat = items.isRepeat
                        // Overwrites any cart quantity set above, so a forced single child always
                        // has num 1.
                        it.num = items.chooseNum
                        it.itemId = items.itemId
                        it.childStatus = entity.status
                    }
                    items.itemType1 = 1
                } else if (items.chooseNum == 1 && (items.childComboSkus?.size ?: 0) > 1) {
                    items.childComboSkus?.forEach {
                        it.itemId = items.itemId
                        it.isRepeat = items.isRepeat
                        it.childStatus = entity.status
                    }
                    items.itemType1 = 2
                } else {
                    items.childComboSkus?.forEach {
                        it.itemId = items.itemId
                        it.isRepeat = items.isRepeat
                        it.childStatus = entity.status
                    }
                    items.itemType1 = 3
                }
            }
        }

        cloudStoreSelectSpecifitionsAdapter.setNewData(entity.comboSkuItems as List<ComboSkuItems>?)
        // Prices are requested when every group is type 1 or cart lines exist; for example, 2
        // groups that are both type 1 give 2 == 2. A null or empty group list also passes, since
        // both sides are equal.
        if(entity.comboSkuItems?.size == entity.comboSkuItems?.count{ it.itemType1 == 1} || !subCartLinesList.isNullOrEmpty()) {
            cloudStoreBaseInfo?.let {
                // Gathers the selected children from every adapter row; rows that are not
                // ComboSkuItems add nothing, and null codes become "" or 0.
                val list = (cloudStoreSelectSpecifitionsAdapter.data.asSequence().flatMap {
                    (it as? ComboSkuItems)?.childComboSkus ?: emptyList()
                }.filter { it.isSelectTwo }).map {
                    ChildSkuCodesRquest(it.num, it.childSkuCode ?: "", it.skuId ?: "",it.saleUnitCode ?: "",it.itemId ?: 0)
                }.toList()
                // The quantity is parsed from tvShopcartNum; text that is not a number throws and
                // is caught by displayBaseInfo, and a missing view gives 0.
                val request = CloudGetPriceRequest(
                        tvShopcartNum?.text?.toString()?.toInt() ?: 0,
                        it.skuCode ?: "",
                        it.storeCode ?: "",
                        it.skuId ?: "",
                        it.saleUnitCode ?: "",
                        list,skuTakePrices)
                mPresenter.cloudGetPrice(request)
            }
        }
    }

    /**
     * Does nothing without a current store; a null location result is ignored.
     */
    private fun getStoreMsg() {
        if (currentStore != null) {
            mLocationManager.setLocationListener {
                if (it != null) {
                    mPresenter?.getStoreMsg(currentStore?.shopCode, it.lan, it.lon)
                }
            }
            // Location starts only after the listener is registered, so the result reaches it.
            mLocationManager.startLocationByGD(requireActivity(), false, null)
        }
    }

    private fun initSpec(entity: CloudStoreBaseInfo) {
        try {
            val text = entity.skuSpecificationDTO?.currentSpecification?.rulePropertyValueNames
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the bottom bar only under the select activity, with a flag that says whether bootBar
     * exists.
     */
    private fun initBootBar(entity: CloudStoreBaseInfo) {
        try {
            if (activity is CloudStoreSelectSpecificationsActivity)
                (activity as? CloudStoreSelectSpecificationsActivity)?.showProductDetailsBottomBar(entity.bootBar != null, entity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 配送方式 **/
    private fun initDelivery(entity: CloudStoreBaseInfo) {
        try {
            // With a null or empty list the adapter keeps its previous data and gets no click
            // listener.
            val arrayList = entity.deliveryInfo?.security
            if (!arrayList.isNullOrEmpty()) {
                mCloudStoreDeliveryAdapter.setNewData(arrayList)
                // Tapping any delivery row opens the same popup at the bottom centre of
                // mContextView.
                mCloudStoreDeliveryAdapter.setOnItemClickListener { adapter, view, position ->
                    if (!deliverPopWindow.isShowing) {
                        deliverPopWindow.showAtLocation(mContextView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**最近门店的额外信息*/
    private fun initStoreInfo(data: CloudStoreByCode) {
        try {
            val distance =
                if (data.distance != null) data.distance!! else ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPromotion(entity: CloudStoreBaseInfo) {
        try {
            var productDetails2PromotionAdapter = ProductDetails2PromotionAdapter(
                    entity.promotion
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 顶部介绍信息 */
    private fun initBaseName(entity: CloudStoreBaseInfo) {
        // If the name, subtitle or safeguard step throws, the steps after it are skipped.
        try {
            tvProductName?.text = entity.name
            setSubName(entity)
            setSafeGuard(entity)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For each guarantee item, builds a grey 13sp TextView that shows the item name and an icon on
     * its left. An exception at any item ends the loop there and is only printed.
     */
    private fun setSafeGuard(entity: CloudStoreBaseInfo) {

        try {
            // A null or empty guarantee list returns before any view is created.
            if (entity.skuGuaranteeDTOS == null || entity.skuGuaranteeDTOS.isEmpty()) {
                return
            }

            // Icon edge of 12dp in pixels; at density 3.0 this gives a 36 by 36 px square.
            val barWidth = DensityUtils.dip2px(activity, 12f)

            for (i in 0 until entity.skuGuaranteeDTOS.size) {
                var skuGuaranteeDTOSItem = entity.skuGuaranteeDTOS[i]

                var textView: TextView? = TextView(requireActivity())
                textView!!.text = skuGuaranteeDTOSItem.name
                textView.compoundDrawablePadding = DensityUtils.dip2px(activity, 4f)
                textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c999999))
                textView.textSize = 13f

                // An empty icon URL uses the bundled oval drawable at its intrinsic size.
                // Otherwise the icon arrives asynchronously, after the loop has moved on.
                if (TextUtils.isEmpty(skuGuaranteeDTOSItem.icon)) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.productdetail2_oval_icon,
                            0, 0, 0)
                } else {
                    // Loaded icon is shown as a square left drawable of barWidth
                    GlideUtil.loadTarget(activity, entity.skuGuaranteeDTOS[i].icon, object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // setCompoundDrawables draws with the drawable's own bounds, so the
                            // bounds are set first to give the icon its barWidth square.
                            resource.setBounds(0, 0, barWidth, barWidth)
                            textView.setCompoundDrawables(resource, null, null, null)
                        }
                    })
                }

            }

        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    /**
     * Hides the sub-name view when the text is empty. Otherwise it shows the view, applies the
     * optional color and sets the text.
     */
    private fun setSubName(entity: CloudStoreBaseInfo) {
        try {
            if (TextUtils.isEmpty(entity.subName)) {
                tvSubName?.visibility = View.GONE
                return
            }
            tvSubName?.visibility = View.VISIBLE

            if (entity.subNameColor != null) {
                // Color.parseColor accepts forms such as "#FF6600". A malformed string throws,
                // which skips the text assignment below and lands in the catch.
                tvSubName?.setTextColor(Color.parseColor(entity.subNameColor))
            }

            var subName = if (TextUtils.isEmpty(entity.subName)) "" else entity.subName
            tvSubName?.text = subName
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels any earlier countdown first. It then starts a new one only when a price activity
     * exists, ticking once per second with an empty onTick.
     */
    private fun initPrice(entity: CloudStoreBaseInfo) {
        countDownTimer?.cancel()

        try {

            var priceActivity: BaseInfo.PriceActivityBean? = entity.priceActivity

            if (priceActivity == null) {

                entity.price

            } else {

                // CountDownTimer takes milliseconds, so a leftTime of 90000 runs about 90
                // one-second ticks before onFinish.
                var countDownTime = priceActivity.leftTime

                countDownTimer = object : CountDownTimer(countDownTime, 1000) {
                    override fun onFinish() {
                        try {
                            // Clearing the reference on finish makes the next initPrice's cancel a
                            // no-op instead of acting on a spent timer.
                            countDownTimer = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {
                    }

                }.start()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Wires the title buttons and the video/image page toggles to onClick, which moves the banner.
     */
    private fun initListener() {

        try {
            ivTitleBack?.onClick(500L){ onClick(it) }
            ivTitleShare?.onClick(500L){ onClick(it) }
            ivTitleBackHome?.onClick(500L){ onClick(it) }
            tvVideoPage?.onClick(500L){ onClick(it) }
            tvImagePage?.onClick(500L){ onClick(it) }
            // Suspend clicks on the floating layout are delivered to this fragment's
            // OnSuspendClickListener.
            flowLayout?.setOnSuspendClickListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Decides whether the banner must be rebuilt. An unchanged banner with a live player returns
     * early and keeps playback. Otherwise the player is released, and the data, adapter, layout
     * manager and initial scroll are set up again.
     */
    private fun initBanner(entity: CloudStoreBaseInfo) {
        try {
            // A released player cannot be reused, so dropping it here skips the compare shortcut
            // and forces a rebuild.
            if (mVideoView != null && mVideoView!!.isRelease) {
                mVideoView = null
            } else if (mVideoView != null && compare(entity)) {

                return
            }

            if (mVideoView != null) {
                // The old player is released through SeamlessPlayerHelper before its reference is
                // dropped.
                SeamlessPlayerHelper.getInstance().release(mVideoView)
                mVideoView = null
            }

            var list = entity.images
            // Keeps only the first image when there are several; four images become subList(0, 1),
            // and zero or one image passes through as is.
            var imageUrl = if ((list?.size ?: 0) > 1) {
                entity.images?.subList(0, 1)
            } else entity.images
            bannerData = getBannerData(entity.video, entity.videoImage, imageUrl)
            GlideUtil.load(context, bannerData?.get(0)?.url, imageTopBg)
            val bannerSliderAdapter = ProductDetails2BannerAdapter(bannerData, activity)
            bannerSliderAdapter.setOnStartCallback(this)


            if (flowLayout != null) {
                flowLayout?.removeAllViews()
                flowLayout?.visibility = View.GONE
            }
            // Clears any fling listener left on the RecyclerView by an earlier build before the
            // new adapter is attached.
            bannerSlider?.onFlingListener = null
            bannerSlider?.setHasFixedSize(true)
            bannerSlider?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            bannerSlider?.adapter = bannerSliderAdapter
            // Posting defers the scroll until after layout, and bannerData is re-read at that
            // moment rather than captured earlier.
            bannerSlider?.post {
                val currentBannerData = bannerData
                if (currentBannerData != null) {
                    this.position = currentBannerData.size * factor
                    bannerSlider?.scrollToPosition(this.position)
                    showSelectIndex(this.position)
                }
            }

            // Both page toggles show only when hasVideo is true.
            tvImagePage?.visibility = if (hasVideo) View.VISIBLE else View.GONE
            tvVideoPage?.visibility = if (hasVideo) View.VISIBLE else View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when the entity would produce the same banner URLs, in the same order, as
     * the current bannerData. For a video plus two images, the candidate is video, image1, as the
     * banner keeps only the first image, and each is matched by index.
     */
    private fun compare(entity: CloudStoreBaseInfo): Boolean {
        try {
            if (bannerData.isNullOrEmpty()) {
                return false
            }

            if (entity.images == null) {
                return false
            }

            // This local shadows the field, so the check below compares the new entity's video
            // presence with the stored state.
            var hasVideo = !TextUtils.isEmpty(entity.video)

            if (this.hasVideo != hasVideo) {
                return false
            }

            var list = ArrayList<BannerData>()

            if (!TextUtils.isEmpty(entity.video)) {
                var bannerData = BannerData()
                // The video entry is tagged with type -1 and carries its preview image; image
                // entries keep only their URL.
                bannerData.type = -1
                bannerData.url = entity.video
                bannerData.previewurl = entity.videoImage
                list.add(bannerData)
            }

            for (str in entity.images.take(1)) {
                var bannerData = BannerData()
                bannerData.url = str
                list.add(bannerData)
            }


            // A different entry count means a different banner, so there is no need to compare the
            // URLs.
            if (bannerData == null || list.size != bannerData!!.size) {
                return false
            }

            return list.withIndex().all { (index, data) ->
                data.url == bannerData?.get(index)?.url
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Any exception counts as a mismatch, which forces initBanner to rebuild.
        return false
    }

    /**
     * Status 0 leaves the normal layout. Status 1 or 2 switches to the sold-out list state. Status
     * 3 hides the base content and shows the store-unavailable view with a store-picker action.
     * Any other value keeps the defaults set at the top.
     */
    private fun initStatus(entity: CloudStoreBaseInfo) {
        elvSoldOut?.visibility = View.GONE
        clBase?.visibility = View.VISIBLE

        when (entity.status) {
            0 -> {
                ivSoldStatus?.visibility = View.GONE
            }
            1, 2 -> {
                setSellOutView()
                ivSoldStatus?.visibility = View.GONE
            }
            3 -> {
                elvSoldOut?.visibility = View.VISIBLE
                elvSoldOut?.setErrorText(R.string.productdetail2_not_fount_product_str2)
                elvSoldOut?.actionVisibility = View.GONE
                elvSoldOut?.setErrorImage(R.drawable.lib_def_no_store)
                elvSoldOut?.actionVisibility = View.VISIBLE
                elvSoldOut?.setActionText("选择其他门店")
                elvSoldOut?.setOnActionListener {
                    var bundle = Bundle()
                    // The current smpId is handed to the store-selection route under
                    // CURRENT_SMPID.
                    bundle.putString("CURRENT_SMPID", entity.smpId)
                    JumpUtils.toActivity("lyf://csselectstore", bundle)
                }
                elvSoldOut?.tvRefresh?.setBackgroundResource(R.drawable.maincolor_round_bg_shape)
                elvSoldOut?.tvRefresh?.setPadding(DensityUtils.dip2px(activity, 24F),
                        DensityUtils.dip2px(activity, 11F),
                        DensityUtils.dip2px(activity, 24F),
                        DensityUtils.dip2px(activity, 11F))
                clBase?.visibility = View.GONE
            }
        }


        // All four tags are hidden first so a tag from an earlier bind cannot linger. A location
        // outside 0 to 3 leaves every tag hidden.
        ivTopTag?.visibility = View.GONE
        ivTopTag1?.visibility = View.GONE
        ivTopTag2?.visibility = View.GONE
        ivTopTag3?.visibility = View.GONE
        if (entity.skuSuperscript != null) {
            if (!TextUtils.isEmpty(entity.skuSuperscript.url)) {

                when (entity.skuSuperscript.location) {
                    0 -> {
                        ivTopTag?.visibility = View.VISIBLE
                        GlideUtil.load(activity, entity.skuSuperscript.url, ivTopTag)
                    }
                    1 -> {
                        ivTopTag1?.visibility = View.VISIBLE
                        GlideUtil.load(activity, entity.skuSuperscript.url, ivTopTag1)
                    }
                    2 -> {
                        ivTopTag2?.visibility = View.VISIBLE
                        GlideUtil.load(activity, entity.skuSuperscript.url, ivTopTag2)
                    }
                    3 -> {
                        ivTopTag3?.visibility = View.VISIBLE
                        GlideUtil.load(activity, entity.skuSuperscript.url, ivTopTag3)
                    }
                }
            }

        }
    }

    /**
     * Removes the footers and the list data, then shows the empty view with a sold-out message and
     * an action button.
     */
    private fun setSellOutView() {
        cloudStoreSelectSpecifitionsAdapter.removeAllFooterView()
        footView?.visibility = View.GONE
        cloudStoreSelectSpecifitionsAdapter.setNewData(null)

        productEmpty?.visibility = View.VISIBLE
        productEmpty?.setCenterHorizontalAndMarginTop(DensityUtils.dip2px(context, 20f))
        productEmpty?.setActionBackground((R.drawable.cloud_store_home_error_btn_bg_right))
        productEmpty?.setErrorImage(R.drawable.lib_def_no_store)
        productEmpty?.errorText = "来晚了，套餐已经售罄"
        productEmpty?.setErrorTextSize(14)
        productEmpty?.setActionText("去看看其他")
        productEmpty?.setOnActionListener { onSellOutViewClick(it) }
    }

    /**
     * The view argument is not read; the hosting activity is simply finished.
     */
    private fun onSellOutViewClick(view: View?) {
        activity?.finish()
    }

    /**
     * With a non-empty video URL and three images this returns four entries: the video at index 0
     * with type -1 and its preview image, then the images. A null or empty video URL gives three
     * entries and sets hasVideo false, and a null imagesList adds nothing. If an exception occurs,
     * the list built so far is returned.
     */
    private fun getBannerData(
        videoOnloadUrl: String?,
        videoImage: String?,
        imagesList: MutableList<String>?
    ): ArrayList<BannerData> {
        val bannerData: ArrayList<BannerData> = ArrayList<BannerData>()
        try {
            if (!videoOnloadUrl.isNullOrEmpty()) {
                bannerData.add(BannerData().also {
                    it.type = -1
                    it.url = videoOnloadUrl
                    it.previewurl = videoImage
                })
                hasVideo = true
            } else {
                hasVideo = false
            }
            // Each image entry gets only a URL and keeps the default type.
            imagesList?.forEachIndexed { index, s ->
                bannerData.add(BannerData().also { it.url = s })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bannerData
    }

    override fun onClick(v: View) {
        try {
            when (v.id) {
                R.id.iv_title_back -> {
                    activity?.onBackPressed()
                }
                R.id.iv_title_share -> {
                    // Sharing needs the store's shop code; the click event is recorded whenever
                    // that code exists, even if the activity cast yields null.
                    currentStore?.shopCode?.let {
                        (activity as? CloudStoreSelectSpecificationsActivity)?.goToShare(
                            it
                        )
                        gioProductDetailsClick("分享")

                    }
                }
                R.id.iv_title_back_home -> {
                    JumpUtils.toActivity("lyf://mainpage")
                    val mainPageTipEvent = MainPageTipEvent(
                        0,
                        "",
                        "lyf://index_home",
                        true
                    )
                    // The event carries the home route so its subscribers can switch to the home
                    // tab after the main page opens.
                    EventBus.getDefault().post(mainPageTipEvent)

                }
                R.id.tv_video_page -> {
                    bannerData?.let {
                        // With 4 entries, position is 4·factor, and 4·factor % 4 is 0, the video
                        // entry. onPageSelected is called directly so the pause and resume logic
                        // runs for this jump.
                        position = it.size * factor
                        bannerSlider?.scrollToPosition(position)
                        onPageSelected(position)
                        // 4: paused
                        if (mVideoView?.playState == 4) {
                            mVideoView?.resume()
                        }
                    }
                }
                R.id.tv_image_page -> {
                    bannerData?.let {
                        // 4·factor + 1 gives 1 modulo 4, the first image when a video leads the
                        // list.
                        position = it.size * factor + 1
                        bannerSlider?.scrollToPosition(position)
                        onPageSelected(position)
                    }

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 跳转优惠券弹窗
     */
    fun jumpToCouponDialog() {
        // Logged-out users go to phone verification with a source-page payload instead of seeing
        // the dialog; when logged in, both shopCode and smpId must be non-null or nothing opens.
        if (!GlobalUser.INSTANCE.isLogin()) {
            val bundle = Bundle()
            bundle.putParcelable("GIO_DATA", GIOSourcePageInfo("云店商品详情","", "","APP",""))
            JumpUtils.toActivity("lyf://phonenumberverify",bundle)
            return
        }
        currentStore?.shopCode?.let { shopCode ->
            smpId?.let { smpId ->
                CloudStoreCouponDialog(smpId, shopCode).show(
                    childFragmentManager,
                    "CloudStoreCouponDialog"
                )

            }

        }
    }

    /**
     * Reuse path: if a player exists and the holder's URL equals playUrl, only the view is moved,
     * so playback continues. Otherwise a player for the URL comes from SeamlessPlayerHelper and is
     * reset, detached, taken out of tiny-screen mode and restarted looping and muted under a new
     * ProductDetailVideoController.
     */
    private fun dealVideo(url: String) {
        try {
            if (mVideoView != null) {
                if (videoProductDetails2BannerViewHolder?.url == playUrl) {
                    // A View that still has a parent cannot be added to another ViewGroup, so it
                    // is detached first.
                    if (mVideoView?.parent is ViewGroup) {
                        (mVideoView?.parent as ViewGroup).removeView(mVideoView)
                    }
                    videoProductDetails2BannerViewHolder?.videoContent?.addView(mVideoView)
                    return
                }
            }
            playUrl = url
            mVideoView = SeamlessPlayerHelper.getInstance().getSuVideoView(url)
            mVideoView?.let { player ->
                val activity = requireActivity()
                // Releasing before setUrl makes the player start fresh with the new URL.
                player.release()
                if (player.parent is ViewGroup) {
                    (player.parent as ViewGroup).removeView(mVideoView)
                }
                player.addOnVideoViewStateChangeListener(this)
                if (player.isTinyScreen) {
                    mVideoView?.stopTinyScreen()
                }
                player.setUrl(url)
                player.setLooping(true)
                productVideoController = ProductDetailVideoController(activity)
                productVideoController?.setOnVideoOperateListener(this)
                //图片和视频播放详情
                productVideoController?.setProductMediaDetails(this)
                productVideoController?.setStatusBarListener(this)
                // Muting both the controller default and the player keeps the mute control and the
                // audio in agreement.
                productVideoController?.setDefaultVoiceMute(true)
                player.setVideoController(productVideoController)
                player.start()
                player.setMute(true)
                videoProductDetails2BannerViewHolder?.videoContent?.addView(mVideoView)
                /*全局浮窗*/
                mFloatController = FloatController(activity)
                mFloatController?.setOnFloatVideoDismissListener {
                    try {
                        flowLayout?.visibility = View.GONE
                        player.setPlayerState(10)
                        if (videoProductDetails2BannerViewHolder != null){
                            player.stopTinyScreen(
                                flowLayout,
                                videoProductDetails2BannerViewHolder?.videoContent
                            )
                        }else{
                            player.stopTinyScreen(flowLayout, null)
                        }
                        productVideoController?.setPlayState(player.currentPlayState)
                        productVideoController?.setPlayerState(player.currentPlayerState)

                        player.setVideoController(productVideoController)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only when smpId is set. Base info is requested when a store with a shop code and a
     * presenter are both available. Otherwise the store is resolved: with mIsFromBorrowArrows "1"
     * a bean is built from selectStoreCode, and otherwise the manager looks it up by code or falls
     * back to the last store. These callbacks only assign currentStore.
     */
    override fun initData() {
        if (smpId!=null){
            var isGetBaseInfo = false
            currentStore?.shopCode?.let { shopCode ->
                //获取基础信息
                mPresenter?.let { presenter ->
                    presenter.getProductDetailsBaseInfo(
                        smpId!!, shopCode,selectNum
                    )
                    isGetBaseInfo = true
                }
            }
            if (!isGetBaseInfo){
                //获取当前云店
                if (TextUtils.equals(mIsFromBorrowArrows, "1")) {
                    if (!selectStoreCode.isNullOrEmpty()) {
                        val storeBean = CloudStoreItemBean()
                        storeBean.shopCode = selectStoreCode
                        currentStore = storeBean
                    }
                } else {
                    if (!selectStoreCode.isNullOrEmpty()) {
                        SingleCloudStoreDataManager.getLastCloudStoreByCode(selectStoreCode) {
                            currentStore = it
                        }
                    } else {
                        SingleCloudStoreDataManager.getLastCloudStore(requireActivity()) {
                            currentStore = it
                        }
                    }

                }
            }


        }
    }

    /**
     * Footers are cleared only when footView is set; non-null data goes to setCarryCasually, and
     * null data causes nothing further.
     */
    override fun simpleSkus(data: SimpleSkusBean?) {
       if(footView != null){
           cloudStoreSelectSpecifitionsAdapter.removeAllFooterView()
       }

        data.let {
            if (it != null) {
                setCarryCasually(data = it)
            }
        }
     }

    /**
     * Everything runs in one try block, so an exception here is logged and skips the remaining
     * cleanup steps.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try{
            // The store callback is unregistered only when mIsFromBorrowArrows is "0".
            if ("0" == mIsFromBorrowArrows) {
                GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this)
            }
            productDetailsFragmentCallBack = null
            productDetails2PromotionPopWindow = null
            if (countDownTimer != null) {
                // Cancelling prevents the timer from ticking after the view is gone.
                countDownTimer!!.cancel()
            }
            mLocationManager.stopLocation()
            if (locationServerDialog != null) {
                locationServerDialog!!.dismiss()
            }
            if (settingPermissionDialog != null) {
                settingPermissionDialog!!.dismiss()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }


    }

    override fun startPlayVideo(
        bannerData: BannerData,
        productDetails2BannerViewHolder: ProductDetails2BannerViewHolder
    ) {
        try{
            // The holder is stored first because dealVideo adds the player into this holder's
            // videoContent.
            videoProductDetails2BannerViewHolder = productDetails2BannerViewHolder
            val url = bannerData.url
            dealVideo(url)
        }catch (e:Exception){
            e.printStackTrace()
        }


    }

    override fun startPlayImage(selectPosition: Int) {
        gotoMediaDetail(selectPosition)

    }

    /**
     * Does nothing while bannerData is null. The viewer gets the banner list, the video flag, the
     * selection, smpId and a flag hiding its cart button. Its select callback is set to this
     * fragment.
     */
    private fun gotoMediaDetail(selectPosition: Int) {
        try{
            val tempBannerData = bannerData ?: return
            productDetails2MediaFragment =
                ARouter.getInstance().build("/productdetail2/ProductDetails2MediaFragment")
                    .navigation() as ProductDetails2MediaFragment
            if (productDetails2MediaFragment != null) {
                productDetails2MediaFragment!!.setOnSelectListener(this)
                val bundle = Bundle()
                bundle.putSerializable("key_data", tempBannerData)
                bundle.putBoolean("hasvideo", hasVideo)
                bundle.putInt("key_selection", selectPosition)
                bundle.putString("SMPID", smpId)
                bundle.putBoolean("show_eat_cart_btn", false)
                productDetails2MediaFragment!!.setArguments(bundle)
                productDetails2MediaFragment!!.show(
                    childFragmentManager,
                    ""
                )

                // Reports a 1-based index: selection 2 reports "3", and the -1 from
                // jumpProductMediaDetails reports "0".
                if (baseInfo != null) gioMediaClick((selectPosition + 1).toString())

            }

        }catch (e:Exception){
            e.printStackTrace()
        }


    }

    /**
     * -1 is passed as the selection when the viewer is opened from the video controls.
     */
    override fun jumpProductMediaDetails() {
        //进入多媒体
        gotoMediaDetail(-1)
    }

    /**
     * Reduces the slider position modulo the banner size: with 4 entries, position 9 gives 1 and
     * pauses the video, while position 8 gives 0 and resumes it if this method paused it. With
     * null or empty bannerData the raw position is used, so only position 0 counts as the video
     * page.
     */
    fun onPageSelected(position: Int) {
        try{

            showSelectIndex(position)
            var positionNext = position
            val tempBannerData = bannerData
            if (!tempBannerData.isNullOrEmpty())  positionNext = position % tempBannerData.size
            if (mVideoView != null) {
                if (positionNext == 0) {
                    if (isPageSelectStop) mVideoView!!.resume()
                    isPageSelectStop = false
                } else {
                    // 4: paused
                    if (mVideoView!!.playState == 4) {
                        // An already paused video is left alone and isPageSelectStop keeps its
                        // previous value.
                        return
                    }
                    mVideoView!!.pause()
                    isPageSelectStop = true
                }
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Highlights the video tab when the index is a multiple of the banner size and the image tab
     * otherwise: with 4 items, indexes 0 and 4 select video and 3 selects image. Nothing changes
     * when the context is gone or the banner data is null or empty.
     */
    private fun showSelectIndex(i: Int) {
       try {
           val context = this.context?:return
           if (bannerData != null && bannerData?.isNotEmpty() == true) {
               if (i % (bannerData?.size ?: 1) == 0) {
                   tvVideoPage?.setTextColor(Color.WHITE)
                   tvVideoPage?.setBackgroundResource(R.drawable.productdetail2_gradient_orange_fill_btn_bg)
                   tvImagePage?.setTextColor(
                           ContextCompat.getColor(
                                   context, R.color.c333333
                           )
                   )
                   tvImagePage?.setBackgroundResource(
                           R.drawable.productdetail2_stock_video_gray_fill_btn_bg
                   )
                   tvVideoPage?.setCompoundDrawablesWithIntrinsicBounds(
                           R.drawable.productdetail2_commoditydetails_icon_playsmall_sel,
                           0, 0, 0
                   )
               } else {
                   tvVideoPage?.setTextColor(
                           ContextCompat.getColor(
                                   context, R.color.c333333
                           )
                   )
                   tvVideoPage?.setBackgroundResource(
                           R.drawable.productdetail2_stock_video_gray_fill_btn_bg
                   )
                   tvImagePage?.setTextColor(Color.WHITE)
                   tvImagePage?.setBackgroundResource(
                           R.drawable.productdetail2_gradient_orange_fill_btn_bg
                   )
                   tvVideoPage?.setCompoundDrawablesWithIntrinsicBounds(
                           R.drawable.productdetail2_commoditydetails_icon_playsmall_unsel,
                           0, 0, 0
                   )
               }
           }
       } catch (e: Exception) {
           e.printStackTrace()
       }
    }

    /**
     * 视频播放状态改变
     */
    override fun onPlayStateChanged(playState: Int) {
        // Only state 2 (prepared) and state 5 (completed) change the UI, marking the banner holder
        // as playing or not playing; every other state only logs.
        when (playState) {
            0 -> LogUtilsLib.d("details STATE_IDLE：")
            1 -> LogUtilsLib.d("details STATE_PREPARING：")
            2 -> {
                LogUtilsLib.d("details STATE_PREPARED：")
                videoProductDetails2BannerViewHolder?.isPlay(true)
            }
            3 -> LogUtilsLib.d("details STATE_PLAYING：")
            4 -> LogUtilsLib.d("details STATE_PAUSED：")
            5 -> {
                LogUtilsLib.d("details STATE_PLAYBACK_COMPLETED：")
                videoProductDetails2BannerViewHolder?.isPlay(false)
            }

            -1 -> LogUtilsLib.d("details STATE_ERROR：")
            6 -> LogUtilsLib.d("details STATE_BUFFERING：")
            7 -> LogUtilsLib.d("details STATE_BUFFERED：")
            else -> {}
        }
    }

    private fun showPromotionPopWindow(data: List<BaseInfo.PromotionBean>) {
        try{
            // A call made while the popup is open is ignored, so only one promotion popup exists
            // at a time.
            if (productDetails2PromotionPopWindow?.isShowing == true) {
                return
            }
            productDetails2PromotionPopWindow = ProductDetails2PromotionPopWindow(activity, data) { adapter, view, position ->
                try {
                    productDetails2PromotionPopWindow?.dismiss()
                    // The row index is zero-based, while click tracking gets it one-based: the
                    // third row is reported as "3".
                    val moduleBean = data.get(position)
                    // Rows without a jumpUrl just close the popup, with no navigation and no
                    // tracking.
                    moduleBean.jumpUrl?.apply {
                        JumpUtils.toActivity(this)
                        gioPromotionClick((position + 1).toString(), moduleBean?.promotionName)
                    }
                }catch ( e:Exception){e.printStackTrace()}
            }
            productDetails2PromotionPopWindow?.showAtLocation(
                    mContextView,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
            )
        }catch (e:Exception){e.printStackTrace()}
    }

    fun showSpecPop(fromtype: Int, smpId: String?) {
        try {
            if (this.specPopWindow?.isShowing == true) {
                return
            }
            //传入当前规格默认选中的数值
            val skuSpecificationBean = baseInfo?.skuSpecificationDTO?.currentSpecification
            val selectedValueList = skuSpecificationBean?.selectedValueList

            // Joins the non-null selected values with commas, skipping null entries: ["Red", "L"]
            // becomes "Red,L", which the popup receives as its default selection.
            val builder = StringBuilder()
            selectedValueList?.forEachIndexed { i, s ->
                s?.apply {
                    builder.append(this)
                    if (i != selectedValueList.size - 1) {
                        builder.append(",")
                    }
                }
            }

            // A new popup is built on every call, so the callback below always closes over the
            // current fragment state.
            specPopWindow = CloudStoreSpecPopWindow(requireActivity(), smpId)
            specPopWindow?.initData(fromtype, selectNum, builder.toString())
            specPopWindow?.setActionCallback(object : ActionCallback {
                override fun onTabItem(smpid: String?, count: Int) {

                }

                override fun addShopCart(type: Int, mpid: String?, count: Int, url: String?, name: String?, oldPrice: String?, salePrice: String?) {
                    try {
                        // A SKU id that is null or empty is ignored for both buying and adding to
                        // the cart.
                        if (TextUtils.isEmpty(mpid)) {
                            return
                        }
                        // Type 1 buys immediately, but only when JumpUtils.needLogin() returns
                        // false. Type 2 adds to the cart through the host activity, but only if it
                        // is a CloudStoreSelectSpecificationsActivity. Any other type does
                        // nothing.
                        when (type) {
                            1 -> if (!JumpUtils.needLogin()) {
                                buyNow(mpid, count, null)
                            }
                            2 -> (activity as? CloudStoreSelectSpecificationsActivity)?.addShopCart(mpid, count, true, url, getAddCartGIOData(mpid, count, name, oldPrice, salePrice))
                            else -> {}
                        }
                    }catch (e:Exception){e.printStackTrace()}
                }

                override fun dismiss(smpid: String?, url: String, count: Int) {
                    try {
                        // The count is kept even when no store is set, so the next popup still
                        // opens with the chosen quantity.
                        selectNum = count
                        val shopCode = currentStore?.shopCode
                        shopCode?:return

                        // Reloads the product for the chosen SKU in the current store with the new
                        // quantity; a null SKU id skips the reload.
                        smpid?.let { mPresenter?.getProductDetailsBaseInfo(it,shopCode,selectNum) }
                    }catch (e:Exception){e.printStackTrace()}
                }
            })
            specPopWindow?.showAtLocation(
                    mContextView,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
            )
        }catch (e:Exception){e.printStackTrace()}
    }

    /**
     * Fields this screen does not know are filled with empty strings; null comes back only if
     * building the bean throws.
     */
    private fun getAddCartGIOData(mpid: String?, count: Int, name: String?, oldPrice: String?, salePrice: String?): AddCartGIOBean?{
        try {
            return AddCartGIOBean("",mpid,"","",name,count.toString(),oldPrice,salePrice)
        }catch (e:Exception){e.printStackTrace()}
        return null
    }

    override fun performClick() {
        // -1 is passed instead of a banner index when the suspended media view is clicked.
        gotoMediaDetail(-1)
    }

    /**
     * 页面是否可见的
     *
     * @param isVisibleToUser 是否可见的
     * @param invokeInResumeOrPause 是否是被生命周期onPause/onResume唤醒执行
     */
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause)
            LogUtilsLib.e("ProductFragment", "isVisibleToUser:" + isVisibleToUser + ",invokeInResumeOrPause:" + invokeInResumeOrPause)
        // Without a video view there is nothing to pause or resume.
        if (mVideoView == null) return
        if (isVisibleToUser) {
            if (isPageSelectStop) {
                return
            }
            // 4: paused
            if (mVideoView?.playState == 4 && isLockScreenStop) {
                mVideoView?.resume()
            }
        } else {
            // When the activity is finishing, the listener is detached and both the view and the
            // seamless player for playUrl are released before any pause logic runs.
            if (activity?.isFinishing == true) {
                mVideoView?.removeOnVideoViewStateChangeListener(this)
                mVideoView?.release()
                SeamlessPlayerHelper.getInstance().release(playUrl)
                return
            }
            if (isPageSelectStop) {
                return
            }

            // 4: paused
            if (mVideoView != null && mVideoView?.playState == 4) {
                isLockScreenStop = false
                return
            }
            mVideoView?.pause()
            isLockScreenStop = true
        }
    }

    fun getImageView(): RecyclerView {
       // Throws if the banner slider has not been bound yet.
       return bannerSlider!!
    }

    fun getImageUlr(): String? {
        var imageUrl:String? = null
        // Returns the first product image, or null when baseInfo or its image list is missing or
        // empty.
        if (baseInfo?.images?.isNotEmpty() == true) {
            baseInfo?.images?.apply {
                imageUrl = get(0)
            }
        }
        return imageUrl
    }

    fun arrivalRemindTips(smpid: String?) {
        smpid?.length
    }

    fun cancleRemindTips(smpid: String?) {
        smpid?.length
    }

    override fun onNetStart(tag: String, startMsg: String?) {
        super.onNetStart(tag, startMsg)
        // These four request tags show the loading indicator; every other tag gets only the base
        // class handling.
        if ("buynow" == tag) {
            showLoading()
        } else if ("shareCode" == tag) {
            showLoading()
        } else if ("cloudCartItem" == tag) {
            showLoading()
        } else if ("cloudCartItemEdit" == tag) {
            showLoading()
        }
    }

    override fun onSelected(pos: Int, isPageStop: Boolean) {
        try {
            if (bannerSlider != null && bannerData != null) {
                // The stop flag is recorded only when both the slider and the banner data exist;
                // otherwise the whole call does nothing.
                isPageSelectStop = isPageStop
                // move the banner to the selected media
                position = (bannerData?.size ?: 0) * factor + pos
                bannerSlider?.scrollToPosition(position)
                showSelectIndex(position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun savePicDialog(url: String?) {
        try {
            // Empty URLs and a missing or finishing activity produce no sheet.
            if (TextUtils.isEmpty(url) || activity == null || activity?.isFinishing == true) return
            val builder = SheetDialog.Builder(context)
                    .addSheet("保存到手机"
                    ) { di, i ->
                        di.dismiss()
                        FileUtils.downloadPicture(context, url)
                    }
            // Everyone gets the save option; forwarding and favoriting are added only for
            // logged-in users.
            if (GlobalUser.INSTANCE.isLogin()) {
                builder.addSheet("转发给好友"
                        ) { di: DialogInterface, i: Int ->
                            di?.dismiss()
                            // The chat service is looked up by its ARouter path and cast directly,
                            // so a lookup that returns no IMChatService throws, and the outer
                            // catch swallows it.
                            val transmitService = ARouter.getInstance().build("/app/IMChatServiceImpl").navigation() as IMChatService
                            transmitService.transmit(context, IMChatService.IM_IMAGE, url,
                                    object : IMChatService.CallBackListener {
                                        override fun onLoginFail(msg: String) {}
                                        override fun onLoginSuccess() {}
                                    })
                        }
                builder.addSheet("收藏"
                ) { di: DialogInterface, i: Int -> savePicDialogClick(url!!, di, i) }
            }
            builder.create()
                    .show()
        }catch (e:Exception){e.printStackTrace()}
    }

    private fun savePicDialogClick(path: String, dialog: DialogInterface, which: Int) {
        // Dismisses first, then resolves the chat service by its router path and forwards the
        // image path with type 101, the member id, the current community user and a timestamp;
        // both callbacks are empty, so the outcome is ignored.
        dialog.dismiss()
        val imChatService: IMChatService = ARouter.getInstance().build("/app/IMChatServiceImpl").navigation() as IMChatService
        imChatService.collectionForUser(context, IMChatService.IM_IMAGE, GlobalUser.INSTANCE.getMemberId(),
                CommunityUser.getInstanceMySelf(),
                System.currentTimeMillis(), path, object : IMChatService.CallBackListener {
            override fun onLoginSuccess() {
            }

            override fun onLoginFail(msg: String) {
            }
        })
    }

    /**
     * 监听滚动距离
     */
    override fun onScrollChange(v: View, scrollY: Int, oldScrollY: Int, scrollState: Int) {
        // Scroll offsets fall into three bands: below 0 gives a transparent bar, above `dip130`
        // gives an opaque bar plus a possible tiny-screen, and 0 through `dip130` fades the bar in
        // proportion. Any exception in the whole handler is only printed.
        try {
            //改变toolbar透明度
            if (scrollY < 0) {
                cltTitleBar?.setBackgroundColor(Color.argb(0, 255, 255, 255))
            }else if (scrollY > dip130){
                cltTitleBar?.setBackgroundColor(Color.argb(255, 255, 255, 255))
                //试图窗口小化
                val flowLayout = flowLayout ?: return
                // Media fragment shown: skip tiny-screen.
                if (productDetails2MediaFragment != null && productDetails2MediaFragment?.isAdded == true) return
                // 视频处于播放状态，开启小窗口
                if (mVideoView?.currentPlayerState != 12 && mVideoView?.isPlaying == true) {
                    flowLayout.visibility = View.VISIBLE
                    // State is copied into the floating controller before it is attached, so its
                    // controls match the live playback on first display.
                    mFloatController?.setPlayState(mVideoView!!.currentPlayState)
                    mFloatController?.setPlayerState(mVideoView!!.currentPlayerState)
                    mVideoView?.setVideoController(mFloatController)
                    //开启窗口小化模式
                    mVideoView!!.startTinyScreen(true, flowLayout)
                }
            }else{
                // For example, if `dip130` were 130, scrollY 65 gives f = 0.5 and an alpha of (0.5
                // * 255).toInt() = 127, a half-opaque white bar.
                val f = scrollY / dip130.toFloat()
                cltTitleBar?.setBackgroundColor(Color.argb((f * 255).toInt(), 255, 255, 255))

                //试图窗口大化
                val flowLayout = flowLayout ?: return
                val bannerHolder = videoProductDetails2BannerViewHolder ?: return
                if (productDetails2MediaFragment != null && productDetails2MediaFragment?.isAdded == true) return
                // 视频处于窗口小化，需要大化视频
                if (mVideoView?.currentPlayerState == 12) {
                    flowLayout.visibility = View.GONE
                    //停止窗口小化模式
                    mVideoView?.stopTinyScreen(flowLayout, bannerHolder.videoContent)
                    productVideoController?.setPlayState(mVideoView!!.currentPlayState)
                    productVideoController?.setPlayerState(mVideoView!!.currentPlayerState)
                    mVideoView?.setVideoController(productVideoController)
                }

            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean) {

        // A found store is handed straight to `currentStore`; no error view is cleared here.
        currentStore = lastCloudStoreBean

    }

    override fun getCloudStoreFail(errorType: Int) {
        // Error codes 0 and 5 both show the network error, 1 shows missing permission, 2 shows
        // missing location service and 3 shows location failure. Any other value leaves the screen
        // unchanged.
        when (errorType) {
            0 -> {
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
            5 -> {
                showNetError()
            }
        }
    }

    override fun onCloudStoreExpired() {
        // The store is cleared before `initData` runs, so the reload starts with no current store.
        currentStore = null
        initData()
    }

    //是否网络连接错误
    private fun showNetError() {
        // Each show method returns early without `errorView`. Otherwise it sets visibility, texts,
        // image and the visibility of both buttons, so the view shows only the latest failure.
        val errorView = errorView ?: return
        errorView.visibility = View.VISIBLE
        errorView.setErrorText("手机网络不太顺畅，请检查网络状态")
        errorView.setActionText("刷新重试")
        errorView.setActionVisibility(View.VISIBLE)
        errorView.setOtherActionVisibility(View.GONE)
        errorView.setErrorImage(R.drawable.lib_net_error)
        errorView.setOnActionListener { initData() }
    }

    //定位失败
    private fun showLocationError() {
        val errorView = errorView ?: return
        errorView.visibility = View.VISIBLE
        errorView.setErrorText("定位失败，请手动选择门店")
        errorView.setActionText("手动选择门店")
        errorView.setActionVisibility(View.VISIBLE)
        errorView.setOtherActionVisibility(View.GONE)
        errorView.setErrorImage(R.drawable.lib_def_nolocation)
        errorView.setOnActionListener { JumpUtils.toActivity("lyf://csselectstore") }
    }

    //是否缺少定位权限
    private fun showNoPermission() {
        val errorView = errorView ?: return
        errorView.visibility = View.VISIBLE
        errorView.setErrorText("未开启定位权限")
        errorView.setActionText("开启定位")
        errorView.setOtherActionText("手动选择门店")
        errorView.setActionVisibility(View.VISIBLE)
        errorView.setOtherActionVisibility(View.VISIBLE)
        errorView.setErrorImage(R.drawable.lib_def_nolocation)
        // The listener tells the buttons apart by comparing the clicked view with `tvRefresh`:
        // that primary button asks for permission, and any other view opens the store-selection
        // route.
        errorView.setOnActionListener { v ->
            if (v == errorView.tvRefresh) {
                startLocationWithPermission()
            } else {
                JumpUtils.toActivity("lyf://csselectstore")
            }
        }
    }

    //是否缺少GPS服务
    private fun showNoGpsService() {
        val errorView = errorView ?: return
        errorView.visibility = View.VISIBLE
        errorView.setErrorText("未开启定位服务")
        errorView.setActionText("开启服务")
        errorView.setOtherActionText("手动选择门店")
        errorView.setActionVisibility(View.VISIBLE)
        errorView.setOtherActionVisibility(View.VISIBLE)
        errorView.setErrorImage(R.drawable.lib_def_nolocation)
        errorView.setOnActionListener { v ->
            if (v == errorView.tvRefresh) {
                // `requireActivity` throws `IllegalStateException` if the fragment is no longer
                // attached when the button is tapped.
                showLocationServerDialog(requireActivity())
            } else {
                JumpUtils.toActivity("lyf://csselectstore")
            }
        }
    }

    //显示开启定位服务对话框
    private fun showLocationServerDialog(context: Activity) {
        try {
            // The dialog is kept in `locationServerDialog`; any exception while building it is
            // printed and no dialog is shown.
            locationServerDialog = DialogUtils.showPermissionTipsDialog(context,
                    R.drawable.dialog_permission_location_bg,
                    getString(R.string.string_location_server_title),
                    getString(R.string.string_location_server_content),
                    "去开启", object : DialogUtils.OnClickListener2 {
                override fun clickOKBtn() {
                    // The flag is set before leaving for the system location settings screen.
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

    //向用户请求定位权限
    private fun startLocationWithPermission() {
        // A granted permission reloads the data, and a denial marked "don't ask again" opens the
        // app's permission settings. A plain denial does nothing, so the error view stays as it
        // is.
        requestRxPermissionsEach(R.string.string_location_content, { p: Permission ->
            if (p.granted) {
                //授权成功，重新加载
                initData()
            } else if (!p.shouldShowRequestPermissionRationale) {
                //拒绝授权且不再提醒，跳转权限设置
                PhoneUtils.gotoPermissionSetting(activity, R.string.string_location_content)
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun gioProductDetailsPageShow(){
        // A missing `SOURCEPAGE` argument is reported as an empty `sourcePage_var`.
        val sourcePage = arguments?.getString("SOURCEPAGE")
        baseInfo?.run {
            try {
                var original_price = ""
                var current_price = ""
                // `priceActivity` takes priority over `price`, and a line price is reported only
                // when `showLinePrice` is true. For example, an activity price with salePrice
                // "9.9" and showLinePrice false reports current_price as the formatted "9.9" and
                // original_price as "".
                val priceActivity = this.priceActivity
                val price = this.price
                if (priceActivity != null) {
                    current_price = priceActivity.salePrice ?: ""
                    if (priceActivity.showLinePrice) {
                        original_price = priceActivity.linePrice ?: ""
                    }
                }else if (price != null) {
                    current_price = price.salePrice ?: ""
                    if (price.showLinePrice) {
                        original_price = price.linePrice ?: ""
                    }
                }
                // Only non-empty prices go through `getDoubleForDouble`, so an absent price stays
                // "" in the report.
                if (!TextUtils.isEmpty(original_price)) {
                    original_price = StringUtils.getDoubleForDouble(original_price)
                }
                if (!TextUtils.isEmpty(current_price)) {
                    current_price = StringUtils.getDoubleForDouble(current_price)
                }

                //整理上报参数
                val data = mutableMapOf<String, String>()
                // Every key is always present; absent values and the fixed empty fields such as
                // `skuId_var` are sent as empty strings.
                data["sourcePage_var"] = sourcePage ?: ""
                data["yqz_yn"] = "非伊起转"
                data["yqz_id"] = ""
                data["goods_channel"] = "云店"
                data["smpId"] = smpId ?: ""
                data["productName_var"] = name ?: ""
                data["skuId_var"] = ""
                data["skuCode"] = skuCode ?: ""
                data["original_price"] = original_price
                data["current_price"] = current_price

                //GIO上报
                GrowingIOUtils.growingOne("productPageView", data)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    //商品详情点击上报
    fun gioProductDetailsClick(buttonName_var:String?){
        //整理上报参数
        baseInfo?.run {
            // Unlike the page-view report, this click report sends `smpId` under `productId_var`
            // and the product name under `flowName_var`, and it is not wrapped in a try block.
            val data = mutableMapOf<String, String>()
            data["flowArea_var"] = ""
            data["position_var"] = ""
            data["contentId_var"] = ""
            data["yqz_yn"] = "非伊起转"
            data["yqz_id"] = ""
            data["productId_var"] = smpId ?: ""
            data["flowName_var"] = name ?: ""
            data["buttonName_var"] = buttonName_var ?: ""
            //GIO上报
            GrowingIOUtils.growingOne("productLocationClick", data)
        }
    }

    /**
     * 提交购物车：已有购物车行时编辑，否则加入
     */
    fun submitAddCart() {
        // Nothing is sent while cloudStoreBaseInfo is null. Inside run, an unqualified smpId
        // resolves against cloudStoreBaseInfo, so the request carries the product's smpId and not
        // the fragment's field, while cartLineMark and smpIdList are qualified with this@ to reach
        // the fragment's own fields.
        cloudStoreBaseInfo?.run {
            val list = arrayListOf<SubSmpIdListRequest>()
            // The row type decides how a row becomes requests. Type 1 takes the first child SKU,
            // type 2 takes the first child flagged isSelectTwo, and type 3 adds one request per
            // flagged child with that child's own num. Other types add nothing. For example, a
            // type 3 row with two flagged children of num 1 and 2 adds two requests, with
            // quantities 1 and 2.
            cloudStoreSelectSpecifitionsAdapter.data.forEach {
                when (it.itemType) {
                    1 -> {
                        val items = it as? ComboSkuItems
                        // chooseNum fills both count arguments, and a row that fails the cast
                        // still adds an entry of zeros with an empty smpId.
                        list.add(
                            SubSmpIdListRequest(
                                items?.itemId ?: 0,
                                items?.chooseNum ?: 0,
                                items?.chooseNum ?: 0,
                                items?.childComboSkus?.get(0)?.smpId ?: ""
                            )
                        )
                    }

                    2 -> {
                        val items = it as? ComboSkuItems
                        list.add(
                            SubSmpIdListRequest(
                                items?.itemId ?: 0,
                                items?.chooseNum ?: 0,
                                items?.chooseNum ?: 0,
                                items?.childComboSkus?.filter { i -> i.isSelectTwo }
                                    ?.get(0)?.smpId ?: ""
                            )
                        )
                    }

                    3 -> {
                        val items = it as? ComboSkuItems
                        // Unlike types 1 and 2, a row that fails the cast adds nothing here.
                        if (items != null) {
                            items.childComboSkus?.filter { i -> i.isSelectTwo }
                                ?.forEach { i ->
                                    list.add(
                                        SubSmpIdListRequest(
                                            items.itemId ?: 0,
                                            i.num,
                                            i.num,
                                            i.smpId ?: ""
                                        )
                                    )
                                }
                        }
                    }

                    else -> {}
                }
            }

            // The count shown in tvShopcartNum is parsed once for each of the two count arguments,
            // with null text read as "0". combineType falls back to 5 when it is null.
            val cartRequest = CartRequest(
                combineType ?: 5, (tvShopcartNum?.text?.toString() ?: "0").toInt(),
                (tvShopcartNum?.text?.toString() ?: "0").toInt(),
                smpId ?: "", storeCode ?: "", RunningEnv.getDeviceId(),
                this@CloudStoreSelectSpecificationsFragment.cartLineMark,
                list, this@CloudStoreSelectSpecificationsFragment.smpIdList
            )
            // Edit and add take the same request, and only the presenter call differs.
            if (!this@CloudStoreSelectSpecificationsFragment.subCartLinesList.isNullOrEmpty()) {
                mPresenter.cloudCartItemEdit(cartRequest)
            } else {
                mPresenter.cloudCartItem(cartRequest)
            }
        }
    }

    /**
     * 【详情页】加入购物车
     */
    fun gioProductDetailsAddCar() {
        // These source values come from the fragment arguments and become empty strings when
        // absent.
        val sourcePage = arguments?.getString("SOURCEPAGE")
        val sourceArea = arguments?.getString("SOURCEAREA")
        val sourcePosition = arguments?.getString("SOURCEPOSITION")

        // No event is sent while baseInfo is null.
        baseInfo?.let {
            // A linked map keeps the keys in the order they are inserted below.
            val map = linkedMapOf<String, String>()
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
            map["goodsAmount_var"] = selectNum.toString()

            GrowingIOUtils.growingOne("productAddCart", map)
        }
    }

    /**
     * The picked address is applied only when mCurrentCloudStoreInfo exists and the address is
     * flagged available. Otherwise the delivery info stays unchanged.
     */
    override fun onAddressItemClickListener(addressBean: AddressBean?) {
        try {
            if (mCurrentCloudStoreInfo != null) {
                if (addressBean != null && addressBean.isAilviliable) {

                    mCurrentCloudStoreInfo?.deliveryInfo?.destination = addressBean.showAddress


                    mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = true
                    mCurrentCloudStoreInfo?.deliveryInfo?.let {
                        // The address id is a string parsed with toLong. A non-numeric id throws,
                        // and the catch below prints the error after destination and the available
                        // flag have already been written.
                        it.addressId = addressBean.id.toLong()
                    }
                    // The redraw runs only after destination, the available flag and addressId
                    // have all been written.
                    initDelivery(mCurrentCloudStoreInfo!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reconciles the current delivery info with the list of addresses that fall inside the
     * delivery area.
     */
    private fun onAddressChangeListener(selectAddressBean: SelectAddressBean?) {
        try {
            var withinAddressList = selectAddressBean?.withinAddressList
            // A null bean, a null list and an empty list are all handled the same way, as having
            // no deliverable address.
            if (selectAddressBean == null || withinAddressList == null || withinAddressList.size == 0) {
                if (mCurrentCloudStoreInfo != null) {
                    if (mCurrentCloudStoreInfo?.deliveryInfo != null) {
                        mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = false
                        mCurrentCloudStoreInfo?.deliveryInfo?.let {
                            // addressId is reset to 0 and the not-in-area message is set before
                            // the redraw.
                            it.addressId = 0
                            it.notInAreaMsg = "收货地址不在配送范围内";
                        }
                        initDelivery(mCurrentCloudStoreInfo!!)
                    }
                }

            } else {
                if (mCurrentCloudStoreInfo != null) {
                    if (mCurrentCloudStoreInfo?.deliveryInfo != null) {
                        // When no address is chosen yet, the first in-area address becomes the
                        // chosen one.
                        if (mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress != true) {
                            val selectAddressBean = withinAddressList[0]
                            mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = true
                            mCurrentCloudStoreInfo?.deliveryInfo?.let {
                                it.addressId = selectAddressBean.id.toLong()
                            }
                            mCurrentCloudStoreInfo?.deliveryInfo?.destination = selectAddressBean?.getShowAddress()
                            initDelivery(mCurrentCloudStoreInfo!!)
                        } else {
                            // Otherwise the current choice is kept if it is still in the list.
                            // addressId is compared as a string with each id, so 123 matches
                            // "123", and the matching entry's destination text is refreshed.
                            var isMatch = false
                            for (addressBean in withinAddressList!!) {
                                if (TextUtils.equals(
                                        mCurrentCloudStoreInfo?.deliveryInfo!!.addressId.toString(),
                                        addressBean.id
                                    )
                                ) {
                                    mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = true
                                    mCurrentCloudStoreInfo?.deliveryInfo?.destination =
                                        addressBean?.showAddress
                                    initDelivery(mCurrentCloudStoreInfo!!)
                                    isMatch = true
                                }
                            }

                            // 当前地址不在列表中时，默认选第一个可配送地址
                            if (!isMatch) {
                                // This fallback writes the same three fields as the first-time
                                // branch above.
                                val selectAddressBean = withinAddressList[0]
                                mCurrentCloudStoreInfo?.deliveryInfo?.hasAvailableAddress = true
                                mCurrentCloudStoreInfo?.deliveryInfo?.let {
                                    it.addressId = selectAddressBean.id.toLong()
                                }
                                mCurrentCloudStoreInfo?.deliveryInfo?.destination =
                                    selectAddressBean?.getShowAddress()
                                initDelivery(mCurrentCloudStoreInfo!!)
                            }
                        }
                    }

                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 产品图点击打点
     */
    private fun gioMediaClick(position_var: String) {
        // The whole body is wrapped so that any Throwable from the cast, the mapping or the
        // GrowingIO call is caught and discarded, and the caller carries on.
        try {
            val cloudStoreBaseInfo = baseInfo ?: return
            // Promotion names are copied into an ArrayList so that toString renders them as a
            // bracketed list, e.g. promotions A and B become "[A, B]" in campaignName_var; a null
            // promotion list turns into an empty string through orEmpty.
            val own_promotion: ArrayList<String>? = cloudStoreBaseInfo.promotion?.map {
                it.promotionName
            }?.let { ArrayList(it) }
            val params = hashMapOf<String, String>()
            params["flowArea_var"] = "APP外卖商详产品图"
            params["pre Tracking_var"] = getPreviousPageId()
            params["productName_var"] = cloudStoreBaseInfo.name.orEmpty()
            params["pageId_var"] = ""
            // The same smpId fills both productId_var and skuId_var.
            params["productId_var"] = cloudStoreBaseInfo.smpId.orEmpty()
            params["position_var"] = position_var
            params["skuId_var"] = cloudStoreBaseInfo.smpId.orEmpty()
            // The safe cast yields null when the fragment is hosted by another activity; a count
            // of 3 is reported as "3", and any null along the chain gives "0".
            val cartCount = (activity as? CloudStoreSelectSpecificationsActivity)?.getShopCarCount()?.toString()
                ?: "0"
            params["goodsAmount_var"] = cartCount
            // The activity sale price wins whenever priceActivity and its salePrice are both
            // present; e.g. an activity price of 9.9 with a regular price of 12.0 reports 9.9, and
            // when both are null an empty string is sent.
            params["productTotlePrice_var"] =
                (cloudStoreBaseInfo.priceActivity?.salePrice ?: cloudStoreBaseInfo.price?.salePrice).orEmpty()
            params["campaignName_var"] = own_promotion?.toString().orEmpty()
            GrowingIOUtils.growingOne("APPWMshangxiangchanp", params)
        } catch (e: Throwable) {
        }
    }

    /**
     * 活动优惠点击打点
     */
    private fun gioPromotionClick(position_var: String, promotionName: String?) {
        try {
            val productDetailsBean = baseInfo ?: return
            productDetailsBean.promotion?.map {
                it.promotionName
            }?.let { ArrayList(it) }
            val params = hashMapOf<String, String>()
            params["flowArea_var"] = "APP外卖商详产品图"
            params["pre Tracking_var"] = getPreviousPageId()
            params["productName_var"] = productDetailsBean.name.orEmpty()
            params["pageId_var"] = ""
            params["productId_var"] = productDetailsBean.smpId.orEmpty()
            params["position_var"] = position_var
            params["skuId_var"] = productDetailsBean.smpId.orEmpty()
            val cartCount = (activity as? CloudStoreSelectSpecificationsActivity)?.getShopCarCount()?.toString()
                ?: "0"
            params["goodsAmount_var"] = cartCount
            params["productTotlePrice_var"] =
                (productDetailsBean.priceActivity?.salePrice ?: productDetailsBean.price?.salePrice).orEmpty()
            // Unlike the other helpers, campaignName_var holds only the single promotion passed in
            // by the caller, not the list of all promotions; a null name is sent as an empty
            // string.
            params["campaignName_var"] = promotionName.orEmpty()
            GrowingIOUtils.growingOne("APPWMshangxianghuodongyouh", params)
        } catch (throwable: Throwable) {

        }
    }

    /**
     * 收货地址管理点击打点
     */
    private fun gioAddressClick() {
        try {
            val productDetailsBean = baseInfo ?: return
            val own_promotion: ArrayList<String>? = productDetailsBean.promotion?.map {
                it.promotionName
            }?.let { ArrayList(it) }
            val params = hashMapOf<String, String>()
            // The address event carries no position or cart count, only the product, price and
            // promotion fields.
            params["flowArea_var"] = "APP外卖商详收货地址管理"
            params["pre Tracking_var"] = getPreviousPageId()
            params["productName_var"] = productDetailsBean.name.orEmpty()
            params["pageId_var"] = ""
            params["productId_var"] = productDetailsBean.smpId.orEmpty()
            params["skuId_var"] = productDetailsBean.smpId.orEmpty()
            params["productTotlePrice_var"] =
                (productDetailsBean.priceActivity?.salePrice ?: productDetailsBean.price?.salePrice).orEmpty()
            params["campaignName_var"] = own_promotion?.toString().orEmpty()
            GrowingIOUtils.growingOne("APPWMshangxiangshouhuoguanl", params)
        } catch (throwable: Throwable) {

        }
    }

    /**
     * 切换门店
     */
    private fun gioShopClick(functionName_var: String) {
        try {
            val productDetailsBean = baseInfo ?: return
            val own_promotion: ArrayList<String>? = productDetailsBean.promotion?.map {
                it.promotionName
            }?.let { ArrayList(it) }
            val params = hashMapOf<String, String>()
            params["flowArea_var"] = "APP外卖商详切换门店Tap"
            params["pre Tracking_var"] = getPreviousPageId()
            // The shop-switch event identifies the tapped control through functionName_var instead
            // of a position.
            params["functionName_var"] = functionName_var
            params["campaignName_var"] = own_promotion?.toString().orEmpty()
            params["skuId_var"] = productDetailsBean.smpId.orEmpty()
            val cartCount = (activity as? CloudStoreSelectSpecificationsActivity)?.getShopCarCount()?.toString()
                ?: "0"
            params["goodsAmount_var"] = cartCount
            params["productTotlePrice_var"] =
                (productDetailsBean.priceActivity?.salePrice ?: productDetailsBean.price?.salePrice).orEmpty()
            params["pageId_var"] = ""
            params["productId_var"] = productDetailsBean.smpId.orEmpty()
            GrowingIOUtils.growingOne("APPWMshangxiangqiehuanmend", params)
        } catch (throwable: Throwable) {

        }
    }

    /**
     * 页面加载打点，仅首次加载时上报
     */
    private fun gioOnLoadPage() {
        if (!isFirstLoad) {
            return
        }
        isFirstLoad = false
        try {
            val productDetailsBean = baseInfo ?: return
            val params = hashMapOf<String, String>()
            params["flowArea_var"] = "APP外卖商详加载"
            params["pre Tracking_var"] = getPreviousPageId()
            // Cart count is resolved the same way as in the click helpers, defaulting to "0".
            params["goodsAmount_var"] = (activity as? CloudStoreSelectSpecificationsActivity)?.getShopCarCount()?.toString() ?: "0"

            params["skuId_var"] = productDetailsBean.smpId.orEmpty()
            params["productTotlePrice_var"] =
                (productDetailsBean.priceActivity?.salePrice ?: productDetailsBean.price?.salePrice).orEmpty()
            // Source-page data is merged last, so any key it shares with the entries above
            // replaces their values.
            params.putAll(this@CloudStoreSelectSpecificationsFragment.getGioSourcePageData())
            GrowingIOUtils.growingOne("APPJZwaimaishangx", params)
        } catch (throwable: Throwable) {

        }
    }

    /**
     * Address-list callback with an empty body, so the notification has no effect here.
     */
    override fun onGetMyAddressListListener() {
    }

    override fun stateBarShow(isShow: Boolean) {
    }

    /**
     * Buy-now success and failure callbacks from the presenter do nothing in this fragment.
     */
    override fun setBuyNow(bean: ConfirmOrderBean) {
    }

    override fun setBuyNowFail() {
    }

    /**
     * Evaluation summary, AI summary and live results are delivered here but not shown.
     */
    override fun showProductDetailsSummary(
        isSuccess: Boolean?,
        entity: EvaluateSummaryBean?
    ) {
    }

    override fun showProductDetailsAISummary(entity: AiReviewsSummaryBean?) {
    }

    override fun showProductLive(
        isSuccess: Boolean?,
        entity: ProductLiveBean?
    ) {
    }

    /**
     * Takes a product id, a count and a view, but does nothing with them.
     */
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

    /**
     * Player state changes, progress, play/pause and mute operations are all ignored by this
     * fragment.
     */
    override fun onPlayerStateChanged(playerState: Int) {
    }

    //播放的进度变化
    override fun postProgress(progress: Float, current: Long, max: Long) {
    }

    override fun onPlayOperate(isPlay: Boolean) {
    }

    override fun onMuteOperate(isMute: Boolean) {
    }
}
