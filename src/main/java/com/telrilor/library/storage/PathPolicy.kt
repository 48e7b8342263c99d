/*
 * Classifies path strings as content or resource URIs, readable local files, or paths inside the
 * app's own storage directories. URIs are rejected before any File is built from them. Both the
 * path and each base are canonicalized before comparing, so ".." segments and symlinks are
 * resolved first.
 */
package com.telrilor.library.storage

import android.content.Context
import java.io.File

object PathPolicy {
    @JvmStatic
    fun isAppSpecific(context: Context, path: String?): Boolean {
        if (path.isNullOrBlank() || isContentUri(path)) return false
        // listOfNotNull drops external directories that are null when external storage is
        // unavailable.
        val bases = listOfNotNull(
            context.getExternalFilesDir(null),
            context.externalCacheDir,
            context.filesDir,
            context.cacheDir,
            context.noBackupFilesDir
        )
        return bases.any { base -> isPathUnderBase(path, base.absolutePath) }
    }

    @JvmStatic
    fun isReadableLocalFile(path: String?): Boolean {
        if (path.isNullOrBlank() || isContentUri(path)) return false
        val file = File(path)
        return file.isFile && file.canRead()
    }

    @JvmStatic
    fun isContentUri(path: String?): Boolean {
        return path?.startsWith("content://", ignoreCase = true) == true ||
            path?.startsWith("android.resource://", ignoreCase = true) == true
    }

    internal fun isPathUnderBase(path: String, basePath: String): Boolean {
        // canonicalFile can throw an IOException, so the code falls back to the absolute path with
        // links left unresolved.
        val canonicalFile = try {
            File(path).canonicalFile
        } catch (_: Throwable) {
            File(path).absoluteFile
        }
        val canonicalBase = try {
            File(basePath).canonicalFile
        } catch (_: Throwable) {
            File(basePath).absoluteFile
        }
        // The trailing separator stops sibling prefixes from matching. For example, /data/files/x
        // is under /data/files, but /data/files2/x is not.
        return canonicalFile == canonicalBase ||
            canonicalFile.path.startsWith(canonicalBase.path.trimEnd(File.separatorChar) + File.separator)
    }
}
