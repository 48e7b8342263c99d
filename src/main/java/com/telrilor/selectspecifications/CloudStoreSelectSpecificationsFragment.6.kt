/*
 * Renders a cloud-store product's spec-selection screen from a CloudStoreBaseInfo: a vertical
 * banner of video and images, the sub name, guarantee labels, a price-activity countdown, the sale
 * status and one corner tag. initBanner reuses the current player when compare finds the new
 * entity yields the same banner URLs, and otherwise releases it and rebuilds the banner data and
 * adapter. bannerData, hasVideo and position are shared between initBanner, compare and the page
 * toggles wired in initListener. initStatus picks the status layout and may call setSellOutView,
 * which empties the spec list and offers a rebind. Every step swallows its exceptions and only
 * prints them.
 */
package com.telrilor.selectspecifications

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.bean.SkuGuaranteeDTOSItem
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.router.RouterConstants
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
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
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R
import com.qmuiteam.qmui.kotlin.onClick
import java.io.Serializable

/**
 * Implements several player, banner, scroller and store callbacks, so those components call back
 * into this fragment.
 */
class CloudStoreSelectSpecificationsFragment : CommonFragment2(), StatusBarListener,
        ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener,
        ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails,
        OnVideoViewStateChangeListener, FlowFrameLayout.OnSuspendClickListener,
        CloudStoreProductDetails.ProductDetailsV,ProductDetails2MediaFragment.OnSelectListener,
        BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack, CSSelectAddressClickListener {

    /**是否有视频 默认没有视频 false*/
    private var hasVideo = false

    /**视频播放器*/
    private var mVideoView: SuVideoView? = null

    /**条幅*/
    private var bannerData: ArrayList<BannerData>? = null

    /**
     * Always zero, so initBanner's post-layout scroll target is size * 0; for three banner items
     * that is index 0, the first item.
     */
    private val factor: Int = 0
    /**
     * Banner index last scrolled to. The video toggle sets 0 and the image toggle sets the last
     * index.
     */
    private var position = 0
    private var footView: View? = null

    /**
     * Holds the running price countdown so initPrice can cancel the previous one before starting
     * another, keeping at most one timer active.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * For each guarantee item, builds a grey 13sp TextView that shows the item name and an icon on
     * its left. An exception at any item ends the loop there and is only printed.
     */
    private fun setSafeGuard(entity: CloudStoreBaseInfo) {

        try {
            // A null or empty guarantee list returns before any view is created.
            if (entity.skuGuaranteeDTOS == null || entity.skuGuaranteeDTOS.isEmpty()) {
                return
            }

            // Icon edge of 12dp in pixels; at density 3.0 this gives a 36 by 36 px square.
            val barWidth = DensityUtils.dip2px(activity, 12f)

            for (i in 0 until entity.skuGuaranteeDTOS.size) {
                var skuGuaranteeDTOSItem = entity.skuGuaranteeDTOS[i] as SkuGuaranteeDTOSItem

                var textView: TextView? = TextView(requireActivity())
                textView!!.text = skuGuaranteeDTOSItem.name
                textView.compoundDrawablePadding = DensityUtils.dip2px(activity, 4f)
                textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c999999))
                textView.textSize = 13f

                // An empty icon URL uses the bundled oval drawable at its intrinsic size.
                // Otherwise the icon arrives asynchronously, after the loop has moved on.
                if (TextUtils.isEmpty(skuGuaranteeDTOSItem.icon)) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.productdetail2_oval_icon,
                            0, 0, 0)
                } else {
                    // Loaded icon is shown as a square left drawable of barWidth
                    GlideUtil.loadTarget(activity, entity.skuGuaranteeDTOS[i].icon, object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // setCompoundDrawables draws with the drawable's own bounds, so the
                            // bounds are set first to give the icon its barWidth square.
                            resource.setBounds(0, 0, barWidth, barWidth)
                            textView.setCompoundDrawables(resource, null, null, null)
                        }
                    })
                }

            }

        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    /**
     * Hides the sub-name view when the text is empty. Otherwise it shows the view, applies the
     * optional color and sets the text.
     */
    private fun setSubName(entity: CloudStoreBaseInfo) {
        try {
            if (TextUtils.isEmpty(entity.subName)) {
                tvSubName?.visibility = View.GONE
                return
            }
            tvSubName?.visibility = View.VISIBLE

            if (entity.subNameColor != null) {
                // Color.parseColor accepts forms such as "#FF6600". A malformed string throws,
                // which skips the text assignment below and lands in the catch.
                tvSubName?.setTextColor(Color.parseColor(entity.subNameColor))
            }

            var subName = if (TextUtils.isEmpty(entity.subName)) "" else entity.subName
            tvSubName?.text = subName
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels any earlier countdown first. It then starts a new one only when a price activity
     * exists, ticking once per second with an empty onTick.
     */
    private fun initPrice(entity: CloudStoreBaseInfo) {
        countDownTimer?.cancel()

        try {

            var priceActivity: BaseInfo.PriceActivityBean? = entity.priceActivity

            if (priceActivity == null) {

                entity.price

            } else {

                // CountDownTimer takes milliseconds, so a leftTime of 90000 runs about 90
                // one-second ticks before onFinish.
                var countDownTime = priceActivity.leftTime

                countDownTimer = object : CountDownTimer(countDownTime, 1000) {
                    override fun onFinish() {
                        try {
                            // Clearing the reference on finish makes the next initPrice's cancel a
                            // no-op instead of acting on a spent timer.
                            countDownTimer = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {
                    }

                }.start()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }


    /**
     * Wires the title buttons and the video/image page toggles. Each toggle moves the banner and
     * restyles its own label.
     */
    private fun initListener() {

        try {
            ivTitleBack?.onClick(timeDelay = 500L){ finish() }
            ivTitleShare?.onClick(timeDelay = 500L){ startActivity<ProductShareActivity, Serializable>(RouterConstants.CLOUD_STORE_INFO, cloudStoreInfo) }
            ivTitleBackHome?.onClick(timeDelay = 500L){
                JumpUtils.toActivityAndFinish(RouterConstants.CLOUD_STORE_HOME)
            }

            tvVideoPage?.onClick(timeDelay = 500L){
                position = 0
                bannerSlider?.scrollToPosition(position)
                setTvVideoPageBg()
            }
            tvImagePage?.onClick(timeDelay = 500L){
                // Jumps to the last banner index; with three banner items this is 1 * 3 - 1 = 2.
                position = 1 * bannerData?.size!! - 1
                bannerSlider?.scrollToPosition(position)
                setTvImagePageBg()
            }
            // Suspend clicks on the floating layout are delivered to this fragment's
            // OnSuspendClickListener.
            flowLayout?.setOnSuspendClickListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Decides whether the banner must be rebuilt. An unchanged banner with a live player returns
     * early and keeps playback. Otherwise the player is released, and the data, adapter, layout
     * manager and initial scroll are set up again.
     */
    private fun initBanner(entity: CloudStoreBaseInfo) {
        try {
            // A released player cannot be reused, so dropping it here skips the compare shortcut
            // and forces a rebuild.
            if (mVideoView != null && mVideoView!!.isRelease) {
                mVideoView = null
            } else if (mVideoView != null && compare(entity)) {

                return
            }

            if (mVideoView != null) {
                // The old player is released through SeamlessPlayerHelper before its reference is
                // dropped.
                SeamlessPlayerHelper.getInstance().release(mVideoView)
                mVideoView = null
            }

            var list = entity.images
            // Keeps only the first image when there are several; four images become subList(0, 1),
            // and zero or one image passes through as is.
            var imageUrl = if ((list?.size ?: 0) > 1) {
                entity.images?.subList(0, 1)
            } else entity.images
            bannerData = getBannerData(entity.video, entity.videoImage, imageUrl)
            GlideUtil.load(context, bannerData?.get(0)?.url, imageTopBg)
            val bannerSliderAdapter = ProductDetails2BannerAdapter(bannerData, activity)
            bannerSliderAdapter.setOnStartCallback(this)


            if (flowLayout != null) {
                flowLayout?.removeAllViews()
                flowLayout?.visibility = View.GONE
            }
            // Clears any fling listener left on the RecyclerView by an earlier build before the
            // new adapter is attached.
            bannerSlider?.onFlingListener = null
            bannerSlider?.setHasFixedSize(true)
            bannerSlider?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            bannerSlider?.adapter = bannerSliderAdapter
            // Posting defers the scroll until after layout, and bannerData is re-read at that
            // moment rather than captured earlier.
            bannerSlider?.post {
                val currentBannerData = bannerData
                if (currentBannerData != null) {
                    this.position = currentBannerData.size * factor
                    bannerSlider?.scrollToPosition(this.position)
                    showSelectIndex(this.position)
                }
            }

            // Both page toggles show only when hasVideo is true.
            tvImagePage?.visibility = if (hasVideo) View.VISIBLE else View.GONE
            tvVideoPage?.visibility = if (hasVideo) View.VISIBLE else View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when the entity would produce the same banner URLs, in the same order, as
     * the current bannerData. For a video plus two images, the candidate is video, image1, image2,
     * and each is matched by index.
     */
    private fun compare(entity: CloudStoreBaseInfo): Boolean {
        try {
            if (bannerData.isNullOrEmpty()) {
                return false
            }

            if (entity.images == null) {
                return false
            }

            // This local shadows the field, so the check below compares the new entity's video
            // presence with the stored state.
            var hasVideo = !TextUtils.isEmpty(entity.video)

            if (this.hasVideo != hasVideo) {
                return false
            }

            var list = ArrayList<BannerData>()

            if (!TextUtils.isEmpty(entity.video)) {
                var bannerData = BannerData()
                // The video entry is tagged with type -1 and carries its preview image; image
                // entries keep only their URL.
                bannerData.type = -1
                bannerData.url = entity.video
                bannerData.previewurl = entity.videoImage
                list.add(bannerData)
            }

            for (str in entity.images) {
                var bannerData = BannerData()
                bannerData.url = str
                list.add(bannerData)
            }


            // A different entry count means a different banner, so there is no need to compare the
            // URLs.
            if (bannerData == null || list.size != bannerData!!.size) {
                return false
            }

            var flag = list.withIndex().all { (index, data) ->
                data.url == bannerData?.get(index)?.url
            }

            return flag
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Any exception counts as a mismatch, which forces initBanner to rebuild.
        return false
    }

    /**
     * Status 0 leaves the normal layout. Status 1 or 2 switches to the sold-out list state. Status
     * 3 hides the base content and shows the store-unavailable view with a store-picker action.
     * Any other value keeps the defaults set at the top.
     */
    private fun initStatus(entity: CloudStoreBaseInfo) {
        elvSoldOut?.visibility = View.GONE
        clBase?.visibility = View.VISIBLE

        when (entity.status) {
            0 -> {
                ivSoldStatus?.visibility = View.GONE
            }
            1, 2 -> {
                setSellOutView()
                ivSoldStatus?.visibility = View.GONE
            }
            3 -> {
                elvSoldOut?.visibility = View.VISIBLE
                elvSoldOut?.setErrorText(R.string.productdetail2_not_fount_product_str2)
                elvSoldOut?.actionVisibility = View.GONE
                elvSoldOut?.errorImage = R.drawable.lib_def_no_store
                elvSoldOut?.actionVisibility = View.VISIBLE
                elvSoldOut?.actionText = "选择其他门店"
                elvSoldOut?.setOnActionListener {
                    var bundle = Bundle()
                    // The current smpId is handed to the store-selection route under
                    // CURRENT_SMPID.
                    bundle.putString("CURRENT_SMPID", entity.smpId)
                    JumpUtils.toActivity("lyf://csselectstore", bundle)
                }
                elvSoldOut?.tvRefresh?.setBackgroundResource(R.drawable.maincolor_round_bg_shape)
                elvSoldOut?.tvRefresh?.setPadding(DensityUtils.dip2px(activity, 24F),
                        DensityUtils.dip2px(activity, 11F),
                        DensityUtils.dip2px(activity, 24F),
                        DensityUtils.dip2px(activity, 11F))
                clBase?.visibility = View.GONE
            }
        }


        // All four tags are hidden first so a tag from an earlier bind cannot linger. A location
        // outside 0 to 3 leaves every tag hidden.
        ivTopTag?.visibility = View.GONE
        ivTopTag1?.visibility = View.GONE
        ivTopTag2?.visibility = View.GONE
        ivTopTag3?.visibility = View.GONE
        if (entity.skuSuperscript != null) {
            if (!TextUtils.isEmpty(entity.skuSuperscript.url)) {

                when (entity.skuSuperscript.location) {
                    0 -> {
                        ivTopTag?.visibility = View.VISIBLE
                        GlideUtil.load(activity, entity.skuSuperscript.url, ivTopTag)
                    }
                    1 -> {
                        ivTopTag1?.visibility = View.VISIBLE
                        GlideUtil.load(activity, entity.skuSuperscript.url, ivTopTag1)
                    }
                    2 -> {
                        ivTopTag2?.visibility = View.VISIBLE
                        GlideUtil.load(activity, entity.skuSuperscript.url, ivTopTag2)
                    }
                    3 -> {
                        ivTopTag3?.visibility = View.VISIBLE
                        GlideUtil.load(activity, entity.skuSuperscript.url, ivTopTag3)
                    }
                }
            }

        }
    }

    /**
     * Removes the footers and the list data, then shows the empty view with a sold-out message and
     * an action button.
     */
    private fun setSellOutView() {
        cloudStoreSelectSpecifitionsAdapter.removeAllFooterView()
        footView?.visibility = View.GONE
        cloudStoreSelectSpecifitionsAdapter.setNewData(null)

        productEmpty?.visibility = View.VISIBLE
        productEmpty?.setCenterHorizontalAndMarginTop(DensityUtils.dip2px(context, 20f))
        productEmpty?.setActionBackground((R.drawable.cloud_store_home_error_btn_bg_right))
        productEmpty?.errorImage = R.drawable.lib_def_no_store
        productEmpty?.errorText = "来晚了，套餐已经售罄"
        productEmpty?.setErrorTextSize(14)
        productEmpty?.actionText = "去看看其他"
        productEmpty?.setOnActionListener {
            var bundle = Bundle()
            bundle.putString(RouterConstants.STATUS,"edit")
            JumpUtils.toActivity(RouterConstants.CLOUD_STORE_SELECT_SPECIFICATIONS, bundle)
            // The action resets skuId to 0 and then rebinds the same cloudStoreInfo, after opening
            // the spec-selection route with status "edit".
            cloudStoreInfo.skuId = 0
            bindView(cloudStoreInfo)
        }
    }


}
