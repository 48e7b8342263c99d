/*
 * Holds the caller's save request; blank or null fields are resolved in buildInsertSpec.
 */
package com.telrilor.library.storage

class GallerySaveOptions @JvmOverloads constructor(
    val mediaKind: GalleryMediaKind,
    val displayName: String,
    val mimeType: String,
    val relativePath: String? = null,
)
