/*
 * Shows two images, a content picture and a title, in a frame filled by an inflated layout.
 * setData and setTitle each load a URL into their own image through GlideUtil.
 */
package com.telrilor.home6.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.telrilor.home4.R
import com.telrilor.library.utils.GlideUtil

class SourceViewMini(context: Context) : FrameLayout(context) {

    var view: View? = null

    init {
        view = inflate(context, R.layout.home9_function_entrance_note_mini, null).apply {
            addView(this, -1, -1)
        }
    }

    /**
     * Resolved on first use, which comes after init has set view.
     */
    private val ivContent: ImageView? by lazy { view?.findViewById(R.id.iv_content) }

    private val ivTitle: ImageView?   by lazy { view?.findViewById(R.id.iv_title) }

    fun setData(url: String) {
        GlideUtil.load(context, url, ivContent)
    }

    fun setTitle(url: String) {
        GlideUtil.load(context, url, ivTitle)
    }

}
