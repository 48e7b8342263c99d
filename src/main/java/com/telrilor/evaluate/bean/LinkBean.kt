/*
 * Mutable pair of a link URL and a picture URL, either of which may be null.
 */
package com.telrilor.evaluate.bean

data class LinkBean(
    var linkUrl:String?,
    var picUrl:String?
)
