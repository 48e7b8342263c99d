/*
 * Hands a route string to JumpUtils.toActivity, first filling a Bundle when a builder lambda is
 * given.
 */
package com.telrilor.library.commons.router

import android.os.Bundle

fun String.toActivity(block: (Bundle.() -> Unit)? = null) {
    // With a block, a new Bundle is filled by it and passed along; without one, the elvis branch
    // calls the one-argument overload.
    block?.run {
        val bundle = Bundle()
        block.invoke(bundle)
        JumpUtils.toActivity(this@toActivity, bundle)
    } ?: JumpUtils.toActivity(this)
}
