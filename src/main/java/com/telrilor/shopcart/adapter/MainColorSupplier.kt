/*
 * Returns the mainColor color, resolved through the application context on every call.
 */
package com.telrilor.shopcart.adapter

import androidx.core.content.ContextCompat
import com.telrilor.library.base.BaseApplication
import com.telrilor.shopcart.R

internal object MainColorSupplier : () -> Int {
    override fun invoke(): Int {
        return ContextCompat.getColor(BaseApplication.getInstance(), R.color.mainColor)
    }
}
