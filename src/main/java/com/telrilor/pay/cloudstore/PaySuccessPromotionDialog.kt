/*
 * Shows a centered image dialog after payment. Tapping the image either opens a share sheet or
 * jumps to a link, depending on the bundle type argument. The fragment arguments are read lazily
 * from its Bundle on first use, so they must be set before the dialog is shown. onActivityCreated
 * sizes and styles the window, and initView loads the image and wires the taps.
 */
package com.telrilor.pay.cloudstore

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.library.base.BaseDialogFragment
import com.telrilor.library.commons.bean.share.ShareBean
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.ShareService
import com.telrilor.library.commons.service.impl.ShareCallBackImpl
import com.telrilor.library.config.RunningEnv
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.pay.R
import com.qmuiteam.qmui.kotlin.onClick

class PaySuccessPromotionDialog : BaseDialogFragment() {

    /**
     * Each lazy field reads its key once from arguments and then caches the result; a missing key
     * or a missing Bundle gives null.
     */
    val imageUrl by lazy { arguments?.getString("ImageUrl") }

    val jumpUrl by lazy { arguments?.getString("URL") }

    val sharemaintitle by lazy { arguments?.getString("bundle_sharemaintitle") }

    val sharesubtitle by lazy { arguments?.getString("bundle_sharesubtitle") }

    val sharefriendcircleurl by lazy { arguments?.getString("bundle_shareFriendCircleUrl") }

    // 2分享链接，其他为跳转链接
    val bundleType by lazy { arguments?.getInt("bundle_type") }

    override fun bindLayout(): Int {
        return R.layout.cloud_store_pay_success_prommotion_dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let { window ->
            val params = window.attributes
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            // The width is the full window width from RunningEnv and the height wraps the content.
            // Writing the attributes back makes the window apply the new size and animation.
            params?.width = RunningEnv.getWindowWidth(requireActivity())
            params?.windowAnimations = R.style.AnimBottom
            window.attributes = params
            //设置摆放位置
            window.setGravity(Gravity.CENTER)
            //设置背景透明
            window.setBackgroundDrawable(ColorDrawable(0))
        }
    }

    override fun initView(view: View?) {
        //内容图片
        val ivContent = view?.findViewById<ImageView?>(R.id.iv_content)
        //关闭图标
        val ivClose = view?.findViewById<ImageView>(R.id.iv_close)
        // The image is loaded from the ImageUrl argument into the content view.
        GlideUtil.loadNoReplace(activity,imageUrl,ivContent)
        ivContent?.onClick {
            // getInt returns 0 for a missing key, and a missing Bundle gives null, so both cases
            // take the jump branch.
            if (bundleType == 2){
                // The share sheet needs all four strings; if any is null or empty, a tap in share
                // mode does nothing.
                if (!jumpUrl.isNullOrEmpty() && !sharesubtitle.isNullOrEmpty() && !sharemaintitle.isNullOrEmpty()
                    && !sharefriendcircleurl.isNullOrEmpty()
                ){
                    // jumpUrl serves as the shared link here, alongside the two titles and the
                    // friend-circle URL.
                    var shareBean = ShareBean.getShareBean(jumpUrl, sharesubtitle, sharemaintitle, sharefriendcircleurl)
                    // 打开分享页面
                    val shareService = ARouter.getInstance().build("/share/ShareServiceImpl").navigation() as ShareService
                    // The share sheet opens only while the fragment is attached to an activity.
                    activity?.let {
                        shareService.showShare(it,shareBean,object : ShareCallBackImpl(){
                            override fun shareResult(platform: String, isSuccess: Boolean, msg: String) {
                                // The returned message is shown for every share result, whether it
                                // succeeded or failed.
                                ToastLibUtils.show(msg)
                            }

                            override fun selectItem(platform: String) {
                            }

                        })
                    }
                }
            }else{
                // In jump mode the tap does nothing without a URL.
                if (!jumpUrl.isNullOrEmpty()) {
                    JumpUtils.toActivity(jumpUrl)
                }
            }
        }
        ivClose?.onClick {
            // The close icon only dismisses the dialog; it neither jumps nor shares.
            dismiss()
        }
    }

    override fun initData() {}
}
