/*
 * Shows a cloud-store product detail page: it builds the banner list from a video URL and image
 * URLs, checks whether new data would change that list, sets the sold-status, error and corner-tag
 * views from a CloudStoreBaseInfo, and routes clicks on the page's controls. Banner data goes from
 * getBannerData into the bannerData field, and getBannerData also sets hasVideo; compare later
 * reads both fields to decide whether a new entity matches what is shown. The video and image page
 * buttons and the reset helper all compute the slider position from the list size times factor, so
 * bannerData must be set first. Clicks depend on currentStore, smpId, baseInfo and mEntity being
 * filled in beforehand, and while one of them is null the actions that need it do nothing.
 */
package com.telrilor.cloudproductdetail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.bean.CloudStoreBaseInfo
import com.telrilor.cloudproductdetail.dialog.CSSelectAddressDialogFragment
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.video.SuVideoView
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.video.view.banner2.BannerData
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.evaluate.bean.ProductLiveBean
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R
import org.greenrobot.eventbus.EventBus

/**
 * Implements many listener interfaces so the fragment itself receives scroll, click, video,
 * banner, address-dialog and store callbacks; onClick below handles the clicks by view id.
 */
class CloudStoreProductDetailsFragment : CommonFragment2(), StatusBarListener, ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener, ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails, OnVideoViewStateChangeListener, FlowFrameLayout.OnSuspendClickListener, CloudStoreProductDetails.ProductDetailsV, ProductDetails2MediaFragment.OnSelectListener, BaseVideoController.OnVideoOperateListener, GetCloudStoreCallBack, CSSelectAddressClickListener {

    private var mVideoView: SuVideoView? = null
    /**
     * Current banner entries; when a video exists it sits at index 0 and the images follow, which
     * compare and the page buttons rely on.
     */
    private var bannerData: ArrayList<BannerData>? = null
    /**
     * True when the last getBannerData call had a non-empty video URL; compare uses it to reject
     * an entity whose video presence differs.
     */
    private var hasVideo: Boolean = false
    /**
     * Multiplier for the slider's starting position; positions are computed as bannerData size
     * times this value.
     */
    private val factor: Int
    private var smpId: String? = null
    private var currentStore: CloudStoreItemBean? = null
    /**
     * Slider position last set by the page buttons or the reset helper.
     */
    private var position = 0
    private var mEntity: ProductLiveBean? = null
    private var baseInfo: CloudStoreBaseInfo? = null
    /**
     * Keeps the address dialog opened from tv_address_next; each click creates a new one and
     * replaces it.
     */
    private var mCSSelectAddressDialogFragment: CSSelectAddressDialogFragment? = null

    // Moves the banner to the start of its middle copy and marks the selected index
    private fun resetBannerPosition() {
        bannerData?.let {
            // With 5 entries and a factor of 3, position becomes 15; showSelectIndex receives this
            // raw slider position.
            position = it.size * factor
            getBannerSlider()?.scrollToPosition(position)
            showSelectIndex(position)
        }
    }

    /**
     * Returns true only when the entity would rebuild the same banner URLs in the same order; an
     * empty current banner, null images, a video mismatch, a size or URL difference, or any
     * exception gives false.
     */
    private fun compare(entity: CloudStoreBaseInfo): Boolean {
        try {
            if (bannerData.isNullOrEmpty()) {
                return false
            }
            if (entity.images == null) {
                return false
            }
            // Fails early when only one side has a video, because the video entry shifts every
            // image index by one.
            if (hasVideo != !TextUtils.isEmpty(entity.video)) {
                return false
            }
            // Rebuilds the list the way getBannerData does but leaves hasVideo untouched; this
            // local hides the field, which is reached as this.bannerData.
            val bannerData = ArrayList<BannerData>()
            if (!TextUtils.isEmpty(entity.video)) {
                val first = BannerData().apply {
                    this.type = -1
                    this.url = entity.video
                    this.previewurl = entity.videoImage
                }
                bannerData.add(first)
            }
            entity.images?.forEach {
                val temp = BannerData().apply {
                    this.url = it
                }
                bannerData.add(temp)
            }
            if (bannerData.size != this.bannerData?.size) {
                return false
            }
            // Only URLs are compared, so a changed video preview image alone still counts as a
            // match; e.g. current [v, a, b] against video v with images [b, a] fails at index 1.
            bannerData.forEachIndexed { index, bannerdata ->
                if (bannerdata.url != this.bannerData?.get(index)?.url) {
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun initStatus(entity: CloudStoreBaseInfo) {
        // Restores the normal layout before applying the status, so a page that earlier showed
        // status 3 shows its base content again; a status outside 0 to 3 leaves the sold-status
        // icon as it was.
        getElvSoldOut()?.visibility = View.GONE
        getClBase()?.visibility = View.VISIBLE
        getItemWeb()?.visibility = View.VISIBLE
        getMTvEndTips()?.visibility = View.VISIBLE
        when (entity.status) {
            0 -> {
                getIvSoldStatus()?.visibility = View.GONE
            }
            1 -> {
                getIvSoldStatus()?.visibility = View.VISIBLE
                getIvSoldStatus()?.setImageResource(R.drawable.productdetail2_sold_out)
            }
            2 -> {
                getIvSoldStatus()?.visibility = View.VISIBLE
                getIvSoldStatus()?.setImageResource(R.drawable.productdetail2_sell_out)
            }
            3 -> {
                // Status 3 replaces the content with the error view, whose button opens store
                // selection with this entity's smpId, and hides the base, address-promotion, web
                // and end-tip views.
                getElvSoldOut()?.visibility = View.VISIBLE
                getElvSoldOut()?.setErrorText(R.string.productdetail2_not_fount_product_str2)
                getElvSoldOut()?.setActionVisibility(View.GONE)
                getElvSoldOut()?.setErrorImage(R.drawable.lib_def_no_store)
                getElvSoldOut()?.setActionVisibility(View.VISIBLE)
                getElvSoldOut()?.setActionText("选择其他门店")
                getElvSoldOut()?.setOnActionListener {
                    val bundle = Bundle()
                    bundle.putString("CURRENT_SMPID", entity.smpId)
                    JumpUtils.toActivity("lyf://csselectstore", bundle)
                }
                getElvSoldOut()?.tvRefresh?.setBackgroundResource(R.drawable.maincolor_round_bg_shape)
                getElvSoldOut()?.tvRefresh?.setPadding(DensityUtils.dip2px(context, 24f), DensityUtils.dip2px(context, 11f), DensityUtils.dip2px(context, 24f), DensityUtils.dip2px(context, 11f))
                getClBase()?.visibility = View.GONE
                getClAddressPromotion()?.visibility = View.GONE
                getItemWeb()?.visibility = View.GONE
                getMTvEndTips()?.visibility = View.GONE
            }
        }
        // All four corner tags are hidden first, then at most one is shown, chosen by location 0
        // to 3; an empty URL or any other location leaves all of them hidden.
        getIvTopTag()?.visibility = View.GONE
        getIvTopTag1()?.visibility = View.GONE
        getIvTopTag2()?.visibility = View.GONE
        getIvTopTag3()?.visibility = View.GONE

        entity.skuSuperscript?.let {
            if (!TextUtils.isEmpty(it.url)) {
                when (it.location) {
                    0 -> {
                        getIvTopTag()?.visibility = View.VISIBLE
                        GlideUtil.load(activity, it.url, getIvTopTag())
                    }
                    1 -> {
                        getIvTopTag1()?.visibility = View.VISIBLE
                        GlideUtil.load(activity, it.url, getIvTopTag1())
                    }
                    2 -> {
                        getIvTopTag2()?.visibility = View.VISIBLE
                        GlideUtil.load(activity, it.url, getIvTopTag2())
                    }
                    3 -> {
                        getIvTopTag3()?.visibility = View.VISIBLE
                        GlideUtil.load(activity, it.url, getIvTopTag3())
                    }
                }
            }
        }
    }

    /**
     * Builds the banner list and sets hasVideo as a side effect; a video entry (type -1 with its
     * preview image) comes first, then one entry per image. A null image list gives only the video
     * entry or an empty list, and after an exception the entries added so far are returned.
     */
    private fun getBannerData(videoUrl: String?, videoImage: String?, imageUrl: List<String>?): ArrayList<BannerData> {
        val bannerData = ArrayList<BannerData>()
        try {
            hasVideo = !videoUrl.isNullOrEmpty()
            if (hasVideo) {
                val first = BannerData().apply {
                    this.type = -1
                    this.url = videoUrl
                    this.previewurl = videoImage
                }
                bannerData.add(first)
            }
            imageUrl?.forEach {
                val temp = BannerData().apply {
                    this.url = it
                }
                bannerData.add(temp)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bannerData
    }

    /**
     * Handles the click by view id; every branch runs inside one try block, so an exception is
     * printed and the click is dropped.
     */
    override fun onClick(v: View) {
        try {
            when (v.id) {
                R.id.iv_title_back -> {
                    activity?.onBackPressed()
                }
                R.id.cl_product_live -> {
                    mEntity?.let {
                        val bundle = Bundle()
                        bundle.putString("live_num", it.number)
                        JumpUtils.toActivity("lyf://liveroom", bundle)
                    }
                }
                R.id.iv_title_share -> {
                    // Sharing needs a shop code; the analytics event is logged even when the host
                    // activity is not CloudStoreProductDetailsActivity, because only the goToShare
                    // call depends on that cast.
                    currentStore?.shopCode?.let {
                        (activity as? CloudStoreProductDetailsActivity)?.goToShare(it)
                        gioProductDetailsClick("分享")
                    }
                }
                R.id.iv_title_back_home -> {
                    JumpUtils.toActivity("lyf://mainpage")
                    val mainPageTipEvent = MainPageTipEvent(0, "", "lyf://index_home", true)
                    EventBus.getDefault().post(mainPageTipEvent)
                }
                R.id.tv_video_page -> {
                    bannerData?.let {
                        // Jumps to the first entry at size times factor, which is the video when
                        // hasVideo is true; the player is resumed only when its playState equals
                        // 4.
                        position = it.size * factor
                        getBannerSlider()?.scrollToPosition(position)
                        onPageSelected(position)
                        mVideoView?.let { vv ->
                            if (vv.playState == 4) {
                                vv.resume()
                            }
                        }
                    }
                }
                R.id.v_share_bg -> {
                    currentStore?.shopCode?.let {
                        (activity as? CloudStoreProductDetailsActivity)?.goToShare(it)
                        gioProductDetailsClick("分享")
                    }
                }
                R.id.tv_image_page -> {
                    bannerData?.let {
                        // One past the video-page position, which skips the video entry; e.g. 3
                        // entries and a factor of 2 give position 7.
                        position = it.size * factor + 1
                        getBannerSlider()?.scrollToPosition(position)
                        onPageSelected(position)
                    }
                }
                R.id.v_promotion -> {
                    baseInfo?.promotion?.let {
                        // A single promotion opens its jump URL directly with the borrow flag and
                        // shop code, and is logged with index 1 even when the URL is null; any
                        // other count, including zero, opens the promotion pop window.
                        if (it.size == 1) {
                            it[0].apply {
                                this.jumpUrl?.let { url ->
                                    val bundle = Bundle()
                                    bundle.putString("FROMTHIRDPART", getMIsFromBorrowArrows())
                                    bundle.putString("SHOPCODE", currentStore?.shopCode)
                                    JumpUtils.startActivity(context, url, bundle)
                                }
                                gioPromotionClick("1", this.promotionName)
                            }
                        } else {
                            showPromotionPopWindow(it)
                        }
                    }
                }
                R.id.v_spec -> {
                    showSpecPop(3, smpId)
                }
                R.id.tv_address_next -> { // 选择地址
                    // The analytics click is logged before the login check, so it is recorded even
                    // when needLogin returns true and the handler returns.
                    gioAddressClick()
                    if (JumpUtils.needLogin()) return
                    // A new dialog is created each time for the current shop code, with this
                    // fragment as its address listener; requireActivity throws when the fragment
                    // is detached, and the surrounding catch absorbs that.
                    mCSSelectAddressDialogFragment = CSSelectAddressDialogFragment.newInstance(currentStore?.shopCode)
                    mCSSelectAddressDialogFragment?.setMCSSelectAddressClickListener(this)
                    mCSSelectAddressDialogFragment?.show(requireActivity().supportFragmentManager, mCSSelectAddressDialogFragment?.tag)
                }
                R.id.tv_store_next-> { // 切换门店
                    gioShopClick("门店切换")
                    val bundle = Bundle()
                    // Passes the fragment's smpId, while the status-3 error button passes the
                    // entity's smpId instead.
                    bundle.putString("CURRENT_SMPID", smpId)
                    JumpUtils.toActivity("lyf://csselectstore", bundle)
                }
                R.id.tv_get_coupon, R.id.iv_coupon_next -> {
                    jumpToCouponDialog()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
