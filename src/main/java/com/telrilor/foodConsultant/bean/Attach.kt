/*
 * Holds one image attachment's nullable type code and URL; EvaluateImageAdapter loads that URL
 * into its cells.
 */
package com.telrilor.foodConsultant.bean

data class Attach(
    val type: Int?,
    val url: String?
)
