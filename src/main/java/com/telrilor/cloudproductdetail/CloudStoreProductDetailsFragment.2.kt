/*
 * Holds the view layer of a product detail screen as a fragment that also implements the
 * presenter's view contract and a set of scroll, click, banner, media, video, suspend-click and
 * address-selection callbacks, so one instance can be handed to each of those sources. Every
 * widget is looked up by id on first access through a lazy delegate, and the presenter is obtained
 * from the base class the same way. Alongside the views it keeps a delivery popup, adapters for
 * coupons and delivery rows, an item decoration that spaces list items, a rounded 130 dp pixel
 * size, a selection count starting at one and a flag read from the launch arguments. The lazy view
 * fields share one constraint: they must first be read after the fragment's view exists, because
 * whatever is found then is kept for the life of the instance.
 */
package com.telrilor.cloudproductdetail

import android.content.res.Resources
import android.graphics.Rect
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
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.ErrorLoadView
import com.telrilor.library.view.banner.Banner
import com.telrilor.library.view.button.DrawableLeftButton
import com.telrilor.library.view.seckill.MyClockView
import com.telrilor.library.view.widget.IconFontTextView
import com.telrilor.library.view.widget.RoundConstraintLayout
import com.telrilor.library.view.widget.TemporaryView
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R
import com.qmuiteam.qmui.widget.QMUIFloatLayout

import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Because it implements View.OnClickListener itself, every widget that registers this fragment as
 * its click listener reaches the same single onClick override, which has to tell the sources apart
 * by the view it receives.
 */
class CloudStoreProductDetailsFragment : CommonFragment2(), StatusBarListener, ConsecutiveScrollerLayout.OnScrollChangeListener,
    View.OnClickListener, ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails, OnVideoViewStateChangeListener, FlowFrameLayout.OnSuspendClickListener,
    CloudStoreProductDetails.ProductDetailsV, ProductDetails2MediaFragment.OnSelectListener, BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack,
    CSSelectAddressClickListener {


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
     * Unlike couponAdapter, this adapter is created eagerly when the fragment object is
     * constructed, starting with no data.
     */
    private var mCloudStoreDeliveryAdapter: CloudStoreDeliveryAdapter = CloudStoreDeliveryAdapter(null)
    /**
     * Resolved once through the manager's getInstance() and then kept in this field.
     */
    private val mLocationManager: CNRHLocationManager by lazy {
        CNRHLocationManager.getInstance()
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


}
