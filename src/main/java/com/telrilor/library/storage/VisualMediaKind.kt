/*
 * The media filter for the visual picker, mapped to a photo picker media type.
 */
package com.telrilor.library.storage

enum class VisualMediaKind {
    IMAGE,
    VIDEO,
    IMAGE_AND_VIDEO
}
