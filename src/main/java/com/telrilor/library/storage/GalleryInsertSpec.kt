/*
 * Carries the resolved MediaStore insert values that buildInsertSpec derives from save options.
 */
package com.telrilor.library.storage

data class GalleryInsertSpec(
    val mediaKind: GalleryMediaKind,
    val collection: String,
    val displayName: String,
    val mimeType: String,
    val relativePath: String,
    val isPending: Boolean,
)
