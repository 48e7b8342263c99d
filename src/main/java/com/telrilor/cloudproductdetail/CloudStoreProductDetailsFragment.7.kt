/*
 * Fills the product detail header for a cloud-store item from a CloudStoreBaseInfo: initPrice
 * chooses between the activity price block (with stock progress and a one-second countdown) and
 * the normal price block, initBanner builds a horizontally paging image/video slider, and
 * initListener attaches the title bar, promotion, spec, share and video/image tab clicks to the
 * presenter. The countDownTimer field is shared across calls: each initPrice run cancels the
 * previous timer before possibly starting a new one. mVideoView decides whether initBanner reuses,
 * drops or releases the current player before rebuilding. position records the slider page last
 * reported to onPageSelected.
 */
package com.telrilor.cloudproductdetail

import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.NumberUtils
import com.telrilor.library.video.SeamlessPlayerHelper
import com.telrilor.library.video.SuVideoView
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.video.view.banner2.BannerData
import com.telrilor.library.view.AmountTextView
import com.telrilor.library.view.button.DrawableLeftButton
import com.telrilor.library.view.seckill.MyClockView
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.detail.bean.BaseInfo
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.qmuiteam.qmui.kotlin.onClick

// Fragment for the product detail screen. This section covers price display and the countdown
// for flash-sale activities, wiring up click and scroll listeners, and building the top
// image/video banner.
// Members used here but declared in other parts of the class:
//   private fun getScrollerLayout(): ConsecutiveScrollerLayout?
//   private fun getFlowLayout(): FlowFrameLayout?
//   private fun getIvTitleBack(): ImageView?
//   private fun getIvTitleShare(): ImageView?
//   private fun getIvTitleBackHome(): ImageView?
//   private fun getBannerSlider(): RecyclerView?
//   private fun getTvVideoPage(): DrawableLeftButton?
//   private fun getTvImagePage(): TextView?
//   private fun getTvIndex(): TextView?
//   private fun getGroupNormalPrice(): View?
//   private fun getTvPrice(): AmountTextView?
//   private fun getTvOldPrice(): TextView?
//   private fun getTvBlackgoldPrice(): AmountTextView?
//   private fun getIvDiscountprice(): ImageView?
//   private fun getTvSaleCount(): TextView?
//   private fun getTvSaleState(): TextView?
//   private fun getGroupActivityPrice(): View?
//   private fun getTvActivityPrice(): AmountTextView?
//   private fun getTvActivityOldPrice(): TextView?
//   private fun getTvEndTimeTitle(): TextView?
//   private fun getMcvEndTime(): MyClockView?
//   private fun getSpvProgress(): ProgressBar?
//   private fun getTvActivitySaleCount(): TextView?
//   private fun getVShareBg(): View?
//   private fun getVPromotion(): View?
//   private fun getVSpec(): View?
//   private fun getClProductLive(): ConstraintLayout?
//   fun setCountDownTimer(countDownTimer: CountDownTimer?)
//   private fun compare(entity: CloudStoreBaseInfo): Boolean
//   private fun getBannerData(videoUrl: String?, videoImage: String?, imageUrl: List<String>?): ArrayList<BannerData>
//   fun onPageSelected(i: Int)
class CloudStoreProductDetailsFragment : CommonFragment2(), StatusBarListener, ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener, ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails, OnVideoViewStateChangeListener, FlowFrameLayout.OnSuspendClickListener, CloudStoreProductDetails.ProductDetailsV, ProductDetails2MediaFragment.OnSelectListener, BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack, CSSelectAddressClickListener {

    /**
     * Banner items built from the entity's video, video image and image list; rebuilt on every
     * initBanner pass that does not return early, and used to decide whether the page index label
     * is shown.
     */
    private var bannerData: ArrayList<BannerData>? = null
    /**
     * Current video player for the banner; initBanner nulls it when it is already released and
     * releases it through SeamlessPlayerHelper when the entity differs, and the image-page tab
     * pauses it.
     */
    private var mVideoView: SuVideoView? = null
    /**
     * Controls whether both the video and image page tabs are visible after the banner is built.
     */
    private var hasVideo = false
    /**
     * Index of the slider page last passed to onPageSelected, compared against the first visible
     * item so each page change is reported once.
     */
    private var position = 0
    /**
     * Timer driving the activity clock; at most one runs, since initPrice cancels the old one
     * before creating another and onFinish clears it through setCountDownTimer(null).
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Resets every price view to GONE, then shows exactly one price group: the activity group when
     * priceActivity is present, otherwise the normal group when price is present, otherwise
     * neither.
     */
    private fun initPrice(entity: CloudStoreBaseInfo) {

        // Cancel any timer from an earlier call so two timers never update the same clock view.
        countDownTimer?.let{
            it.cancel()
        }

        // Any exception, including one from Color.parseColor on a malformed color string, is
        // caught and printed, leaving the views in whatever state they reached.
        try {

            //设置UI默认值
            getTvActivityOldPrice()?.setVisibility(View.GONE)
            // Defaults: all optional price views hidden so a previous entity's state cannot leak
            // into this one.
            getIvDiscountprice()?.setVisibility(View.GONE)
            getTvBlackgoldPrice()?.setVisibility(View.GONE)
            getTvOldPrice()?.setVisibility(View.GONE)
            getGroupActivityPrice()?.visibility = View.GONE
            getSpvProgress()?.visibility = View.GONE
            getGroupNormalPrice()?.visibility = View.GONE

            val priceActivity = entity.priceActivity
            // Activity branch; it ends with return, so the sold count and stock description set
            // further down are applied only to items without an activity price.
            if(null != priceActivity){  //活动价
                getGroupActivityPrice()?.visibility = View.VISIBLE
                val model = priceActivity
                getTvActivityPrice()?.setText(String.format("¥ %s", model.salePrice))
                //活动状态，0待开始，1进行中
                if (1 == model.status) {
                    // Status 1 (running) shows sold progress; status 0 (not started) shows the
                    // total limit; any other status runs neither branch, leaving the progress bar
                    // hidden and the end-time title unchanged.
                    getSpvProgress()?.visibility = View.VISIBLE
                    //显示进度
                    getSpvProgress()?.max = model.stockTotal
                    // Progress is the sold amount: with stockTotal 100 and stockNum 30, max is 100
                    // and progress 70.
                    getSpvProgress()?.progress = model.stockTotal - model.stockNum
                    getTvEndTimeTitle()?.setText(com.telrilor.productdetail2.R.string.productdetail2_end_time_desc_str)
                    getTvActivitySaleCount()?.setText(String.format("仅剩%d件", model.stockNum))
                }else if (0 == model.status) {
                    getSpvProgress()?.visibility = View.GONE
                    getTvEndTimeTitle()?.setText(com.telrilor.productdetail2.R.string.productdetail2_start_time_desc_str)
                    getTvActivitySaleCount()?.setText(String.format("限量%d份", model.stockTotal))
                }
                if (model.showLinePrice) {
                    //显示划线价
                    getTvActivityOldPrice()?.visibility = View.VISIBLE
                    getTvActivityOldPrice()?.setText(String.format("原价¥%s", NumberUtils.subZeroAndDot(model.linePrice)))
                } else {
                    //不显示划线价
                    getTvActivityOldPrice()?.visibility = View.GONE
                }

                //开启倒计时
                val leftTime = model.leftTime
                // Counts down from the activity's leftTime in milliseconds, ticking every second
                // to refresh the clock view.
                countDownTimer = object : CountDownTimer(
                    leftTime,
                    1000
                ) {
                    // Adds 1000 ms before handing the remaining time to the clock: with 4300 ms
                    // left the clock is given 5300 ms.
                    override fun onTick(millisUntilFinished: Long) {
                        try {
                            if (null != getMcvEndTime()) {
                                getMcvEndTime()?.setTimeByCalucate(millisUntilFinished + 1000)
                                getMcvEndTime()?.updateView()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Lets the clock draw its finished state, then clears the stored timer so a
                    // later initPrice has nothing to cancel.
                    override fun onFinish() {
                        try {
                            if (null != getMcvEndTime()) {
                                getMcvEndTime()?.finishUpdateView()
                            }
                            setCountDownTimer(null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
                // Started only in the activity branch; the normal-price path never creates a
                // timer.
                countDownTimer?.start()
                // Skips the normal price and sold/stock views entirely for activity items.
                return
            }
            val price = entity.price
            if (null != price) {
                getGroupNormalPrice()?.visibility = View.VISIBLE
                //普通
                val model = price
                getTvPrice()?.setText(String.format("¥ %s", model.salePrice))
                // Strike-through original price, with NumberUtils.subZeroAndDot applied to
                // linePrice before display.
                if (model.showLinePrice) { //划线价
                    getTvOldPrice()?.visibility = View.VISIBLE
                    getTvOldPrice()?.setText(String.format("¥%s", NumberUtils.subZeroAndDot(model.linePrice)))
                } else {
                    getTvOldPrice()?.visibility = View.GONE
                }
                // Extra discount row: shows blackPrice and loads the blackTag image into the
                // discount icon without a placeholder; both are hidden otherwise.
                if (model.showBlackPrice) {
                    //显示 折上折 模块
                    getTvBlackgoldPrice()?.visibility = View.VISIBLE
                    getTvBlackgoldPrice()?.setText(String.format("¥ %s", model.blackPrice))
                    getIvDiscountprice()?.visibility = View.VISIBLE
                    GlideUtil.loadNoReplace(activity, model.blackTag, getIvDiscountprice())
                } else {
                    getIvDiscountprice()?.visibility = View.GONE
                    getTvBlackgoldPrice()?.visibility = View.GONE
                }
            }

            //已售
            getTvSaleCount()?.setText("已售 " + entity.soldNum + " 件")
            getTvSaleState()?.setText(entity.stockDesc)
            // Text color is applied only when a color string is present; otherwise the view keeps
            // its current color.
            if(null != entity.stockDescColor) getTvSaleState()?.setTextColor(Color.parseColor(entity.stockDescColor))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 初始化事件监听
     */
    private fun initListener() {

        // Each click handler is registered through onClick with a 500 ms wait, which throttles
        // repeated taps; the share icon and the share background both call dealShareData.
        try {

            // Vertical scroll changes of the scroller layout are delivered to this fragment's
            // OnScrollChangeListener implementation.
            getScrollerLayout()?.setOnVerticalScrollChangeListener(this)
            getIvTitleBack()?.onClick(500L){
                activity?.onBackPressed()
            }
            getIvTitleShare()?.onClick(500L){
                presenter.dealShareData()  //分享
            }
            getIvTitleBackHome()?.onClick(500L){
                Logistics.gotoApp(activity)  //返回首页
            }

            getClProductLive()?.onClick(500L){
                presenter.gotoLiveClick()  //商品直播 点击事件
            }

            getTvVideoPage()?.onClick(500L){
                presenter.start()  //视频播放
            }

            getTvImagePage()?.onClick(500L){
                // Switching to the image tab only pauses the player; it does not release it, so
                // the video tab can resume it through presenter.start().
                mVideoView?.pause()  //暂停
            }
            getVPromotion()?.onClick(500L){
                // The promotion dialog opens only while the promotion view is visible.
                if(getVPromotion()?.visibility == View.VISIBLE) presenter.showProductPromotionDialog()  //促销
            }

            getVSpec()?.onClick(500L){
                presenter.showSpecificDialog()  //规格
            }

            getVShareBg()?.onClick(500L){
                presenter.dealShareData()  //分享
            }

            // Suspend clicks on the flow layout are delivered to this fragment's
            // OnSuspendClickListener implementation.
            getFlowLayout()?.setOnSuspendClickListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Rebuilds the banner slider, except when a live, unreleased player exists and compare(entity)
     * is true, in which case the current banner is kept untouched.
     */
    private fun initBanner(entity: CloudStoreBaseInfo) {
        try {

            // A released player is dropped and the banner rebuilt; a live player with a different
            // entity is released through SeamlessPlayerHelper before rebuilding.
            if (null != mVideoView && mVideoView!!.isRelease) mVideoView = null
            else if (null != mVideoView && compare(entity)) return
            else if (null != mVideoView) {
                if (null != mVideoView) {
                    SeamlessPlayerHelper.getInstance().release(mVideoView)
                    mVideoView = null
                }
            }

            bannerData = getBannerData(entity.video, entity.videoImage, entity.images)  //拿到视频和图片
            val bannerAdapter = ProductDetails2BannerAdapter(bannerData, activity)
            bannerAdapter.setOnStartCallback(this) //设置点击回掉

            // Clears and hides the flow layout so no views from the previous banner remain in it.
            if (getFlowLayout() != null) {
                getFlowLayout()?.removeAllViews()
                getFlowLayout()?.setVisibility(View.GONE)
            }

            getBannerSlider()?.let {
                // PagerSnapHelper.attachToRecyclerView throws if the RecyclerView already has an
                // OnFlingListener, so clearing it first lets the helper be attached again when the
                // banner is rebuilt.
                it.onFlingListener = null
                it.setHasFixedSize(true)
                it.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            }
            // Snaps the horizontal list to one page per swipe, turning it into a pager.
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(getBannerSlider())
            getBannerSlider()?.adapter = bannerAdapter
            getBannerSlider()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

                // On each scroll state change the first visible item is taken as the current page;
                // for example, swiping from page 0 to page 1 sets position to 1 and calls
                // onPageSelected(1) once, while further state changes on the same page are
                // ignored.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val manager = recyclerView.layoutManager
                    if (manager is LinearLayoutManager) {
                        val i = manager.findFirstVisibleItemPosition()
                        if (this@CloudStoreProductDetailsFragment.position != i) {
                            this@CloudStoreProductDetailsFragment.position = i
                            onPageSelected(position)
                        }
                    }
                }
            })

            // Posted so the slider has been laid out and reports its real height and width; 0 is
            // used for either value if the slider is null.
            getBannerSlider()?.post {
                initBanner(
                    getBannerSlider()?.getHeight() ?: 0,
                    getBannerSlider()?.getWidth() ?: 0
                )
            }
            // The page index label is shown only when there is at least one banner item.
            getTvIndex()?.setVisibility(if (bannerData != null && !bannerData!!.isEmpty()) View.VISIBLE else View.GONE)
            getTvImagePage()?.visibility = if (hasVideo) View.VISIBLE else View.GONE
            getTvVideoPage()?.visibility = if (hasVideo) View.VISIBLE else View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
