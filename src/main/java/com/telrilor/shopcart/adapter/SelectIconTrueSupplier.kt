/*
 * Supplier that always returns the lib_new_common_selected_true drawable id.
 */
package com.telrilor.shopcart.adapter

import com.telrilor.shopcart.R

internal object SelectIconTrueSupplier : () -> Int {
    override fun invoke(): Int {
        return R.drawable.lib_new_common_selected_true
    }
}
