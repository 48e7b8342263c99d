/*
 * Holds a title picture plus two picture slots, each an image URL with a link and an id.
 */
package com.telrilor.home6.bean.floor

data class ActivityDTO(
    val secondPicLinkId: Int? = null,
    val firstPicLink: String? = null,
    val firstPicLinkId: Int? = null,
    val secondPicUrl: String? = null,
    val titlePicUrl: String? = null,
    val firstPicUrl: String? = null,
    val secondPicLink: String? = null
)
