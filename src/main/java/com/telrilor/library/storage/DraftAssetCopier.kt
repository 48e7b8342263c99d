/*
 * Copies a draft asset from a URI string or a file path; migrateVideo treats null as a failed
 * copy.
 */
package com.telrilor.library.storage

internal interface DraftAssetCopier {
    fun copyUri(uriString: String): String?

    fun copyFile(path: String): String?
}
