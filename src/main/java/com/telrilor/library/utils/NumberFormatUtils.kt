/*
 * Formats a count for display: below 10000 as is, otherwise in ten-thousands with one decimal,
 * e.g. 12345 gives 1.2w+.
 */
package com.telrilor.library.utils

object NumberFormatUtils {

    /**
     * 格式化数量，一万及以上显示为 x.xw+
     */
    @JvmStatic
    fun formatVolume(volume: Long): String {
        return try {
            if (volume < 10000) {
                volume.toString()
            } else {
                val wanCount = volume / 10000.0
                String.format("%.1fw+", wanCount)
            }
        } catch (e: Exception) {
            "0"
        }
    }

}
