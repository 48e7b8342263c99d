package com.telrilor.library.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import com.telrilor.library.R

/**
 * 可展开/收起的文本
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Only this class changes it: toggle flips it, and setExpandableText resets it to false when
     * the text needs folding.
     */
    var isExpanded: Boolean = false
        private set
    private var onToggleListener: ((Boolean) -> Unit)? = null
    /**
     * The untruncated text. The view only shows a trimmed copy, so each calculation first puts
     * this back into contentView to measure real line breaks.
     */
    private var fullText: String = ""
    /**
     * Changing this does not re-render anything by itself. It takes effect on the next
     * setExpandableText or toggle call.
     */
    var collapsedMaxLines: Int = 2
    private var expandText: String = "展开"
    private var collapseText: String = "收起"
    private var toggleTextColor: Int = Color.parseColor("#6773FE")
    /**
     * Starts with no line limit, so the first posted check in setExpandableText counts every line
     * of the full text.
     */
    private val contentView: AppCompatTextView = AppCompatTextView(context).apply {
        id = generateViewId()
        textSize = 14f
        setTextColor(Color.parseColor("#333333"))
        maxLines = Int.MAX_VALUE
        gravity = Gravity.START or Gravity.TOP
        setLineSpacing(dip(2f).toFloat(), 1.0f)
    }

    /**
     * It is added after contentView, so the FrameLayout draws it on top. Its opaque white
     * background hides the text it overlaps at the end of the line.
     */
    private val toggleButton: TextView = TextView(context).apply {
        id = generateViewId()
        // This is the built-in label, because the attributes are not read yet. A label set in XML
        // only appears once updateToggleButton runs.
        text = expandText
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        setTextColor(toggleTextColor)
        gravity = Gravity.CENTER
        isClickable = true
        isFocusable = true
        setBackgroundColor(Color.WHITE)
        setOnClickListener { toggle() }
    }

    /**
     * Null means the attribute was missing: a resource id of 0 is turned into null, so no icon is
     * loaded or counted.
     */
    private var expandIconResId: Int? = null
    private var collapseIconResId: Int? = null
    private var iconWidth: Int = 0
    /**
     * Updates the stored color and the button together, so both always agree.
     */
    private fun setToggleTextColor(value: Int) {
        toggleTextColor = value
        toggleButton.setTextColor(value)
    }

    init {
        addView(
            contentView, LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
        )
        addView(
            toggleButton, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP
            )
        )

        if (attrs != null) {
            // These attributes are read after both child views exist, so setToggleTextColor can
            // apply its color to the button straight away.
            context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, 0, 0).apply {
                collapsedMaxLines = getInt(
                    R.styleable.ExpandableTextView_evt_collapsedMaxLines, collapsedMaxLines
                )
                expandText = getString(R.styleable.ExpandableTextView_evt_expandText) ?: expandText
                collapseText =
                    getString(R.styleable.ExpandableTextView_evt_collapseText) ?: collapseText
                expandIconResId =
                    getResourceId(R.styleable.ExpandableTextView_evt_expandIcon, 0).takeIf { it != 0 }
                collapseIconResId =
                    getResourceId(R.styleable.ExpandableTextView_evt_collapseIcon, 0)
                        .takeIf { it != 0 }
                iconWidth =
                    getDimensionPixelSize(R.styleable.ExpandableTextView_evt_iconWidth, 0)
                setToggleTextColor(
                    getColor(R.styleable.ExpandableTextView_evt_toggleTextColor, toggleTextColor)
                )
                // Releases the TypedArray. Nothing may read it after this call.
                recycle()
            }
        }
    }

    fun setExpandableText(text: String?) {
        fullText = text ?: ""
        contentView.text = fullText
        // lineCount is only valid after a layout pass, so the check is posted. For example, with
        // collapsedMaxLines 2, text that wraps to 5 lines shows the button and starts collapsed.
        // Text of 2 lines hides the button and leaves isExpanded and the line limit unchanged.
        contentView.post {
            if (contentView.lineCount <= collapsedMaxLines) {
                toggleButton.visibility = View.GONE
            } else {
                toggleButton.visibility = View.VISIBLE
                isExpanded = false // 强制折叠
                updateContent()
                updateButtonPosition()
            }
        }
    }

    private fun updateButtonPosition() {
        // Posted so that contentView.height reflects the text just set. The button's bottom is
        // lined up with the text's bottom. For example, a content height of 120px and a button
        // height of 40px give a top margin of 80. A button taller than the content gets a margin
        // of 0.
        contentView.post {
            // 测量按钮高度
            toggleButton.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val buttonHeight = toggleButton.measuredHeight

            // 计算按钮位置
            val topMargin = contentView.height - buttonHeight
            (toggleButton.layoutParams as LayoutParams).apply {
                this.topMargin = topMargin.coerceAtLeast(0)
            }
            // Assigning the same params object again makes the view apply the changed margin on
            // the next layout.
            toggleButton.layoutParams = toggleButton.layoutParams
        }
    }

    fun toggle() {
        // Flips the state, rebuilds the shown text and button for that state, and then passes the
        // new state to the listener if one is set.
        isExpanded = !isExpanded
        updateContent()
        onToggleListener?.invoke(isExpanded)
    }

    private fun updateContent() {
        if (isExpanded) {
            showExpanded()
        } else {
            showCollapsed()
        }
    }

    private fun showExpanded() {
        // The line limit is lifted before measuring, so the layout used below covers every line.
        contentView.maxLines = Int.MAX_VALUE

        // 动态计算展开状态文本
        val expandedText = calculateExpandedText()
        contentView.text = expandedText

        updateToggleButton(collapseText, collapseIconResId)
        updateButtonPosition()
    }

    private fun calculateExpandedText(): String {
        // The full text is put back so the layout's line offsets index into fullText, and
        // substring can use them directly.
        contentView.text = fullText
        val lineCount = contentView.lineCount

        if (lineCount <= 1) {
            return fullText
        }

        // 获取最后一行文本
        val layout = contentView.layout ?: return fullText
        val lastLineStart = layout.getLineStart(lineCount - 1)
        val lastLineEnd = layout.getLineEnd(lineCount - 1)
        var lastLineText = fullText.substring(lastLineStart, lastLineEnd)

        // 计算按钮宽度
        val buttonWidth = estimateButtonWidth()
        val paint = contentView.paint
        // Example: a width of 600, a button of 100 and a right padding of 0 leave 500px. A last
        // line measuring 560px then loses characters from its end until it is at most 500px wide.
        val availableWidth = contentView.width - buttonWidth - paddingRight

        // 检查文本是否需要截断
        var measuredWidth = paint.measureText(lastLineText)
        // The isNotEmpty check stops the loop even when not one character fits.
        while (measuredWidth > availableWidth && lastLineText.isNotEmpty()) {
            lastLineText = lastLineText.dropLast(1)
            measuredWidth = paint.measureText(lastLineText)
        }

        // 重组完整文本
        return fullText.substring(0, lastLineStart) + lastLineText
    }

    private fun showCollapsed() {
        // The line limit is applied before the text is set, so the trimmed text cannot show more
        // than collapsedMaxLines lines.
        contentView.maxLines = collapsedMaxLines
        contentView.ellipsize = null // 由我们手动处理省略号

        // 动态计算折叠状态文本
        val collapsedText = calculateCollapsedText()
        contentView.text = collapsedText

        updateToggleButton(expandText, expandIconResId)
        updateButtonPosition()
    }

    private fun calculateCollapsedText(): String {
        // The limit is lifted again here so the layout reports every line and their offsets.
        contentView.maxLines = Int.MAX_VALUE
        contentView.text = fullText

        if (contentView.lineCount <= collapsedMaxLines) {
            return fullText
        }

        // 获取折叠后最后一行文本
        val secondLineStart = contentView.layout.getLineStart(collapsedMaxLines - 1)
        val secondLineEnd = contentView.layout.getLineEnd(collapsedMaxLines - 1)
        var secondLineText = fullText.substring(secondLineStart, secondLineEnd)

        // 计算按钮宽度
        val buttonWidth = estimateButtonWidth()
        val paint = contentView.paint
        // The ellipsis width is reserved along with the button width, so the added ellipsis still
        // fits beside the button.
        val ellipsisWidth = paint.measureText("…")
        val availableWidth =
            contentView.width - buttonWidth - paddingRight - ellipsisWidth

        // 检查文本是否需要截断
        var measuredWidth = paint.measureText(secondLineText)
        while (measuredWidth > availableWidth && secondLineText.isNotEmpty()) {
            secondLineText = secondLineText.dropLast(1)
            measuredWidth = paint.measureText(secondLineText)
        }
        // 折叠后最后一行之前的完整文本
        val firstLineText = fullText.substring(0, secondLineStart)

        // 组合最终文本
        return firstLineText + secondLineText + "…"
    }

    /**
     * The icon is drawn as a square at the end side of the label. Its size is iconWidth if that is
     * positive, otherwise the drawable's own width. A null id, or a drawable that cannot be
     * loaded, reaches the elvis branch and removes any icon.
     */
    private fun updateToggleButton(text: String, iconResId: Int?) {
        toggleButton.text = text
        iconResId?.let { resId ->
            AppCompatResources.getDrawable(context, resId)?.let { drawable ->
                val scaledSize = if (iconWidth > 0) iconWidth else drawable.intrinsicWidth
                drawable.setBounds(0, 0, scaledSize, scaledSize)
                drawable.setTint(Color.parseColor("#999999")) // 可选：统一图标颜色
                toggleButton.setCompoundDrawables(null, null, drawable, null)
                toggleButton.compoundDrawablePadding = 0
            }
        } ?: toggleButton.setCompoundDrawables(null, null, null, null)
    }

    /**
     * Adds the width of the label for the current state to the wider of the two icons' drawn
     * widths, which is iconWidth if that is positive, otherwise each drawable's own width.
     * For example, a 52px label with icons of 36px and 40px gives 92px.
     */
    private fun estimateButtonWidth(): Int {
        val textWidth =
            toggleButton.paint.measureText(if (isExpanded) collapseText else expandText).toInt()
        // 取展开/收起图标中较宽者
        val iconSize = (expandIconResId?.let {
            if (iconWidth > 0) iconWidth else getDrawable(it).intrinsicWidth
        } ?: 0)
            .coerceAtLeast(collapseIconResId?.let {
                if (iconWidth > 0) iconWidth else getDrawable(it).intrinsicWidth
            } ?: 0)
        return textWidth + iconSize
    }


    private fun getDrawable(resId: Int): Drawable {
        // The non-null assertion throws if the resource id cannot be turned into a drawable.
        return AppCompatResources.getDrawable(context, resId)!!
    }

    // 工具方法
    private fun dip(value: Float): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics
    ).toInt()
}
