/*
 * Looks up a video by display name and expected duration and returns its URI as a string, or null
 * when nothing matches.
 */
package com.telrilor.library.storage

internal interface DraftMediaLookup {
    fun findVideoUriString(displayName: String, expectedDurationMs: Long): String?
}
