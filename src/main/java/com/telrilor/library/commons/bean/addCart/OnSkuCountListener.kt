/*
 * Signals, without arguments, that a SKU count has changed.
 */
package com.telrilor.library.commons.bean.addCart

interface OnSkuCountListener {
    fun onSkuCountChange()
}
