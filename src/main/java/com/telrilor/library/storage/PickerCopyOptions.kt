package com.telrilor.library.storage

/**
 * 选择器复制文件时的选项。
 * - [copyVideoMetadata]：是否复制视频元数据，默认 true。
 * - [fallbackNamePrefix]：Uri 里取不到文件名时，按时间生成的文件名前缀（默认 "picked"）。
 * - [fallbackMimeType]：提供方报不出 MIME 类型时使用的类型。
 */
class PickerCopyOptions @JvmOverloads constructor(
    val targetDirName: String = "picker",
    val fileNameHint: String? = null,
    val mimeTypeHint: String? = null,
    val maxBytes: Long = Long.MAX_VALUE,
    val copyVideoMetadata: Boolean = true,
    val fallbackNamePrefix: String? = null,
    val fallbackMimeType: String? = null
)
