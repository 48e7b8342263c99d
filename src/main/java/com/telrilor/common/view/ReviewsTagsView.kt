/*
 * Shows a single row of bold tags separated by thin vertical lines inside a horizontal scroller,
 * and paints a right-edge arrow overlay while more content lies off-screen. setTags stores the
 * list and posts a rebuild so the view's own width is known. The rebuild picks either an
 * equal-width layout, where weighted tags share the viewport, or a scrollable layout with fixed
 * margins, based on a text-width estimate. The estimate, the real tag views and the divider height
 * all use the same 13 sp bold text, so they agree. onDrawForeground adds the arrow after normal
 * drawing, and whether it appears depends on the current scroll position.
 */
package com.telrilor.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.telrilor.productdetail2.R

/**
 * 基于HorizontalScrollView的标签容器
 * 实现标签的水平排列
 */
class ReviewsTagsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {
    
    /**
     * Treated as sp both by the TextView textSize setter and by the divider-height paint in the
     * second init block, so measured and shown text match.
     */
    private val tagTextSize = 13f // 标签文本大小，单位：sp
    /**
     * This character is never drawn; it only sizes the divider views to the height of a bold glyph
     * at the tag text size.
     */
    private val tagDivider = "│" // 标签分割符
    private val tagTextColor = Color.parseColor("#6773FE") // 标签文本颜色,#6773FE
    private val dividerColor = Color.parseColor("#EAEAEA") // 分割线颜色
    /**
     * Set by setTags and read later by the posted rebuild, so a newer list set before the post
     * runs is the one shown.
     */
    private var tags: List<String> = emptyList()  // 标签列表，初始化为空列表
    
    // 用于测量文本宽度的TextView
    private val measureTextView by lazy {
        // Mirrors createTagView's text size, typeface and single-line setting, so the widths it
        // measures equal the widths the real tags take; it is created on first use, reused, and
        // never added to the hierarchy.
        TextView(context).apply {
            textSize = tagTextSize
            typeface = Typeface.DEFAULT_BOLD
            maxLines = 1
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }
    
    // 内部的LinearLayout容器
    private val container: LinearLayout
    
    // 获取标签列表
    fun getTags(): List<String> = tags
    
    /**
     * Fill-viewport stretches the container to at least the scroller's width, which is what lets
     * weighted tags in equal-width mode spread across the full row.
     */
    init {
        // 设置HorizontalScrollView属性
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
        background = ContextCompat.getDrawable(context, R.drawable.ai_reviews_summary_labels_bg)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, 
            LayoutParams.WRAP_CONTENT
        )
        
        // 创建内部LinearLayout容器
        container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Wrap-content width lets the row grow past the viewport in scrollable mode, which
            // makes scrolling and the arrow possible.
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, // 宽度根据内容自适应
                LayoutParams.WRAP_CONTENT  // 高度根据内容自适应
            )
        }
        
        // 添加容器到 HorizontalScrollView
        addView(container)
        // Only vertical padding is set, so the horizontal padding subtracted in
        // shouldUseEqualWidth is zero unless a caller adds some.
        val padding=dip(6f)
        // 设置上下 padding
        setPadding(0, padding, 0, padding)
    }

    
    // 绘制相关
    private val arrowDrawableSize = dip(8f) // 箭头圆圈大小
    /**
     * Fills the rounded mask behind the arrow so that tag text under it is hidden.
     */
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#F8F8F8") // 遮挡背景色
        style = Paint.Style.FILL
    }
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    
    // 测量相关
    private var tagDividerHeight: Int = 0
    private var tagDividerWidth: Int = dip(1f)
    private var marginH: Int = dip(8f)
    
    /**
     * The drawable may be null, so every use goes through a safe call; its bounds are fixed once
     * to an 8 dp square at the origin and placed later by translating the canvas.
     */
    private val arrowDrawable = ContextCompat.getDrawable(context, R.drawable.lib_right_icon).apply {
        this?.setBounds(0, 0, arrowDrawableSize, arrowDrawableSize)
    }
    
    /**
     * Runs after the first init block and the property initializers above it, in declaration
     * order, so tagTextSize is set; the divider height is the pixel height of the glyph at the tag
     * size, e.g. 13 sp at a scaled density of 3 gives a 39 px text size.
     */
    init {
        // 计算分割线高度
        val paint = Paint().apply {
            textSize = this@ReviewsTagsView.tagTextSize * context.resources.displayMetrics.scaledDensity
            typeface = Typeface.DEFAULT_BOLD
        }
        val bounds = Rect()
        paint.getTextBounds(tagDivider, 0, tagDivider.length, bounds)
        tagDividerHeight = bounds.height()
    }
    
    /**
     * 重写前景绘制方法，在父类绘制完成后绘制箭头（确保在最上层）
     */
    override fun onDrawForeground(canvas: Canvas) {
        // 调用父类方法，绘制前景与滚动条
        super.onDrawForeground(canvas)
        
        // 在父类绘制之后绘制箭头，确保在最上层
        if (shouldShowArrow()) {
            // Drawing in the foreground pass places the overlay above the tags.
            drawArrow(canvas)
        }
    }
    
    /**
     * 判断是否显示箭头
     */
    private fun shouldShowArrow(): Boolean {
        // 未滚动到最右侧时显示箭头
        val scrollRange = container.width
        val currentScrollX = scrollX
        val viewWidth = width
        
        // The arrow stays while the visible right edge, scrollX plus width, falls short of the row
        // width, e.g. a 300 px view over a 500 px row shows it until scrollX reaches 200; when the
        // row just fills the viewport, the check is false.
        return currentScrollX + viewWidth < scrollRange
    }
    
    /**
     * 绘制箭头和圆角遮罩
     */
    private fun drawArrow(canvas: Canvas) {
        val h = height.toFloat()
        
        val r = dip(14f).toFloat()
        val overlayWidth = dip(4f).toFloat()
        val gradientWidth = dip(6f).toFloat()
        // Canvas coordinates here are in content space, so adding scrollX pins the mask to the
        // visible right edge; the mask is r wide and ends at that edge, e.g. r = 42 px on a 300 px
        // view at scrollX 0 gives centerX 279 and a mask from 258 to 300.
        val centerX = (scrollX + width).toFloat() - r / 2
        val centerY = height / 2f
        
        // 遮罩区域
        val left = centerX - r / 2
        // top and bottom reduce to 0 and the view height, so the mask and shadow cover the full
        // height, padding included.
        val top = centerY - h / 2
        val right = centerX + r / 2
        val bottom = centerY + h / 2
        
        val rectF = RectF(left, top, right, bottom)
        
        // 绘制遮罩背景
        canvas.drawRoundRect(rectF, overlayWidth, overlayWidth, bgPaint)
        
        // 绘制渐变阴影
        val shadowLeft = left - gradientWidth
        val shadowTop = top
        val shadowRight = left
        val shadowBottom = bottom
        
        // The shadow strip sits just left of the mask, gradientWidth wide, and its gradient runs
        // leftward from the mask edge, fading from the first color to transparent.
        val shadowRectF = RectF(shadowLeft, shadowTop, shadowRight, shadowBottom)
        
        // 创建渐变
        shadowPaint.shader = LinearGradient(
            left, top, shadowLeft, top,
            intArrayOf(Color.parseColor("#40CCCCCC"), Color.TRANSPARENT),
            null,
            Shader.TileMode.CLAMP
        )
        
        // The shader is rebuilt on every draw because its coordinates follow scrollX.
        canvas.drawRoundRect(shadowRectF,0f, 0f, shadowPaint)
        
        // 绘制箭头
        arrowDrawable?.let { drawable ->
            canvas.save()
            // Offsetting by half the 8 dp size centres the icon on the mask; save and restore keep
            // the translation out of later drawing.
            canvas.translate(centerX - arrowDrawableSize / 2f, centerY - arrowDrawableSize / 2f)
            drawable.draw(canvas)
            canvas.restore()
        }
    }
    
    /**
     * 设置标签列表
     * @param tags 标签列表
     */
    fun setTags(tags: List<String>) {
        this.tags = tags
        // The rebuild waits until after layout so that shouldUseEqualWidth reads a real width; two
        // calls before it runs rebuild twice from the latest list.
        post {
            updateTags()
        }
    }
    
    /**
     * 更新标签显示
     */
    private fun updateTags() {
        // Each rebuild starts from an empty row, so an empty list leaves nothing shown.
        container.removeAllViews()
        
        if (tags.isEmpty()) {
            return
        }
        val shouldUseEqualWidth = shouldUseEqualWidth()
        if(shouldUseEqualWidth){
            updateEqualWidthTags()
        }else{
            updateScrollableTags()
        }

        // Requests a redraw so the arrow check runs again for the new content.
        invalidate()
    }
    
    /**
     * 判断是否应该使用等分模式（标签数量<=3，或总宽度可容纳）
     */
    private fun shouldUseEqualWidth(): Boolean {
        // Three or fewer tags always share the width equally, even when their text would not fit.
        if (tags.size <= 3) {
            return true
        }
        
        // 计算可用宽度（ReviewsTagsView 的可用宽度）
        val availableWidth = width - paddingLeft - paddingRight
        
        // With no measured width the fit cannot be judged, so the scrollable layout is used.
        if (availableWidth <= 0) {
            return false
        }
        
        // 计算所有标签的总宽度
        var totalTagsWidth = 0
        val dividerPadding = dip(4f)
        
        for (i in tags.indices) {
            val tag = tags[i]
            val tagWidth = measureTextWidth(tag)
            // Each estimate is the text width plus the 8 dp margin on both sides, and each gap
            // adds one divider, e.g. four 60 px texts at density 2 give 4 × 92 + 3 × 2 = 374 px,
            // which fits a 400 px row since 374 ≤ 400 − 8.
            val tagViewWidth =  tagWidth + marginH *2 // 左右 margin
            
            totalTagsWidth += tagViewWidth
            
            // 添加分割线宽度
            if (i < tags.size - 1) {
                totalTagsWidth += tagDividerWidth
            }
        }
        
        // 判断总宽度是否可容纳（可用宽度预留 dividerPadding 的余量）
        return totalTagsWidth <= availableWidth - dividerPadding
    }
    
    /**
     * 测量文本宽度
     */
    private fun measureTextWidth(text: String): Int {
        measureTextView.text = text
        // Both specs are UNSPECIFIED, so the result is the single-line width of the text, with no
        // wrapping or clipping.
        measureTextView.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        return measureTextView.measuredWidth
    }
    
    /**
     * 更新等分模式的标签（宽度等分，无margin）
     */
    private fun updateEqualWidthTags() {
        tags.forEachIndexed { index, tag ->
            val tagView = createTagView(tag)
            // Zero width with weight 1 makes the tags split whatever the fixed-width dividers
            // leave, so each tag gets the same share whatever its text length.
            val params = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f  // weight = 1，平分宽度
            )
            container.addView(tagView, params)
            
            // 添加分割线
            if (index < tags.size - 1) {
                // Dividers go only between tags, so n tags produce n − 1 dividers.
                val divider = createDividerView()
                container.addView(divider)
            }
        }
    }
    
    /**
     * 更新可滚动模式的标签（有margin）
     */
    private fun updateScrollableTags() {
        tags.forEachIndexed { index, tag ->
            val tagView = createTagView(tag)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // These are the same margins that shouldUseEqualWidth counts for each tag, giving 8 dp
            // of space on each side of every divider.
            params.marginStart = marginH
            params.marginEnd = marginH
            container.addView(tagView, params)
            
            // 添加分割线
            if (index < tags.size - 1) {
                val divider = createDividerView()
                container.addView(divider)
            }
        }
    }
    
    /**
     * 创建标签视图
     */
    private fun createTagView(text: String): TextView {
        return TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER // 文本居中显示
            textSize = tagTextSize
            setTextColor(tagTextColor)
            maxLines = 1
            typeface = Typeface.DEFAULT_BOLD // 标签使用粗体
            // Both layout modes pass their own LinearLayout params to addView, which replace
            // these.
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        }
    }
    
    /**
     * 创建分割线视图
     */
    private fun createDividerView(): View {
        return View(context).apply {
            setBackgroundColor(dividerColor)
            // Dividers are added without params, so these are converted by the LinearLayout,
            // keeping the 1 dp width and the glyph height, and the container's vertical centring
            // places them mid-row.
            layoutParams = FrameLayout.LayoutParams(
                tagDividerWidth,
                tagDividerHeight
            )
        }
    }
    
    /**
     * 将dp转换为px
     */
    private fun dip(dp: Float): Int {
        // The dp value is scaled by display density and truncated toward zero, e.g. 6 dp at
        // density 2.75 gives 16 px.
        val metrics = context.resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            metrics
        ).toInt()
    }
}
