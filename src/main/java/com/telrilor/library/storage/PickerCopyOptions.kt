package com.telrilor.library.storage

/**
 * 选择器复制文件时的选项。
 * - [copyVideoMetadata]：是否复制视频元数据，默认 true。
 */
class PickerCopyOptions @JvmOverloads constructor(
    val targetDirName: String = "picker",
    val fileNameHint: String? = null,
    val mimeTypeHint: String? = null,
    val maxBytes: Long = Long.MAX_VALUE,
    val copyVideoMetadata: Boolean = true
)
