/*
 * Fragment for the cloud-store product detail screen. It registers for many status-bar, video,
 * banner, address and presenter callbacks. The part with behaviour is analytics: each private gio
 * method reads the cached baseInfo and the host activity's cart count, builds a map of strings and
 * sends it through GrowingIOUtils.growingOne under its own fixed event key. gioOnLoadPage is a
 * one-shot report gated by isFirstLoad. The nested CustomBannerViewHolder shows one banner image
 * and opens that banner's link when the image is tapped.
 */
package com.telrilor.cloudproductdetail

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.bean.BannerListItem
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.base.getGioSourcePageData
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.bean.order.ConfirmOrderBean
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.view.banner.BannerViewHolder
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R

class CloudStoreProductDetailsFragment : CommonFragment2(), StatusBarListener, ConsecutiveScrollerLayout.OnScrollChangeListener,
    View.OnClickListener, ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails,
    OnVideoViewStateChangeListener, FlowFrameLayout.OnSuspendClickListener,
    CloudStoreProductDetails.ProductDetailsV, ProductDetails2MediaFragment.OnSelectListener,
    BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack ,CSSelectAddressClickListener{

    private var smpId:String?=null
    /**
     * Product data that every tracking method reads. While it is null, each of those methods
     * returns without sending anything.
     */
    private var baseInfo: CloudStoreBaseInfo? = null
    /**
     * One-shot gate for gioOnLoadPage. It starts false, so no load event is sent until something
     * sets it true. The first report clears it again.
     */
    private var isFirstLoad: Boolean = false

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
                trackParams["goodsAmount_var"] = (activity as? CloudStoreProductDetailsActivity)?.shopCarCount?.toString()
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
                trackParams["goodsAmount_var"] = (activity as? CloudStoreProductDetailsActivity)?.shopCarCount?.toString()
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
                trackParams["goodsAmount_var"] = (activity as? CloudStoreProductDetailsActivity)?.shopCarCount?.toString()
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
                eventParams["goodsAmount_var"] = (activity as? CloudStoreProductDetailsActivity)?.shopCarCount?.toString()
                    ?: "0"
                eventParams["skuId_var"] = it.smpId ?: ""
                eventParams["productTotlePrice_var"] = it.priceActivity?.salePrice ?: it.price?.salePrice ?: ""
                // Source-page data is merged last. Any key it shares with the fixed entries above
                // replaces their value.
                eventParams.putAll(getGioSourcePageData(this))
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

    fun buyNow(mpid: String?, count: Int, view: View?) {

    }
}
