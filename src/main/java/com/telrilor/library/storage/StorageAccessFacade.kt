/*
 * One entry for picking pictures, videos and documents and copying a picked file into app storage.
 * Pickers are started with the Storage Access Framework (ACTION_OPEN_DOCUMENT), which needs no
 * storage permission; the caller routes onActivityResult to the matching parse method.
 */
package com.telrilor.library.storage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

object StorageAccessFacade {

    @JvmStatic
    fun launchVisual(activity: Activity, requestCode: Int, kind: VisualMediaKind, maxItems: Int) {
        activity.startActivityForResult(visualIntent(kind, maxItems), requestCode)
    }

    @JvmStatic
    fun launchVisual(fragment: Fragment, requestCode: Int, kind: VisualMediaKind, maxItems: Int) {
        fragment.startActivityForResult(visualIntent(kind, maxItems), requestCode)
    }

    @JvmStatic
    fun launchOpenDocument(activity: Activity, requestCode: Int, mimeTypes: Array<String>?, allowMultiple: Boolean) {
        activity.startActivityForResult(documentIntent(mimeTypes, allowMultiple), requestCode)
    }

    @JvmStatic
    fun launchOpenDocument(fragment: Fragment, requestCode: Int, mimeTypes: Array<String>?, allowMultiple: Boolean) {
        fragment.startActivityForResult(documentIntent(mimeTypes, allowMultiple), requestCode)
    }

    /**
     * The picked Uris in order (several in clipData, else the single data Uri); empty when the
     * user cancelled.
     */
    @JvmStatic
    fun parseDocumentUris(resultCode: Int, data: Intent?): List<Uri> {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return emptyList()
        }
        val clipData = data.clipData
        if (clipData != null && clipData.itemCount > 0) {
            val uris = (0 until clipData.itemCount).mapNotNull { clipData.getItemAt(it).uri }
            if (uris.isNotEmpty()) {
                return uris
            }
        }
        return data.data?.let { listOf(it) } ?: emptyList()
    }

    /**
     * Like parseDocumentUris, cut to maxItems.
     */
    @JvmStatic
    fun parseVisualResult(resultCode: Int, data: Intent?, kind: VisualMediaKind, maxItems: Int): List<Uri> {
        val uris = parseDocumentUris(resultCode, data)
        return if (maxItems in 1 until uris.size) uris.subList(0, maxItems) else uris
    }

    @JvmStatic
    fun copyToAppFileAsync(context: Context, uri: Uri, options: PickerCopyOptions, callback: PickerCopyCallback) {
        PickerUriFileBridge.copyToAppFileAsync(context, uri, options, callback)
    }

    private fun visualIntent(kind: VisualMediaKind, maxItems: Int): Intent {
        val mimeTypes = when (kind) {
            VisualMediaKind.IMAGE -> arrayOf("image/*")
            VisualMediaKind.VIDEO -> arrayOf("video/*")
            VisualMediaKind.IMAGE_AND_VIDEO -> arrayOf("image/*", "video/*")
        }
        return documentIntent(mimeTypes, maxItems > 1)
    }

    private fun documentIntent(mimeTypes: Array<String>?, allowMultiple: Boolean): Intent {
        val types = if (mimeTypes.isNullOrEmpty()) arrayOf("*/*") else mimeTypes
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = if (types.size == 1) types[0] else "*/*"
            if (types.size > 1) {
                putExtra(Intent.EXTRA_MIME_TYPES, types)
            }
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        }
    }
}
