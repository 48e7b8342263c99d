/*
 * Maps a raw per-frame speech energy to a UI amplitude by converting it to decibels against a
 * fixed reference energy, clamping at -55 dB and rescaling with (dB + 160) / 160.
 */
package com.telrilor.library.commons.voice

import com.huawei.hms.base.ui.LogUtil

/**
 * 语音振幅正规化计算器
 * 将华为ML Kit原生能量浮点值(float energy)转换为UI可视化振幅数值，禁止直接使用原生值
 */
class VoiceAmplitudeCalculator {
    companion object{
        // 基准最小分贝：-55dB（无有效语音）
        private const val MIN_VOICE_DB = -55.0
        // 能量基准值
        private const val REF_ENERGY = 1.073676289E9

        /**
         * 核心计算：by华为原生能量float，转换为UI振幅
         * @param frameEnergy 华为ML Kit的 float energy 能量值（数值越大声音越大）
         * @return UI振幅，按 (分贝 + 160) / 160 计算
         */
        @JvmStatic
        fun calculateVoiceUiAmplitude(frameEnergy: Double): Double {
            // Example: energy equal to REF_ENERGY gives 0 dB and amplitude 1.0; a tenth of it
            // gives -10 dB and 0.9375; energy of 1 or less takes the -55 dB floor and gives
            // 0.65625, the smallest computed result.
            return try {
                // 1. 健壮性拦截：过滤无效/静音能量值
                val decibel = if (frameEnergy <= 1f) {
                    MIN_VOICE_DB // 静音/无效能量，直接赋值为最小分贝
                } else {
                    // 核心公式：分贝 = 10 * lg(当前能量 / 基准能量)
                    10 * Math.log10(frameEnergy.toDouble() / REF_ENERGY)
                }
                // Called once per audio frame, so this log line fires for every frame.
                LogUtil.e("VoiceAmplitudeCalculator","能量:${frameEnergy.toDouble()}  分贝:${decibel}DB")
                // 2. 分贝下限截断：不低于最小分贝
                val validDb = decibel.coerceAtLeast(MIN_VOICE_DB)
                (validDb+160)/160
            } catch (e: Throwable) {
                //计算异常时返回固定振幅0.65
                0.65
            }
        }
    }
}
