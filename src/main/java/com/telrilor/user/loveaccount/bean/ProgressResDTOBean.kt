/*
 * Pairs a project progress description with its time, both non-null strings.
 */
package com.telrilor.user.loveaccount.bean

data class ProgressResDTOBean(
    val projectProgressDesc: String,
    val projectProgressTime: String
)
