/*
 * Where a page was opened from, for GrowingIO tracking; passed under the "GIO_DATA" extra. Built
 * positionally (source page, previous page id, page url, page type, button name; any may be null)
 * or by name; the read side always gets strings, an absent value reading as "".
 */
package com.telrilor.library.commons.dot

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class GIOSourcePageInfo(
    private var commodityContent: String? = "",
    private var prePage: String? = "",
    private var url: String? = "",
    private var sourceType: String? = "",
    private var button: String? = ""
) : Parcelable {

    var sourcePage: String
        get() = commodityContent ?: ""
        set(value) {
            commodityContent = value
        }

    var prePageId: String
        get() = prePage ?: ""
        set(value) {
            prePage = value
        }

    var pageUrl: String
        get() = url ?: ""
        set(value) {
            url = value
        }

    var pageType: String
        get() = sourceType ?: ""
        set(value) {
            sourceType = value
        }

    var buttonName: String
        get() = button ?: ""
        set(value) {
            button = value
        }
}
