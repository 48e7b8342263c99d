/*
 * Reports a copy outcome: onSuccess with the resulting PickedFile, or onFailure with the error.
 */
package com.telrilor.library.storage

interface PickerCopyCallback {
    fun onSuccess(file: PickedFile)
    fun onFailure(error: Throwable)
}
