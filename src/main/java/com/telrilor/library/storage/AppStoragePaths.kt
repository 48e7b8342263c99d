/*
 * Builds app directories under external cache or external files storage, falling back to internal
 * storage when the external directory is unavailable. Each subdirectory name is cleaned and the
 * directory is created before it is returned. The picker, camera and media helpers are fixed
 * subdirectories of the cache root.
 */
package com.telrilor.library.storage

import android.content.Context
import java.io.File
import kotlin.jvm.JvmStatic

object AppStoragePaths {
    /**
     * Used whenever the cleaned name comes out null or blank.
     */
    private const val DEFAULT_SUB_DIR = "storage"
    private const val CAMERA_SUB_DIR = "camera"
    private const val MEDIA_TEMP_SUB_DIR = "media"

    @JvmStatic
    fun externalCacheSubDir(context: Context, subDir: String?): File {
        val base = context.externalCacheDir ?: context.cacheDir
        return ensureDir(File(base, sanitizeSubDir(subDir)))
    }

    @JvmStatic
    fun externalFilesSubDir(context: Context, subDir: String?): File {
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        return ensureDir(File(base, sanitizeSubDir(subDir)))
    }

    @JvmStatic
    fun pickerDir(context: Context): File = externalCacheSubDir(context, "picker")

    @JvmStatic
    fun cameraOutputDir(context: Context): File = externalCacheSubDir(context, CAMERA_SUB_DIR)

    @JvmStatic
    fun mediaTempDir(context: Context): File = externalCacheSubDir(context, MEDIA_TEMP_SUB_DIR)

    // Replaces path separators and illegal characters, strips leading/trailing dots
    @JvmStatic
    fun sanitizeSubDir(raw: String?): String {
        // Each run of slashes, backslashes, reserved characters or control characters becomes one
        // "_", then leading and trailing dots are cut. For example, " ../a/b " becomes "_a_b".
        val cleaned = raw?.trim()
            ?.replace(Regex("[\\\\\\\\/:*?\"<>|\\u0000-\\u001F]+"), "_")
            ?.trim('.')
        // Null, blank or dots-only input, such as "..", yields "storage".
        return if (cleaned.isNullOrBlank()) DEFAULT_SUB_DIR else cleaned
    }

    private fun ensureDir(dir: File): File {
        if (!dir.exists()) {
            // mkdirs also creates missing parents. Its result is not checked, so the File is
            // returned either way.
            dir.mkdirs()
        }
        return dir
    }
}
