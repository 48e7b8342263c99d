/*
 * Runs a cloud-store product page that shows a media banner of video and images, a spec picker, a
 * promotion list and a long-press image sheet. Banner selection arrives through onSelected, which
 * scrolls the slider and restyles the video and image tabs. The spec popup reads the current
 * selection from baseInfo. When it closes, it stores the chosen quantity and asks mPresenter to
 * reload base info for the picked SKU in currentStore. Video state callbacks toggle the banner
 * view holder's play flag. Visibility changes pause, resume or release the player, depending on
 * isPageSelectStop and isLockScreenStop.
 */
package com.telrilor.selectspecifications

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.productdetails.cloudstrore.CloudStoreSpecPopWindow
import com.telrilor.library.commons.productdetails.productspec.ActionCallback
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.IMChatService
import com.telrilor.library.utils.FileUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.video.SeamlessPlayerHelper
import com.telrilor.library.video.SuVideoView
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.video.view.banner2.BannerData
import com.telrilor.library.view.dialog.SheetDialog
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.detail.bean.BaseInfo
import com.telrilor.productdetail.detail.viewholder.ProductDetails2BannerViewHolder
import com.telrilor.productdetail.promotion.ProductDetails2PromotionPopWindow
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R

/**
 * Collects the callbacks for scrolling, banner media, video state, presenter results, the store
 * and the address picker, so all of them share the fields below.
 */
class CloudStoreSelectSpecificationsFragment : CommonFragment2(),
    StatusBarListener, ConsecutiveScrollerLayout.OnScrollChangeListener,
    View.OnClickListener, ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails,
    OnVideoViewStateChangeListener, FlowFrameLayout.OnSuspendClickListener,
    CloudStoreProductDetails.ProductDetailsV, ProductDetails2MediaFragment.OnSelectListener,
    BaseVideoController.OnVideoOperateListener,
    GetCloudStoreCallBack,
    CSSelectAddressClickListener {
    /**
     * Fixed at zero, so onSelected's position always equals the selected index: with 5 banner
     * items and pos 2, 5 * 0 + 2 gives 2.
     */
    private  val factor = 0
    private var position = 0
    /**
     * Set by onSelected; while true, visibility changes neither resume nor pause the video.
     */
    private var isPageSelectStop = false
    private var bannerData: ArrayList<BannerData>? = null
    private var videoProductDetails2BannerViewHolder: ProductDetails2BannerViewHolder? = null
    private var specPopWindow: CloudStoreSpecPopWindow? = null
    private var productDetails2PromotionPopWindow: ProductDetails2PromotionPopWindow? = null
    private var baseInfo: CloudStoreBaseInfo? = null
    /**
     * Readable from outside but only set here; its shopCode is required before the spec popup's
     * dismiss triggers a reload.
     */
    var currentStore: CloudStoreItemBean? = null
        private set
    private var mVideoView: SuVideoView<*>? = null
    /**
     * True only after this fragment paused a playing video on becoming hidden, so a later resume
     * happens only for pauses it caused itself.
     */
    private var isLockScreenStop = false
    private var playUrl: String? = null
    /**
     * Quantity last reported by the spec popup's dismiss; it is fed back into the next popup and
     * into the detail reload.
     */
    private var selectNum = 0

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
            specPopWindow = CloudStoreSpecPopWindow(requireActivity() as Activity?, smpId)
            specPopWindow?.initData(fromtype, selectNum, builder.toString())
            specPopWindow?.actionCallback= object : ActionCallback {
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
            }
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
            if (GlobalUser.isLogin()) {
                builder.addSheet("转发给好友"
                        ) { di: DialogInterface, i: Int ->
                            di?.dismiss()
                            // The chat service is looked up by its ARouter path and cast directly,
                            // so a lookup that returns no IMChatService throws, and the outer
                            // catch swallows it.
                            val transmitService = ARouter.getInstance().build("/app/IMChatServiceImpl").navigation() as IMChatService
                            transmitService.transmit(context, 101, url,
                                    object : IMChatService.CallBackListener {
                                        override fun onLoginFail(msg: String) {}
                                        override fun onLoginSuccess() {}
                                    })
                        }
                builder.addSheet("收藏"
                ) { di: DialogInterface, i: Int -> collectPicture(url, di, i) }
            }
            builder.create()
                    .show()
        }catch (e:Exception){e.printStackTrace()}
    }

}
