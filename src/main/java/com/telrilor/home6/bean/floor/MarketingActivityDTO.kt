/*
 * Holds one activity entry; fields default to null, except contextType, which defaults to 1.
 */
package com.telrilor.home6.bean.floor

data class MarketingActivityDTO(
        val firstPicLink: String? = null,
        val firstPicLinkId: Int? = null,
        val contextType: Int? = 1,
        val titlePicUrl: String? = null,
        val firstPicUrl: String? = null
)
