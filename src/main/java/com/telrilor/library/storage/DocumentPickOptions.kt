package com.telrilor.library.storage

class DocumentPickOptions @JvmOverloads constructor(
    val mimeTypes: Array<String> = arrayOf("*/*"),
    val allowMultiple: Boolean = false
) {
    init {
        require(mimeTypes.isNotEmpty()) { "mimeTypes must not be empty" }
    }
}
