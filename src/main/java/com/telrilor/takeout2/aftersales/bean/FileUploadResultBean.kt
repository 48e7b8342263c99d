/*
 * Upload result holding the original file name, url and md5, all nullable strings.
 */
package com.telrilor.takeout2.aftersales.bean

data class FileUploadResultBean(
    val originalFileName: String?,
    val url: String?,
    val md5: String?
)
