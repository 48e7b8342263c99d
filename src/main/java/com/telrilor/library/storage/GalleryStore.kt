/*
 * Saves bitmaps, files and streams into the shared MediaStore collections on Android 10 (Q) and
 * later. Every save goes through saveStream. buildInsertSpec first normalizes the MIME type, name
 * and path. insertIntoMediaStore then creates a pending row, the writer fills its output stream,
 * and markComplete clears IS_PENDING. If anything fails after the insert, the row is deleted and
 * the error rethrown, so a result only comes back for a fully written item.
 */
package com.telrilor.library.storage

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

object GalleryStore {

    /**
     * Last segment of every default path, e.g. Pictures/LYF.
     */
    private const val MEDIA_SUBDIR = "LYF"

    @JvmStatic
    fun saveBitmap(
        context: Context,
        bitmap: Bitmap,
        options: GallerySaveOptions,
    ): GallerySaveResult {
        val spec = buildInsertSpec(options)
        // The format comes from the normalized type, e.g. " IMAGE/PNG " becomes image/png and PNG,
        // while an empty type for IMAGE becomes image/jpeg and JPEG.
        val compressFormat = bitmapCompressFormat(spec.mimeType)
        // The row gets the same normalized type that chose the format, and compress's boolean
        // result becomes the writer's success flag.
        return saveStream(context, copyWithMimeType(options, spec.mimeType)) { outputStream ->
            bitmap.compress(compressFormat, 95, outputStream)
        }
    }

    /**
     * use closes the source stream whether saveStream returns or throws.
     */
    @JvmStatic
    fun saveFile(
        context: Context,
        source: File,
        options: GallerySaveOptions,
    ): GallerySaveResult =
        source.inputStream().use { inputStream ->
            saveStream(context, options) { outputStream ->
                inputStream.copyTo(outputStream)
                true
            }
        }

    /**
     * The caller's stream is not closed here, so the caller still owns it.
     */
    @JvmStatic
    fun saveBytes(
        context: Context,
        inputStream: InputStream,
        options: GallerySaveOptions,
    ): GallerySaveResult =
        saveStream(context, options) { outputStream ->
            inputStream.copyTo(outputStream)
            true
        }

    @JvmStatic
    fun saveStream(
        context: Context,
        options: GallerySaveOptions,
        writer: (OutputStream) -> Boolean,
    ): GallerySaveResult {
        val spec = buildInsertSpec(options)
        // The RELATIVE_PATH and IS_PENDING columns used below do not exist before Q, so the save
        // is refused before any row is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            throw IOException("Use SAF to save public files on Android 9 and below")
        }
        val uri = insertIntoMediaStore(context, spec) ?: throw IOException("Unable to insert gallery item")
        return try {
            // A null output stream or a writer returning false both become IOException and reach
            // the catch that deletes the row.
            context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                if (!writer(outputStream)) {
                    throw IOException("Unable to write gallery item")
                }
            } ?: throw IOException("Unable to open gallery output stream")
            // Runs after use has closed the stream, so the item is only published once its data is
            // written.
            markComplete(context, uri)
            GallerySaveResult(uri, spec.displayName, spec.mimeType)
        } catch (throwable: Throwable) {
            // Remove the half-written entry before rethrowing
            context.contentResolver.delete(uri, null, null)
            throw throwable
        }
    }

    /**
     * sdkInt only decides isPending, e.g. 28 gives false and 29 (Q) gives true.
     */
    @JvmStatic
    fun buildInsertSpec(
        options: GallerySaveOptions,
        sdkInt: Int = Build.VERSION.SDK_INT,
    ): GalleryInsertSpec {
        val mimeType = normalizeMimeType(options.mimeType, options.mediaKind)
        val displayName = safeDisplayName(options.displayName, options.mediaKind, mimeType)
        // A null or whitespace-only relativePath falls back to the default, e.g. "  " for VIDEO
        // becomes Movies/LYF, and other values are only trimmed.
        val targetCollection = options.relativePath?.trim().orEmpty().ifBlank {
            defaultRelativePath(options.mediaKind)
        }
        // collection is kept in the spec, but insertIntoMediaStore picks its URI from mediaKind.
        val collection = when (options.mediaKind) {
            GalleryMediaKind.IMAGE -> "images"
            GalleryMediaKind.VIDEO -> "videos"
            GalleryMediaKind.DOWNLOAD -> "downloads"
        }
        return GalleryInsertSpec(
            mediaKind = options.mediaKind,
            collection = collection,
            displayName = displayName,
            mimeType = mimeType,
            relativePath = targetCollection,
            isPending = sdkInt >= Build.VERSION_CODES.Q,
        )
    }

    @JvmStatic
    fun requiresLegacyWritePermission(sdkInt: Int = Build.VERSION.SDK_INT): Boolean = false

    /**
     * True exactly in the versions where saveStream throws.
     */
    @JvmStatic
    fun requiresSafForPublicSave(sdkInt: Int = Build.VERSION.SDK_INT): Boolean =
        sdkInt < Build.VERSION_CODES.Q

    @JvmStatic
    fun normalizeMimeType(mimeType: String, kind: GalleryMediaKind): String {
        val normalized = mimeType.trim()
        return when {
            // A non-blank type containing a slash is kept and lowercased, e.g. " Video/MP4 " gives
            // video/mp4, while a type without a slash such as "png" falls to the kind default.
            normalized.isNotBlank() && normalized.contains('/') -> normalized.lowercase(Locale.US)
            kind == GalleryMediaKind.IMAGE -> "image/jpeg"
            kind == GalleryMediaKind.VIDEO -> "video/mp4"
            else -> "application/octet-stream"
        }
    }

    /**
     * Any type other than PNG or WEBP, unknown ones included, compresses as JPEG.
     */
    @JvmStatic
    fun bitmapCompressFormat(mimeType: String): Bitmap.CompressFormat =
        when (mimeType.lowercase(Locale.US)) {
            "image/png" -> Bitmap.CompressFormat.PNG
            "image/webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }

    @JvmStatic
    fun defaultRelativePath(kind: GalleryMediaKind): String =
        when (kind) {
            GalleryMediaKind.IMAGE -> "Pictures/$MEDIA_SUBDIR"
            GalleryMediaKind.VIDEO -> "Movies/$MEDIA_SUBDIR"
            GalleryMediaKind.DOWNLOAD -> "Download/$MEDIA_SUBDIR"
        }

    /**
     * The fallback name embeds the current time in milliseconds, and the type is normalized again,
     * so raw input is accepted.
     */
    @JvmStatic
    fun safeDisplayName(displayName: String?, kind: GalleryMediaKind, mimeType: String): String =
        PickerUriFileBridge.sanitizeFileName(
            displayName,
            "lyf_${System.currentTimeMillis()}",
            normalizeMimeType(mimeType, kind),
        )

    private fun insertIntoMediaStore(context: Context, spec: GalleryInsertSpec): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, spec.displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, spec.mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, spec.relativePath)
            put(MediaStore.MediaColumns.IS_PENDING, if (spec.isPending) 1 else 0)
            // MediaStore date columns hold seconds, hence the division by 1000.
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        }
        // saveStream only calls this on Q or later, where MediaStore.Downloads exists.
        val contentUri = when (spec.mediaKind) {
            GalleryMediaKind.IMAGE ->
                MediaStore.Images.Media.getContentUri(volumeName(Build.VERSION.SDK_INT))
            GalleryMediaKind.VIDEO ->
                MediaStore.Video.Media.getContentUri(volumeName(Build.VERSION.SDK_INT))
            GalleryMediaKind.DOWNLOAD ->
                MediaStore.Downloads.getContentUri(volumeName(Build.VERSION.SDK_INT))
        }
        return context.contentResolver.insert(contentUri, values)
    }

    private fun markComplete(context: Context, uri: Uri) {
        // Clearing IS_PENDING makes the finished item visible to other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.IS_PENDING, 0)
            }
            context.contentResolver.update(uri, values, null, null)
        }
    }

    private fun volumeName(sdkInt: Int): String =
        if (sdkInt >= Build.VERSION_CODES.Q) MediaStore.VOLUME_EXTERNAL_PRIMARY else "external"

    /**
     * GallerySaveOptions is not a data class and has no copy, so the options are rebuilt with only
     * the MIME type replaced.
     */
    private fun copyWithMimeType(
        options: GallerySaveOptions,
        normalizedMimeType: String,
    ): GallerySaveOptions =
        GallerySaveOptions(
            mediaKind = options.mediaKind,
            displayName = options.displayName,
            mimeType = normalizedMimeType,
            relativePath = options.relativePath,
        )
}
