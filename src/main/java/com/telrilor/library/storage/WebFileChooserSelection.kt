/*
 * Pairs a chosen action with its picker settings; unlike VisualPickOptions, maxItems is not
 * checked here.
 */
package com.telrilor.library.storage

class WebFileChooserSelection @JvmOverloads constructor(
    val action: WebFileChooserAction,
    val visualKind: VisualMediaKind? = null,
    val mimeTypes: Array<String> = arrayOf("*/*"),
    val allowMultiple: Boolean = false,
    val maxItems: Int = 1
)
