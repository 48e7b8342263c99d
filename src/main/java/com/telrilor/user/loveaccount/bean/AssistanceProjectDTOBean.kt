/*
 * Describes one assistance project with nullable fields; only mDrawable is a var, so it can be
 * assigned after construction.
 */
package com.telrilor.user.loveaccount.bean

import android.graphics.drawable.Drawable

data class AssistanceProjectDTOBean(
    val assistanceTotalAmount: Double?,
    val projectCode: String?,
    val projectPic: String?,
    val projectSubtitle: String?,
    val projectTitle: String?,
    var mDrawable: Drawable?
)
