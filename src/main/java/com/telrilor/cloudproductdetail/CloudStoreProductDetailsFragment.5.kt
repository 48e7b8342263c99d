/*
 * Fills a cloud-store product detail screen from presenter callbacks: each show method takes one
 * result and updates one section, while displayBaseInfo spreads a single CloudStoreBaseInfo across
 * per-section init helpers. The reviews container holds one child at a time, either an AI summary
 * view or an evaluate summary view. A view of the same type is updated in place, and any other
 * view is replaced. Navigation clicks (evaluate page, address selection or editing) go through
 * productDetailsFragmentCallBack, so they do nothing while it is unset. Most steps catch and print
 * exceptions, so one broken section leaves the others drawn.
 */
package com.telrilor.cloudproductdetail

import android.net.Uri
import android.view.Gravity
import android.view.View
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.adapter.CloudStoreDeliveryAdapter
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.common.view.AiReviewsSummaryView
import com.telrilor.common.view.ProductEvaluateView
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper
import com.telrilor.productdetail2.R
import com.telrilor.productdetail.detail.ProductDetailsFragmentCallBack
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.evaluate.bean.AiReviewsSummaryBean
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean
import com.telrilor.productdetail.evaluate.bean.ProductLiveBean
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.qmuiteam.qmui.kotlin.onClick

class CloudStoreProductDetailsFragment : CommonFragment2(), StatusBarListener,
    ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener,
    ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails,
    OnVideoViewStateChangeListener, FlowFrameLayout.OnSuspendClickListener,
    CloudStoreProductDetails.ProductDetailsV, ProductDetails2MediaFragment.OnSelectListener,
    BaseVideoController.OnVideoOperateListener,
    GetCloudStoreCallBack, CSSelectAddressClickListener {
    /**
     * Read only by getStoreMsg; while it is null, no location request or store lookup is made.
     */
    private var currentStore: CloudStoreItemBean? = null
    private var imageWatcherHelper: ImageWatcherHelper? = null
    private var mChannelCode: String? = null
    /**
     * Kept by displayBaseInfo so that later clicks read the latest delivery data instead of the
     * entity captured when the listener was set.
     */
    private var mCurrentCloudStoreInfo: CloudStoreBaseInfo? = null
    private var mEntity: ProductLiveBean? = null
    private var mSukCode: String? = null
    private var mUnitCode: String? = null
    private var productDetailsFragmentCallBack: ProductDetailsFragmentCallBack? = null
    private var smpId: String? = null
    /**
     * Created once and refilled by initDelivery on every refresh instead of being rebuilt.
     */
    private var mCloudStoreDeliveryAdapter = CloudStoreDeliveryAdapter()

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
                    productDetailsFragmentCallBack?.jumpEvaluate(smpId, mSukCode, mChannelCode, mUnitCode, it)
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
            val skuSpecificationDTO = entity.getSkuSpecificationDTO()
            if (skuSpecificationDTO == null) {
                groupSpecification?.visibility = View.GONE
                return
            }

            if (!skuSpecificationDTO.isSpecification()) {
                groupSpecification?.visibility = View.GONE
                return
            }

            groupSpecification?.visibility = View.VISIBLE
            val skuItemDTO = skuSpecificationDTO.getCurrentSpecification()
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
                if (entity.getDelivery() != null && entity.delivery.getCanChooseAddress()) {
                    vDeliverSpace?.visibility = View.VISIBLE
                } else {
                    vDeliverSpace?.visibility = View.GONE
                }

                // The flag passed to the activity is true exactly when the boot bar data is
                // present.
                if (entity.getBootBar() == null) {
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
            val deliveryInfo = entity.getDeliveryInfo()
            // Without delivery info, both the address row and the security list are hidden.
            if (deliveryInfo == null) {
                groupAddress?.visibility = View.GONE
                mRecyclerViewDelivery?.visibility = View.GONE
                return
            }
            if (deliveryInfo.getCanDelivery()) {
                groupAddress?.visibility = View.VISIBLE
            } else {
                groupAddress?.visibility = View.GONE
            }

            // An available address shows the destination with a switch action. Otherwise the
            // out-of-area message is shown with an add-address action.
            if (deliveryInfo.getHasAvailableAddress()) {
                tvDelivery?.text = deliveryInfo.getDestination()
                tvDelivery?.setTextColor(resources.getColor(R.color.c333333))
                tvAddressNext?.text = "切换"
                tvAddressNext?.setTextColor(resources.getColor(R.color.c666666))
            } else {
                tvDelivery?.text = deliveryInfo.getNotInAreaMsg()
                tvDelivery?.setTextColor(resources.getColor(R.color.c999999))
                tvAddressNext?.text = "新增收货地址"
                tvAddressNext?.setTextColor(resources.getColor(R.color.mainColor))
            }

            // The 500 passed to onClick is the minimum time between handled clicks, in
            // milliseconds. The branch is chosen when the click happens, from
            // mCurrentCloudStoreInfo.
            tvAddressNext?.onClick(500) {
                if (mCurrentCloudStoreInfo?.getDeliveryInfo()?.getHasAvailableAddress() == true) {
                    productDetailsFragmentCallBack?.selectAddress(null)
                } else {
                    productDetailsFragmentCallBack?.editAddr()
                }
            }

            // The security list is shown only when it is non-null and non-empty.
            if (null != deliveryInfo.getSecurity() && deliveryInfo.getSecurity().isNotEmpty()) {
                mRecyclerViewDelivery?.visibility = View.VISIBLE
                mCloudStoreDeliveryAdapter.setNewData(deliveryInfo.getSecurity())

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


}
