/*
 * Polls the member code status every 3 seconds on the main scope until the server reports a final
 * state, then calls back and stops. Only one loop runs at a time, because starting a new one first
 * cancels checkJob; release ends polling when the owner goes away.
 */
package com.telrilor.user.onecode

import com.telrilor.library.net.OpenV2RetrofitManager
import com.telrilor.library.net.rx.GlobalNetErrorHandler
import com.telrilor.library.net.rx.analysisAwait

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * @description：会员码支付更新会员码状态实现逻辑
 */
object MemberCodeStatusCheck : CoroutineScope by MainScope() {
    private var checkJob: Job? = null
    private const val LOOPER_INTERVAL = 3000L
    private const val TAG = "MemberCodeStatusCheck"

    fun startOrderLoop(code: String, needFreshCallBack: () -> Unit) {
        cancelStatusLoop()
        checkJob = launch {
            while (isActive) {
                // Each request runs under its own SupervisorJob, outside checkJob, so a failing
                // call goes to the error handler and the loop keeps going; join makes the delay
                // start only after the request ends.
                val subJob
                        = launch(SupervisorJob() + GlobalNetErrorHandler()) {
                    val result = async {
                        OpenV2RetrofitManager.getApiService(OneCodePayService::class.java).checkSingleTokenStatus(mutableMapOf<String, String>().apply {
                            put("st", code)
                        })
                    }.analysisAwait()
                    result?.data?.run {
                        // Polling stops only when code is "0" and status is 1, 2 or 4; any other
                        // status or a null result means another round.
                        if (result.code == "0" && (status == 1 || status == 2 || status == 4)) {
                            needFreshCallBack()
                            cancelStatusLoop()
                        }
                    }
                }
                subJob.join()
                delay(LOOPER_INTERVAL)
            }
        }
    }

    fun cancelStatusLoop() {
        if (checkJob?.isActive == true) {
            checkJob?.cancel()
        }
    }

    fun release() = cancelStatusLoop()
}
