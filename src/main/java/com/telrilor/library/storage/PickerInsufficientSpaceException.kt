/*
 * Carries the bytes needed and the bytes free, so callers can report both apart from other I/O
 * errors.
 */
package com.telrilor.library.storage

import java.io.IOException

class PickerInsufficientSpaceException(
    val requiredBytes: Long,
    val availableBytes: Long
) : IOException("Not enough space to copy file: required=$requiredBytes available=$availableBytes")
