/*
 * Drives the cloud-store product detail screen: a looping media banner whose video and image tabs
 * follow the selected page, a video player that pauses and resumes as the fragment is hidden or
 * shown, and popups for promotions and for choosing a specification. Selections made in the media
 * detail come back through onSelected, which moves the banner and refreshes the page label through
 * showSelectIndex. The spec popup's callbacks either buy now, add to the cart through the hosting
 * activity, or, on dismiss, reload base info for the current store with the chosen quantity.
 * Network-start hooks show a loading indicator for purchase and share requests.
 */
package com.telrilor.cloudproductdetail

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.bean.addCart.AddCartGIOBean
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.productdetails.cloudstrore.CloudStoreSpecPopWindow
import com.telrilor.library.commons.productdetails.productspec.ActionCallback
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.video.SeamlessPlayerHelper
import com.telrilor.library.video.SuVideoView
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.video.view.banner2.BannerData
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.detail.bean.BaseInfo
import com.telrilor.productdetail.detail.viewholder.ProductDetails2BannerViewHolder
import com.telrilor.productdetail.promotion.ProductDetails2PromotionPopWindow
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R

class CloudStoreProductDetailsFragment : CommonFragment2(), StatusBarListener, ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener,
    ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails, OnVideoViewStateChangeListener, FlowFrameLayout.OnSuspendClickListener,
    CloudStoreProductDetails.ProductDetailsV, ProductDetails2MediaFragment.OnSelectListener, BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack, CSSelectAddressClickListener {
    /**
     * Key handed to SeamlessPlayerHelper.release when the activity finishes while this fragment is
     * hidden.
     */
    private var playUrl: String? = null
    /**
     * Copied from onSelected's isPageStop; while true, visibility changes neither resume nor pause
     * the video.
     */
    private var isPageSelectStop = false

    /**
     * True only when this fragment itself paused the video on becoming hidden, so that becoming
     * visible again resumes only a video this fragment paused.
     */
    private var isLockScreenStop = false

    private var mVideoView: SuVideoView? = null
    /**
     * Banner item holding the video; onPlayStateChanged switches its play indicator on and off.
     */
    private var videoProductDetails2BannerViewHolder: ProductDetails2BannerViewHolder? = null


    /**
     * Absolute adapter position in the looping banner; the page shown to the user is this value
     * modulo the bannerData size.
     */
    private var position = 0

    /**
     * Multiplier of the data size added to the chosen page in onSelected, so the banner lands on a
     * later copy of the same page.
     */
    private val factor: Int

    private var specPopWindow: CloudStoreSpecPopWindow? = null
    private var productDetails2PromotionPopWindow: ProductDetails2PromotionPopWindow? = null


    private var baseInfo: CloudStoreBaseInfo? = null
    var currentStore: CloudStoreItemBean? = null
    /**
     * Quantity last chosen in the spec popup; it seeds the next popup's initData and the base info
     * reload on dismiss.
     */
    private var selectNum = 0
    /**
     * Banner items; their count is both the modulus for the page index and the total in the index
     * label.
     */
    private var bannerData: ArrayList<BannerData>? = null
    /**
     * 显示选中位置
     */
    private fun showSelectIndex(position: Int) {
        // Any exception from the view updates is caught and printed, leaving the labels as they
        // were.
        try {
            val context = context
            if (null==context) {
                return
            }

            if (bannerData.isNullOrEmpty()) {
                return
            }
            // With 5 items and position 12, index is 2 and the label reads "3/5"; the empty check
            // above returns before the fallback of 1 would matter.
            val index = position % (bannerData?.size ?: 1)
            tvIndex?.text = String.format("%d/%d", index + 1, bannerData?.size)
            // Index 0 is treated as the video page: its tab turns orange with the selected play
            // icon and the image tab goes grey; every other index reverses this.
            if (index == 0) {
                tvVideoPage?.setTextColor(Color.WHITE)
                tvVideoPage?.setBackgroundResource(R.drawable.productdetail2_gradient_orange_fill_btn_bg)
                tvImagePage?.setTextColor(ContextCompat.getColor(context, R.color.c333333))
                tvImagePage?.setBackgroundResource(R.drawable.productdetail2_stock_video_gray_fill_btn_bg)
                tvVideoPage?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.productdetail2_commoditydetails_icon_playsmall_sel, 0, 0, 0
                )
                } else {
                tvVideoPage?.setTextColor(ContextCompat.getColor(context, R.color.c333333))
                tvVideoPage?.setBackgroundResource(R.drawable.productdetail2_stock_video_gray_fill_btn_bg)
                tvImagePage?.setTextColor(Color.WHITE)

                tvImagePage?.setBackgroundResource(R.drawable.productdetail2_gradient_orange_fill_btn_bg)
                tvVideoPage?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.productdetail2_commoditydetails_icon_playsmall_unsel, 0, 0, 0
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only PREPARED and PLAYBACK_COMPLETED change the UI, turning the video holder's play state on
     * and off; every other state is only logged.
     */
    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            SuVideoView.STATE_IDLE -> {
                LogUtilsLib.d("details STATE_IDLE：")
            }
            SuVideoView.STATE_PREPARING -> {
                LogUtilsLib.d("details STATE_PREPARING：")
            }
            SuVideoView.STATE_PREPARED -> {
                LogUtilsLib.d("details STATE_PREPARED：")
                videoProductDetails2BannerViewHolder?.run {
                    isPlay(true)
                }
            }
            SuVideoView.STATE_PLAYING -> {
                LogUtilsLib.d("details STATE_PLAYING：")
            }
            SuVideoView.STATE_PAUSED -> {
                LogUtilsLib.d("details STATE_PAUSED：")
            }
            SuVideoView.STATE_PLAYBACK_COMPLETED -> {
                LogUtilsLib.d("details STATE_PLAYBACK_COMPLETED：")
                videoProductDetails2BannerViewHolder?.run {
                    isPlay(false)
                }
            }
            SuVideoView.STATE_BUFFERING -> {
                LogUtilsLib.d("details STATE_BUFFERING：")
            }
            SuVideoView.STATE_BUFFERED -> {
                LogUtilsLib.d("details STATE_BUFFERED：")
           }
            SuVideoView.STATE_ERROR -> LogUtilsLib.d("details STATE_ERROR：")
        }
    }

    private fun showPromotionPopWindow(data: List<BaseInfo.PromotionBean>) {
        try {
            // Returns early while a promotion window is open so repeated taps do not stack
            // windows; otherwise a fresh window is built each call.
            if (productDetails2PromotionPopWindow?.isShowing == true) {
                return
            }
            productDetails2PromotionPopWindow = ProductDetails2PromotionPopWindow(
                activity,
                data
            ) { adapter, view, position ->
                try {

                    // A tapped row closes the window first; only rows with a jumpUrl navigate and
                    // report the click with a 1-based position, so the third row sends "3".
                    productDetails2PromotionPopWindow?.dismiss()
                    val bean = data[position]
                    bean.jumpUrl?.run {
                        JumpUtils.toActivity(
                            this

                        )

                        gioPromotionClick((position + 1).toString(), bean.promotionName)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            productDetails2PromotionPopWindow?.run {
                // Anchored to the bottom centre of mContextView, the same placement the spec popup
                // uses.
                showAtLocation(mContextView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showSpecPop(fromtype: Int, smpId: String?) {
        try {
            // Only one spec popup at a time; a new one is created on each call that gets past this
            // check.
            if (specPopWindow?.isShowing== true) {
                return
            }

            // Selected spec values are joined with commas for initData, so ["red", "L"] becomes
            // "red,L"; null entries are skipped.
            val followEntity: List<String?>? =
                baseInfo?.skuSpecificationDTO?.currentSpecification?.selectedValueList
            val skuIds = StringBuilder()
            followEntity?.forEachIndexed { index, item ->
                item?.run {
                    skuIds.append(this)
                    if (index != followEntity.size - 1) {
                        skuIds.append(",")
                    }
                }
            }



            // The popup is keyed by smpId and seeded with fromtype and the current quantity.
            specPopWindow = CloudStoreSpecPopWindow(requireActivity(), smpId)
            specPopWindow?.initData(fromtype, selectNum, skuIds.toString())
            specPopWindow?.setActionCallback(object : ActionCallback {
                override fun addShopCart(
                    type: Int,
                    mpid: String,
                    count: Int,
                    url: String,
                    name: String,
                    oldPrice: String?,
                    price: String?
                ) {
                    try {
                        // An empty mpid ends the action before any purchase or cart call.
                        if (TextUtils.isEmpty(mpid)) {
                            return
                        }
                        // Type 1 buys now, but stops when JumpUtils.needLogin() returns true; type
                        // 2 adds to the cart through the hosting activity with tracking data; any
                        // other type does nothing.
                        if (type == 1) {

                            //去结算
                            if (JumpUtils.needLogin()) {
                                return
                            }
                            buyNow(mpid, count, null)

                        } else if (type == 2) {
                            (activity as? CloudStoreProductDetailsActivity)?.apply {
                                addShopCart(mpid,count,true,
                                    url, getAddCartGIOData(mpid, count, name, oldPrice, price))
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Tab changes inside the popup are ignored here.
                override fun onTabItem(mpid: String, count: Int) {
                }

                override fun dismiss(smpid: String?, url: String, count: Int) {
                    try {
                        // The count is stored before the reload so the request uses it; the reload
                        // and getStoreMsg run only when both a current store shop code and smpid
                        // exist.
                        selectNum=count
                        currentStore?.shopCode?.let { shopCode ->
                            smpid?.run {  mPresenter?.getProductDetailsBaseInfo(smpid, shopCode, selectNum)

                                getStoreMsg()

                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
            specPopWindow?.run {
                showAtLocation(mContextView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the add-to-cart tracking bean, sending the count as a string and blanks for fields
     * not known here; it returns null only if construction throws.
     */
    private fun getAddCartGIOData(
        mpid: String?,
        count: Int,
        name: String,
        oldPrice: String?,
        price: String?
    ): AddCartGIOBean? {
        try {


            return AddCartGIOBean("", mpid, "", "", name, count.toString(), oldPrice, price)

        } catch (e: Exception) {
            e.printStackTrace()

        }
        return null

    }

    override fun performClick() {
        // Opens the media detail from the floating window with -1 passed as the index.
        gotoMediaDetail(-1)
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause)
        LogUtilsLib.e(
            "ProductFragment",
            "isVisibleToUser:$isVisibleToUser" + ",invokeInResumeOrPause:$invokeInResumeOrPause"
        )
        // Without a video view there is nothing to pause or resume.
        if (mVideoView == null) {
            return
        }
        if (isVisibleToUser) {

            //可见
            if (isPageSelectStop) {
                //翻页还未停止 不播放
                return
            }
            // Resumes only a paused video that this fragment paused itself; one paused by the user
            // stays paused.
            if (mVideoView!!.playState == SuVideoView.STATE_PAUSED) {
                if (isLockScreenStop) {
                    mVideoView?.resume()
                }
            }
        } else {
            //不可见
            if (activity?.isFinishing == true) {
                if (null != mVideoView) {
                    mVideoView?.run {
                        removeOnVideoViewStateChangeListener(this@CloudStoreProductDetailsFragment)
                        release()
                    }
                }

                SeamlessPlayerHelper.getInstance().release(playUrl)
                return
            }
            if (isPageSelectStop) {
                //翻页时会走这里
                return
            }
            //当前已经停止 不再执行
            if (mVideoView?.playState == SuVideoView.STATE_PAUSED) {
                isLockScreenStop = false
                return
            }
            // Pauses and records that this fragment did so, for the resume check above.
            mVideoView?.pause()
            isLockScreenStop = true
        }
    }

    fun getImageView(): RecyclerView {
        // Callers must use this only once the banner view exists, because the non-null assertion
        // throws otherwise.
        return bannerSlider!!
    }

    fun getImageUlr():String?{
        // Returns the first image, or null when the list is null or empty.
        return if (baseInfo?.images.isNullOrEmpty())
            null
        else baseInfo?.images?.get(0)
    }

    fun arrivalRemindTips(smpid: String?) {
        // Reminder requests go to the presenter only for a non-empty smpid; cancelling below
        // follows the same rule.
        if (smpid != null && smpid.isNotEmpty()) {
           mPresenter?.arrivalRemind(smpid)
        }

    }
    fun cancleRemindTips(smpid: String?) {
        if (!smpid.isNullOrEmpty()) {
            mPresenter?.cancleRemindTips(smpid)
        }

    }


    override fun onNetStart(tag: String, startMsg: String?) {
        super.onNetStart(tag, startMsg)
        // Buy-now and share-code requests both show the loading indicator; other tags get only the
        // base behaviour.
        if ("buynow" == tag){
            showLoading()
        }else if ("shareCode" == tag){
            showLoading()
        }
    }

    override fun onSelected(pos: Int, isPageStop: Boolean) {
        try {
            // Ignored until both the banner view and its data exist.
            if (bannerSlider != null&& bannerData!=null) {
                isPageSelectStop = isPageStop

                // With 4 items and pos 1, position becomes 1 + 4 × factor, which modulo 4 is still
                // 1, so the label reads "2/4".
                position = pos + bannerData!!.size*(factor)
                bannerSlider?.scrollToPosition(position)

                showSelectIndex(position)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
