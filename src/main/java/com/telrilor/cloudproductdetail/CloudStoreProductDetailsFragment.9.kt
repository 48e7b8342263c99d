/*
 * Shows a cloud-store product detail page. Once both smpId and a store with a shopCode are known,
 * initData asks the presenter for the base info, banners and coupons; if there is no store yet, it
 * first resolves one through SingleCloudStoreDataManager and then feeds it back via
 * setCurrentStore. Banner video borrows a shared SuVideoView from SeamlessPlayerHelper and
 * re-parents it into the banner holder's videoContent. The player is wired to a detail controller
 * and to a FloatController that handles leaving tiny-screen mode. onPageSelected pauses or resumes
 * that player as the banner leaves or returns to page 0, image taps open a media dialog fragment,
 * and onDestroyView cancels the timer, location updates and dialogs.
 */
package com.telrilor.cloudproductdetail

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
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
import com.telrilor.productdetail.detail.ProductDetailsFragmentCallBack
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.detail.viewholder.ProductDetails2BannerViewHolder
import com.telrilor.productdetail.promotion.ProductDetails2PromotionPopWindow
import com.telrilor.productdetail.video.ProductDetails2MediaFragment

class CloudStoreProductDetailsFragment : CommonFragment2(),
    CloudStoreProductDetails.ProductDetailsV, View.OnClickListener,
    ConsecutiveScrollerLayout.OnScrollChangeListener,
    ProductDetails2MediaFragment.OnSelectListener,
    ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails, OnVideoViewStateChangeListener,
    BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack, StatusBarListener,
    CSSelectAddressClickListener, FlowFrameLayout.OnSuspendClickListener {
    private var productDetails2MediaFragment: ProductDetails2MediaFragment? = null
    private var mVideoView: SuVideoView? = null
    private var productDetailVideoController: ProductDetailVideoController? = null
    /**
     * Holder whose videoContent hosts the player; startPlayVideo sets it before dealVideo runs,
     * and its url is compared with playUrl to detect the same video.
     */
    private var videoProductDetails2BannerViewHolder: ProductDetails2BannerViewHolder? = null

    /**
     * Passed to the media fragment as "hasvideo"; nothing shown here changes it.
     */
    private var hasVideo = false
    private var baseInfo:CloudStoreBaseInfo? = null
    /**
     * URL of the video last set up by dealVideo, written before the player lookup.
     */
    private var playUrl: String? = null
    /**
     * True only after onPageSelected paused the player by leaving page 0, so returning resumes
     * only a pause this class made itself.
     */
    private var isPageSelectStop = false
    private var mFloatController: FloatController? = null
    /**
     * Store whose shopCode keys every request; it is set only through setCurrentStore, which
     * reloads the data.
     */
    private var currentStore: CloudStoreItemBean? = null
    /**
     * Banner list; while it is null gotoMediaDetail does nothing, and onPageSelected wraps
     * positions by its size.
     */
    private var bannerData: ArrayList<BannerData>? = null
    private var countDownTimer: CountDownTimer? = null
    private var locationServerDialog: Dialog? = null
    private var settingPermissionDialog: Dialog? = null
    private var productDetails2PromotionPopWindow: ProductDetails2PromotionPopWindow? = null
    private var productDetailsFragmentCallBack: ProductDetailsFragmentCallBack? = null
    /**
     * Store code that initData uses to find a store when currentStore is missing.
     */
    private var selectStoreCode: String? = null
    private var smpId: String? = null
    /**
     * Sent with every base-info request.
     */
    private var selectNum = 0
    /**
     * Guests are routed to phone verification with GIO source data and see no dialog; logged-in
     * users get the coupon dialog only when both shopCode and smpId are non-null.
     */
    fun jumpToCouponDialog() {

        if (!GlobalUser.isLogin()){
            var bundle = Bundle()
            bundle.putParcelable("GIO_DATA", GIOSourcePageInfo("云店商品详情","","","APP",""))
            JumpUtils.toActivity("lyf://phonenumberverify", bundle)
            return
        }
        currentStore?.apply {
            this.shopCode?.let {
                smpId?.let { smpId ->
                    CloudStoreCouponDialog(
                        smpId, it
                    ).show(childFragmentManager, "CloudStoreCouponDialog")
                }
            }
        }
    }

    /**
     * Every assignment reloads through initData; initData also calls this after resolving a store,
     * which re-enters with a shopCode and issues the requests.
     */
    fun setCurrentStore(value:CloudStoreItemBean?){
        currentStore = value
        initData()
    }

    private fun dealVideo(playUrl :String){
        try {
            // Reuse path: a player exists and the holder shows the same url, so it is only moved
            // back into the holder's container, keeping its playback instead of restarting it.
            if (mVideoView != null
                && (videoProductDetails2BannerViewHolder?.url == this.playUrl)
            ) {
                // Same video: move the existing player back into the banner
                if (mVideoView?.getParent() is ViewGroup) {
                    (mVideoView?.getParent() as ViewGroup).removeView(mVideoView)
                }
                videoProductDetails2BannerViewHolder?.videoContent?.addView(mVideoView)
                return
            }
            this.playUrl = playUrl
            // The player comes from the shared helper keyed by url; on null mVideoView stays null,
            // so onPageSelected later leaves playback alone.
            val playUrl2 = SeamlessPlayerHelper.getInstance().getSuVideoView(playUrl)
            mVideoView = playUrl2
            if (playUrl2 == null) {
                return
            }
            val activity = requireActivity()
            // Release, then detach from the old parent, because Android throws when addView gets a
            // view that already has a parent.
            mVideoView?.release()
            if (mVideoView?.getParent() is ViewGroup) {
                (mVideoView?.getParent() as ViewGroup).removeView(mVideoView)
            }
            mVideoView?.addOnVideoViewStateChangeListener(this)
            // Leave tiny-screen mode before the player is attached inline again.
            if (mVideoView?.isTinyScreen!!) {
                mVideoView?.stopTinyScreen()
            }

            mVideoView?.setUrl(playUrl)
            mVideoView?.setLooping(true)
            // A new controller on each setup routes operate events, media-detail jumps and
            // status-bar changes back to this fragment.
            productDetailVideoController = ProductDetailVideoController(activity)
            productDetailVideoController?.setOnVideoOperateListener(this)

            productDetailVideoController?.setProductMediaDetails(this)
            productDetailVideoController?.setStatusBarListener(this)
            // Controller and player both start muted, so banner video autoplays silently.
            productDetailVideoController?.setDefaultVoiceMute(true)
            //控制器
            mVideoView?.setVideoController(productDetailVideoController)
            //准备并播放
            mVideoView?.start()
            mVideoView?.setMute(true)
            videoProductDetails2BannerViewHolder?.videoContent?.addView(mVideoView)

            // 实现小屏播放需要处理整个悬浮功能
            mFloatController = FloatController(activity)
            // When the floating window is dismissed: hide flowLayout, animate back into the
            // holder's container if one exists, then sync the controller with the player's current
            // states and reattach it.
            mFloatController?.setOnFloatVideoDismissListener {
                try {
                    flowLayout?.visibility = View.GONE
                    playUrl2.setPlayerState(10)
                    if (videoProductDetails2BannerViewHolder != null) {
                        //由悬浮窗口转变成正常窗口播放的动画
                        playUrl2.stopTinyScreen(
                            flowLayout,
                            videoProductDetails2BannerViewHolder?.videoContent
                        )
                    } else {
                        playUrl2.stopTinyScreen(flowLayout, null)
                    }
                    productDetailVideoController?.setPlayState(playUrl2.currentPlayState)//更新UI状态
                    productDetailVideoController?.setPlayerState(playUrl2.currentPlayerState)

                    playUrl2.setVideoController(productDetailVideoController)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Nothing happens while smpId is null. Example: no store, mIsFromBorrowArrows "1" and
     * selectStoreCode "S01" → a bean with shopCode "S01" goes to setCurrentStore → initData runs
     * again and sends both requests.
     */
    override fun initData() {
        smpId?.let { smpId ->
            if (currentStore?.shopCode != null) {
                mPresenter?.getProductDetailsBaseInfo(smpId, currentStore!!.shopCode, selectNum)
                mPresenter?.getBannerAndCouponList(smpId,currentStore!!.shopCode)
                getStoreMsg()
            }else{
                // With flag "1" the code is used as-is, with no lookup, and an empty code loads
                // nothing. Otherwise a non-empty code is looked up by the manager, and an empty
                // one falls back to the activity's last store.
                if (TextUtils.equals(mIsFromBorrowArrows, "1")){
                    if (!selectStoreCode.isNullOrEmpty()){
                        setCurrentStore(CloudStoreItemBean().apply {
                            shopCode = selectStoreCode
                        })
                    }
                }else if (! selectStoreCode.isNullOrEmpty()){
                    SingleCloudStoreDataManager.getLastCloudStoreByCode(selectStoreCode) {
                        setCurrentStore(it)
                    }
                }else{
                    SingleCloudStoreDataManager.getLastCloudStore(requireActivity()) {
                        setCurrentStore(it)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // The global store callback is unregistered only when mIsFromBorrowArrows is "0".
            if ("0" == mIsFromBorrowArrows) {
                GlobalCloudStoreDataManager.getInstance().unregisterGetCloudStoreCallBack(this)
            }

            // Drop references so the popup and the callback are not held past the view.
            productDetailsFragmentCallBack = null
            productDetails2PromotionPopWindow = null
            countDownTimer?.cancel()
            mLocationManager.stopLocation()
            locationServerDialog?.dismiss()
            settingPermissionDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun startPlayVideo(
        bannerData: BannerData,
        productDetails2BannerViewHolder: ProductDetails2BannerViewHolder
    ) {
        try {
            // Store the holder first, since dealVideo attaches the player to its videoContent.
            videoProductDetails2BannerViewHolder = productDetails2BannerViewHolder
            dealVideo(bannerData.url)

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun startPlayImage(position:Int) {
        // An image tap opens the media viewer at that banner index, while jumpProductMediaDetails
        // passes -1.
        gotoMediaDetail(position)
    }

    private fun gotoMediaDetail(position: Int) {
        try {
            if (bannerData  == null) {
                return
            }
            // The fragment is built by route path and cast. It receives the banner list, hasVideo,
            // the start index and smpId, and its eat-cart button is turned off.
            productDetails2MediaFragment =
                ARouter.getInstance().build("/productdetail2/ProductDetails2MediaFragment")
                    .navigation() as ProductDetails2MediaFragment
            productDetails2MediaFragment?.setOnSelectListener(this)
            val bundle = Bundle()
            bundle.putSerializable("key_data", bannerData)
            bundle.putBoolean("hasvideo", hasVideo)
            bundle.putInt("key_selection", position)
            bundle.putString("SMPID", smpId)
            bundle.putBoolean("show_eat_cart_btn",false)
            productDetails2MediaFragment?.arguments = bundle
            productDetails2MediaFragment?.show(childFragmentManager, "")
            // The GIO click reports a one-based position, e.g. index 2 → "3", and -1 → "0".
            baseInfo?.apply {
                gioMediaClick((position + 1).toString())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun jumpProductMediaDetails() {
        gotoMediaDetail(-1)
    }

    fun onPageSelected(position:Int) {
        //如果播放过，返回的时候是pause状态，state为4 ，不需要再pause，否则会导致无法重播
        try {
            var position = position
            // The selection indicator gets the raw position; only playback logic uses the wrapped
            // one.
            showSelectIndex(position)
            // The emptiness check keeps the modulus from dividing by zero; with 5 banners,
            // position 7 wraps to 2.
            if (bannerData != null && !bannerData!!.isEmpty()) {
                position %= bannerData!!.size
            }
            if (mVideoView != null) {
                if (position == 0) {
                    if (isPageSelectStop && mVideoView != null) {
                        mVideoView?.resume()
                    }
                    isPageSelectStop = false
                } else {
                    // A player already in state 4 is left alone, and isPageSelectStop stays
                    // unchanged, so coming back to page 0 does not resume it.
                    if (mVideoView != null && mVideoView?.playState==4) {
                        return
                    }
                    mVideoView?.pause()
                    isPageSelectStop = true
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
