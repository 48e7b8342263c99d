/*
 * Holds the name, MIME type, size and duration of a picked item; only the display name may be
 * null.
 */
package com.telrilor.library.storage

data class PickerMetadata(
    val displayName: String?,
    val mimeType: String,
    val sizeBytes: Long,
    val durationMs: Long
)
