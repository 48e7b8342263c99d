/*
 * Returns the color_48A1F2 color, resolved through the application context on every call rather
 * than cached.
 */
package com.telrilor.shopcart.adapter

import androidx.core.content.ContextCompat
import com.telrilor.library.base.BaseApplication
import com.telrilor.shopcart.R

internal object Color48A1F2Supplier : () -> Int {
    override fun invoke(): Int {
        return ContextCompat.getColor(
            BaseApplication.getInstance(),
            R.color.color_48A1F2
        )
    }
}
