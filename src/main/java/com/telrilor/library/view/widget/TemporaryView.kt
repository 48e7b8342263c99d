/*
 * Draws a rounded, bordered horizontal strip with three children in a fixed order: a bold prefix
 * label, a one-pixel-wide separator view and a time label. XML attributes are read into the
 * temporary* fields first, and init then builds the children from those fields, so the
 * constructors must call initAttr before init. Each temporary* setter stores its value and pushes
 * it to the QMUILinearLayout outline or to the labels. setTime fills the time label after
 * construction.
 */
package com.telrilor.library.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.telrilor.library.R
import com.telrilor.library.utils.DateUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.view.ImaginaryLineView
import com.qmuiteam.qmui.layout.QMUILinearLayout

class TemporaryView : QMUILinearLayout {

    /**
     * Fallback height for the separator, converted from dp with the view's context on first use.
     */
    private val dp12 by lazy { DensityUtils.dip2px(context, 12f) }

    private var textPrefix: TextView? = null

    private var textTime: TextView? = null

    /**
     * The setter copies the value to QMUILinearLayout.borderColor; the separator keeps the color
     * it got in init, so later changes update only the outline.
     */
    var temporaryBorderColor = 0xffcccccc.toInt()
        set(value) {
            field = value
            setBorderColor(field)
        }

    var temporaryBorderWidth = 1f
        set(value) {
            field = value
            // The dimension is truncated to whole pixels, so 1.6f gives a 1 px border.
            setBorderWidth(field.toInt())
        }

    var temporaryBorderRadius = 8f
        set(value) {
            field = value
            // Also truncated, so 8.7f gives a corner radius of 8 px.
            radius = field.toInt()
        }


    var temporaryTextColor = 0xff999999.toInt()
        set(value) {
            field = value
            // Both labels are still null while initAttr runs, so these calls do nothing then; init
            // applies the stored color when it creates the labels.
            textTime?.setTextColor(field)
            textPrefix?.setTextColor(field)
        }


    var temporaryPrefixTextBg = -0x6600c4d0
        set(value) {
            field = value
            textPrefix?.setBackgroundColor(field)
        }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttr(context, attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttr(context, attrs)
        init()
    }


    private fun initAttr(context: Context, attrs: AttributeSet?) {
        // getDimension returns pixels, and an absent attribute returns the fallback unchanged, so
        // the defaults 1f and 8f are raw pixel values, not dp.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.temporaryViewStyleable)
        temporaryBorderColor = typedArray.getColor(
            R.styleable.temporaryViewStyleable_temporaryBorderColor,
            0xffcccccc.toInt()
        )
        temporaryBorderWidth = typedArray.getDimension(
            R.styleable.temporaryViewStyleable_temporaryBorderWidth,
            1f
        )
        temporaryBorderRadius = typedArray.getDimension(
            R.styleable.temporaryViewStyleable_temporaryBorderRadius,
            8f
        )
        temporaryTextColor =
            typedArray.getColor(R.styleable.temporaryViewStyleable_temporaryTextColor, 0xff999999.toInt())

        temporaryPrefixTextBg =
            typedArray.getColor(
                R.styleable.temporaryViewStyleable_temporaryPrefixTextBg,
                -0x6600c4d0
            )
        // Releases the TypedArray; it must stay after the last read.
        typedArray.recycle()
    }

    private var gapLine: ImaginaryLineView? = null


    private fun init() {
        val padding = DensityUtils.dip2px(context, 4f)
        val padding1 = DensityUtils.dip2px(context, 1f)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBorderColor(temporaryBorderColor)
        setBorderWidth(temporaryBorderWidth.toInt())
        // These are set again here because the single-argument constructor never runs initAttr, so
        // the outline then takes the field defaults.
        radius = temporaryBorderRadius.toInt()

        textPrefix = TextView(context)
        textPrefix?.paint?.isFakeBoldText = true
        textPrefix?.includeFontPadding = false
        textPrefix?.gravity = Gravity.CENTER
        textPrefix?.text = "有效期至"
        textPrefix?.setTextColor(temporaryTextColor)
        textPrefix?.setBackgroundColor(temporaryPrefixTextBg)
        textPrefix?.textSize = 10f
        textPrefix?.setPadding(padding, padding1, padding, padding1)
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        // The prefix fills the strip's height, so its background color spans from top to bottom.
        addView(textPrefix,layoutParams)

        val makeMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val makeMeasureSpec2 = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // Measuring with UNSPECIFIED specs before any layout gives the prefix's natural height;
        // dp12 is used only if textPrefix is null.
        textPrefix?.measure(makeMeasureSpec, makeMeasureSpec2)
        val measuredHeight = textPrefix?.measuredHeight ?: dp12

        gapLine = ImaginaryLineView(context)
        gapLine?.setLineAttribute(
            temporaryBorderColor,
            1f,
            floatArrayOf(padding1.toFloat(), padding1.toFloat())
        )
        // One pixel wide and exactly as tall as the prefix, so the separator does not stretch with
        // the strip.
        val layoutParams2 =
            LayoutParams(1, measuredHeight)
        addView(gapLine, layoutParams2)

        textTime = TextView(context)
        textTime?.paint?.isFakeBoldText = true
        textTime?.gravity = Gravity.CENTER
        textTime?.includeFontPadding = false
        textTime?.setTextColor(temporaryTextColor)
        textTime?.textSize = 10f
        textTime?.setPadding(padding, padding1, padding, padding1)
        val layoutParams3 = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Added last, so the time label sits to the right of the separator.
        addView(textTime, layoutParams3)
    }


    fun setTime(time: Long?) {
        // A null time is formatted as 0L rather than leaving the earlier text in place.
        textTime?.text = DateUtils.format("yyyy/MM/dd", time ?: 0L)
    }

    fun setTime(time: String) {
        // Shows the string as given, with no date formatting.
        textTime?.text = time
    }

}
