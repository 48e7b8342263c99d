/*
 * Visual picker settings; construction rejects maxItems below 1, and a value above 1 means
 * multi-select.
 */
package com.telrilor.library.storage

class VisualPickOptions @JvmOverloads constructor(
    val kind: VisualMediaKind = VisualMediaKind.IMAGE_AND_VIDEO,
    val maxItems: Int = 1
) {
    init {
        require(maxItems > 0) { "maxItems must be greater than 0" }
    }
}
