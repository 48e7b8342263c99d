/*
 * Drives a cloud-store product specification page: it builds a banner list with an optional video
 * entry ahead of the images, handles title-bar and page-switch clicks, opens the coupon dialog and
 * media viewer, and manages one embedded video player. The banner adapter calls startPlayVideo,
 * which records the view holder and hands the URL to dealVideo; that method either moves the
 * existing player into the holder or configures a new one with a product controller and a
 * floating-window controller. onPageSelected shares isPageSelectStop with itself across calls, so
 * it resumes the video on returning to the first page only if its own earlier call paused it.
 * initData either requests base info or resolves the current store, and onDestroyView releases
 * callbacks, timers, location and dialogs.
 */
package com.telrilor.selectspecifications

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.dialog.CloudStoreCouponDialog
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.cloud_store.GlobalCloudStoreDataManager
import com.telrilor.library.cloud_store.SingleCloudStoreDataManager
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.router.JumpUtils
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
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.detail.viewholder.ProductDetails2BannerViewHolder
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R
import com.telrilor.selectspecifications.bean.SimpleSkusBean

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * Implements the adapter, video, controller, media-fragment and store callbacks so they all report
 * back to this one fragment, which keeps their shared state in the fields below and in inherited
 * members.
 */
class CloudStoreSelectSpecificationsFragment : CommonFragment2(), StatusBarListener,
    ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener,
    ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails,
    OnVideoViewStateChangeListener, FlowFrameLayout.OnSuspendClickListener,
    CloudStoreProductDetails.ProductDetailsV,
    ProductDetails2MediaFragment.OnSelectListener,
    BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack,
    CSSelectAddressClickListener {
    private var position: Int = 0
    /**
     * Null until assigned; when a video exists it is entry 0, which onPageSelected treats as the
     * video page.
     */
    private var bannerData: ArrayList<BannerData>? = null
    /**
     * Set by getBannerData and passed to the media viewer under "hasvideo".
     */
    private var hasVideo = false
    /**
     * True only when onPageSelected itself paused the video, so a pause the user made is never
     * resumed by a page change.
     */
    private var isPageSelectStop = false
    private var productVideoController: ProductDetailVideoController? = null
    private var mVideoView: SuVideoView? = null
    private var productDetails2MediaFragment: ProductDetails2MediaFragment? = null
    /**
     * URL of the video in mVideoView; dealVideo compares it with the holder's URL to decide
     * whether the existing player can be reused.
     */
    private var playUrl: String? = null
    private var mFloatController: FloatController? = null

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
                        getBannerSlider()?.scrollToPosition(position)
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
                        getBannerSlider()?.scrollToPosition(position)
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
        if (!GlobalUser.isLogin()) {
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
                        getFlowLayout()?.visibility = View.GONE
                        player.setPlayerState(10)
                        if (videoProductDetails2BannerViewHolder != null){
                            player.stopTinyScreen(
                                getFlowLayout(),
                                videoProductDetails2BannerViewHolder?.videoContent
                            )
                        }else{
                            player.stopTinyScreen(getFlowLayout(), null)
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

    private var footView: View? = null
    /**
     * Footers are cleared only when footView is set; non-null data goes to setCarryCasually, and
     * null data causes nothing further.
     */
    override fun simpleSkus(data: SimpleSkusBean?) {
       if(footView != null){
           getCloudStoreSelectSpecifitionsAdapter().removeAllFooterView()
       }

        data.let {
            if (it != null) {
                setCarryCasually(data = it)
            }
        }
     }


    private var locationServerDialog: Dialog? = null
    private var settingPermissionDialog: Dialog? = null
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


    private var countDownTimer: CountDownTimer? = null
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

}
