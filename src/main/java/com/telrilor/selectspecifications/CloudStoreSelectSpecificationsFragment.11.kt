/*
 * Builds and sends GrowingIO tracking events for a cloud-store product detail page, using the
 * product data held in baseInfo. Each tracking helper reads the product name, smpId, sale price
 * and promotion names into a string map, then sends it under its own event name. The cart count
 * comes from the hosting CloudStoreSelectSpecificationsActivity, falling back to "0" when the host
 * is another activity or the count is null. The page-load event is sent at most once per fragment
 * instance, through isFirstLoad. The callbacks for the video, scroll, address and presenter
 * interfaces have empty bodies here, so those events are received and ignored.
 */
package com.telrilor.selectspecifications

import android.view.View
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.base.getGioSourcePageData
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.bean.order.ConfirmOrderBean
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.evaluate.bean.AiReviewsSummaryBean
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean
import com.telrilor.productdetail.evaluate.bean.ProductLiveBean
import com.telrilor.productdetail.video.ProductDetails2MediaFragment

class CloudStoreSelectSpecificationsFragment : CommonFragment2(),
    StatusBarListener,
    //滑动监听
    ConsecutiveScrollerLayout.OnScrollChangeListener,
    //点击
    View.OnClickListener,
    //ProductDetails2BannerAdapter的回调
    ProductDetails2BannerAdapter.OnStartCallback,
    //视频媒体监听
    ProductMediaDetails,
    //当前页面视频状态监听
    OnVideoViewStateChangeListener,
    //悬浮窗点击监听
    FlowFrameLayout.OnSuspendClickListener,
    //商品详情逻辑层P的回调
    CloudStoreProductDetails.ProductDetailsV,
    //选择监听
    ProductDetails2MediaFragment.OnSelectListener,
    //视频操作监听
    BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack,
    //云店选择地址监听
    CSSelectAddressClickListener {
    /**
     * Product data that every tracking helper reads; while it is null, each helper returns before
     * building any parameters, so no event is sent.
     */
    private var baseInfo: CloudStoreBaseInfo? = null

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
            val cartCount = (activity as? CloudStoreSelectSpecificationsActivity)?.shopCarCount?.toString()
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
            val cartCount = (activity as? CloudStoreSelectSpecificationsActivity)?.shopCarCount?.toString()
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
            val cartCount = (activity as? CloudStoreSelectSpecificationsActivity)?.shopCarCount?.toString()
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
     * Cleared on the first gioOnLoadPage call before baseInfo is checked, so a first call made
     * while baseInfo is still null uses up the one-time report without sending anything.
     */
    private var isFirstLoad = true
    private var smpId: String? = ""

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
            params["goodsAmount_var"] = (activity as? CloudStoreSelectSpecificationsActivity)?.shopCarCount?.toString() ?: "0"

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
    fun buyNow(mpid: String?, count: Int, view: View?) {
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
