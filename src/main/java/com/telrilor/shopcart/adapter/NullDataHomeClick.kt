/*
 * Opens the main page route with BaseActivity.Index_Tag set to the home route. The handler is a
 * single object with no state, so every empty cart view can share it.
 */
package com.telrilor.shopcart.adapter

import android.os.Bundle
import android.view.View

import com.telrilor.library.base.BaseActivity
import com.telrilor.library.commons.router.JumpUtils

/**
 * Click on the empty cart view: opens the home tab of the main page.
 */
internal object NullDataHomeClick : (View) -> Unit {
    override fun invoke(it: View) {
        val bundle = Bundle()
        bundle.putString(BaseActivity.Index_Tag, "lyf://index_home")
        JumpUtils.toActivity("lyf://mainpage", bundle)
    }
}
