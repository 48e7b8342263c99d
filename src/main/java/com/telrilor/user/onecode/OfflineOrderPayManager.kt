/*
 * Drives offline order payment by polling the server for a pending order every few seconds and
 * turning its state into a password prompt, a result-polling phase or a success or failure
 * callback. startOrderLoop polls for pending orders. When a payment is processing,
 * startOrderStatusLoop polls its status for up to 60 s. When a password is needed,
 * showPasswordWordDialog hands the entered value to verifyPaymentPassword, which may start status
 * polling again or show an error dialog. The singleton keeps the activity, dialog and callback in
 * shared fields. The caller must set them before polling and clear them with release.
 */
package com.telrilor.user.onecode

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysisAwait
import com.telrilor.library.utils.Des3Tool
import com.telrilor.library.view.dialog.CommonDialog
import com.telrilor.library.view.keyboard.InputPasswordDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A singleton scope built from MainScope, so every launch runs on the main thread, and nothing
 * here cancels the scope itself; only the two jobs below are cancelled.
 */
object OfflineOrderPayManager : CoroutineScope by MainScope() {
    private const val TAG = "OfflineOrderPayManager"
    /**
     * Outer pending-order loop; replaced on each startOrderLoop call.
     */
    private var toBePaidJob: Job? = null
    /**
     * Status-polling job; its isActive flag is also read by the order loop to avoid starting a
     * second status poll.
     */
    private var getStatusJob: Job? = null

    //当前页面Activity
    var activity: FragmentActivity? = null

    //支付密码输入框
    var inputPasswordDialog: InputPasswordDialog? = null

    //回调接口
    var offlineOrderPayCallBack: OfflineOrderPayCallBack? = null

    //轮询查询待支付订单
    fun startOrderLoop() {
        //取消查询待支付订单任务
        cancelOrderLoop()
        // Cancelling any earlier loop first keeps only one pending-order loop running at a time.
        toBePaidJob = launch {
            while (isActive) {
                // The explicit SupervisorJob becomes the parent of each request, so a failed
                // request ends only that request, with GlobalNetErrorHandler handling the error,
                // and the while loop keeps going.
                launch(SupervisorJob() + GlobalNetErrorHandler()) {
                    val deferred = async {
                        val apiService =
                            OpenV2RetrofitManager.getApiService(OneCodePayService::class.java)

                        apiService.getToBePaidOrder()

                    }
                    // Awaits the request and unwraps it into a result carrying code and data.
                    val result = deferred.analysisAwait()
                    if ("0" == result.code && result.data != null) {
                        val data = result.data
                        // Orders are acted on only when isDeal is "01"; any other value leaves the
                        // tick idle until the next poll.
                        if (data?.isDeal == "01") {
                            when (data.dealType) {
                                "00" -> {//未设置支付密码
                                    noSettingPwd()
                                }
                                "01" -> {
                                    when (data.paySts) {
                                        "01" -> {//处理中
                                            val payNo = data.payNo
                                            val outPayNo = data.outPayNo
                                            // Checking getStatusJob stops each 3 s tick from
                                            // restarting status polling, which would reset its 60
                                            // s timeout and call inPay again.
                                            if (payNo != null && outPayNo != null && getStatusJob?.isActive != true) {
                                                startOrderStatusLoop(payNo, outPayNo)
                                            }


                                        }
                                        "02" -> {//成功
                                            // dealType "01" reports success with isNoPwdPay =
                                            // true; the password path reports false.
                                            showPaySuccess(true)
                                        }
                                        else -> {//失败
                                            showPayFail()
                                        }
                                    }
                                }
                                "02" -> {
                                    val payNo = data.payNo
                                    // Skips the prompt while a password dialog is still attached,
                                    // so repeated ticks with dealType "02" do not stack dialogs.
                                    if (payNo != null && inputPasswordDialog?.isAdded != true) {
                                        // Missing values fall back to an empty outPayNo and an
                                        // amount of "0" for display.
                                        val outPayNo = data.outPayNo ?: ""
                                        val payAmt = data.payAmt ?: "0"
                                        showPasswordWordDialog(payNo, outPayNo, payAmt)
                                    }
                                }
                            }
                        }
                    }


                }.join()
                // join before delay means requests never overlap. The period is request time plus
                // 3000 ms, so a 500 ms request gives about one poll every 3.5 s.
                delay(LOOPER_INTERVAL)
            }
        }
    }

    //轮询间隔
    private const val LOOPER_INTERVAL = 3000L

    //轮询超时时间
    private const val QUERY_STATUS_TIMEOUT = 60_000L
    /**
     * Polls the status of one order until a final status or the 60 s timeout. Callers include the
     * order loop and verifyPaymentPassword.
     */
    internal fun startOrderStatusLoop(orderCode: String, outPayNo: String) {
        if (getStatusJob?.isActive == true) {
            getStatusJob?.cancel()
        }
        //显示支付中View
        offlineOrderPayCallBack?.inPay()
        // withTimeoutOrNull returns null only on timeout. A final status cancels this job through
        // cancelStatusLoop, so neither "success" nor the timeout branch is reached in that case.
        getStatusJob = launch {
            val result = withTimeoutOrNull(QUERY_STATUS_TIMEOUT) {
                //轮询查询支付结果
                while (isActive) {
                    // This request has its own SupervisorJob as parent, not getStatusJob. So when
                    // it calls cancelStatusLoop, the polling stops but this block still runs its
                    // following callback.
                    launch(SupervisorJob() + GlobalNetErrorHandler()) {
                        val deferred = async {
                            val apiService =
                                OpenV2RetrofitManager.getApiService(OneCodePayService::class.java)
                            apiService.getOrderStatus(orderCode, outPayNo)
                        }

                        val result = deferred.analysisAwait()
                        if ("0" == result.code && result.data != null) {
                            val status = result.data?.paySts
                            // Status "01" changes nothing and the loop polls again; any status
                            // other than "01" or "02", null included, is a failure.
                            when (status) {

                                "01" -> {//处理中

                                }

                                "02" -> {//成功
                                    cancelStatusLoop()
                                    showPaySuccess(false)
                                }

                                else -> {
                                    //失败
                                    cancelStatusLoop()
                                    showPayFail()
                                }
                            }
                        }


                    }.join()
                    // With instant responses, about 20 polls fit in the 60 s window.
                    delay(LOOPER_INTERVAL)
                }
                "success"
            }

            //返回null表示轮询超过60s
            if (result == null) {
                // The callback is told only after 60 s with no final status.
                queryOrderStatusTimeout()
            }

        }

    }

    private fun cancelOrderLoop() {
        val job = toBePaidJob
        if (job?.isActive == true) {
            job.cancel()
        }
    }

    /**
     * Public so callers can stop result polling; the status loop also calls it itself on a final
     * status.
     */
    fun cancelStatusLoop() {
        val job = getStatusJob
        if (job?.isActive == true) {
            job.cancel()
        }
    }


    /**
     * Stops both loops and drops the activity, dialog and callback. Because the object outlives
     * any screen, later dialog calls find activity null and do nothing until it is set again.
     */
    fun release() {
        cancelOrderLoop()
        cancelStatusLoop()

        val dialog = inputPasswordDialog
        // The dialog is dismissed and cleared only if it is attached; a detached instance stays
        // referenced.
        if (dialog != null && dialog.isAdded) {
            dialog.dismiss()
            inputPasswordDialog = null
        }
        offlineOrderPayCallBack = null
        activity = null

    }

    /**
     * Builds a new, non-cancelable password dialog each call; it is shown only when an activity is
     * set.
     */
    internal fun showPasswordWordDialog(payNo: String, outPayNo: String, payAmt: String) {
        val activityTmp = activity
        if (activityTmp != null) {
            inputPasswordDialog = InputPasswordDialog().apply {
                isCancelable = false
            }

            val bundle = Bundle()
            bundle.putString("Key_Pay_Money", payAmt)
            bundle.putInt("Key_Pay_Type", 0)
            // Arguments are set before show so the dialog can read the amount and type when it is
            // created.
            inputPasswordDialog?.arguments = bundle

            inputPasswordDialog?.show(activityTmp.supportFragmentManager, null)

            inputPasswordDialog?.setOnTextChangeListener(object :
                InputPasswordDialog.OnTextChangeListener {
                override fun onTextChange(pwd: String?) {

                }

                // A null password is ignored; a complete one is sent with the same payNo, outPayNo
                // and amount.
                override fun onTextInputComplete(pwd: String?) {
                    pwd?.let { it ->
                        verifyPaymentPassword(payNo, outPayNo, payAmt, it)
                    }
                }

                // Since back and outside taps cannot close it, leaving the dialog always goes
                // through this confirmation.
                override fun inputCancel() {

                    showCancelInputPwdDialogConfirm()
                }

            })
        }
    }

    /**
     * Dialog提示：“您确认要退出支付吗？”
     */
    internal fun showCancelInputPwdDialogConfirm() {
        // The positive button keeps the password dialog open; the negative one closes both
        // dialogs.
        val activityTmp = activity
        if (activityTmp != null) {
            val dialog = CommonDialog(activityTmp)
            dialog.setTitle("支付提示")
            dialog.setMessage("您确认要退出支付吗？")
            dialog.setPositive("继续支付")
            dialog.setNegtive("取消支付")
            dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    dialog.dismiss()
                }

                override fun onNegativeClick() {
                    // Once dismissed, the password dialog is no longer added, so a later
                    // order-loop tick still reporting dealType "02" can open a fresh one.
                    inputPasswordDialog?.dismiss()
                    dialog.dismiss()
                }

            }).show()
        }
    }

    //支付成功
    internal fun showPaySuccess(isNoPwdPay: Boolean) {
        offlineOrderPayCallBack?.paySuccess(isNoPwdPay)
    }

    /**
     * 支付失败
     */
    internal fun showPayFail() {
        offlineOrderPayCallBack?.payFail()

    }

    /**
     * 支付确认
     */
    fun verifyPaymentPassword(payNo: String, outPayNo: String, amt: String, pwd: String) {
        // Any network error turns into a payment failure through the handler passed to
        // GlobalNetErrorHandler.
        launch(GlobalNetErrorHandler{
            showPayFail()
        }) {
            val deferred = async {
                val apiService =
                    OpenV2RetrofitManager.getApiService(OneCodePayService::class.java)
                // The password goes through Des3Tool.desEncrypt before it is put in the request
                // map.
                val hashMap: HashMap<String, String> = hashMapOf(
                    "payNo" to payNo,
                    "payPwd" to Des3Tool.desEncrypt(pwd)
                )
                apiService.payConfirm(hashMap)


            }
            val result = deferred.analysisAwait()
            // Code "0" with null data is a failure; "01" moves to status polling, "02" is success,
            // and any other status is failure.
            if ("0" == result.code) {
                if (result.data != null) {
                    val paySts = result.data?.paySts
                    when (paySts) {

                        "01" -> {//处理中

                            startOrderStatusLoop(payNo, outPayNo)

                        }

                        "02" -> {//成功
                            showPaySuccess(false)
                        }

                        else -> {
                            //失败
                            showPayFail()
                        }
                    }
                } else {
                    showPayFail()
                }
            } else if ("E011" == result.code) {    // 支付密码错误
                // E011 shows the server message and offers a retry with the same order values.
                showPasswordError(payNo, outPayNo, amt, result.getAllMessage())
            } else if ("E012" == result.code) {    // 支付密码错误次数超限
                // E012 shows the server message in a single-button dialog.
                showPasswordErrorLimit(result.getAllMessage())
            } else {
                showPayFail()
            }
        }
    }

    /**
     *  未设置支付密码提示：“您未设置支付密码，请设置支付密码”
     */
    internal fun noSettingPwd() {
        // Positive opens the payment-password setting route; negative only closes the dialog.
        val activityTmp = activity
        if (activityTmp != null) {
            val dialog = CommonDialog(activityTmp)
            dialog.setTitle("支付提示")
            dialog.setMessage("您未设置支付密码，请设置支付密码")
            dialog.setPositive("去设置")
            dialog.setNegtive("取消")
            dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    JumpUtils.toActivity("lyf://paypasswordsetting")
                    dialog.dismiss()
                }

                override fun onNegativeClick() {
                    dialog.dismiss()
                }

            }).show()
        }
    }

    /**
     *  支付密码错误提示：“【msg】”
     */
    internal fun showPasswordError(payNo: String, outPayNo: String, payAmt: String, msg: String) {
        val activityTmp = activity
        if (activityTmp != null) {
            val dialog = CommonDialog(activityTmp)
            dialog.setTitle("支付提示")
            dialog.setMessage(msg)
            dialog.setPositive("重试一下")
            dialog.setNegtive("忘记密码")
            dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    // Retrying closes this dialog and opens a new password dialog for the same
                    // payNo and amount.
                    dialog.dismiss()
                    showPasswordWordDialog(payNo, outPayNo, payAmt)
                }

                override fun onNegativeClick() {
                    val bundle = Bundle()
                    // The negative choice opens the authenticate route for a result with request
                    // code 10003, passing type 2 in the bundle.
                    bundle.putInt("WALLET_SETTING_PWD_TYPE", 2)
                    JumpUtils.startActivityForResult(
                        activityTmp,
                        10003,
                        "lyf://authenticate",
                        bundle
                    )
                    dialog.dismiss()
                }

            }).show()
        }
    }


    /**
     *  支付密码错误次数超限提示：“【msg】”
     */
    internal fun showPasswordErrorLimit(msg: String) {
        val activityTmp = activity
        if (activityTmp != null) {
            val dialog = CommonDialog(activityTmp)
            dialog.setTitle("支付提示")
            dialog.setMessage(msg)
            dialog.setPositive("确认")
            dialog.setSingle(true)

            dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    dialog.dismiss()
                }

                override fun onNegativeClick() {
                    val bundle = Bundle()
                    bundle.putInt("WALLET_SETTING_PWD_TYPE", 2)

                    JumpUtils.startActivityForResult(
                        activityTmp,
                        10003,
                        "lyf://authenticate",
                        bundle
                    )
                    dialog.dismiss()
                }

            }).show()
        }

    }


    /**
     * Forwards the 60 s status timeout to the callback, if one is set.
     */
    fun queryOrderStatusTimeout(){
        offlineOrderPayCallBack?.queryOrderStatusTimeout()
    }
}
