/*
 * Dispatches a prepared payment to one of many payment SDKs or in-app pages, chosen by the pay
 * type's paymentGateway code, and reports each outcome to one PayResultListener as success or
 * failure text. readyPay has to run first: it keeps the activity weakly, stores the listener and
 * order id, creates the WeChat API object and registers for EventBus PayEvent posts, and finish
 * undoes all of it. Results return by three routes: blocking Alipay calls on worker threads that
 * hand their result to a main-looper Handler, PayEvent posts delivered on the main thread, and
 * onActivityResult, which the host activity must forward. Apart from alipay(), which reports to
 * its own listener, these routes end in payResult(code, result), which turns the two result codes
 * into success or fail calls.
 */
package com.telrilor.pay

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.bestpay.app.PaymentTask
import com.ccb.ccbnetpay.CcbNetPay
import com.ccb.ccbnetpay.dialog.CCBProgressDialog
import com.example.caller.BankABCCaller
import com.google.gson.Gson
import com.jdpaysdk.author.JDPayAuthor
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBean
import com.telrilor.library.commons.bean.pay.PayTypeListBean
import com.telrilor.library.commons.bean.pay.PrePayInfoBean
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.PayService
import com.telrilor.library.config.EvnConstants
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.RetrofitManager
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxManager
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.GsonUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.PreferencesUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.Utils
import com.telrilor.pay.beans.JDResultBean
import com.telrilor.pay.beans.OrderPayStatusResult
import com.telrilor.pay.beans.PayEvent
import com.telrilor.pay.beans.PayResult
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

class PayServiceImpl : PayService {
    /**
     * Held weakly so the service does not keep the activity alive; if it has been collected,
     * startPay returns without doing anything.
     */
    private var activityWeakReference: WeakReference<Activity>? = null
    /**
     * Set by readyPay and cleared by finish, so results that arrive after finish reach no one.
     */
    private var payResultListener: PayService.PayResultListener? = null
    /**
     * Order id from readyPay; startPay stores it in preferences for the construction bank flow and
     * passes it to the one-net page, and onActivityResult uses it for the server check.
     */
    private var orderId: String? = null
    private var api: IWXAPI? = null
    /**
     * Kept only so the last mini-program launch task stays reachable until finish clears it.
     */
    private var gotoGlobalPayRunAble: Runnable? = null
    /**
     * Bound to the main looper so the Alipay worker threads deliver their results to the listener
     * on the UI thread; runCatching keeps a bad message from crashing the loop.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            runCatching {
                var payResult: String? = null
                when (msg.what) {
                    SDK_PAY_FLAG_V1 -> {
                        // A V1 result is the raw result string; a message whose obj is not a
                        // String is dropped without any callback.
                        val alipayCallBack = msg.obj as? String ?: return@runCatching
                        val payResult2 = PayResult(alipayCallBack)
                        val resultStatus = payResult2.resultStatus
                        // 判断resultStatus 为9000则代表支付成功
                        payResult = if (TextUtils.equals(resultStatus, "9000")) {
                            // The success branch reports and leaves at once, so the assignment to
                            // payResult only ever receives one of the failure texts below.
                            payResult(ResultCodeSuccess, "支付成功")
                            return@runCatching
                        } else {
                            when (resultStatus) {
                                "8000" -> "支付结果确认中"
                                "4000" -> "订单支付失败"
                                "6001" -> "支付取消"
                                "6002" -> "网络连接出错"
                                else -> "支付失败！"
                            }
                        }

                        // 如果状态不是9000则代表支付失败
                        payResult(ResultCodeError, payResult)
                    }
                    SDK_PAY_FLAG_V2 -> {
                        // A V2 result is a map; a missing map or key leaves alipayCallBack null,
                        // which takes the else branch and reports the generic failure text.
                        val resultMap = msg.obj as? Map<*, *>
                        val alipayCallBack = resultMap?.get("resultStatus") as? String
                        if (TextUtils.equals(alipayCallBack, "9000")) {
                            payResult(ResultCodeSuccess, "支付成功")
                            return@runCatching
                        } else {
                            when (alipayCallBack) {
                                "8000" -> payResult = "支付结果确认中"
                                "4000" -> payResult = "订单支付失败"
                                "6001" -> payResult = "支付取消"
                                "6002" -> payResult = "网络连接出错"
                                else -> payResult = "支付失败！"
                            }
                        }
                        payResult(ResultCodeError, payResult)
                    }
                }
            }
        }
    }

    /**
     * Does nothing; all setup happens in readyPay.
     */
    override fun init(context: Context) {

    }

    override fun startPay(item: PrePayInfoBean?, payType: PayTypeListBean.PayType) {
        // Needs readyPay to have stored a live activity; without one, or without prepay data,
        // nothing happens and no callback fires.
        val activityRef = activityWeakReference?.get() ?: return
        item ?: return

        when (payType.paymentGateway) {
            // 微信 App 支付
            "8" -> {
                // Each field comes either from the nested paymentMessage or, when that is null,
                // from the matching top-level field of the prepay bean.
                if (api != null && api!!.isWXAppInstalled) {
                    val req = PayReq()
                    if (item.paymentMessage == null) {
                        req.appId = item.appid
                        req.partnerId = item.partnerid
                        req.prepayId = item.prepayid
                        req.nonceStr = item.noncestr
                        req.timeStamp = item.timestamp
                        req.packageValue = item.packageX
                        req.sign = item.sign
                    } else {
                        req.appId = item.paymentMessage.appid
                        req.partnerId = item.paymentMessage.partnerid
                        req.prepayId = item.paymentMessage.prepayid
                        req.nonceStr = item.paymentMessage.noncestr
                        req.timeStamp = item.paymentMessage.timestamp
                        req.packageValue = item.paymentMessage.packageX
                        req.sign = item.paymentMessage.sign
                    }
                    // The outcome arrives later through a PayEvent post, handled by the EventBus
                    // subscriber below.
                    api!!.sendReq(req)
                } else {
                    ToastLibUtils.show("未找到微信应用，请选择其他支付方式")
                }
            }
            // 支付宝 SDK 支付
            "11" -> {
                // PayTask.pay blocks until the user finishes, so it runs on a new thread and posts
                // its result string to mHandler as a V1 message.
                val payRunnable = Runnable {
                    runCatching {
                        // 构造PayTask 对象
                        val alipay = PayTask(activityRef)
                        // 调用支付接口，获取支付结果
                        val payResult =
                                if (item.paymentMessage != null) alipay.pay(item.paymentMessage.od, true) else alipay.pay(item.od, true)
                        val msg = Message()
                        msg.what = SDK_PAY_FLAG_V1
                        msg.obj = payResult
                        mHandler.sendMessage(msg)
                    }
                }
                // 必须异步调用
                val payThread = Thread(payRunnable)
                payThread.start()
            }
            // 银联支付
            "73", "109" -> UPPayAssistEx.startPay(activityRef, null, null, item.paymentMessage.tn, mMode)
            // 银联 SE 支付
            "72" -> UPPayAssistEx.startSEPay(activityRef, null, null, item.paymentMessage.tn, mMode, "04")
            // 京东支付
            "82" -> {
                // Returns without a callback when there is no nested payment message; the JD
                // result comes back through onActivityResult with result code 1024.
                if (item.paymentMessage == null) return
                val jdPayAuthor = JDPayAuthor()
                jdPayAuthor.author(activityRef, item.paymentMessage.orderId, item.paymentMessage.merchant,
                        item.paymentMessage.appId, item.paymentMessage.singData, null)
            }
            // 招行一网通：已安装招行 App 时直接拉起，否则进入一网通支付页
            "61" -> {
                if (item.paymentMessage == null) return
                if (isInstalledApp("cmb.pb") && !TextUtils.isEmpty(item.paymentMessage.appPayUrl) && !TextUtils.isEmpty(item.paymentMessage.app_data)) {
                    // The two parts are joined as-is into a single URI that an ACTION_VIEW intent
                    // opens.
                    val str = item.paymentMessage.appPayUrl + item.paymentMessage.app_data
                    val intent = Intent()
                    intent.data = Uri.parse(str)
                    intent.action = Intent.ACTION_VIEW
                    activityRef.startActivity(intent)
                } else {
                    val itemJson = Gson().toJson(item.paymentMessage, PrePayInfoBean.PaymentMessage::class.java)
                    val b = Bundle()
                    b.putString("pay_list", itemJson)
                    b.putString("orderCode", orderId)
                    JumpUtils.toActivity("lyf://ywtpay", b)
                }
            }
            // 翼支付
            "14" -> {
                // PaymentTask is given only the order URL here.
                val task = PaymentTask(activityRef)
                task.pay(item.paymentMessage.orderUrl)
            }
            // 建行支付
            "58" -> {
                // The progress dialog is built with the application context; the payment itself
                // starts on a new thread and its callback only writes to the log.
                val dialog = CCBProgressDialog(utilsApp)
                val timer =
                        Runnable {
                            val cnp = CcbNetPay(activityRef, { what, s ->
                                LogUtilsLib.i(
                                        "CashierStandActivity", "$what $s"
                                )
                            }, dialog)
                            cnp.doStartAppOrH5(item.paymentMessage.orderUrl)
                            LogUtilsLib.i("CashierStandActivity", item.paymentMessage.orderUrl)
                            // Saves the order id under CCBOrderCode in preferences after the
                            // payment has been started.
                            PreferencesUtils.putString(
                                    "CCBOrderCode", orderId)
                        }
                Thread(timer).start()
            }
            // 建行数字货币
            "87" -> JumpUtils.toWebActivityForResult(activityRef, item.paymentMessage.payInfo,
                    false, true, true, null, RequestCode_CCB_digital, 0)
            // 确认支付页
            "74" -> JumpUtils.startActivityForResult(activityRef, 10011, "lyf://confirmationpayment", Bundle().apply {
                // Starts the page with request code 10011, the same value as RequestCode_yizhifu,
                // so its return is judged by that branch of onActivityResult (100101 means
                // success).
                putString("Key_Pay_Money", item.paymentMessage.amount)
                putString("Key_Pay_OrderNo", item.paymentMessage.orderNo)
                putString("Key_Pay_goodsName", item.paymentMessage.goodsName)
                putString("Key_Pay_goodsDesc", item.paymentMessage.goodsName)
                putString("Key_Pay_notifyUrl", item.paymentMessage.notifyUrl)
            })
            // 支付宝 SDK 支付（payV2）
            "103", "108" -> {
                // Same worker-thread pattern as the V1 call, but payV2 returns a map, posted as a
                // V2 message; the nested od is used only when it is non-empty, otherwise the
                // top-level od.
                val payRunnable = Runnable {
                    runCatching {
                        // 构造PayTask 对象
                        val alipay = PayTask(activityRef)
                        // 调用支付接口，获取支付结果
                        val payResult = if (item.paymentMessage != null && !TextUtils.isEmpty(item.paymentMessage.od)) {
                            alipay.payV2(item.paymentMessage.od, true)
                        } else {
                            alipay.payV2(item.od, true)
                        }
                        val msg = Message()
                        msg.what = SDK_PAY_FLAG_V2
                        msg.obj = payResult
                        mHandler.sendMessage(msg)
                    }
                }
                // 必须异步调用
                val payThread = Thread(payRunnable)
                payThread.start()
            }
            // 农行掌银
            "88" -> {
                // Starts the bank app with this package and activity class name, "pay" and the
                // order number; if the bank app is not usable, only a toast is shown.
                if (BankABCCaller.isBankABCAvaiable(activityRef)) {
                    BankABCCaller.startBankABC(activityRef, activityRef.packageName, activityRef.javaClass.name, "pay", item.paymentMessage.orderNo)
                } else {
                    ToastLibUtils.show("没安装农行掌银，或已安装农行掌银版本不支持")
                }
            }
            // 微信小程序支付
            "86", "107" -> {
                // Assumes readyPay has already created api.
                if (api!!.isWXAppInstalled) {
                    createWXMiniProgramRunnable(payType)
                } else {
                    ToastLibUtils.show("请安装微信")
                }
            }
        }
    }

    /**
     * Builds the mini-program request from the pay type, not from the prepay data, and runs it at
     * once on the calling thread; exceptions are printed and nothing is reported.
     */
    private fun createWXMiniProgramRunnable(item: PayTypeListBean.PayType) {
        gotoGlobalPayRunAble = Runnable {
            try {
                val req = WXLaunchMiniProgram.Req()
                req.userName = item.originalId // 填小程序原始id
                req.path = item.payJumpUrl //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                // Only the release environment opens the release build of the mini program; any
                // other environment opens the preview build.
                if ("release_Evn" == EvnConstants._currentEvn) {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 正式版
                } else {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW // 体验版
                }
                api?.sendReq(req)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        gotoGlobalPayRunAble?.run()
    }

    /**
     * Must be called before startPay; calling it again replaces the activity, listener and order
     * id, and the isRegistered check keeps EventBus from registering this object twice, which
     * EventBus would reject.
     */
    override fun readyPay(activity: Activity, orderId: String, payResultListener: PayService.PayResultListener) {
        this.activityWeakReference = WeakReference<Activity>(activity)
        this.payResultListener = payResultListener
        this.orderId = orderId

        api = WXAPIFactory.createWXAPI(Utils.getApp(), "WX_APP_ID")
        api?.registerApp("WX_APP_ID")

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * After this, api is null and the listener is gone, so startPay sends nothing through WeChat
     * and late results are dropped; readyPay must be called again before reuse.
     */
    override fun finish() {
        api = null
        activityWeakReference?.clear()
        gotoGlobalPayRunAble = null
        payResultListener = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * On devices whose manufacturer is not HuaWei (compared ignoring case) every gateway "72"
     * entry is removed; a null input, or a list that ends up empty, means the listener is never
     * called. For example, on another brand, a list of "72" and "8" is passed on as only "8".
     */
    override fun handleHuaWeiPayData(payTypes: ArrayList<PayTypeListBean.PayType>?, handlePayListDataListener: PayService.HandlePayListDataListener) {
        val payList = payTypes ?: return
        val realPayList = ArrayList<PayTypeListBean.PayType>()
        if (!Build.MANUFACTURER.equals("HuaWei", true)) {
            for (item in payList) {
                if (!"72".equals(item.paymentGateway, true)) {
                    //非华为设备去掉 72 支付方式
                    realPayList.add(item)
                }
            }
        } else {
            realPayList.addAll(payList)
        }
        if (realPayList.isNotEmpty()) {
            handlePayListDataListener.result(realPayList)
        }
    }

    /**
     * Separate from startPay: it uses the given activity and listener instead of the stored ones,
     * and both the mapped status and any thrown exception are posted to the main thread for the
     * listener.
     */
    override fun alipay(activity: Activity, od: String?, payResultListener: PayService.PayResultListener?) {
        val payRunnable = Runnable {
            runCatching {
                // 构造PayTask 对象
                val alipay = PayTask(activity)
                // 调用支付接口，获取支付结果
                val payResultMap = alipay.payV2(od, true)
                mHandler.post(
                        Runnable {
                            val resultStatus = payResultMap["resultStatus"]
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                payResultListener?.success("支付成功")
                            } else {
                                when (resultStatus) {
                                    "8000" -> payResultListener?.fail("支付结果确认中")
                                    "4000" -> payResultListener?.fail("订单支付失败")
                                    "6001" -> payResultListener?.fail("支付取消")
                                    "6002" -> payResultListener?.fail("网络连接出错")
                                    else -> payResultListener?.fail("支付失败！")
                                }
                            }
                        })
            }.onFailure {
                mHandler.post { payResultListener?.fail("支付失败！") }
            }
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Receives PayEvent posts on the main thread while registered between readyPay and finish, and
     * forwards code and text unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payResult(event: PayEvent) {
        val code = event.code
        val result = event.result
        payResult(code, result)
    }

    private val utilsApp: Application
        get() = Utils.getApp()

    /**
     * getPackageInfo throws when the package is not installed; the catch turns that, or any other
     * failure, into false.
     */
    private fun isInstalledApp(packageName: String): Boolean {
        try {
            utilsApp.packageManager.getPackageInfo(packageName, 0) ?: return false
            return true
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * Codes other than ResultCodeSuccess and ResultCodeError are ignored, and nothing happens once
     * finish has cleared the listener.
     */
    override fun payResult(code: Int, result: String) {
        when (code) {
            ResultCodeError -> payResultListener?.fail(result)
            ResultCodeSuccess -> payResultListener?.success(result)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Branches are checked in order: request code 10011 first, then result code 1024 for JD,
        // and everything else last.
        if (RequestCode_yizhifu == requestCode) {
            try {
                if (resultCode == 100101) {
                    payResult(ResultCodeSuccess, "支付成功！")
                } else {
                    payResult(ResultCodeError, "支付失败！")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return
        } else if (1024 == resultCode) {
            if (data == null) {
                return
            }
            try {
                // A missing extra or JSON that does not parse ends the method silently; after
                // parsing, any status other than the two named ones is reported as a cancel.
                val result = data.getStringExtra("jdpay_Result") ?: return
                val jdPayBean = GsonUtils.fromJson<JDResultBean>(result, JDResultBean::class.java) ?: return

                val payStatus = jdPayBean.payStatus
                if ("JDP_PAY_SUCCESS" == payStatus) {
                    payResult(ResultCodeSuccess, "支付成功！")
                } else if ("JDP_PAY_FAIL" == payStatus) {
                    payResult(ResultCodeError, "支付失败！")
                } else {
                    payResult(ResultCodeError, "支付取消")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return
        } else {
            try {
                // RESULT_OK (-1) for the digital currency page counts as success right away; any
                // other result for that page is settled by asking the server.
                if (RequestCode_CCB_digital == requestCode && -1 == resultCode) {
                    payResult(ResultCodeSuccess, "支付成功！")
                    return
                }

                if (RequestCode_CCB_digital == requestCode) {
                    queryOrderPay(orderId, "87")
                    return
                }

                // The later checks read extras, so a result without data gives no callback.
                if (data == null) {
                    return
                }
                //从支付页面返回，无论成功还是失败，都会返回"支付接口回调结果"
                val payResult = data.getStringExtra("result")
                // A non-empty "result" extra with RESULT_OK reports success and with 0x200 reports
                // failure; other result codes report nothing here.
                if (!TextUtils.isEmpty(payResult)) {
                    when (resultCode) {
                        -1 -> payResult(ResultCodeSuccess, "支付成功！")
                        0x200 -> payResult(ResultCodeError, "支付失败！")
                        else -> {
                        }
                    }
                }

                // This check runs whether or not the "result" check above reported; a pay_result
                // value other than the three listed reports nothing.
                val bundle = data.extras
                /*
                 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
				 */
                val str = bundle?.getString("pay_result")
                if ("success".equals(str, ignoreCase = true)) {
                    if (data.hasExtra("result_data")) {
                        try {
                            payResult(ResultCodeSuccess, "支付成功！")
                        } catch (e: Exception) {
                            payResult(ResultCodeError, "支付失败！")
                        }

                    } else {
                        //否则认为支付成功，实际开发中，请不要做这样的处理，建议取得签名，验签后再断定支付成功
                        payResult(ResultCodeSuccess, "支付成功！")
                    }
                } else if ("fail".equals(str, ignoreCase = true)) {
                    payResult(ResultCodeError, "支付失败！")
                } else if ("cancel".equals(str, ignoreCase = true)) {
                    /*
                     * 交易取消
					 */
                    payResult(ResultCodeError, "支付取消")
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Looks up order details, then, when the code is "0" and an order code is present, queries the
     * payment status by that order code; success means any returned entry has the given gateway.
     * For example, with code "87" and entries for "8" and "87" the result is success, and with
     * only "8" it is failure.
     */
    private fun queryOrderPay(orderId: String?, paymentGatewayCode: String) {
        try {
            val params = HashMap<String, String?>()
            // An empty order id leaves orderCode out of the request, which is sent with only
            // sceneType and v.
            if (!TextUtils.isEmpty(orderId)) {
                params["orderCode"] = orderId
            }
            params["sceneType"] = "1"
            params["v"] = "2.0"
            val flatMap = RetrofitManager.getApiService(PayApi::class.java).orderDetail(params).flatMap { t ->
                if ("0" == t.code) {
                    val t1 = t.data as PaySuccessInfoBean?
                    if (t1?.orderCode != null) {
                        val apiService = OpenV2RetrofitManager.getApiService(PayApi::class.java)
                        apiService.queryOrderPay(t1.orderCode)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            RxManager.getInstance().addObserver(flatMap, object : RxObservableListener<BaseResponse<ArrayList<OrderPayStatusResult>>>(null) {
                override fun onNext(result: BaseResponse<ArrayList<OrderPayStatusResult>>?) {
                    super.onNext(result)
                    if (result != null && "0" == result.code && result.data != null) {
                        var paymentGatewayBeanList = result.data ?: return
                        var currentMethod = paymentGatewayBeanList.any { item ->
                            item.paymentGateway == paymentGatewayCode
                        }
                        payResult(if (currentMethod) ResultCodeSuccess else ResultCodeError, if (currentMethod) "支付成功" else "支付失败！")
                        return
                    }
                    // A non-success response reports failure with empty text, as does a network
                    // error below; a null response reports nothing.
                    if (result != null) {
                        payResult(ResultCodeError, "")
                    }
                }

                override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                    super.onNetError(e)
                    payResult(ResultCodeError, "")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The two codes that payResult and PayEvent carry; any other value gives no callback.
         */
        const val ResultCodeSuccess = 0
        const val ResultCodeError = 1
        //支付宝支付结果消息类型
        private const val SDK_PAY_FLAG_V1 = 1

        private const val SDK_PAY_FLAG_V2 = 2

        /**
         * Passed as the mode argument to both UnionPay start calls.
         */
        private const val mMode = "00"
        //易支付
        private val RequestCode_yizhifu = 10011
        //建行数字货币
        private val RequestCode_CCB_digital = 10012
    }
}
