/*
 * Immutable advertisement record with picture and link URLs, names, and a width and height that
 * may be null.
 */
package com.telrilor.library.commons.bean.pop

data class ZtoAdvertisement(val picUrl: String,
                            val linkUrl: String,
                            val width: Int?,
                            val activityName: String,
                            val title: String,
                            val height: Int?
 )
