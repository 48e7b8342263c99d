/*
 * Rescales an activity's density so that layouts designed 375 dp wide fill the current window
 * width. adapter skips the call when two current window readings differ and records that skip in a
 * flag. Otherwise it computes a target density. Split windows at least 375 dp wide snap to fixed
 * dp tiers with hysteresis, and other windows scale linearly up to a 430 dp cap. The result is
 * clamped, reported to SplitScreenMonitor, and written into the activity's DisplayMetrics and
 * Configuration unless it already matches.
 */
package me.jessyan.autosize

import android.app.Activity
import android.content.res.Configuration
import android.util.Log

import androidx.window.layout.WindowMetricsCalculator

import me.jessyan.autosize.internal.CancelAdapt

class WindowWidthAutoAdaptStrategy : AutoAdaptStrategy {

    override fun applyAdapt(target: Any?, activity: Activity?) {
        adapter(activity)
    }

    companion object {
        private const val TAG = "WindowWidthAutoAdapt"

        /**
         * Reset at the start of every call, so it describes only the latest call.
         */
        @Volatile
        private var lastAdaptSkippedIntermediate = false

        @JvmStatic
        val isLastAdaptSkippedIntermediate: Boolean
            get() = lastAdaptSkippedIntermediate

        private val DENSITY_TIERS_DP = floatArrayOf(375.0f, 393.0f, 412.0f, 430.0f)

        /**
         * An applied tier is kept while it is at most this many dp farther than the nearest tier.
         */
        private const val TIER_HYSTERESIS_DP = 16.0f
        private const val DENSITY_SANITY_MIN_RATIO = 0.50f
        private const val DENSITY_SANITY_MAX_RATIO = 1.35f

        @JvmStatic
        fun adapter(activity: Activity?) {
            lastAdaptSkippedIntermediate = false

            if (activity == null) {
                return
            }
            if (activity is CancelAdapt) {
                return
            }
            // Matched by simple class name rather than by type.
            if (activity.javaClass.simpleName == "SwipeBackActivity") {
                return
            }
            val displayMetrics = activity.resources
            val maxWindowMetrics = WindowMetricsCalculator.getOrCreate()
                .computeMaximumWindowMetrics(activity)
            val actualWindowMetrics = WindowMetricsCalculator.getOrCreate()
                .computeCurrentWindowMetrics(activity)
            val actualWindowMetrics2 = WindowMetricsCalculator.getOrCreate()
                .computeCurrentWindowMetrics(activity)
            // Differing readings mean the window is mid-resize; the flag lets callers learn the
            // call was skipped.
            if (actualWindowMetrics2.bounds != actualWindowMetrics.bounds) {
                Log.e(TAG, "===窗口尺寸仍在变化(中间态)，跳过本次适配: ${actualWindowMetrics.bounds} -> ${actualWindowMetrics2.bounds}===")
                lastAdaptSkippedIntermediate = true
                return
            }

            val value = displayMetrics.configuration
            // The application's metrics are the baseline for all dp math; the activity's own
            // metrics receive the result.
            val displayMetrics2 = activity.applicationContext.resources.displayMetrics

            val windowWidthPx = actualWindowMetrics.bounds.width().toFloat()
            if (windowWidthPx <= 0f) {
                Log.e(TAG, "===窗口宽度无效($windowWidthPx)，跳过本次适配===")
                return
            }
            val currentDp = windowWidthPx / displayMetrics2.density
            val windowIsSplitByMax = actualWindowMetrics.bounds.width() < maxWindowMetrics.bounds.width() * 0.90f

            val designDp = 375.0f
            val maxAdaptWidthDp = 430.0f
            // This density shows 430 dp of the 375 dp design; a base of 2.75 gives 3.153.
            val capDensity = (displayMetrics2.density * maxAdaptWidthDp) / designDp

            val originalDisplayMetrics = displayMetrics.displayMetrics
            var snappedDp: Float? = null
            val targetScaledDensity = if (windowIsSplitByMax) {
                val clamped = currentDp.coerceAtMost(maxAdaptWidthDp)
                if (clamped >= designDp) {
                    // Snap to the nearest tier, but keep the currently applied tier unless another is clearly closer
                    val naturalTier = DENSITY_TIERS_DP.minByOrNull { kotlin.math.abs(it - clamped) } ?: clamped
                    // Recovers the tier currently in effect from the activity density divided by
                    // the baseline, times 375.
                    val cachedTier = DENSITY_TIERS_DP
                        .minByOrNull { kotlin.math.abs(it - (originalDisplayMetrics.density / displayMetrics2.density) * designDp) }
                    // Example with base 2.75 and a 1100 px (400 dp) window: the nearest tier is
                    // 393, 7 dp off. An applied 412 is 12 dp off, which is within 7 + 16, so 412
                    // stays. Density becomes 412 × 2.75 / 375 ≈ 3.02.
                    val chosenTier = if (cachedTier != null && cachedTier != naturalTier
                        && kotlin.math.abs(clamped - cachedTier) <= kotlin.math.abs(clamped - naturalTier) + TIER_HYSTERESIS_DP) {
                        cachedTier
                    } else {
                        naturalTier
                    }
                    snappedDp = chosenTier
                    (chosenTier * displayMetrics2.density) / designDp
                } else {
                    (windowWidthPx / designDp).coerceAtMost(capDensity)
                }
            } else {
                (windowWidthPx / designDp).coerceAtMost(capDensity)
            }
            // With a base of 2.75, the density is held between 1.375 and 3.7125.
            val safeTargetDensity = targetScaledDensity.coerceIn(
                displayMetrics2.density * DENSITY_SANITY_MIN_RATIO,
                displayMetrics2.density * DENSITY_SANITY_MAX_RATIO
            )
            // This report comes before the unchanged check, so every settled call reaches
            // SplitScreenMonitor, which filters repeats itself.
            SplitScreenMonitor.notifyState(activity, windowIsSplitByMax, safeTargetDensity)
            val targetDensity = safeTargetDensity
            // The value is truncated: 3.02 × 160 = 483.2 becomes 483.
            val targetDensityDpi = (160 * safeTargetDensity).toInt()

            val originalDisplayMetrics2 = displayMetrics.displayMetrics
            // The write is skipped only when all three values already match exactly.
            val stateUnchanged = originalDisplayMetrics2.density == targetDensity &&
                originalDisplayMetrics2.scaledDensity == targetDensity &&
                originalDisplayMetrics2.densityDpi == targetDensityDpi
            if (stateUnchanged) {
                Log.e(TAG, "===参数不变，跳过 ===")
                return
            }

            Log.e(TAG, "=======================================物理屏幕信息=======================================")
            Log.e(TAG, "物理分辨率(px)=${maxWindowMetrics.bounds.width()}x${maxWindowMetrics.bounds.height()}")
            Log.e(TAG, "窗口分辨率（px）=${actualWindowMetrics.bounds.width()}x${actualWindowMetrics.bounds.height()}")
            Log.e(TAG, "原始 density=${displayMetrics2.density}, densityDpi=${displayMetrics2.densityDpi}, scaledDensity=${displayMetrics2.scaledDensity}, dpix=${displayMetrics2.xdpi}, dpiy=${displayMetrics2.ydpi}")
            Log.e(TAG, "原始窗口配置=$value")
            Log.e(TAG, "=== applyAdapt ===")
            Log.e(TAG, "activity=${activity.javaClass.simpleName}")
            Log.e(TAG, "DESIGN_WIDTH_DP=$designDp")
            Log.e(TAG, "MAX_ADAPT_WIDTH_DP=$maxAdaptWidthDp")
            Log.e(TAG, "windowWidthPx=$windowWidthPx")
            Log.e(TAG, "windowWidthDp=$currentDp")
            Log.e(TAG, "snappedWidthDp=${snappedDp ?: "N/A"}")
            Log.e(TAG, "targetScaledDensity=$targetDensity")
            Log.e(TAG, "targetDensityDpi=$targetDensityDpi")
            Log.e(TAG, "original dm.density=${originalDisplayMetrics2.density} -> $targetDensity")
            Log.e(TAG, "original dm.scaledDensity=${originalDisplayMetrics2.scaledDensity} -> $targetDensity")
            Log.e(TAG, "original dm.densityDpi=${originalDisplayMetrics2.densityDpi} -> $targetDensityDpi")
            Log.e(TAG, "========================================================================================")
            // scaledDensity gets the same value as density, so sp units convert with the same
            // factor as dp.
            originalDisplayMetrics2.density = targetDensity
            originalDisplayMetrics2.scaledDensity = targetDensity
            originalDisplayMetrics2.densityDpi = targetDensityDpi

            // A copy of the activity configuration carries the new densityDpi, and a non-positive
            // fontScale becomes 1.
            val activityConfig = Configuration(value)
            activityConfig.densityDpi = targetDensityDpi
            activityConfig.fontScale = if (value.fontScale > 0) value.fontScale else 1f

            displayMetrics.updateConfiguration(activityConfig, originalDisplayMetrics2)
        }
    }
}
