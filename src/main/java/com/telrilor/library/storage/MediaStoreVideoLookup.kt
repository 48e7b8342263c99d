/*
 * Finds a video in the shared MediaStore by exact display name and a duration close to an expected
 * one, returning its content URI or null. The query filters by name only. Each row must then have
 * a non-null id and duration, must be owned by this app's package on API 29 and above, and must
 * fall within the duration tolerance. The first row that passes wins, and any error thrown during
 * the query gives null.
 */
package com.telrilor.library.storage

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import kotlin.math.abs

object MediaStoreVideoLookup {
    /**
     * A 10,000 ms expectation accepts stored durations from 9,500 to 10,500 ms inclusive.
     */
    private const val DEFAULT_DURATION_TOLERANCE_MS = 500L

    @JvmStatic
    @JvmOverloads
    fun findVideoByNameAndDuration(
        context: Context,
        displayName: String?,
        expectedDurationMs: Long,
        toleranceMs: Long = DEFAULT_DURATION_TOLERANCE_MS
    ): Uri? {
        // A blank name or a non-positive duration can never match, so the query is skipped.
        if (displayName.isNullOrBlank() || expectedDurationMs <= 0L) return null
        val projection = mutableListOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION
        ).apply {
            // The owner column exists only from API 29, so it is projected only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                add(MediaStore.MediaColumns.OWNER_PACKAGE_NAME)
            }
        }.toTypedArray()
        return try {
            context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                "${MediaStore.Video.Media.DISPLAY_NAME} = ?",
                arrayOf(displayName),
                null
            )?.use { cursor ->
                val idCol = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                val durationCol = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                // With -1, getStringOrNull returns null on older devices, where isOwnerAcceptable
                // accepts every row anyway.
                val ownerCol = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    cursor.getColumnIndex(MediaStore.MediaColumns.OWNER_PACKAGE_NAME)
                } else {
                    -1
                }
                while (cursor.moveToNext()) {
                    // A missing column skips every row, so the result is null.
                    if (idCol < 0 || durationCol < 0) continue
                    if (cursor.isNull(idCol) || cursor.isNull(durationCol)) continue
                    val ownerPackage = getStringOrNull(cursor, ownerCol)
                    // On API 29 and above, a row with a null owner is rejected.
                    if (!isOwnerAcceptable(context.packageName, ownerPackage)) continue
                    val actualDuration = cursor.getLong(durationCol)
                    if (isDurationWithinTolerance(actualDuration, expectedDurationMs, toleranceMs)) {
                        val id = cursor.getLong(idCol)
                        // Returns from the use block, so the cursor is closed before the URI is
                        // handed back.
                        return@use ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            id
                        )
                    }
                }
                null
            }
        } catch (_: Throwable) {
            null
        }
    }

    internal fun isDurationWithinTolerance(
        actualMs: Long,
        expectedMs: Long,
        toleranceMs: Long
    ): Boolean {
        // Example: actual 10,400, expected 10,000 and tolerance 500 give a difference of 400,
        // which is true. A zero duration is always false.
        return actualMs > 0L && expectedMs > 0L && abs(actualMs - expectedMs) <= toleranceMs
    }

    internal fun isOwnerAcceptable(
        packageName: String,
        ownerPackageName: String?,
        sdkInt: Int = Build.VERSION.SDK_INT
    ): Boolean {
        // Below API 29 the owner is unknown, so every row passes.
        if (sdkInt < Build.VERSION_CODES.Q) return true
        return ownerPackageName == packageName
    }

    private fun getStringOrNull(cursor: Cursor, index: Int): String? {
        // A negative index means the column was not projected.
        if (index < 0 || cursor.isNull(index)) return null
        return cursor.getString(index)
    }
}
