/*
 * Holds one attachment as a nullable integer type and a nullable URL string.
 */
package com.telrilor.evaluate.bean

data class Attach(
    val type: Int?,
    val url: String?
)
