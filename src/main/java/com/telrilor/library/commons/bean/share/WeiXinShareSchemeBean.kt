/*
 * Holds one open-link string, empty by default and constructible without arguments from Java.
 */
package com.telrilor.library.commons.bean.share

data class WeiXinShareSchemeBean @JvmOverloads constructor(
        val openlink: String?  = ""
)
