/*
 * A price strip that inflates a fixed layout holding a member price, a member icon, a normal price
 * and a struck-through list price, and styles them. Sizes, colours and the icon's top margin are
 * read from XML attributes once, in init, before the child views are looked up. setPrice then
 * shows or hides each part from its string and re-styles the normal price depending on whether a
 * member price exists. It also re-anchors the list price's baseline to whichever price is still
 * visible. The remaining setters change one child's colour, size or margin after construction.
 */
package com.telrilor.library.view.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.telrilor.library.R
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.view.AmountTextView

class PriceAreaView : FrameLayout {
    /**
     * Both values are sp sizes for setTextSize: the larger one for the member and normal prices,
     * the smaller one for the list price and for a normal price shown beside a member price.
     */
    private var mFontSize = 20f
    private var mLineFontSize = 14f
    /**
     * 距离顶部的margin
     */
    private var mVipIconMarginTop = 0
    /**
     * These initial values stay in effect only when the view is built without an AttributeSet;
     * otherwise initAttrs replaces all three with attribute or colour-resource values.
     */
    private var mVipFontColor = 0xFF333333.toInt()
    private var mNormalFontColor = 0xFFFD6800.toInt()
    private var mLineFontColor = 0xFF999999.toInt()
    private lateinit var tv_vip_price: AmountTextView
    private lateinit var iv_vip_icon: ImageView
    private lateinit var tv_normal_price: AmountTextView
    private lateinit var tv_line_price: TextView

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            // Missing attributes fall back to 20 and 14 sp, 8 dp converted to pixels, and the
            // c333333, mainColor and c999999 colours; the array must be recycled once it has been
            // read.
            val typeArray = context.obtainStyledAttributes(it, R.styleable.PriceAreaView)
            mFontSize = typeArray.getFloat(R.styleable.PriceAreaView_font_size, 20f)
            mLineFontSize = typeArray.getFloat(R.styleable.PriceAreaView_line_font_size, 14f)
            mVipIconMarginTop = typeArray.getDimensionPixelSize(
                R.styleable.PriceAreaView_vip_icon_margin_top,
                DensityUtils.dip2px(context, 8f)
            )
            mVipFontColor = typeArray.getColor(
                R.styleable.PriceAreaView_vip_font_color,
                ContextCompat.getColor(context, R.color.c333333)
            )
            mNormalFontColor = typeArray.getColor(
                R.styleable.PriceAreaView_normal_font_color,
                ContextCompat.getColor(context, R.color.mainColor)
            )
            mLineFontColor = typeArray.getColor(
                R.styleable.PriceAreaView_line_font_color,
                ContextCompat.getColor(context, R.color.c999999)
            )
            typeArray.recycle()
        }
    }


    /**
     * Attributes are read before inflation, and the lateinit children must be found before any
     * size, colour or margin is applied to them; each call inflates the layout into this view
     * again.
     */
    fun init(attrs: AttributeSet?) {
        val context = getContext()
        initAttrs(context, attrs)
        LayoutInflater.from(getContext()).inflate(R.layout.common_price_area_layout, this, true)
        tv_vip_price = findViewById(R.id.tv_vip_price)
        iv_vip_icon = findViewById(R.id.iv_vip_icon)
        tv_normal_price = findViewById(R.id.tv_normal_price)
        tv_line_price = findViewById(R.id.tv_line_price)
        tv_vip_price.setTextSize(mFontSize)
        tv_normal_price.setTextSize(mFontSize)
        tv_line_price.setTextSize(mLineFontSize)
        tv_vip_price.setTextColor(mVipFontColor)
        tv_normal_price.setTextColor(mNormalFontColor)
        tv_line_price.setTextColor(mLineFontColor)

        setVipIconMarginTopPx(mVipIconMarginTop)
    }

    /**
     * 设置不同类型的价格
     */
    fun setPrice(vipPrice: String?, normalPrice: String?, linePrice: String?, vipIcon: String?) {
        // vip价格区域
        if (vipPrice.isNullOrEmpty()) {
            tv_vip_price.visibility = View.GONE
        } else {
            tv_vip_price.visibility = View.VISIBLE
            // Prices get a ¥ prefix and are shown exactly as given, whereas the list price is
            // first passed through StringUtils.trimPrice.
            tv_vip_price.text = "¥$vipPrice"
        }

        // vip图标
        if (vipIcon.isNullOrEmpty()) {
            iv_vip_icon.visibility = View.GONE
        } else {
            iv_vip_icon.visibility = View.VISIBLE
            val context = getContext()
            GlideUtil.load(context, vipIcon, iv_vip_icon)
        }
        // 普通价格区域
        if (normalPrice.isNullOrEmpty()) {
            tv_normal_price.visibility = View.GONE
        } else {
            tv_normal_price.visibility = View.VISIBLE
            // With both prices set, for example setPrice("9.9", "12.5", null, null), the member
            // price ¥9.9 keeps the large size while ¥12.5 drops to the line size with decimal
            // splitting off; without a member price, the normal price uses the large size with
            // split type 0.
            if (!vipPrice.isNullOrEmpty()) { //有会员价
                tv_normal_price.setTextSize(mLineFontSize)
                tv_normal_price.setDecimalsSplit(false)
            } else {
                tv_normal_price.setTextSize(mFontSize)
                tv_normal_price.setDecimalsSplit(true)
                tv_normal_price.setDecimalsSplitType(0)
            }
            tv_normal_price.text = "¥$normalPrice"
        }
        // 无优惠的时候的价格
        if (linePrice.isNullOrEmpty()) {
            tv_line_price.visibility = View.GONE
        } else {
            tv_line_price.paint?.run {
                // Assigning flags replaces all of the paint's existing flags with strike-through
                // plus anti-alias.
                flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG //设置中划线并加清晰

            }
            tv_line_price.visibility = View.VISIBLE
            tv_line_price.text = "¥${StringUtils.trimPrice(linePrice)}"
            // For setPrice("9.9", null, "15", null), flag is true, so the list price lines up with
            // the member price's baseline; nothing is changed unless the layout params are
            // ConstraintLayout.LayoutParams.
            val flag = normalPrice.isNullOrEmpty() //没有普通价格
            if (flag) {
                (tv_line_price.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                    lp.baselineToBaseline = R.id.tv_vip_price
                }
            } else {
                (tv_line_price.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                    lp.baselineToBaseline = R.id.tv_normal_price
                }

            }
        }
    }

    fun setVipFontColor(color: Int) {
        tv_vip_price.setTextColor(color)
    }

    /**
     * setPrice resets the normal price's text size on every call, so a size set through
     * setNormalFontSizeSP holds only until the next setPrice.
     */
    fun setNormalFontColor(color: Int) {
        tv_normal_price.setTextColor(color)
    }

    fun setLineFontColor(color: Int) {
        tv_line_price.setTextColor(color)
    }

    /**
     * The textSize property is in scaled pixels, matching the sp values that init passes to
     * setTextSize.
     */
    fun setVipFontSizeSP(sp: Float) {
        tv_vip_price.textSize = sp
    }

    fun setNormalFontSizeSP(sp: Float) {
        tv_normal_price.textSize = sp
    }

    fun setLineFontSizeSP(sp: Float) {
        tv_line_price.textSize = sp
    }

    /**
     * The icon's layout params must be ConstraintLayout.LayoutParams, or the cast throws; init
     * passes 0 when built without attributes.
     */
    fun setVipIconMarginTopPx(px: Int) {
        (iv_vip_icon.layoutParams as ConstraintLayout.LayoutParams).topMargin = px
    }
}
