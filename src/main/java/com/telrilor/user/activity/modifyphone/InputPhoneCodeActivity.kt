/*
 * Runs the screen where the user types the SMS code sent to the phone number passed in the
 * launching intent, as one step of changing that number. On start it shows the number masked in a
 * prompt, opens the keyboard after a short delay and runs a one-minute countdown that hides the
 * resend link. The next button sends the typed code to the presenter's checkSMS, and a successful
 * check routes on to the next screen. The resend link asks the presenter for a new SMS. When an
 * image captcha comes back instead, a dialog collects the answer and the request kept in
 * mVerificationParams is sent again with it.
 */
package com.telrilor.user.activity.modifyphone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.AppUtils
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.view.dialog.CommonDialog
import com.telrilor.user.R
import com.telrilor.user.bean.LoginResponseResultBean
import com.telrilor.user.bean.VerificationParamBean

class InputPhoneCodeActivity : CommonActivity2(), ModifyPhone.ModifyPhone2V, ModifyPhone.ModifyPhoneV, ModifyPhoneImgVerificationCodeDialog.OnImgVerificationCodClickListener {
    /**
     * Falls back to an empty string when the extra is missing; the resend click checks for that
     * before asking for a code.
     */
    val mobile: String by lazy { intent?.getStringExtra("USER_PHONE_KEY") ?: "" }
    /**
     * Each view is looked up on first use, so it must not be read before the layout from
     * bindLayout has been set.
     */
    private val tvNotAcceptCode: TextView? by lazy { findViewById<TextView>(R.id.tvNotAcceptCode) }
    private val btn_next: TextView? by lazy { findViewById<TextView>(R.id.btn_next) }
    private val getSendCode: TextView? by lazy { findViewById<TextView>(R.id.getSendCode) }
    private val tvPhone: TextView? by lazy { findViewById<TextView>(R.id.tvPhone) }
    private val etCode: EditText? by lazy { findViewById<EditText>(R.id.etCode) }
    private val tvSendCode: TextView? by lazy { findViewById<TextView>(R.id.tvSendCode) }

    private var countDownTimer: CountDownTimer? = null
    /**
     * 60,000 ms in all with 1,000 ms ticks, so the label counts down one second at a time for a
     * minute.
     */
    private val COUNT_DOWN_TIME: Long = 1000 * 60
    private val COUNT_DOWN_INTERVAL: Long = 1000
    /**
     * Holds the request last handed back with an image captcha, so a refresh or a confirmed answer
     * can resend that same request.
     */
    private var mVerificationParams: VerificationParamBean? = null

    // 图片验证码弹框
    private var mImgVerificationCodeDialog: ModifyPhoneImgVerificationCodeDialog? = null

    override fun bindLayout(): Int {
        return R.layout.user_activity_input_phone_code
    }

    override fun initData(context: Context) {

    }

    override fun initView(activity: Activity) {
        bottomLine?.visibility = View.GONE
        tvNotAcceptCode?.setOnClickListener(this)
        btn_next?.setOnClickListener(this)
        getSendCode?.setOnClickListener(this)

        setTitleText("修改手机号")
        tvPhone?.text = "请输入${AppUtils.mobileEncrypt(mobile)}收到的验证码"
        // The countdown starts at once here, so the resend link stays hidden for the first minute
        // on this screen.
        showWindow(400)
        startCountDown()

        setListener()
    }

    private fun setListener() {
        etCode?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                try {
                    val tv = btn_next ?: return
                    // The next button is enabled only when the input has a non-blank character;
                    // for example "  " trims to empty and leaves it disabled.
                    tv.isEnabled = s != null && s.toString().trim().isNotEmpty()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.tvNotAcceptCode) {
            showSaveDialog()
        } else if (v.id == R.id.btn_next) {
            val verificationParamBean = VerificationParamBean()
            if (btn_next?.text?.toString()?.trim().isNullOrEmpty()) {
                return
            }
            verificationParamBean.captchaCode = etCode?.text?.toString()?.trim()
            verificationParamBean.captchaType = "8"
            verificationParamBean.mobile = mobile
            val p = getPresenter(ModifyPhonePImp::class.java)
            p?.checkSMS(verificationParamBean)
        } else if (v.id == R.id.getSendCode) {
            // With no number there is nothing to send a code to, so the click is ignored.
            if (mobile.isEmpty())return
            val verificationParamBean = VerificationParamBean()
            verificationParamBean.mobile = mobile
            verificationParamBean.captchaType = "8"
            val p = getPresenter(ModifyPhonePImp::class.java)
            p?.getSmsCaptcha(verificationParamBean)
        }
    }

    /**
     * 显示键盘
     */
    private fun showWindow(delayMillis: Long) {
        try {
            // The runnable is posted on the field and runs after the given delay; the inner try
            // keeps a failure from escaping the posted runnable.
            etCode?.postDelayed({
                try {
                    StringUtils.showSoftInput(etCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, delayMillis)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 倒计时
     */
    private fun startCountDown() {
        try {
            // Cancelling any earlier timer first stops two timers from writing to the same labels
            // when a resend restarts the countdown.
            if (countDownTimer != null) {
                countDownTimer?.cancel()
                countDownTimer = null
            }
            countDownTimer = object : CountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_INTERVAL) {
                //每隔COUNT_DOWN_INTERVAL毫秒执行一次onTick()
                // 时间计数（这里表现为一个textview的改变）
                override fun onTick(millisUntilFinished: Long) {
                    getSendCode?.visibility = View.GONE
                    tvSendCode?.visibility = View.VISIBLE
                    // Integer division drops the remainder, so 45,300 ms left shows as "45 s".
                    tvSendCode?.text = ((millisUntilFinished / 1000).toString() + " s")
                }

                // 计数之后要操作的事件
                override fun onFinish() {
                    // Swaps back to the resend link once the minute is over.
                    getSendCode?.visibility = View.VISIBLE
                    tvSendCode?.visibility = View.GONE
                }
            }
            countDownTimer?.start()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * 显示联系客服弹框
     */
    private fun showSaveDialog() {
        try {
            val saveAddressDialog = CommonDialog(this)
            saveAddressDialog.setTitle("提示").setMessage("无法接受短信,联系客服修改手机号")
                    .setNegtive("取消").setPositive("拨打")
                    .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                        override fun onPositiveClick() {
                            val intent = Intent(Intent.ACTION_DIAL)
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            intent.data = Uri.parse("tel:4000000000")
                            startActivity(intent)
                        }

                        override fun onNegativeClick() {
                            saveAddressDialog.dismiss()
                        }

                    })
            // A new dialog is built on every click, and it is shown only if it is not already
            // showing.
            if (!saveAddressDialog.isShowing) {
                saveAddressDialog.show()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun checkSMS(state: Boolean, code: String?) {
        if (state) {
            // Only a passed check moves on; a failed one leaves the user here to try again.
            JumpUtils.toActivity("lyf://changephonecode")
        }
    }

    override fun showSmsCaptchaData(loginResponseResultBean: LoginResponseResultBean?, success: Boolean) {
        if (success) {
            // A successful resend reopens the keyboard and restarts the timer, which hides the
            // resend link again.
            showWindow(400)
            startCountDown()
        }
    }

    /**
     * ModifyPhone.ModifyPhoneV 获取图片验证码
     */
    override fun showImageVerification(verificationParams: VerificationParamBean?) {
        // The request is stored even when it has no image, so with validate null a later
        // onImgVerificationConfirm does nothing.
        mVerificationParams = verificationParams
        if (verificationParams?.validate == null) {//无图片时不处理图片验证码
            return
        }
        //展示图片验证码，用户可刷新图片验证码
        val imgBean = verificationParams?.validate?.img
        // A missing or empty Base64 image means no dialog is shown.
        val imageCode = imgBean?.img ?: return
        if (TextUtils.isEmpty(imageCode)) {
            return
        }

        showImgVerificationDialog(imageCode, imgBean.width, imgBean.height)
    }

    /**
     * 显示图片验证码
     */
    private fun showImgVerificationDialog(imageBase64: String, width: Int, height: Int) {
        if (TextUtils.isEmpty(imageBase64)) {
            return
        }
        try {
            // The dialog is built once through the router path and then reused, so later images
            // update the same instance.
            if (mImgVerificationCodeDialog == null) {
                mImgVerificationCodeDialog = ARouter.getInstance().build("/user/LoginImgVerificationDialog").navigation() as ModifyPhoneImgVerificationCodeDialog
            }
            mImgVerificationCodeDialog?.setOnImgVerificationCodClickListener(this)
            mImgVerificationCodeDialog?.setImgVerification(imageBase64, width, height)
            mImgVerificationCodeDialog?.isCancelable = true
            // The dialog is added only when it is not already attached; executePendingTransactions
            // commits the show at once, so a quick second call finds isAdded true and does not add
            // it again.
            val isAdded: Boolean = mImgVerificationCodeDialog?.isAdded!!
            if (!isAdded) {
                val fragmentManager = supportFragmentManager
                mImgVerificationCodeDialog?.show(fragmentManager, "ModifyPhoneImgVerificationCodeDialog")
                fragmentManager.executePendingTransactions()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /*
     *  ModifyPhoneImgVerificationCodeDialog.OnImgVerificationCodClickListener 刷新图片
     */
    override fun onImgVerificationRefresh() {
        // Clearing validate before resending drops the old image and answer, so the same mobile
        // and type go out as a plain request.
        mVerificationParams?.validate = null
        mVerificationParams?.let {
            val p = getPresenter(ModifyPhonePImp::class.java)
            p?.getSmsCaptcha(it)
        }
    }

    /*
     *  ModifyPhoneImgVerificationCodeDialog.OnImgVerificationCodClickListener 确定图片验证码
     */
    override fun onImgVerificationConfirm(code: String?) {
        if (mVerificationParams?.validate == null) {//无图片验证码信息时不处理
            return
        }
        val imgBean = mVerificationParams?.validate?.img ?: return
        // The typed answer is written into the stored image bean, and the whole stored request is
        // resent with the mobile and type of the earlier call.
        imgBean.imageCode = code
        mVerificationParams?.let {
            val p = getPresenter(ModifyPhonePImp::class.java)
            p?.getSmsCaptcha(it)
        }
    }
}
