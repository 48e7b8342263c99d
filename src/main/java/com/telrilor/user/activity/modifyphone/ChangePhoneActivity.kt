/*
 * Lets the user replace the account's phone number: they type a new number, request an SMS code,
 * enter it and submit, after which the app logs out and sends them on to sign in again. Clicks go
 * to a ModifyPhonePImp presenter, which answers through the view callbacks. An image captcha, when
 * returned, is shown in a reused dialog whose confirm and refresh actions resend the captcha
 * request with the stored params. After a successful change, the presenter's logout result
 * triggers a delayed navigation sequence.
 */
package com.telrilor.user.activity.modifyphone

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.UserLoginService
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.utils.ToastLibUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.telrilor.user.R
import com.telrilor.user.bean.LoginResponseResultBean
import com.telrilor.user.bean.SmsValidateBean
import com.telrilor.user.bean.VerificationParamBean

import org.greenrobot.eventbus.EventBus

class ChangePhoneActivity : CommonActivity2(), ModifyPhone.ModifyPhoneV, ModifyPhone.ModifyPhone3V, ModifyPhoneImgVerificationCodeDialog.OnImgVerificationCodClickListener {

    /**
     * Views are looked up lazily on first access, so they must not be touched before the layout
     * from bindLayout is set.
     */
    private val btnChangePhone: TextView by lazy { findViewById(R.id.btnChangePhone) }
    private val imageClear: ImageView by lazy { findViewById(R.id.imageClear) }
    private val tvSendCodeByPhone:TextView by lazy { findViewById(R.id.tvSendCodeByPhone) }
    private val etPhone:EditText by lazy { findViewById(R.id.etPhone) }
    private val etInputCode:EditText by lazy { findViewById(R.id.etInputCode) }
    private val tvSetCodeByPhone:TextView by lazy { findViewById(R.id.tvSetCodeByPhone) }
    /**
     * Looks up the same id as etInputCode, so both properties refer to one EditText; showWindow
     * uses this name.
     */
    private val etCode:EditText by lazy { findViewById(R.id.etInputCode) }

    override fun bindLayout(): Int = R.layout.user_activity_change_phone_code

    override fun initView(activity: Activity) {
        bottomLine?.visibility = View.GONE
        btnChangePhone?.setOnClickListener(this)
        imageClear?.setOnClickListener(this)
        tvSendCodeByPhone?.setOnClickListener(this)
        setTitleText("修改手机号")
        setListener()
    }


    /**
     * Last params handed back by showImageVerification; refresh and confirm send this same object
     * again.
     */
    private var mVerificationParams:VerificationParamBean? = null
    private var mImgVerificationCodeDialog: ModifyPhoneImgVerificationCodeDialog? = null
    private var tipDialog: QMUITipDialog? = null
    /**
     * 设置监听事件
     */
    private fun setListener() {
        // Runs after every edit of the new number and keeps the submit background, send-code
        // button and clear icon in step with the trimmed text.
        etPhone?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                try {
                    updateBtnEnabled()
                    val hasSecondText = s != null && s.toString().trim().isNotEmpty()
                    // Send-code is enabled only for a trimmed value of exactly 11 characters
                    // starting with "1"; ten characters, or eleven starting with "2", leave it
                    // disabled and grey.
                    if (hasSecondText && s.toString().trim().startsWith("1") && s.toString().trim().length == 11){
                        tvSendCodeByPhone?.isEnabled =true
                        tvSendCodeByPhone?.setTextColor(ContextCompat.getColor(this@ChangePhoneActivity,R.color.mainColor))
                    }else{
                        tvSendCodeByPhone?.isEnabled = false
                        tvSendCodeByPhone?.setTextColor(ContextCompat.getColor(this@ChangePhoneActivity,R.color.threePrimary))
                    }
                    // Clicking imageClear sets an empty string, which runs this watcher again and
                    // hides the icon and disables send-code.
                    imageClear?.visibility = if (s != null && s.toString().trim().isNotEmpty()) View.VISIBLE else View.GONE
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        etInputCode?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                try {
                    updateBtnEnabled()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * Changes only the background, not isEnabled, so onClick still checks both fields itself
     * before submitting.
     */
    private fun updateBtnEnabled(){
        btnChangePhone?.setBackgroundResource(if ((etPhone != null && etPhone?.text != null && etPhone?.text!!.trim().isNotEmpty()) && (etInputCode != null && etInputCode?.text != null && etInputCode?.text!!.trim().isNotEmpty())) R.drawable.user_phone_btn_press else R.drawable.user_phone_btn_disable)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.btnChangePhone){//下一步（提交）
            if (!(etPhone != null && etPhone?.text != null && etPhone?.text!!.trim().isNotEmpty())){
                ToastLibUtils.show("请输入新手机号")
                return
            }
            if (!(etInputCode != null && etInputCode?.text != null && etInputCode?.text!!.trim().isNotEmpty())){
                ToastLibUtils.show("请输入验证码")
                return
            }
            // Both values are trimmed before sending; the numeric argument is passed as is to the
            // presenter's updatePhone.
            val bean = SmsValidateBean(etInputCode?.text.toString().trim(), 9,etPhone?.text.toString().trim())
            getPresenter(ModifyPhonePImp::class.java)?.updatePhone(bean)
        }else if (v.id == R.id.imageClear){//清除输入框
            etPhone?.setText("")
        }else if (v.id == R.id.tvSendCodeByPhone){//发送验证码
            if (!(etPhone != null && etPhone?.text != null && etPhone?.text!!.trim().isNotEmpty())){
                ToastLibUtils.show("请输入新手机号")
                return
            }
            // Repeats the watcher's 11-character, leading-"1" rule, so a click on an invalid
            // number shows a toast instead of a request.
            if (etPhone?.text.toString().trim().startsWith("1") && etPhone?.text.toString().trim().length == 11){
                val verificationParamBean = VerificationParamBean()
                verificationParamBean.mobile = etPhone?.text.toString().trim()
                // The type is sent as a string here, and the same object may later come back
                // through showImageVerification and be resent.
                verificationParamBean.captchaType = "9"
                getPresenter(ModifyPhonePImp::class.java)?.getSmsCaptcha(verificationParamBean)
                return
            }
            ToastLibUtils.show("请输入正确的手机号")
        }
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * Sixty seconds counted in one-second ticks is how long the send-code button stays hidden.
     */
    private val COUNT_DOWN_TIME = 60000L
    private val COUNT_DOWN_INTERVAL = 1000L
    /**
     * 获取验证码成功
     */
    override fun showSmsCaptchaData( loginResponseResultBean: LoginResponseResultBean?, success: Boolean) {
        // A failed result does nothing, so the send-code button stays usable for another try.
        if (success){
            showWindow(400)
            startCountDown()
        }
    }

    private fun showWindow(delayMillis: Long) {
        try {
            // The 400 ms delay passed in from showSmsCaptchaData postpones opening the keyboard on
            // the code field.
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
     * 开始倒计时
     */
    private fun startCountDown() {
        try {
            // Cancelling any running timer first keeps two timers from switching the same two
            // views at once after a repeated request.
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
                countDownTimer = null
            }
            countDownTimer = object : CountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_INTERVAL) {
                override fun onTick(millisUntilFinished: Long) {
                    tvSendCodeByPhone?.visibility = View.GONE
                    tvSetCodeByPhone?.visibility = View.VISIBLE
                    // Integer division truncates, so 45300 ms left shows "45 s".
                    tvSetCodeByPhone?.text = "${millisUntilFinished / 1000} s"
                }

                override fun onFinish() {
                    tvSendCodeByPhone?.visibility = View.VISIBLE
                    tvSetCodeByPhone?.visibility = View.GONE
                }
            }
            countDownTimer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 图片验证码
     */
    override fun showImageVerification(verificationParams: VerificationParamBean?) {
        // Stored even when no image comes with it, so a later refresh or confirm works on these
        // newest params.
        mVerificationParams = verificationParams
        // Each missing piece (validate, its img or the image string) ends the call quietly with no
        // dialog.
        if(verificationParams?.validate == null){
            return
        }
        val img = verificationParams.validate.img
        if(img == null){
            return
        }
        val imageBase64 = img.img
        if(TextUtils.isEmpty(imageBase64)){
            return
        }
        showImgVerificationDialog(imageBase64, img.width, img.height)
    }

    //显示图片验证码
    private fun showImgVerificationDialog(imageBase64:String,imgWidth:Int,imgHeight:Int){
        if(TextUtils.isEmpty(imageBase64)){
            return
        }
        try{
            // One dialog instance is built through ARouter once and reused; listener, image and
            // size are set again on every call.
            if(mImgVerificationCodeDialog == null){
                mImgVerificationCodeDialog = ARouter.getInstance().build("/user/LoginImgVerificationDialog").navigation() as ModifyPhoneImgVerificationCodeDialog
            }
            mImgVerificationCodeDialog?.setOnImgVerificationCodClickListener(this)
            mImgVerificationCodeDialog?.setImgVerification(imageBase64,imgWidth,imgHeight)
            mImgVerificationCodeDialog?.isCancelable = true
            // show commits a transaction and executePendingTransactions runs it at once, so
            // isAdded is true before the next call and a second quick call only updates the image.
            if (!(mImgVerificationCodeDialog?:throw NullPointerException()).isAdded) {
                val ft: FragmentManager = supportFragmentManager
                mImgVerificationCodeDialog?.show(ft, "ModifyPhoneImgVerificationCodeDialog")
                ft.executePendingTransactions()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 刷新图片验证码
     */
    override fun onImgVerificationRefresh() {
        //点击刷新验证码
        mVerificationParams?.validate = null
        // Clearing validate first means the request goes out without the old image data, and
        // confirm ignores input until new params arrive.
        mVerificationParams?.let {
            getPresenter(ModifyPhonePImp::class.java)?.getSmsCaptcha(it)
        }
    }

    /**
     * 图片验证码确认
     */
    override fun onImgVerificationConfirm(code:String?) {
        // Confirm acts only while the stored params still carry an image; the entered code is
        // written into that image object and the whole params object is resent.
        if (mVerificationParams?.validate == null) {
            return
        }
        val img = mVerificationParams?.validate?.img ?: return
        img.imageCode = code
        mVerificationParams?.let {
            getPresenter(ModifyPhonePImp::class.java)?.getSmsCaptcha(it)
        }
    }

    /**
     *
     * 修改手机号成功
     */
    override fun showPpdatePhone(success: Boolean) {
       // Only success starts the logout request and shows the tip dialog; that dialog is kept so
       // loginOut can dismiss it later.
       if (success){
           getPresenter(ModifyPhonePImp::class.java)?.loginOut()
           btnChangePhone.text = "修改成功,即将重新登录"
           tipDialog = QMUITipDialog.Builder(this@ChangePhoneActivity)
                   .setIconType(2)
                   .setTipWord("修改成功\n即将重新登录")
                   .create();
           tipDialog?.show()
       }
    }

    override fun initData(context: Context) {

    }

    /**
     * The success flag is not read; the sequence below is scheduled whichever way the logout
     * request ended.
     */
    override fun loginOut(success: Boolean) {
        //延迟退出
        btnChangePhone?.postDelayed(Runnable {
            try {
                tipDialog?.dismiss()
                (ARouter.getInstance().build("/app/UserLoginServiceImpl").navigation() as UserLoginService).loginOut()
                JumpUtils.toActivity("lyf://mainpage")
                val event = MainPageTipEvent(0, "", "lyf://index_userCenter", true)
                EventBus.getDefault().post(event)
                // 拼装跳转参数
                val extra = Bundle()
                // The bundle carries this source-page info under the "GIO_DATA" key to the next
                // screen.
                extra.putParcelable("GIO_DATA", GIOSourcePageInfo("修改手机号","", "","APP", "确认更换"))
                JumpUtils.toActivity("lyf://phonenumberverify",extra)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        },3000)
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

}
