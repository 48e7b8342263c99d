/*
 * Holds package-level constants that PickerUriFileBridge shares.
 */
@file:JvmName("PickerUriFileBridgeKt")

package com.telrilor.library.storage

internal const val DEFAULT_PICKER_TARGET_DIR = PickerUriFileBridge.DEFAULT_TARGET_DIR

/**
 * Seven days: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
 */
internal const val PICKER_TEMP_MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000
