/*
 * Returns the color_FF406E color, resolved through the application context on every call rather
 * than cached.
 */
package com.telrilor.shopcart.adapter

import androidx.core.content.ContextCompat
import com.telrilor.library.base.BaseApplication
import com.telrilor.shopcart.R

internal object ColorFF406ESupplier : () -> Int {
    override fun invoke(): Int {
        return ContextCompat.getColor(
            BaseApplication.getInstance(),
            R.color.color_FF406E
        )
    }
}
