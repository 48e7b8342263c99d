/*
 * Copies content reached through a content Uri into a file the app owns and returns it as a
 * PickedFile. copyToAppFile first calls readMetadata to get the name, size, MIME type and optional
 * video duration, and rejects input that is too large. It then creates the target directory, may
 * prune old files, checks free space and picks a sanitized, unique name. Next it streams the data
 * into a ".tmp" sibling and renames that into place. Only the overload that uses the default
 * directory runs cleanup. copyToAppFileAsync runs the same path on the ThreadPoolManager pool and
 * posts the outcome to its main handler.
 */
package com.telrilor.library.storage

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.telrilor.library.helper.ThreadPoolManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import kotlin.jvm.JvmStatic

object PickerUriFileBridge {

    const val DEFAULT_TARGET_DIR = "picker"

    @JvmStatic
    fun sanitizeFileName(rawName: String?, fallbackBase: String, mimeType: String? = null): String {
        // Turns path separators, reserved characters and control characters into "_", squeezes
        // runs of whitespace, then strips edge dots. For example "  a/b..  " becomes "a_b". If the
        // result is blank, fallbackBase is used as it is, without sanitizing.
        val base = rawName
            ?.trim()
            ?.replace("[\\\\/:*?\"<>|\\u0000-\\u001F]".toRegex(), "_")
            ?.replace("\\s+".toRegex(), " ")
            ?.trim()
            ?.trim('.')
            ?.takeIf { it.isNotBlank() }
            ?: fallbackBase
        return ensureExtension(base, mimeType)
    }

    @JvmStatic
    fun ensureExtension(fileName: String, mimeType: String?): String {
        // Any dot counts as an extension, so "v1.2 notes" gets no MIME-based extension added.
        if (fileName.contains('.')) return fileName
        val extension = guessExtension(mimeType)
        return if (extension.isNotBlank()) "$fileName.$extension" else fileName
    }

    @JvmStatic
    fun guessExtension(mimeType: String?): String {
        if (mimeType.isNullOrBlank()) return ""
        // A few common types map directly. Every other type goes to MimeTypeMap, and any exception
        // there yields "", so no extension is appended.
        return when (mimeType.lowercase(Locale.US)) {
            "image/jpeg" -> "jpg"
            "image/png" -> "png"
            "image/webp" -> "webp"
            "image/gif" -> "gif"
            "video/mp4" -> "mp4"
            "application/pdf" -> "pdf"
            else -> runCatching {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType.lowercase(Locale.US)).orEmpty()
            }.getOrDefault("")
        }
    }

    @JvmStatic
    fun resolveTargetDir(context: Context, subDir: String): File {
        return AppStoragePaths.externalCacheSubDir(context, subDir)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun copyToAppFile(
        context: Context,
        uri: Uri,
        options: PickerCopyOptions = PickerCopyOptions()
    ): PickedFile {
        return copyToAppFile(
            context = context,
            uri = uri,
            targetDir = resolveTargetDir(context, options.targetDirName),
            options = options,
            cleanupOldFiles = true
        )
    }

    @JvmStatic
    @Throws(IOException::class)
    fun copyToAppFile(
        context: Context,
        uri: Uri,
        targetDir: File,
        options: PickerCopyOptions = PickerCopyOptions()
    ): PickedFile {
        return copyToAppFile(
            context = context,
            uri = uri,
            targetDir = targetDir,
            options = options,
            cleanupOldFiles = false
        )
    }

    @Throws(IOException::class)
    private fun copyToAppFile(
        context: Context,
        uri: Uri,
        targetDir: File,
        options: PickerCopyOptions,
        cleanupOldFiles: Boolean
    ): PickedFile {
        val resolver = context.contentResolver
        val metadata = readMetadata(resolver, uri, options)
        // Fails only when the directory is missing and mkdirs cannot create it.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            throw IOException("Unable to create target directory: ${targetDir.absolutePath}")
        }
        if (cleanupOldFiles) {
            // Runs before the new file is written, so only files already in the directory can be
            // removed.
            this.cleanupOldFiles(targetDir, System.currentTimeMillis(), PICKER_TEMP_MAX_AGE_MS)
        }
        // A sizeBytes of -1 means the provider reported no size, and the space check then passes
        // without checking.
        ensureUsableSpace(targetDir, metadata.sizeBytes)

        val fileName = sanitizeFileName(
            rawName = metadata.displayName,
            fallbackBase = buildFallbackName(uri, metadata.mimeType, options.fallbackNamePrefix),
            mimeType = metadata.mimeType
        )
        // The final name is fixed before copying. The temp file sits next to it, so renameTo stays
        // within one directory.
        val targetFile = reserveTargetFile(targetDir, fileName)
        // Copy into a temp file first, then rename it into place.
        val tempFile = File(targetFile.parentFile, "${targetFile.name}.tmp")

        return try {
            // A null stream becomes an IOException. copyStream still enforces maxBytes when the
            // provider gave no size.
            val copiedBytes = resolver.openInputStream(uri)?.use { input ->
                tempFile.outputStream().use { output ->
                    copyStream(input, output, options.maxBytes)
                }
            } ?: throw IOException("Unable to open input stream for $uri")

            if (!tempFile.renameTo(targetFile)) {
                throw IOException("Unable to rename temp file to ${targetFile.absolutePath}")
            }

            // sizeBytes is the count of bytes actually copied, not the size the provider reported.
            PickedFile(
                file = targetFile,
                uri = uri,
                displayName = fileName,
                mimeType = metadata.mimeType,
                sizeBytes = copiedBytes,
                durationMs = resolveCopiedVideoDurationMs(
                    sourceFile = targetFile,
                    mimeType = metadata.mimeType,
                    metadataDurationMs = metadata.durationMs,
                    options = options
                )
            )
        } catch (error: Throwable) {
            // Any failure, including the size and space exceptions, removes both files and then
            // rethrows the error.
            tempFile.delete()
            targetFile.delete()
            throw error
        }
    }

    @JvmStatic
    fun copyToAppFileAsync(
        context: Context,
        uri: Uri,
        options: PickerCopyOptions = PickerCopyOptions(),
        callback: PickerCopyCallback
    ) {
        // The callback always runs on mMainHandler, both for success and for any Throwable from
        // the copy.
        ThreadPoolManager.getInstance().executeTask {
            try {
                val picked = copyToAppFile(context, uri, options)
                ThreadPoolManager.getInstance().mMainHandler.post {
                    callback.onSuccess(picked)
                }
            } catch (error: Throwable) {
                ThreadPoolManager.getInstance().mMainHandler.post {
                    callback.onFailure(error)
                }
            }
        }
    }

    @JvmStatic
    @Throws(PickerFileTooLargeException::class)
    fun readMetadata(
        resolver: ContentResolver,
        uri: Uri,
        options: PickerCopyOptions = PickerCopyOptions()
    ): PickerMetadata {
        var displayName: String? = null
        var sizeBytes = -1L

        resolver.query(
            uri,
            arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                displayName = cursor.getStringOrNull(OpenableColumns.DISPLAY_NAME)
                sizeBytes = cursor.getLongOrFallback(OpenableColumns.SIZE, -1L)
            }
        }

        // A non-blank mimeTypeHint overrides the resolver; a missing type becomes fallbackMimeType or "". Every
        // later MIME check uses this value.
        val mimeType = options.mimeTypeHint?.takeIf { it.isNotBlank() } ?: resolver.getType(uri)?.takeIf { it.isNotBlank() }
            ?: options.fallbackMimeType.orEmpty()
        val durationMs = if (options.copyVideoMetadata) {
            queryVideoDurationMs(resolver, uri, mimeType)
        } else {
            0L
        }
        // A negative size means unknown, so the limit is checked here only when the provider
        // reported a size. The duration probe has already run by this point.
        if (sizeBytes >= 0 && sizeBytes > options.maxBytes) {
            throw PickerFileTooLargeException(sizeBytes, options.maxBytes)
        }
        return PickerMetadata(displayName, mimeType, sizeBytes, durationMs)
    }

    @JvmStatic
    @JvmOverloads
    fun buildFallbackName(uri: Uri, mimeType: String, namePrefix: String? = null): String {
        // For "primary:DCIM/a.jpg" this gives "a.jpg". For "image:1234" with image/jpeg it gives
        // "1234", which ensureExtension turns into "1234.jpg".
        val lastSegment = uri.lastPathSegment
            ?.substringAfterLast('/')
            ?.substringAfterLast(':')
            ?.takeIf { it.isNotBlank() }
        if (lastSegment != null) return ensureExtension(lastSegment, mimeType)
        // With no usable segment, the current time in milliseconds provides the base name.
        return ensureExtension("${namePrefix ?: "picked"}_${System.currentTimeMillis()}", mimeType)
    }

    @JvmStatic
    fun uniqueTargetFile(dir: File, fileName: String): File {
        var candidate = File(dir, fileName)
        if (!candidate.exists()) return candidate

        // Requiring dot > 0 keeps names like ".nomedia" whole. If "a.jpg" exists, the loop tries
        // "a_1.jpg", then "a_2.jpg", and so on.
        val dot = fileName.lastIndexOf('.')
        val namePart = if (dot > 0) fileName.substring(0, dot) else fileName
        val extension = if (dot > 0) fileName.substring(dot) else ""
        var index = 1
        while (candidate.exists()) {
            candidate = File(dir, "${namePart}_$index$extension")
            index++
        }
        return candidate
    }

    // Creates the chosen file empty so that a concurrent copy cannot pick the same name.
    @Throws(IOException::class)
    private fun reserveTargetFile(dir: File, fileName: String): File {
        while (true) {
            val candidate = uniqueTargetFile(dir, fileName)
            if (candidate.createNewFile()) return candidate
        }
    }

    @Throws(PickerInsufficientSpaceException::class)
    internal fun ensureUsableSpace(dir: File, requiredBytes: Long) {
        // A negative requiredBytes stands for an unknown size and skips the check.
        if (requiredBytes < 0) return
        val usableSpace = dir.usableSpace
        if (usableSpace < requiredBytes) {
            throw PickerInsufficientSpaceException(requiredBytes, usableSpace)
        }
    }

    internal fun cleanupOldFiles(dir: File, nowMs: Long, maxAgeMs: Long): Int {
        // A missing path or a plain file yields 0 without listing anything.
        if (!dir.exists() || !dir.isDirectory) return 0
        var deletedCount = 0
        // Deletes only regular files whose age exceeds maxAgeMs. The count includes only deletes
        // that succeeded, and a null listing yields 0.
        dir.listFiles()?.forEach { file ->
            if (file.isFile && nowMs - file.lastModified() > maxAgeMs && file.delete()) {
                deletedCount++
            }
        }
        return deletedCount
    }

    @Throws(IOException::class)
    private fun copyStream(input: InputStream, output: FileOutputStream, maxBytes: Long): Long {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var total = 0L
        while (true) {
            val read = input.read(buffer)
            // A read of 0 or less ends the loop.
            if (read <= 0) break
            total += read
            // The check runs before the write, so the chunk that crosses the limit is never
            // written. With maxBytes 10 and two reads of 8, it throws at total 16 after writing 8
            // bytes.
            if (total > maxBytes) {
                throw PickerFileTooLargeException(total, maxBytes)
            }
            output.write(buffer, 0, read)
        }
        output.flush()
        return total
    }

    private fun resolveCopiedVideoDurationMs(
        sourceFile: File,
        mimeType: String,
        metadataDurationMs: Long,
        options: PickerCopyOptions
    ): Long {
        // Probes the copied file only when metadata copying is on and the Uri probe gave no
        // positive duration.
        return if (options.copyVideoMetadata && metadataDurationMs <= 0L) {
            queryVideoDurationMs(sourceFile, mimeType)
        } else {
            metadataDurationMs
        }
    }

    private fun queryVideoDurationMs(resolver: ContentResolver, uri: Uri, mimeType: String): Long {
        // Non-video types return 0 without opening anything. A null descriptor, a missing key,
        // unparsable text or any exception also give 0.
        if (!mimeType.startsWith("video/", ignoreCase = true)) return 0L
        return try {
            val retriever = MediaMetadataRetriever()
            try {
                resolver.openFileDescriptor(uri, "r")?.use { descriptor ->
                    retriever.setDataSource(descriptor.fileDescriptor)
                    retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLongOrNull()
                        ?: 0L
                } ?: 0L
            } finally {
                // The retriever is released even when extraction throws.
                retriever.release()
            }
        } catch (e: Throwable) {
            0L
        }
    }

    private fun queryVideoDurationMs(sourceFile: File, mimeType: String): Long {
        // Gives 0 for non-video types or a missing file, and also on any retriever error.
        if (!mimeType.startsWith("video/", ignoreCase = true) || !sourceFile.exists()) return 0L
        return try {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(sourceFile.absolutePath)
                retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull()
                    ?: 0L
            } finally {
                retriever.release()
            }
        } catch (e: Throwable) {
            0L
        }
    }

    private fun Cursor.getStringOrNull(columnName: String): String? {
        val index = getColumnIndex(columnName)
        // A missing column yields null, which sanitizeFileName then replaces with the fallback
        // name.
        return if (index >= 0) getString(index) else null
    }

    private fun Cursor.getLongOrFallback(columnName: String, fallback: Long): Long {
        val index = getColumnIndex(columnName)
        // A missing column or a null cell yields the fallback, which is -1 in readMetadata. Real
        // values are clamped to at least 0.
        return if (index >= 0 && !isNull(index)) getLong(index).coerceAtLeast(0L) else fallback
    }
}
