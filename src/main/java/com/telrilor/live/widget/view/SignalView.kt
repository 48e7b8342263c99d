/*
 * Draws a row of rounded bars that rise from the bottom of the padded area, with heights following
 * a sine wave shifted for each bar, giving an animated signal indicator. A repeating ValueAnimator
 * only triggers redraws, and onDraw works out the phase itself from the wall-clock time elapsed
 * since animationStartTime. setAnimationEnabled records the wanted state, and the attach and
 * detach callbacks start or stop the animator, so it runs only while the view is attached.
 */
package com.telrilor.live.widget.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.sin

/**
 * 类 描 述:SignalView
 */
class SignalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var barCount = 3 // 信号条数量
    private var barSpacing = dpToPx(3) // 条形图之间的间距
    private var barRadius = dpToPx(4) // 条形图圆角半径
    private var barColor = Color.parseColor("#FFFFFF") // 条形图颜色

    /**
     * onDraw reads only whether this animator is running, never its animated value.
     */
    private var animator: ValueAnimator? = null
    private var animationStartTime = 0L
    private val period = 600L
    private var animationEnabled = false

    private fun startWaveAnimation() {
        // Cancelling first keeps at most one animator alive when restarting.
        stopWaveAnimation()

        // 使用ValueAnimator来控制动画
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = period
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                invalidate()
            }
            start()
        }
        animationStartTime = System.currentTimeMillis()
    }

    private fun stopWaveAnimation() {
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (barCount <= 0) return

        // 计算波浪动画进度，仅在动画运行时更新
        val animationProgress = if (animator?.isRunning == true) {
            // For example, 1450 ms elapsed with a 600 ms period gives 250/600 ≈ 0.417.
            val elapsed = System.currentTimeMillis() - animationStartTime
            val progress = (elapsed % period) / period.toFloat()
            progress
        } else {
            0f // 动画停止时使用固定初始状态
        }

        // 计算可用宽度 (排除内边距)
        val availableWidth = width - paddingLeft - paddingRight
        val availableHeight = height - paddingTop - paddingBottom

        if (availableWidth <= 0 || availableHeight <= 0) return

        // 计算条形图宽度和总间距
        val totalSpacing = barSpacing * (barCount - 1)
        // Spacing is a Float, so the width is fractional: 40 px available with 6 px spacing gives
        // (40 − 12) / 3 ≈ 9.33 px per bar.
        val barWidth = (availableWidth - totalSpacing) / barCount

        if (barWidth <= 0) return

        var currentX = paddingLeft.toFloat()

        val startY = paddingTop + availableHeight // 从底部开始绘制

        (0 until barCount).forEach { index ->
            // 计算波浪动画高度值 (使用正弦函数创建波浪效果)
            // 每个条形图有相位差，形成波浪效果
            val phaseOffset = index.toFloat() / barCount
            // With 3 bars and progress 0.8, bar 2 gets 0.8 + 0.667 = 1.467, which wraps to 0.467.
            var phase = animationProgress + phaseOffset
            if (phase > 1.0f) {
                phase -= 1
            }

            // 使用正弦函数创建波浪变换：
            // 正弦函数在 -1 到 1 之间，转换后 (sin + 3) / 4 在 0.5 到 1 之间
            val scaleFactor = (sin(phase * 2 * Math.PI).toFloat() + 3) / 4

            // At phase 0.25 the bar fills the full height, and at phase 0.75 it is half the
            // height.
            val actualHeight = availableHeight * scaleFactor
            val top = startY - actualHeight
            val right = currentX + barWidth

            // 设置颜色
            paint.color = barColor

            canvas.drawRoundRect(currentX, top, right, startY.toFloat(), barRadius, barRadius, paint)

            currentX += barWidth + barSpacing
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (animationEnabled) {
            startWaveAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopWaveAnimation()
    }

    /**
     * 控制动画启动/停止
     */
    fun setAnimationEnabled(enabled: Boolean) {
        animationEnabled = enabled
        if (enabled) {
            if (isAttachedToWindow) {
                startWaveAnimation()
            }
        } else {
            stopWaveAnimation()
            invalidate() // 重绘一次，显示静态状态
        }
    }

    /**
     * Converts using display density; for example, 3 dp at density 2.0 gives 6 px.
     */
    private fun dpToPx(dp: Int): Float {
        return dp * context.resources.displayMetrics.density
    }
}
