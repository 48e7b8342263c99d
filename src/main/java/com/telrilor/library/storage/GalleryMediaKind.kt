/*
 * Picks the MediaStore collection and the default folder for a saved item.
 */
package com.telrilor.library.storage

enum class GalleryMediaKind {
    IMAGE,
    VIDEO,
    DOWNLOAD,
}
