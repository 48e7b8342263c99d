/*
 * Reports a saved item; pathOrUri is an empty string when uri is null.
 */
package com.telrilor.library.storage

import android.net.Uri

data class GallerySaveResult(
    val uri: Uri?,
    val displayName: String,
    val mimeType: String,
) {
    val pathOrUri: String
        get() = uri?.toString().orEmpty()
}
