/*
 * Holds one progress entry's time and description, both defaulting to null.
 */
package com.telrilor.user.loveaccount.bean

data class ProjectProgressResDTOListItem(
        val projectProgressTime: String? = null,
        val projectProgressDesc: String? = null
)
