/*
 * Runs a real-name check: a suspending call shows an input dialog on the activity last passed to
 * initActivity, posts the entered name and ID number, and resumes with true only when the server
 * reports success. The callback variant launches that suspend call in the class's main-thread
 * scope and passes its result on. Every entry point first looks up the activity through a weak
 * reference and returns false, or does nothing, when it is gone, finishing or destroyed, so
 * initActivity must run before any auth call.
 */
package com.telrilor.service

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.telrilor.R
import com.telrilor.library.base.BaseApplication
import com.telrilor.library.commons.api.PublicApiKt
import com.telrilor.library.commons.service.RealNameAuthService
import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysis
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.dialog.AuthInputDialog
import com.telrilor.library.view.dialog.CommonDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class RealNameAuthServiceImpl : CoroutineScope by MainScope(), RealNameAuthService {

    /**
     * Weak so this service does not keep a closed activity alive; it is set only by initActivity.
     */
    private var weakContext: WeakReference<Activity>? = null

    override fun init(context: Context?) {

    }

    /**
     * Resumes with true after a successful submit, and with false on cancel or when the user
     * leaves a failed check through the hint dialog's back button.
     */
    override suspend fun auth(): Boolean = suspendCancellableCoroutine { continuation ->
        val activity = weakContext?.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            continuation.resume(false)
            return@suspendCancellableCoroutine
        }
        // Resuming a continuation twice throws, so submit and cancel both check this flag and
        // ignore clicks that come after a result.
        var isResumed = false
        // Resumes the continuation at most once
        fun safeResume(result: Boolean) {
            if (!isResumed) {
                isResumed = true
                continuation.resume(result)
            }
        }
        val dialog = AuthInputDialog.Builder(activity).apply {
            setOnSubmitListener(object : AuthInputDialog.OnSubmitListener {
                override fun onSubmit(dialog: Dialog, name: String, idNumber: String) {
                    if (isResumed) return
                    // Runs in this object's MainScope, not in the suspended coroutine, so the
                    // network request is not tied to the continuation.
                    launch {
                        doAuth(
                            name, idNumber, onSuccess = {
                                dialog.dismiss()
                                safeResume(true)
                            },
                            onFailure = {
                                showMsgDialog("实名信息有误，请检查姓名或身份证件号是否输入正确") {
                                    dialog.dismiss()
                                    safeResume(false)
                                }
                            })
                    }
                }

                override fun onCancel() {
                    if (isResumed) return
                    LogUtilsLib.d("RealNameAuthServiceImpl", "auth: cancel")
                    safeResume(false)
                }
            })
        }.show()
        // Closes the input dialog if the awaiting coroutine is cancelled.
        continuation.invokeOnCancellation {
            dialog.dismiss()
        }
    }


    /**
     * Reports through the lambdas instead of a return value: authStatus 2 calls onSuccess, and
     * codes 80003, 80004 or user8 call onFailure. Any other reply only shows the server message,
     * and an exception only shows a toast, so neither of those calls a lambda.
     */
    private suspend fun doAuth(name: String, idNumber: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        val activity = weakContext?.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            onFailure.invoke()
            return
        }
        val tipDialog = QMUITipDialog.Builder(activity)
            .setIconType(1)
            .setTipWord("认证中").create()
        try {
            tipDialog.show()
            val body: MutableMap<String, String> = mutableMapOf(
                "realName" to name,
                "certificateNo" to idNumber
            )
            // A null result from realNameAuth leaves response null, which reaches the final else
            // branch.
            val response = OpenV2RetrofitManager
                .getApiService(PublicApiKt::class.java).realNameAuth(body)?.analysis()
            val authBean = response?.data
            if (authBean?.authStatus == 2) {
                // 认证成功
                ToastLibUtils.showCustom(BaseApplication.getInstance(), R.drawable.icon_toast_check, "认证成功")
                onSuccess.invoke()
            } else if (response?.code == "80003" || response?.code == "80004" || response?.code == "user8") {
                // 认证失败
                onFailure.invoke()
            } else {
                showMsgDialog(response?.msg ?: "认证失败，请确认信息真实有效")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastLibUtils.show("实名认证失败，请稍后重试")
        } finally {
            // Runs on every path, exceptions included, so the progress tip is always closed.
            tipDialog.dismiss()
        }
    }

    override fun auth(callback: RealNameAuthService.AuthCallback) {
        val activity = weakContext?.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            callback.onSuccess(false)
            return
        }


        // The handler given as context reports false if the launched coroutine fails.
        launch(GlobalNetErrorHandler { callback.onSuccess(false) }) {
            val result = auth()
            // Checked again after the wait because the activity may have closed while the dialog
            // was open, and in that case the callback is skipped.
            val weakActivity = weakContext?.get()
            if (weakActivity != null && !weakActivity.isFinishing && !weakActivity.isDestroyed){
                callback.onSuccess(result)
            }
        }
    }

    override fun initActivity(activity: Activity) {
        this.weakContext = WeakReference(activity)
    }

    /**
     * The optional onBack runs from the negative button, or at once when the activity is gone so
     * that a waiting auth() still resumes; the positive button just closes this dialog.
     */
    private fun showMsgDialog(msg: String, onBack: (() -> Unit)? = null) {
        val activity = weakContext?.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            onBack?.invoke()
            return
        }
        val dialog = CommonDialog(activity)
        dialog.setTitle("温馨提示")
            .setMessage(msg)
            .setPositive("我知道了")
            .setNegtive("返回")
            .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    dialog.dismiss()
                }

                override fun onNegativeClick() {
                    dialog.dismiss()
                    onBack?.invoke()
                }
            }).show()
    }
}
