/*
 * Drives a product detail screen that fades its title bar in on scroll and moves the playing video
 * between the banner and a floating window. It also turns the results of a store lookup into the
 * matching error screen, and offers a sheet to save, forward or collect an image. The scroll
 * callback swaps one SuVideoView between two controllers. It shrinks the video into flowLayout
 * once the page scrolls past dip130 and restores it into the banner's videoContent when scrolled
 * back. Failed lookups pick an errorView setup whose actions retry initData, request location
 * permissions, open location settings or open the manual store picker.
 */
package com.telrilor.cloudproductdetail

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.telrilor.cloudproductdetail.listener.CSSelectAddressClickListener
import com.telrilor.cloudproductdetail.mvp.CloudStoreProductDetails
import com.telrilor.library.cloud_store.CloudStoreItemBean
import com.telrilor.library.cloud_store.GetCloudStoreCallBack
import com.telrilor.library.commons.bean.community.CommunityUser
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.IMChatService
import com.telrilor.library.utils.DialogUtils
import com.telrilor.library.utils.FileUtils
import com.telrilor.library.utils.PhoneUtils
import com.telrilor.library.video.SuVideoView
import com.telrilor.library.video.control.BaseVideoController
import com.telrilor.library.video.control.impl.FloatController
import com.telrilor.library.video.control.impl.ProductDetailVideoController
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener
import com.telrilor.library.video.listener.ProductMediaDetails
import com.telrilor.library.video.listener.StatusBarListener
import com.telrilor.library.video.view.FlowFrameLayout
import com.telrilor.library.view.dialog.SheetDialog
import com.telrilor.productdetail.detail.adapter.ProductDetails2BannerAdapter
import com.telrilor.productdetail.detail.viewholder.ProductDetails2BannerViewHolder
import com.telrilor.productdetail.video.ProductDetails2MediaFragment
import com.telrilor.productdetail2.R
import com.tbruyelle.rxpermissions2.Permission

/**
 * Registers itself as the listener for scrolling, clicks, video state, media selection, store
 * lookup and address selection, so all these callbacks run on this one instance and share its
 * fields.
 */
class CloudStoreProductDetailsFragment : CommonFragment2(),
    StatusBarListener, ConsecutiveScrollerLayout.OnScrollChangeListener, View.OnClickListener,
    ProductDetails2BannerAdapter.OnStartCallback, ProductMediaDetails, OnVideoViewStateChangeListener,
    FlowFrameLayout.OnSuspendClickListener, CloudStoreProductDetails.ProductDetailsV,
    ProductDetails2MediaFragment.OnSelectListener, BaseVideoController.OnVideoOperateListener,
    GetCloudStoreCallBack, CSSelectAddressClickListener {

    /**
     * While this media fragment is added, both scroll branches return early, so the video is
     * neither shrunk nor restored.
     */
    private var productDetails2MediaFragment: ProductDetails2MediaFragment? = null

    /**
     * 保存图片弹框
     */
    private fun savePicDialog(url: String?) {
        try {
            // Skips the dialog for an empty or null url, or when the activity is gone or
            // finishing, so a sheet is never shown on a dead window.
            if (!TextUtils.isEmpty(url) && activity != null && !activity!!.isFinishing) {
                val builder = SheetDialog.Builder(context)
                    .addSheet("保存到手机") { di: DialogInterface, _: Int ->
                        di.dismiss()
                        FileUtils.downloadPicture(context, url)
                    }
                if (GlobalUser.INSTANCE.isLogin) {
                    builder.addSheet("转发给好友") { di: DialogInterface, _: Int ->
                        di.dismiss()
                        // Each tap resolves IMChatService through an ARouter path lookup; the cast
                        // throws if the route yields something else, which the outer catch does
                        // not cover because the lambda runs later.
                        val o = ARouter.getInstance().build("/app/IMChatServiceImpl").navigation() as IMChatService
                        o.transmit(context, 101, url, object : IMChatService.CallBackListener {
                            override fun onLoginSuccess() {

                            }

                            override fun onLoginFail(msg: String) {

                            }
                        })
                    }
                    builder.addSheet("收藏") { di: DialogInterface, _: Int ->
                        di.dismiss()
                        val o = ARouter.getInstance().build("/app/IMChatServiceImpl").navigation() as IMChatService
                        // Passes the current member id, the local community user and the current
                        // time along with the url, and leaves both callback results ignored.
                        o.collectionForUser(
                            context,
                            101,
                            GlobalUser.INSTANCE.memberId,
                            CommunityUser.getInstanceMySelf(),
                            System.currentTimeMillis(),
                            url,
                            object : IMChatService.CallBackListener {
                                override fun onLoginSuccess() {

                                }

                                override fun onLoginFail(msg: String) {

                                }
                            })
                    }
                }
                builder.create().show()
            }
        } catch (e: Exception) {
            // Any failure while building or showing the sheet is only logged, so the user sees
            // nothing.
            e.printStackTrace()
        }
    }


    /**
     * Splits the scroll offset into three bands: negative (transparent bar), above dip130 (opaque
     * bar and shrink the video), and in between (partial alpha and restore the video).
     */
    override fun onScrollChange(v: View, scrollY: Int, oldScrollY: Int, scrollState: Int) {
        try {
            if (scrollY < 0) {
                cltTitleBar?.setBackgroundColor(Color.argb(0, 255, 255, 255))
            } else if (scrollY > dip130) {
                cltTitleBar?.setBackgroundColor(Color.argb(255, 255, 255, 255))
                if (flowLayout == null) {
                    return
                }
                if (productDetails2MediaFragment?.isAdded == true) {
                    return
                }
                // Shrinks only a video that is playing and whose player state is not 12, so
                // repeated scroll events past dip130 do not shrink it twice.
                val videoView = mVideoView
                if (videoView == null || videoView.getCurrentPlayerState() == 12 || !videoView.isPlaying()) {
                    return
                }
                flowLayout?.visibility = View.VISIBLE
                // Copies the play and player state into the float controller before attaching it,
                // so the small window opens showing the current state.
                mFloatController?.setPlayState(videoView.getCurrentPlayState())
                mFloatController?.setPlayerState(videoView.getCurrentPlayerState())
                videoView.setVideoController(mFloatController)
                videoView.startTinyScreen(true, flowLayout as ViewGroup?)
            } else {
                // Alpha grows linearly with the offset; for example, if dip130 were 130 and
                // scrollY 65, distance is 0.5 and the alpha is 127.
                val distance = scrollY.toFloat() / dip130
                cltTitleBar?.setBackgroundColor(
                    Color.argb(
                        (255 * distance).toInt(),
                        255,
                        255,
                        255
                    )
                )

                if (flowLayout == null) {
                    return
                }

                if (videoProductDetails2BannerViewHolder == null) {
                    return
                }

                if (productDetails2MediaFragment?.isAdded == true) {
                    return
                }

                val videoView = mVideoView
                // Restores only when the player state is exactly 12, the value the upper branch
                // refuses to shrink from, so the two branches alternate instead of repeating.
                if (videoView == null || videoView.getCurrentPlayerState() != 12) {
                    return
                }

                flowLayout?.visibility = View.GONE
                val flowViewGroup = flowLayout as ViewGroup?
                val parentViewGroup = videoProductDetails2BannerViewHolder?.videoContent as ViewGroup?
                videoView.stopTinyScreen(flowViewGroup, parentViewGroup)
                productVideoController?.setPlayState(videoView.getCurrentPlayState())
                productVideoController?.setPlayerState(videoView.getCurrentPlayerState())
                videoView.setVideoController(productVideoController)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Single player shared by the banner and the floating window; only its controller and parent
     * view change.
     */
    private var mVideoView: SuVideoView? = null
    private var mFloatController: FloatController? = null

    private var productVideoController: ProductDetailVideoController? = null
    /**
     * Banner holder that owns the videoContent container; without it, the restore branch returns
     * early.
     */
    private var videoProductDetails2BannerViewHolder: ProductDetails2BannerViewHolder? = null

    /**
     * A successful lookup replaces the current store; a null bean is passed through unchanged.
     */
    override fun getCloudStoreSuccess(lastCloudStoreBean: CloudStoreItemBean?) {
        setCurrentStore(lastCloudStoreBean)
    }

    override fun getCloudStoreFail(errorType: Int) {
        // Codes 0 and 5 both mean a network screen; any unlisted code leaves the page unchanged.
        when (errorType) {
            0,
            5 -> showNetError()
            1 -> showNoPermission()
            2 -> showNoGpsService()
            3 -> showLocationError()
            else -> {

            }
        }
    }

    /**
     * Clears the stored store before reloading, so initData does not reuse the expired one.
     */
    override fun onCloudStoreExpired() {
        setCurrentStore(null)
        initData()
    }

    /**
     * Every show method resets all errorView fields, because the same view is reused for each
     * failure kind.
     */
    private fun showNetError() {
        errorView?.let {
            it.visibility = View.VISIBLE
            it.setErrorText("手机网络不太顺畅，请检查网络状态")
            it.setActionText("刷新重试")
            it.setActionVisibility(View.VISIBLE)
            it.setOtherActionVisibility(View.GONE)
            it.setErrorImage(R.drawable.lib_net_error)
            it.setOnActionListener { initData() }
        }
    }

    private fun showLocationError() {
        errorView?.let {
            it.visibility = View.VISIBLE
            it.setErrorText("定位失败，请手动选择门店")
            it.setActionText("手动选择门店")
            it.setActionVisibility(View.VISIBLE)
            it.setOtherActionVisibility(View.GONE)
            it.setErrorImage(R.drawable.lib_def_nolocation)
            // The action here reruns initData rather than opening the store picker.
            it.setOnActionListener { initData() }
        }
    }

    private fun showNoPermission() {
        errorView?.let {
            it.visibility = View.VISIBLE
            it.setErrorText("未开启定位权限")
            it.setActionText("开启定位")
            it.setOtherActionText("手动选择门店")
            it.setActionVisibility(View.VISIBLE)
            it.setOtherActionVisibility(View.VISIBLE)
            it.setErrorImage(R.drawable.lib_def_nolocation)
            // One listener serves both buttons: a click on tvRefresh takes the main action, and
            // any other view opens the manual store picker route.
            it.setOnActionListener { v ->
                if (v == it.tvRefresh) {
                    startLocationWithPermission()
                } else {
                    JumpUtils.toActivity("lyf://csselectstore")
                }
            }
        }
    }

    private fun showNoGpsService() {
        errorView?.let {
            it.visibility = View.VISIBLE
            it.setErrorText("未开启定位服务")
            it.setActionText("开启服务")
            it.setOtherActionText("手动选择门店")
            it.setActionVisibility(View.VISIBLE)
            it.setOtherActionVisibility(View.VISIBLE)
            it.setErrorImage(R.drawable.lib_def_nolocation)
            it.setOnActionListener { v ->
                if (v == it.tvRefresh) {
                    val context = requireActivity()
                    showLocationServerDialog(context)
                } else {
                    JumpUtils.toActivity("lyf://csselectstore")
                }
            }
        }
    }

    private var locationServerDialog: Dialog? = null
    /**
     * Set when the user leaves for the location settings screen and cleared on cancel, so other
     * code can tell a settings round trip is pending.
     */
    private var isSettingLocationServer = false
    private fun showLocationServerDialog(context: Activity) {
        try {
            locationServerDialog = DialogUtils.showPermissionTipsDialog(context
                    , R.drawable.dialog_permission_location_bg
                    , getString(R.string.string_location_server_title)
                    , getString(R.string.string_location_server_content)
                    , "去开启"
                    , object : DialogUtils.OnClickListener2 {
                override fun clickOKBtn() {
                    isSettingLocationServer = true
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // Opens the system location source settings from the given activity; the
                    // dialog result itself is not awaited.
                    context.startActivity(intent)
                }

                override fun clickCancelBtn() {
                    isSettingLocationServer = false
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 带申请定位权限的定位
     */
    private fun startLocationWithPermission() {
        // Requests fine and coarse location with a rationale string, and gets one callback per
        // permission.
        requestRxPermissionsEach(R.string.string_location_content,
            { permission: Permission ->
                if (permission.granted) {
                    // Each granted permission starts initData, so granting both can reload twice.
                    initData()
                } else {
                    // A denial without rationale means the system will no longer prompt, so the
                    // app settings screen is the only way left to grant access.
                    if (!permission.shouldShowRequestPermissionRationale) {
                        //用户勾选了"不再提醒"按钮!成功回调就不会执行。
                        PhoneUtils.gotoPermissionSetting(
                            activity,
                            R.string.string_location_content
                        )
                    }
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

}
