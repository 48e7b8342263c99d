/*
 * Saves bitmaps, image files and video files to the public gallery, choosing per call between a
 * direct GalleryStore write on a pool thread and a storage access framework flow run through
 * SafSaveProxyActivity on the main looper, depending on GalleryStore.requiresSafForPublicSave().
 * Bitmaps are first compressed to a JPEG temp file, which is deleted after saving unless a
 * callback wants its path; kept files go into a share_bitmap subdirectory that is pruned of
 * day-old files. Every outcome, including early rejection of null or missing input, goes through
 * notifyResult or notifyBatchResult, which post toast and callback to the main thread.
 */
package com.telrilor.library.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.telrilor.library.helper.ThreadPoolManager
import com.telrilor.library.storage.AppStoragePaths
import com.telrilor.library.storage.GalleryMediaKind
import com.telrilor.library.storage.GallerySaveOptions
import com.telrilor.library.storage.GallerySaveResult
import com.telrilor.library.storage.GalleryStore
import com.telrilor.library.storage.PickerUriFileBridge
import com.telrilor.library.storage.SafSaveProxyActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileUtilsStorageBridge {
    /**
     * totalCount is the number of existing regular files among the inputs, not the raw list size,
     * so successCount is always measured against that filtered count.
     */
    interface BatchSaveResultCallback {
        fun onResult(successCount: Int, totalCount: Int)
    }

    /**
     * Lazy, so the Handler is built on first use; every callback, toast and SAF launch in this
     * object is posted through it.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private const val DEFAULT_IMAGE_MIME = "image/jpeg"
    private const val DEFAULT_VIDEO_MIME = "video/mp4"
    private const val SHARE_BITMAP_TEMP_DIR = "share_bitmap"
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; older files in share_bitmap are removed before
     * each new kept file is written.
     */
    const val SHARE_BITMAP_TEMP_MAX_AGE_MS = 24L * 60L * 60L * 1000L

    @JvmStatic
    fun saveBitmapToGalleryAsync(
        context: Context?,
        bitmap: Bitmap?,
        displayName: String?,
        successToast: String?,
        failureToast: String?,
        callback: FileUtils.SavePictureCallBack<String>?
    ) {
        // Null input fails at once, but the failure toast is still shown, posted like every other
        // result.
        if (context == null || bitmap == null) {
            notifyResult(callback, false, failureToast, null)
            return
        }
        val safeName = safeImageDisplayName(displayName)
        // This one flag decides both where the temp file lives and whether it is deleted after the
        // save.
        val keepForCallback = callback != null
        val options = GallerySaveOptions(GalleryMediaKind.IMAGE, safeName, DEFAULT_IMAGE_MIME)
        // On the SAF branch the JPEG compression runs on a pool thread, and only then does
        // saveFileWithSaf post the picker flow to the main thread.
        if (GalleryStore.requiresSafForPublicSave()) {
            ThreadPoolManager.getInstance().executeTask {
                runCatching {
                    writeBitmapTempFile(context, bitmap, safeName, keepForCallback)
                }.onSuccess { tempFile ->
                    // The temp file is kept (and reported) only when a callback wants its path.
                    saveFileWithSaf(
                        context = context,
                        source = tempFile,
                        displayName = safeName,
                        mimeType = DEFAULT_IMAGE_MIME,
                        successToastText = successToast,
                        failToastText = failureToast,
                        callback = callback,
                        callbackPath = if (keepForCallback) tempFile.absolutePath else null,
                        deleteSourceAfterSave = !keepForCallback
                    )
                }.onFailure {
                    notifyResult(callback, false, failureToast, null)
                }
            }
            return
        }
        // Direct branch; runDirectGallerySave checks the SAF requirement again before running this
        // block on a pool thread.
        runDirectGallerySave(failureToast, callback) {
            runCatching {
                val tempFile = writeBitmapTempFile(context, bitmap, safeName, keepForCallback)
                try {
                    val result = GalleryStore.saveFile(context, tempFile, options)
                    // With a callback, the caller gets the temp file's readable path instead of
                    // the gallery's pathOrUri.
                    if (keepForCallback) {
                        tempFile.absolutePath
                    } else {
                        result.pathOrUri
                    }
                } finally {
                    // Runs in finally so the temp file is removed even when saveFile throws.
                    if (!keepForCallback) {
                        tempFile.delete()
                    }
                }
            }.onSuccess { path ->
                notifyResult(callback, true, successToast, path)
            }.onFailure {
                notifyResult(callback, false, failureToast, null)
            }
        }
    }

    @JvmStatic
    fun saveImageFileToGalleryAsync(
        context: Context?,
        source: File?,
        displayName: String?,
        mimeType: String?,
        successToast: String?,
        failureToast: String?,
        callback: FileUtils.SavePictureCallBack<String>?
    ) {
        // A null or blank mimeType falls back to image/jpeg; any other value is passed through
        // unchanged.
        saveFileToGalleryAsync(
            context = context,
            source = source,
            displayName = displayName,
            mimeType = mimeType?.takeIf { it.isNotBlank() } ?: DEFAULT_IMAGE_MIME,
            mediaKind = GalleryMediaKind.IMAGE,
            successToastText = successToast,
            failToastText = failureToast,
            callback = callback
        )
    }

    @JvmStatic
    fun saveVideoFileToGalleryAsync(
        context: Context?,
        source: File?,
        displayName: String?,
        successToast: String?,
        failureToast: String?,
        callback: FileUtils.SavePictureCallBack<String>?
    ) {
        saveFileToGalleryAsync(
            context = context,
            source = source,
            displayName = displayName,
            mimeType = DEFAULT_VIDEO_MIME,
            mediaKind = GalleryMediaKind.VIDEO,
            successToastText = successToast,
            failToastText = failureToast,
            callback = callback
        )
    }

    @JvmStatic
    fun saveImageFilesToGalleryAsync(
        context: Context?,
        sources: List<File>?,
        callback: BatchSaveResultCallback?
    ) {
        // Missing files and directories are dropped without notice; for example, three inputs with
        // one missing give a total of 2.
        val validSources = sources?.filter { it.exists() && it.isFile }.orEmpty()
        // A null context with valid files still reports 0 of N, while an empty list reports 0 of
        // 0.
        if (context == null || validSources.isEmpty()) {
            notifyBatchResult(callback, 0, validSources.size)
            return
        }
        val items = validSources.map { file ->
            GallerySaveOptions(
                mediaKind = GalleryMediaKind.IMAGE,
                displayName = safeImageDisplayName(file.name),
                mimeType = DEFAULT_IMAGE_MIME
            ) to file
        }
        if (GalleryStore.requiresSafForPublicSave()) {
            val safItems = items.map { (options, file) ->
                SafSaveProxyActivity.SaveItem(file, options.displayName, options.mimeType)
            }
            // All files go through a single SAF directory save on the main thread; the success
            // count is however many targets the proxy reports saved.
            mainHandler.post {
                SafSaveProxyActivity.saveFilesToDirectory(
                    context = context,
                    items = safItems,
                    callback = object : SafSaveProxyActivity.SaveCallback {
                        override fun onSuccess(savedTargets: List<String>) {
                            notifyBatchResult(callback, savedTargets.size, validSources.size)
                        }

                        override fun onFailure() {
                            notifyBatchResult(callback, 0, validSources.size)
                        }
                    }
                )
            }
            return
        }
        ThreadPoolManager.getInstance().executeTask {
            // Each file is saved independently, so one failure does not stop the rest; count
            // tallies only the saves that did not throw.
            val successCount = items.count { (options, file) ->
                runCatching { GalleryStore.saveFile(context, file, options) }.isSuccess
            }
            notifyBatchResult(callback, successCount, validSources.size)
        }
    }

    /**
     * Synchronous: it runs on the caller's thread, does not check for SAF, and lets IOException
     * from GalleryStore propagate.
     */
    @Deprecated("Android 9 and below require SAF for public saves. Business code must use saveVideoFileToGalleryAsync.")
    @JvmStatic
    @Throws(IOException::class)
    fun saveVideoFileToGallery(
        context: Context,
        source: File,
        displayName: String?
    ): GallerySaveResult {
        val options = GallerySaveOptions(
            mediaKind = GalleryMediaKind.VIDEO,
            displayName = safeDisplayName(
                displayName,
                source.name.ifBlank { "lyf_${System.currentTimeMillis()}.mp4" },
                DEFAULT_VIDEO_MIME
            ),
            mimeType = DEFAULT_VIDEO_MIME
        )
        return GalleryStore.saveFile(context, source, options)
    }

    /**
     * Runs action only when a direct public write is possible; a null context or a device that
     * needs SAF routes to deniedAction, which may be null and then nothing runs.
     */
    @JvmStatic
    fun runWithLegacyWritePermission(
        context: Context?,
        deniedAction: Runnable?,
        action: Runnable
    ) {
        if (context == null) {
            deniedAction?.run()
            return
        }
        if (GalleryStore.requiresSafForPublicSave()) {
            deniedAction?.run()
            return
        }
        action.run()
    }

    @JvmStatic
    fun videoTempFile(context: Context, displayName: String?): File {
        val safeName = safeVideoDisplayName(displayName)
        return PickerUriFileBridge.uniqueTargetFile(AppStoragePaths.mediaTempDir(context), safeName)
    }

    @JvmStatic
    fun safeImageDisplayName(displayName: String?): String {
        // The fallback is a timestamped name such as lyf_<millis>.jpg; sanitizing is delegated to
        // PickerUriFileBridge with the JPEG mime type.
        return safeDisplayName(displayName, "lyf_${System.currentTimeMillis()}.jpg", DEFAULT_IMAGE_MIME)
    }

    @JvmStatic
    fun safeVideoDisplayName(displayName: String?): String {
        return safeDisplayName(displayName, "lyf_${System.currentTimeMillis()}.mp4", DEFAULT_VIDEO_MIME)
    }

    private fun saveFileToGalleryAsync(
        context: Context?,
        source: File?,
        displayName: String?,
        mimeType: String,
        mediaKind: GalleryMediaKind,
        successToastText: String?,
        failToastText: String?,
        callback: FileUtils.SavePictureCallBack<String>?
    ) {
        // A source that does not exist is reported as failure before any thread or SAF work
        // starts.
        if (context == null || source == null || !source.exists()) {
            notifyResult(callback, false, failToastText, null)
            return
        }
        // Unlike the bitmap path, the fallback name here is the source file's own name.
        val safeName = safeDisplayName(displayName, source.name, mimeType)
        val options = GallerySaveOptions(mediaKind, safeName, mimeType)
        if (GalleryStore.requiresSafForPublicSave()) {
            // The SAF path reports the source's absolute path and never deletes the caller's file.
            saveFileWithSaf(
                context = context,
                source = source,
                displayName = safeName,
                mimeType = mimeType,
                successToastText = successToastText,
                failToastText = failToastText,
                callback = callback,
                callbackPath = source.absolutePath,
                deleteSourceAfterSave = false
            )
            return
        }
        runDirectGallerySave(failToastText, callback) {
            runCatching { GalleryStore.saveFile(context, source, options).pathOrUri }
                .onSuccess { pathOrUri -> notifyResult(callback, true, successToastText, pathOrUri) }
                .onFailure { notifyResult(callback, false, failToastText, null) }
        }
    }

    private fun runDirectGallerySave(
        failToastText: String?,
        callback: FileUtils.SavePictureCallBack<String>?,
        action: () -> Unit
    ) {
        // Guards against a direct write on a device that needs SAF; the caller is told of failure
        // instead.
        if (GalleryStore.requiresSafForPublicSave()) {
            notifyResult(callback, false, failToastText, null)
            return
        }
        ThreadPoolManager.getInstance().executeTask {
            action()
        }
    }

    private fun saveFileWithSaf(
        context: Context,
        source: File,
        displayName: String,
        mimeType: String,
        successToastText: String?,
        failToastText: String?,
        callback: FileUtils.SavePictureCallBack<String>?,
        callbackPath: String?,
        deleteSourceAfterSave: Boolean
    ) {
        // SafSaveProxyActivity.saveFile is always invoked from the main looper, even when this
        // method is called from a pool thread.
        mainHandler.post {
            SafSaveProxyActivity.saveFile(
                context = context,
                item = SafSaveProxyActivity.SaveItem(source, displayName, mimeType),
                callback = object : SafSaveProxyActivity.SaveCallback {
                    override fun onSuccess(savedTargets: List<String>) {
                        // The source is deleted on both outcomes when requested, so bitmap temp
                        // files do not pile up after a cancelled or failed save.
                        if (deleteSourceAfterSave) {
                            source.delete()
                        }
                        // The reported path is callbackPath first, then the first saved target,
                        // then an empty string, so a success never reports null.
                        val resultPath = callbackPath ?: savedTargets.firstOrNull() ?: ""
                        notifyResult(callback, true, successToastText, resultPath)
                    }

                    override fun onFailure() {
                        if (deleteSourceAfterSave) {
                            source.delete()
                        }
                        notifyResult(callback, false, failToastText, null)
                    }
                }
            )
        }
    }

    @Throws(IOException::class)
    private fun writeBitmapTempFile(
        context: Context,
        bitmap: Bitmap,
        displayName: String,
        keepForCallback: Boolean
    ): File {
        // Files kept for a callback live in their own directory, where stale ones are pruned.
        val tempDir = if (keepForCallback) {
            shareBitmapTempDir(context)
        } else {
            AppStoragePaths.mediaTempDir(context)
        }
        if (keepForCallback) {
            // Pruning runs before the new file is written, so the file just created is never
            // removed here.
            cleanupOldFiles(tempDir, System.currentTimeMillis(), SHARE_BITMAP_TEMP_MAX_AGE_MS)
        }
        val targetFile = PickerUriFileBridge.uniqueTargetFile(tempDir, displayName)
        // use closes the stream even when compress fails; a false from compress (JPEG, quality 95)
        // becomes an IOException so the callers' runCatching reports failure.
        FileOutputStream(targetFile).use { outputStream ->
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)) {
                throw IOException("Unable to write bitmap temp file")
            }
        }
        return targetFile
    }

    private fun shareBitmapTempDir(context: Context): File {
        // Creates the share_bitmap directory on demand under the media temp directory.
        return File(AppStoragePaths.mediaTempDir(context), SHARE_BITMAP_TEMP_DIR).apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    /**
     * Internal so code elsewhere in the module can call it; it returns whatever count
     * PickerUriFileBridge.cleanupOldFiles reports.
     */
    internal fun cleanupOldFiles(dir: File, nowMs: Long, maxAgeMs: Long): Int {
        return PickerUriFileBridge.cleanupOldFiles(dir, nowMs, maxAgeMs)
    }

    private fun safeDisplayName(displayName: String?, fallbackName: String, mimeType: String): String {
        return PickerUriFileBridge.sanitizeFileName(displayName, fallbackName, mimeType)
    }

    /**
     * The toast is shown first and then the callback runs, both on the main thread; null or blank
     * toast text shows nothing.
     */
    private fun notifyResult(
        callback: FileUtils.SavePictureCallBack<String>?,
        success: Boolean,
        toastText: String?,
        pathOrUri: String?
    ) {
        mainHandler.post {
            if (!toastText.isNullOrBlank()) {
                ToastLibUtils.show(toastText)
            }
            if (success) {
                callback?.downLoadSuccess(pathOrUri)
            } else {
                callback?.downLoadFail()
            }
        }
    }

    /**
     * Always posted to the main thread, even when callback is null, so batch results are never
     * delivered on a pool thread.
     */
    private fun notifyBatchResult(
        callback: BatchSaveResultCallback?,
        successCount: Int,
        totalCount: Int
    ) {
        mainHandler.post {
            callback?.onResult(successCount, totalCount)
        }
    }
}
