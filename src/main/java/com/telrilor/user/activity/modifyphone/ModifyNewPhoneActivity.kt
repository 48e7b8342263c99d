/*
 * Shows the current phone number masked and asks the server to send an SMS code to it, then moves
 * to the code-entry screen once the send succeeds. The send button passes a VerificationParamBean
 * to ModifyPhonePImp.getSmsCaptcha. The presenter answers with showSmsCaptchaData on success, or
 * with showImageVerification when the server demands an image code. That bean is kept in
 * mVerificationParams so the image dialog's refresh and confirm callbacks can resend it, which
 * means they do nothing until showImageVerification has run. A second link opens a dialog that
 * offers to dial a support line.
 */
package com.telrilor.user.activity.modifyphone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.AppUtils
import com.telrilor.library.view.dialog.CommonDialog
import com.telrilor.user.R
import com.telrilor.user.bean.LoginResponseResultBean
import com.telrilor.user.bean.VerificationParamBean

/**
 * 修改手机号
 */
class ModifyNewPhoneActivity :CommonActivity2(),
    ModifyPhone.ModifyPhoneV,
    ModifyPhoneImgVerificationCodeDialog.OnImgVerificationCodClickListener {
    /**
     * Read once, on first access, from the launching intent; a missing extra gives an empty
     * string, which leaves the masked display unset and makes the send button do nothing.
     */
    val mobile by lazy {
        intent?.getStringExtra("USER_PHONE_KEY")?:""
    }

    private val tvNotAcceptCode by lazy { findViewById<TextView>(R.id.tvNotAcceptCode) }
    private val btn_get_code by lazy { findViewById<TextView>(R.id.btn_get_code) }
    private val tvMobile by lazy {findViewById<TextView>(R.id.tvMobile)}

    override fun bindLayout(): Int {
        return R.layout.user_activity_modify_phone
    }

    override fun initData(context:Context) {
    }

    override fun initView(activity: Activity) {
        bottomLine?.visibility = View.GONE
        tvNotAcceptCode?.setOnClickListener(this)
        btn_get_code?.setOnClickListener(this)
        setTitleText("修改手机号")

        if (mobile.isNotEmpty()){
            tvMobile?.text = AppUtils.mobileEncrypt(mobile)
        }
    }

    override fun onClick(v:View) {
        super.onClick(v)
        if (v.id == R.id.tvNotAcceptCode){
            showSaveDialog()
        }else if (v.id == R.id.btn_get_code){
            // An empty number sends no request, so neither presenter callback and no navigation
            // can follow.
            if (mobile.isEmpty()) return
            val presenter = getPresenter(ModifyPhonePImp::class.java)
            presenter?.getSmsCaptcha(VerificationParamBean().also {
                it.mobile = mobile
                // The type goes out as the string "8"; the presenter may later write validate data
                // into this same bean instance.
                it.captchaType = 8.toString()
            })
        }
    }

    /**
     * 弹出联系客服修改手机号弹窗
     */
    private fun showSaveDialog() {
        try {
            val saveAddressDialog = CommonDialog(this)
            saveAddressDialog.setTitle("提示")
                    .setMessage("无法接受短信,联系客服修改手机号")
                    .setNegtive("取消").setPositive("拨打")
                    .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                        override fun onPositiveClick() {
                            //拨号：调用系统的拨号服务实现电话拨打功能
                            val intent = Intent(Intent.ACTION_DIAL)
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still has to place the call.
                            intent.data = Uri.parse("tel:"+ "4000000000")
                            startActivity(intent)
                        }

                        override fun onNegativeClick() {
                            saveAddressDialog.dismiss()
                        }
                    })
            // Guards against calling show on a dialog that is already visible.
            if (!saveAddressDialog.isShowing) {
                saveAddressDialog.show()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * The presenter only calls this with success true; the number is forwarded under the same key
     * this activity reads, so the next screen works on the same phone.
     */
    override fun showSmsCaptchaData(loginResponseResultBean: LoginResponseResultBean?, success: Boolean) {
        if (success && mobile.isNotEmpty()){
            val bundle = Bundle()
            bundle.putString("USER_PHONE_KEY",mobile)
            JumpUtils.toActivity("lyf://modifyphoneinputcode", bundle)
        }
    }

    /**
     * Holds the bean from the last image-verification request; it stays null until the server has
     * asked for an image code.
     */
    private var mVerificationParams: VerificationParamBean? = null

    override fun showImageVerification(verificationParams: VerificationParamBean?) {
        //显示短信图形验证码
        mVerificationParams = verificationParams
        // The image step is skipped when the server sent no validate block, no img, or an empty
        // image string.
        if (verificationParams?.validate == null){
            return
        }
        val img = verificationParams.validate!!.img ?: return
        val imageStr = img.img
        if (TextUtils.isEmpty(imageStr)){
            return
        }
        showImgVerificationDialog(imageStr,img.width,img.height)
    }

    /**
     * Created once through ARouter and reused, so later image requests give the existing dialog a
     * new image instead of creating another one.
     */
    private var mImgVerificationCodeDialog: ModifyPhoneImgVerificationCodeDialog?= null

    //弹出图形验证码dialog
    private fun showImgVerificationDialog(mVerificationImgUrl:String,width:Int, height:Int) {
        if(TextUtils.isEmpty(mVerificationImgUrl)){
            return
        }
        try {
            if (mImgVerificationCodeDialog == null) {
                // The route must resolve to a ModifyPhoneImgVerificationCodeDialog; any other
                // result makes the cast throw, the catch below handles it, and no dialog appears.
                mImgVerificationCodeDialog = ARouter.getInstance()
                    .build("/user/LoginImgVerificationDialog").navigation() as ModifyPhoneImgVerificationCodeDialog
            }
            mImgVerificationCodeDialog?.setOnImgVerificationCodClickListener(this)
            mImgVerificationCodeDialog?.setImgVerification(mVerificationImgUrl,width,height)
            mImgVerificationCodeDialog?.isCancelable = true
            if (mImgVerificationCodeDialog!!.isAdded){

            }else{
                mImgVerificationCodeDialog?.show(supportFragmentManager,"ModifyPhoneImgVerificationCodeDialog")
                // Committing the show at once makes isAdded true right away, so a quick second
                // image request does not add the dialog twice.
                supportFragmentManager.executePendingTransactions()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onImgVerificationRefresh() {
        //验证码刷新
        mVerificationParams?.validate = null
        // If no image request has happened yet, there is no stored bean and a refresh does
        // nothing.
        mVerificationParams?.let {
            verificationParams->
            val presenter = getPresenter(ModifyPhonePImp::class.java)
            presenter?.getSmsCaptcha(verificationParams)
        }
    }

    override fun onImgVerificationConfirm(code: String?) {
        //验证码确定
        if (mVerificationParams?.validate == null) {
            return
        }
        // The typed code is written into the stored bean's img. The whole bean, with mobile and
        // captchaType, is then sent again through getSmsCaptcha, so a rejected code can lead back
        // to showImageVerification with the same bean.
        val img = mVerificationParams?.validate?.img ?: return
        img.imageCode = code
        mVerificationParams?.let {
            verificationParams->
            val presenter = getPresenter(ModifyPhonePImp::class.java)
            presenter?.getSmsCaptcha(verificationParams)
        }
    }
}
