/*
 * Wraps the HMS speech recognizer behind VoiceCallback: startRecognition builds a fresh recognizer
 * with a Chinese shopping-scene intent, and the private asrListener turns engine events into
 * onStart, partial and final onResult, onVolumeChanged, onError and onStop. The isRecognizing flag
 * is shared state: it gates volume updates and is cleared when stopRecognition tears the
 * recognizer down. destroy stops recognition and drops the callback reference.
 */
package com.telrilor.library.commons.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.huawei.hms.mlsdk.asr.MLAsrListener
import com.huawei.hms.mlsdk.asr.MLAsrRecognizer

/**
 * 华为HMS语音识别依赖封装类
 * 所有华为语音识别能力全部封装在此，Fragment仅调用对外暴露的方法
 */
class VoiceRecognitionManager(private val context: Context) {

    // 华为原生语音识别器实例
    private var asrRecognizer: MLAsrRecognizer? = null
    // 外部回调（语音结果、错误、状态、音量）
    private var callback: VoiceCallback? = null
    // 录音状态标记
    private var isRecognizing = false

    /**
     * 对外暴露：启动华为语音识别
     * Fragment中直接调用此方法即可，无需关注华为底层API
     */
    fun startRecognition(callback: VoiceCallback) {
        // Stored before the try so both the listener and later events can reach it; a new start
        // replaces the previous callback.
        this.callback = callback
        try {
            // Destroys any old recognizer, whether or not its session has already ended.
            stopRecognition() // 先停止之前的识别
            asrRecognizer = MLAsrRecognizer.createAsrRecognizer(context)
            asrRecognizer?.setAsrListener(asrListener)

            val intent = Intent("com.huawei.hms.mlsdk.action.RECOGNIZE_SPEECH")
                .putExtra("LANGUAGE", "zh-CN")
                .putExtra("FEATURE", 11)
                .putExtra("scenes", "shopping") //记录华为的场景
                .putExtra("vadStartMuteDuration",60000)   //开始静音判断时长60秒
                .putExtra("vadEndMuteDuration",60000)//修改结束静音判断时长60秒
            asrRecognizer?.startRecognizing(intent)
            // Set only after startRecognizing returns; if anything above throws, the flag stays
            // false and the caller gets onError instead.
            isRecognizing = true
        } catch (e: Exception) {
            callback.onError(e.message ?: "语音识别启动失败")
        }
    }

    /**
     * 对外暴露：停止华为语音识别
     */
    fun stopRecognition() {
        try {
            if (asrRecognizer != null) {
                asrRecognizer?.destroy()
                asrRecognizer = null
                isRecognizing = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 对外暴露：销毁资源
     * Fragment销毁时必须调用，防止内存泄漏
     */
    fun destroy() {
        stopRecognition()
        // With the callback cleared, any late listener events go nowhere because every call on it
        // is null-safe.
        callback = null
    }

    /**
     * 华为语音识别原生监听（完全隐藏在封装类内部）
     */
    private val asrListener = object : MLAsrListener {
        override fun onStartListening() {
            callback?.onStart()
        }

        override fun onStartingOfSpeech() {}

        override fun onVoiceDataReceived(data: ByteArray?, energy: Float, bundle: Bundle?) {
            // Volume updates are dropped once a final result or an error has cleared the flag.
            if (isRecognizing) {
                callback?.onVolumeChanged(
                    VoiceAmplitudeCalculator.calculateVoiceUiAmplitude(energy.toDouble())
                )
            }
        }

        override fun onRecognizingResults(bundle: Bundle?) {
            val text = bundle?.getString("results_recognizing", "") ?: ""
            if (text.isNotEmpty()) callback?.onResult(text, isFinal = false)
        }

        override fun onResults(bundle: Bundle?) {
            val text = bundle?.getString("results_recognized", "") ?: ""
            if (text.isNotEmpty()) callback?.onResult(text, isFinal = true)
            // onStop follows every final result, even when the recognized text was empty and no
            // onResult was sent.
            isRecognizing = false
            callback?.onStop()
        }

        override fun onError(error: Int, errorMessage: String?) {
            // An error ends the session without an onStop call.
            isRecognizing = false
            callback?.onError(errorMessage ?: "识别错误(code=$error)")
        }

        override fun onState(state: Int, bundle: Bundle?) {}
    }

    /**
     * 对外暴露：自定义回调接口（仅暴露业务需要的结果，隐藏底层API细节）
     */
    interface VoiceCallback {
        fun onStart()
        fun onResult(text: String, isFinal: Boolean)
        fun onVolumeChanged(volume: Double)
        fun onError(errorMsg: String)
        fun onStop()
    }
}
