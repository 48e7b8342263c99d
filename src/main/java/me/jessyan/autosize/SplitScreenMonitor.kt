/*
 * Detects whether an activity's window fills only part of the available area and reports
 * measurements in a Snapshot to listeners held by this singleton. notifyState reports only when an
 * activity class's split flag flips, notifyForce always reports, and notifyRecreated reports to a
 * separate listener. All three go through buildSnapshot. buildSnapshot refuses to report while two
 * back-to-back window readings differ and turns any failure into a silent skip. The only shared
 * state is the per-class last flag and a change counter.
 */
package me.jessyan.autosize

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics

import androidx.window.layout.WindowMetricsCalculator

object SplitScreenMonitor {

    const val KIND_CHANGE = "change"
    const val KIND_FORCE = "force"
    const val KIND_RECREATE = "recreate"
    /**
     * Orientation values chosen in buildSnapshot: unknown means the real display size could not be
     * read, and blind means that size was judged unreliable.
     */
    const val ORIENTATION_PORTRAIT = "portrait"
    const val ORIENTATION_LANDSCAPE = "landscape"
    const val ORIENTATION_BLIND = "blind"
    const val ORIENTATION_UNKNOWN = "unknown"

    /**
     * Display real and mode sizes are -1 when unreadable. aspectRatio keeps two truncated decimals
     * and is 0 when no size is usable. changeSeq is the count of recorded split changes made
     * before this report.
     */
    class Snapshot(
        @JvmField val eventKind: String,
        @JvmField val isSplitByMax: Boolean,
        @JvmField val isSplitByReal: Boolean,
        @JvmField val prevSplit: Boolean?,
        @JvmField val windowWidthPx: Int,
        @JvmField val windowHeightPx: Int,
        @JvmField val fullWidthPx: Int,
        @JvmField val fullHeightPx: Int,
        @JvmField val displayRealWidth: Int,
        @JvmField val displayRealHeight: Int,
        @JvmField val displayModeWidth: Int,
        @JvmField val displayModeHeight: Int,
        @JvmField val orientation: String,
        @JvmField val aspectRatio: Float,
        @JvmField val multiWindow: Boolean,
        @JvmField val changeSeq: Int,
        @JvmField val density: Float
    )

    fun interface Listener {
        fun onSplitState(activity: Activity, snapshot: Snapshot)
    }

    fun interface RecreateListener {
        fun onActivityRecreated(activity: Activity, snapshot: Snapshot)
    }

    /**
     * Volatile so a listener set on one thread is visible to the reporting thread; null turns
     * reporting off.
     */
    @Volatile
    private var listener: Listener? = null

    @Volatile
    private var recreateListener: RecreateListener? = null

    /**
     * Keyed by class name, so all instances of one activity class share a single entry; entries
     * are never removed.
     */
    private val lastStateByActivity = HashMap<String, Boolean>()
    private var changeSeq = 0

    @JvmStatic
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    @JvmStatic
    fun setRecreateListener(recreateListener: RecreateListener?) {
        this.recreateListener = recreateListener
    }

    @JvmStatic
    fun notifyState(activity: Activity, isSplitByMax: Boolean, density: Float) {
        val key = activity.javaClass.name
        val prev = lastStateByActivity[key]
        // The first call for a class always reports; after that only a flip reports, so false
        // followed by false returns here.
        if (prev != null && prev == isSplitByMax) return
        val snap = buildSnapshot(activity, KIND_CHANGE, isSplitByMax, prev, density) ?: return
        // The flag and counter change only after a snapshot exists, so a skipped call leaves the
        // old flag and the next call tries again.
        lastStateByActivity[key] = isSplitByMax
        changeSeq++
        listener?.onSplitState(activity, snap)
    }

    @JvmStatic
    fun notifyForce(activity: Activity, density: Float) {
        // Leaves the stored flag and counter untouched; the null flag makes buildSnapshot derive
        // split from the 90% rule.
        val snap = buildSnapshot(activity, KIND_FORCE, null, null, density) ?: return
        listener?.onSplitState(activity, snap)
    }

    @JvmStatic
    fun notifyRecreated(activity: Activity) {
        var snap: Snapshot? = null
        try {
            val wmc = WindowMetricsCalculator.getOrCreate()
            val windowBounds = wmc.computeCurrentWindowMetrics(activity).bounds
            // Only report once the window size has settled
            if (windowBounds == wmc.computeCurrentWindowMetrics(activity).bounds) {
                val maxBounds = wmc.computeMaximumWindowMetrics(activity).bounds
                // Split means narrower than 90% of the maximum bounds: 900 px against 1080 px is
                // below 972, so it counts as split.
                snap = buildSnapshot(
                    activity,
                    KIND_RECREATE,
                    windowBounds.width() < maxBounds.width() * 0.90f,
                    null,
                    activity.resources.displayMetrics.density
                )
            }
        } catch (_: Exception) {
        }
        if (snap == null) return
        recreateListener?.onActivityRecreated(activity, snap)
    }

    /**
     * Returns null when two back-to-back window readings differ, when the width is not positive,
     * or when any step throws; callers treat null as nothing to report.
     */
    private fun buildSnapshot(
        activity: Activity,
        kind: String,
        isSplitByMax: Boolean?,
        prevSplit: Boolean?,
        density: Float
    ): Snapshot? {
        return try {
            val wmc = WindowMetricsCalculator.getOrCreate()
            val windowBounds = wmc.computeCurrentWindowMetrics(activity).bounds
                if (windowBounds != wmc.computeCurrentWindowMetrics(activity).bounds) return null

            val windowWidth = windowBounds.width()
            val windowHeight = windowBounds.height()
                if (windowWidth <= 0) return null

            val maxBounds = wmc.computeMaximumWindowMetrics(activity).bounds
            val fullWidth = maxBounds.width()
            val fullHeight = maxBounds.height()
            val (realRawWidth, realRawHeight) = realDisplaySize(activity)
            val (modeWidth, modeHeight) = modeDisplaySize(activity)
            // An explicit flag from the caller wins; only null falls back to the 90% rule.
            val resolvedIsSplit = isSplitByMax ?: (windowWidth < fullWidth * 0.90f)
            // Window, max bounds and real size all agree while the display mode is wider: real size is unreliable
            val displayOffsetReported = fullWidth == windowWidth && realRawWidth == windowWidth &&
                modeWidth > realRawWidth
            // Order matters: -1 sizes give unknown before the reliability check, and blind applies
            // only to a portrait or square real size.
            val orientation = when {
                realRawWidth < 0 || realRawHeight < 0 -> ORIENTATION_UNKNOWN
                displayOffsetReported && realRawWidth <= realRawHeight -> ORIENTATION_BLIND
                realRawWidth > realRawHeight -> ORIENTATION_LANDSCAPE
                else -> ORIENTATION_PORTRAIT
            }
            // Prefers the real size unless it is unreliable, then the mode size, then the real
            // size anyway; 1080x2400 gives 0.45.
            val aspectRatio = if (realRawWidth > 0 && realRawHeight > 0 && !displayOffsetReported) {
                (realRawWidth * 100f / realRawHeight).toInt() / 100.0f
            } else if (modeWidth > 0 && modeHeight > 0) {
                (modeWidth * 100f / modeHeight).toInt() / 100.0f
            } else if (realRawWidth > 0 && realRawHeight > 0) {
                (realRawWidth * 100f / realRawHeight).toInt() / 100.0f
            } else {
                0.0f
            }
            // isInMultiWindowMode needs API 24; older releases and failures report false.
            val multiWindow = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) activity.isInMultiWindowMode else false
            } catch (_: Throwable) {
                false
            }
            // isSplitByReal uses a looser 80% rule: 1000 px on a 1080 px display is not below 864,
            // so it counts as not split.
            Snapshot(
                eventKind = kind,
                isSplitByMax = resolvedIsSplit,
                isSplitByReal = realRawWidth > 0 && windowWidth < realRawWidth * 0.80f,
                prevSplit = prevSplit,
                windowWidthPx = windowWidth,
                windowHeightPx = windowHeight,
                fullWidthPx = fullWidth,
                fullHeightPx = fullHeight,
                displayRealWidth = realRawWidth,
                displayRealHeight = realRawHeight,
                displayModeWidth = modeWidth,
                displayModeHeight = modeHeight,
                orientation = orientation,
                aspectRatio = aspectRatio,
                multiWindow = multiWindow,
                changeSeq = changeSeq,
                density = density
            )
        } catch (_: Exception) {
            null
        }
    }

    /**
     * getRealMetrics includes system decorations; the -1 pair marks failure for the orientation
     * and aspect checks.
     */
    private fun realDisplaySize(activity: Activity): Pair<Int, Int> {
        return try {
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getRealMetrics(metrics)
            metrics.widthPixels to metrics.heightPixels
        } catch (_: Exception) {
            -1 to -1
        }
    }

    private fun modeDisplaySize(activity: Activity): Pair<Int, Int> {
        // Display.getMode needs API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return -1 to -1
        return try {
            val mode = activity.windowManager.defaultDisplay.mode
            mode.physicalWidth to mode.physicalHeight
        } catch (_: Throwable) {
            -1 to -1
        }
    }
}
