/*
 * Adds two TextView helpers. isEllipsis reports whether ellipsizing cut the last line of the
 * layout. showTextViewContentFull uses it to show the full text in an arrowed popup anchored to a
 * given view, but only when the text is truncated.
 */
@file:JvmName("ViewExpandKt")

package com.telrilor.library.view.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telrilor.library.R
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.view.popup.AddressFullShowPopups

//判断当前TextView内容是否超出显示范围
fun TextView.isEllipsis() = ((layout?.lineCount ?: 0 > 0) && layout?.getEllipsisCount((layout?.lineCount ?: 0) - 1) ?: 0 > 0)

//弹窗展示TextView完整内容
fun TextView.showTextViewContentFull(context: Context?, anchorView: View) {
    // Any exception while building or showing the popup is caught and dropped, so a failure leaves
    // nothing on screen.
    kotlin.runCatching {
        // runCatching is inline, so this return exits the whole function when the text already
        // fits.
        if(!isEllipsis()) return
        // With a null context no popup is built.
        context?.let {
            // Used both as the corner radius and as the vertical padding of the popup text.
            val radius = UiUtils.dip2Px(it, 8f).toInt()
            val arrowWidth = UiUtils.dip2Px(it, 4f).toInt()
            val paddingStart = UiUtils.dip2Px(it, 12f).toInt()
            val marginStart = UiUtils.dip2Px(it, 20f).toInt()
            val textView = TextView(it).apply {
                textSize = 13f
                setPadding(paddingStart, radius, paddingStart, radius)
                text = this@showTextViewContentFull.text
                setTextColor(it.resources.getColor(R.color.white))
            }
            with(AddressFullShowPopups(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
                view(textView)
                arrowSize(arrowWidth, arrowWidth)
                edgeProtection(marginStart, 0, marginStart, 0)
                arrow(true)
                offsetYIfTop(arrowWidth)
                radius(radius)
                // The literal is a Long because it exceeds the signed Int range, so it must be
                // converted before passing.
                bgColor(0x8f000000.toInt())
                dismissIfOutsideTouch(true)//外部点击关闭
                show(anchorView)
            }
        }
    }
}
