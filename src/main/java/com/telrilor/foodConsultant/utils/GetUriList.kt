/*
 * Turns a nullable list of attachments into Uris parsed from each url; a null list gives null.
 */
package com.telrilor.foodConsultant.utils

import android.net.Uri

import com.telrilor.foodConsultant.bean.Attach

fun getUriList(imageUrl: List<Attach?>?): List<Uri>? {
    if (imageUrl == null) return null
    val urlList = ArrayList<Uri>()
    for (i in imageUrl) {
        urlList.add(Uri.parse(i?.url))
    }
    return urlList
}
