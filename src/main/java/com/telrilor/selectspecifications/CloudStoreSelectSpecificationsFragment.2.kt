/*
 * Declares a fragment for choosing cloud store product specifications that implements the product
 * details view contract along with scroll, click, video, media-selection, store and
 * address-selection callbacks. Its views are looked up lazily from the fragment's root view, so
 * each reference is resolved on first access and then kept. The specification and coupon adapters,
 * the presenter, the delivery popup and the location manager are also created on first use, while
 * the delivery adapter exists from construction. Mutable fields hold SKU price strings, an id
 * list, the stock and selected counts (both starting at 1), a channel string and a first-load flag
 * that starts true.
 */
package com.telrilor.selectspecifications

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.DeliverPopWindow
import com.telrilor.cloudproductdetail.adapter.CloudStoreCouponMinAdapter
import com.telrilor.cloudproductdetail.adapter.CloudStoreDeliveryAdapter
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetailsP
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.button.DrawableLeftButton
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R
import net.lucode.hackware.magicindicator.MagicIndicator

class CloudStoreSelectSpecificationsFragment : CommonFragment2(), StatusBarListener,
    ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener,
    ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails, OnVideoViewStateChangeListener,
    FlowFrameLayout.OnSuspendClickListener, CloudStoreProductDetails.ProductDetailsV,
    ProductDetails2MediaFragment.OnSelectListener,
    BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack, CSSelectAddressClickListener {

    private val cloudStoreSelectSpecifitionsAdapter by lazy {
        CloudStoreSelectSpecifitionsAdapter(null)
    }

    /**
     * The presenter comes from the base fragment's getPresenter, keyed by the
     * CloudStoreProductDetailsP class, and is fetched only on first access.
     */
    private val mPresenter by lazy {
        getPresenter(CloudStoreProductDetailsP::class.java)
    }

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
     * Unlike the other adapters, this one is built eagerly with no data. Because it is a var, it
     * can be replaced later.
     */
    private var mCloudStoreDeliveryAdapter: CloudStoreDeliveryAdapter = CloudStoreDeliveryAdapter(null)
    private val mLocationManager by lazy {
        CloudStoreLocationManager()
    }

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
    private var isFirstLoad = true
}
