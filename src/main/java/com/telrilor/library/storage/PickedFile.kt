/*
 * Describes a picked item as a local file plus an optional source URI, name, MIME type, size and
 * duration, which defaults to 0.
 */
package com.telrilor.library.storage

import android.net.Uri
import java.io.File

data class PickedFile @JvmOverloads constructor(
    val file: File,
    val uri: Uri? = null,
    val displayName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val durationMs: Long = 0L
) {
    /**
     * Uses the URI text only when the absolute path is blank, and gives empty text when the URI is
     * also null.
     */
    val pathOrUri: String
        get() = if (file.absolutePath.isNotBlank()) file.absolutePath else uri?.toString().orEmpty()
}
