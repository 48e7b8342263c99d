/*
 * Shows a cloud store product's specifications screen and fills it from presenter callbacks. A new
 * store set on currentStore, or a return from location settings in onResume, triggers initData.
 * showBaseInfo removes the loading placeholder, stores the base info and its codes, requests the
 * product summary and, for status 0, the simple SKU list. showCouponBanner passes coupons to
 * couponAdapter and builds banner indicator dots. A failure shows a toast, and asks the host
 * activity for its error layout only when no base info has ever loaded.
 */
package com.telrilor.selectspecifications

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.DeliverPopWindow
import com.telrilor.cloudproductdetail.adapter.CloudStoreCouponMinAdapter
import com.telrilor.cloudproductdetail.bean.CloudStoreBannerCoupon
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetailsP
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.constants.Constants
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.helper.location.LocationManager
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.button.DrawableLeftButton
import com.telrilor.productdetail.detail.ProductDetailsFragmentCallBack
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R
import com.telrilor.selectspecifications.adapter.CloudStoreSelectSpecifitionsAdapter
import net.lucode.hackware.magicindicator.MagicIndicator

// Fragment that drives the cloud store select-specifications screen.
class CloudStoreSelectSpecificationsFragment : CommonFragment2(),
    StatusBarListener,
    ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener,
    ProductDetails2BannerAdapter.OnStartCallback,
    ProductMediaDetails, OnVideoViewStateChangeListener,
    FlowFrameLayout.OnSuspendClickListener,
    CloudStoreProductDetails.ProductDetailsV,
    ProductDetails2MediaFragment.OnSelectListener,
    BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack,
    CSSelectAddressClickListener {

    /**
     * Holds the last base info that loaded successfully and stays null until then; showBaseInfo
     * checks it to decide whether a failure needs the full error layout.
     */
    private var baseInfo: CloudStoreBaseInfo? = null
    /**
     * This is a one-shot flag. onResume clears it before reloading, so each time it is set true it
     * causes exactly one initData call.
     */
    private var isSettingLocationServer: Boolean = false
    /**
     * This presenter requests simple SKUs. showBaseInfo looks up a presenter of the same class
     * through getPresenter for the summary request.
     */
    private val mPresenter: CloudStoreProductDetailsP by presenter()
    private val cloudStoreSelectSpecifitionsAdapter: CloudStoreSelectSpecifitionsAdapter by lazy {
        CloudStoreSelectSpecifitionsAdapter()
    }
    private val errorView: ErrorLoadView by bindView(R.id.error_layout)
    private val scvLoad: ScrollView by bindView(R.id.scv_load)
    private val cltTitleBar: ConstraintLayout by bindView(R.id.clt_title_bar)
    private val flowLayout: FlowFrameLayout by bindView(R.id.flow_layout)
    private val ivLoadPreview: ImageView by bindView(R.id.iv_load_preview)
    private val breakfastRecyclerview: RecyclerView by bindView(R.id.breakfast_recyclerview)
    private val btnShopcartSub by bindView<ImageView>(R.id.btn_shop_cart_sub)
    private val tvShopcartNum by bindView<TextView>(R.id.tv_shop_cart_num)
    private val btnShopcartAdd by bindView<ImageView>(R.id.btn_shop_cart_add)
    private val ivTitleBack by bindView<ImageView>(R.id.iv_title_back)
    private val ivTitleShare by bindView<ImageView>(R.id.iv_title_share)
    private val ivTitleBackHome by bindView<ImageView>(R.id.iv_title_back_home)
    private val miView by bindView<MagicIndicator>(R.id.mi_view)
    private val tvVideoPage by bindView<DrawableLeftButton>(R.id.tv_video_page)
    private val tvImagePage by bindView<TextView>(R.id.tv_image_page)
    private val tvIndex by bindView<TextView>(R.id.tv_index)
    private val bannerSlider by bindView<RecyclerView>(R.id.banner_slider)
    private val imageTopBg by bindView<ImageView>(R.id.image_top_bg)
    private val ivTopTag by bindView<ImageView>(R.id.iv_top_tag)
    private val ivTopTag1 by bindView<ImageView>(R.id.iv_top_tag_1)
    private val ivTopTag2 by bindView<ImageView>(R.id.iv_top_tag_2)
    private val ivTopTag3 by bindView<ImageView>(R.id.iv_top_tag_3)
    private val ivSoldStatus by bindView<ImageView>(R.id.iv_sold_status)
    private val vVideoBottomBack by bindView<View>(R.id.v_video_bottom_back)
    private val tvProductName by bindView<TextView>(R.id.tv_product_name)
    private val linearEditproductNum by bindView<LinearLayout>(R.id.linear_editproduct_num)
    private val tvSubName by bindView<TextView>(R.id.tv_sub_name)
    private val productEmpty by bindView<ErrorLoadView>(R.id.product_empty)
    private val elvSoldOut by bindView<ErrorLoadView>(R.id.elv_sold_out)
    private val clBase by bindView<ConstraintLayout>(R.id.cl_base)
    private var productDetailsFragmentCallBack: ProductDetailsFragmentCallBack? = null
    /**
     * Created on first access through requireActivity, so it must first be touched while the
     * fragment is attached, or an IllegalStateException is thrown.
     */
    private val deliverPopWindow by lazy { DeliverPopWindow(requireActivity()) }
    /**
     * 130dp converted to pixels once on first access, which likewise needs an attached activity.
     */
    private val dip130 by lazy { DensityUtils.dp2px(requireActivity(), 130f) }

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

    private val mIsFromBorrowArrows by lazy { "" }
    /**
     * chanelFrom is compared with "live" in showCheckStoreTipsDialog. The sku, unit and channel
     * codes are copied from each successful base info and passed to the summary request.
     */
    private var chanelFrom: String? = null
    private var mSukCode: String? = null
    private var mUnitCode: String? = null
    private var smpId: String? = null
    private var mChannelCode: String? = null
    private val mLocationManager: LocationManager by lazy { LocationManager.getInstance() }
    private val couponAdapter: CloudStoreCouponMinAdapter by lazy { CloudStoreCouponMinAdapter() }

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
}
