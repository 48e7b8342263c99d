/*
 * Turns a saved draft video path into one the app can read. Readable app-specific files are kept
 * as they are. Content URIs and readable outside files are copied into the draft_migrated folder.
 * Otherwise MediaStore is searched by file name and duration and the match is copied. The public
 * overload plugs Android implementations of three internal interfaces into the internal one, which
 * only decides the order of checks.
 */
package com.telrilor.library.storage

import android.content.Context
import android.net.Uri
import java.io.File
import kotlin.jvm.JvmStatic

object DraftAssetMigrator {
    private const val DRAFT_MIGRATED_DIR = "draft_migrated"

    @JvmStatic
    fun migrateVideo(
        context: Context,
        oldPath: String?,
        expectedDurationMs: Long
    ): String? {
        return migrateVideo(
            oldPath = oldPath,
            expectedDurationMs = expectedDurationMs,
            pathAccess = AndroidDraftPathAccess(context),
            mediaLookup = AndroidDraftMediaLookup(context),
            assetCopier = AndroidDraftAssetCopier(context)
        )
    }

    internal fun migrateVideo(
        oldPath: String?,
        expectedDurationMs: Long,
        pathAccess: DraftPathAccess,
        mediaLookup: DraftMediaLookup,
        assetCopier: DraftAssetCopier
    ): String? {
        // Null or blank input gives null at once.
        val raw = oldPath?.takeIf { it.isNotBlank() } ?: return null

        // Both checks must pass; an app-specific path that is no longer readable falls through to
        // the later steps.
        if (pathAccess.isAppSpecific(raw) && pathAccess.isReadableFile(raw)) {
            return raw
        }

        if (pathAccess.isContentUri(raw)) {
            // A failed copy returns the original URI string rather than null.
            return assetCopier.copyUri(raw) ?: raw
        }

        // The name is taken before the readable check, so a path with an empty last segment, such
        // as "/", returns null.
        val fileName = pathAccess.fileName(raw).takeIf { it.isNotBlank() } ?: return null
        if (pathAccess.isReadableFile(raw)) {
            // As with URIs, a failed copy falls back to the original path.
            return assetCopier.copyFile(raw) ?: raw
        }

        // Reached only for unreadable paths; with no matching video, the result is null.
        val mediaUri = mediaLookup.findVideoUriString(fileName, expectedDurationMs) ?: return null
        // Unlike the branches above, a failed copy here gives null, not the original text.
        return assetCopier.copyUri(mediaUri)
    }

    private class AndroidDraftPathAccess(private val context: Context) : DraftPathAccess {
        override fun isAppSpecific(path: String): Boolean = PathPolicy.isAppSpecific(context, path)

        override fun isReadableFile(path: String): Boolean {
            return PathPolicy.isReadableLocalFile(path)
        }

        override fun isContentUri(path: String): Boolean = PathPolicy.isContentUri(path)

        /**
         * This is the last path segment; for "/" it is empty.
         */
        override fun fileName(path: String): String = File(path).name ?: ""
    }

    private class AndroidDraftMediaLookup(private val context: Context) : DraftMediaLookup {
        override fun findVideoUriString(displayName: String, expectedDurationMs: Long): String? {
            return MediaStoreVideoLookup.findVideoByNameAndDuration(
                context = context,
                displayName = displayName,
                expectedDurationMs = expectedDurationMs
            )?.toString()
        }
    }

    private class AndroidDraftAssetCopier(private val context: Context) : DraftAssetCopier {
        /**
         * runCatching turns any exception thrown while copying into null.
         */
        override fun copyUri(uriString: String): String? {
            return kotlin.runCatching {
                // The target folder is under external files storage, or under internal filesDir
                // when that is unavailable.
                val dir = AppStoragePaths.externalFilesSubDir(context, DRAFT_MIGRATED_DIR)
                PickerUriFileBridge.copyToAppFile(
                    context = context,
                    uri = Uri.parse(uriString),
                    targetDir = dir,
                    options = PickerCopyOptions(
                        fallbackNamePrefix = DRAFT_MIGRATED_DIR,
                        fallbackMimeType = "video/mp4"
                    )
                ).file.absolutePath
            }.getOrNull()
        }

        override fun copyFile(path: String): String? {
            return runCatching {
                val source = File(path)
                val dir = AppStoragePaths.externalFilesSubDir(context, DRAFT_MIGRATED_DIR)
                val safeName = PickerUriFileBridge.sanitizeFileName(
                    source.name,
                    fallbackBase = "draft_${System.currentTimeMillis()}",
                    mimeType = "video/mp4"
                )
                val target = PickerUriFileBridge.uniqueTargetFile(dir, safeName)
                // use closes both streams even when copyTo throws.
                source.inputStream().use { input ->
                    target.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
                target.absolutePath
            }.getOrNull()
        }
    }
}
