/*
 * Carries both sizes, for example "File exceeds max size: 2048 > 1024".
 */
package com.telrilor.library.storage

import java.io.IOException

class PickerFileTooLargeException(
    val actualBytes: Long,
    val maxBytes: Long
) : IOException("File exceeds max size: $actualBytes > $maxBytes")
