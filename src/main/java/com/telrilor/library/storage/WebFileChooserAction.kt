/*
 * Lists the picker, document and capture routes a selection can take.
 */
package com.telrilor.library.storage

enum class WebFileChooserAction {
    VISUAL_PICKER,
    OPEN_DOCUMENT,
    IMAGE_CAPTURE,
    VIDEO_CAPTURE
}
