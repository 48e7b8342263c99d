/*
 * Shows a note card. The constructor inflates the layout and adds it to fill the frame. The title,
 * subtitle and content views are looked up lazily in that inflated view the first time setData
 * uses them. setData takes the content image and click route from the module data, loads the title
 * image from the title URL, and sets the subtitle text.
 */
package com.telrilor.home6.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.telrilor.home4.R
import com.telrilor.home6.bean.floor.NoteModuleDTO
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GlideUtil
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 便签
 */
class NoteView : FrameLayout {

    private var view: View? = null
    private val ivTitle: ImageView? by lazy { view?.findViewById(R.id.iv_note_title) }
    private val tvSubtitle: TextView? by lazy { view?.findViewById(R.id.tv_sub_title) }
    private val ivContent: ImageView? by lazy { view?.findViewById(R.id.iv_note_content) }

    constructor(context: Context) : super(context) {
        view = View.inflate(context, R.layout.home9_function_entrance_note, null)
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setData(data: NoteModuleDTO?, title: String? = null, subtitle: String? = null) {
        data?.let {
            it.image?.let { url ->
                GlideUtil.load(context, url, ivContent)
            }
            // A null route makes the click do nothing.
            view?.onClick(500) { _ ->
                it.route?.let { route ->
                    JumpUtils.toActivity(route)
                }
            }
        }
        title?.let {
            GlideUtil.loadNoReplace(context, title, ivTitle)
        }
        // The subtitle is always assigned, so a null subtitle clears any earlier text.
        tvSubtitle?.text = subtitle
    }

}
