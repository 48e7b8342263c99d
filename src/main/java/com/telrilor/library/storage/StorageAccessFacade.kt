/*
 * One entry for picking pictures, videos and documents and copying a picked file into app storage,
 * in the shapes the screens call it with: it hands each request to SystemPickerLauncher (photo
 * picker for pictures and videos, Storage Access Framework for documents, neither needing a storage
 * permission) and the copy to PickerUriFileBridge. The caller routes onActivityResult to the
 * matching parse method with the same kind and count.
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
        SystemPickerLauncher.launchVisual(activity, requestCode, VisualPickOptions(kind, maxItems))
    }

    @JvmStatic
    fun launchVisual(fragment: Fragment, requestCode: Int, kind: VisualMediaKind, maxItems: Int) {
        SystemPickerLauncher.launchVisual(fragment, requestCode, VisualPickOptions(kind, maxItems))
    }

    @JvmStatic
    fun launchOpenDocument(activity: Activity, requestCode: Int, mimeTypes: Array<String>, allowMultiple: Boolean) {
        SystemPickerLauncher.launchOpenDocument(activity, requestCode, DocumentPickOptions(mimeTypes, allowMultiple))
    }

    @JvmStatic
    fun launchOpenDocument(fragment: Fragment, requestCode: Int, mimeTypes: Array<String>, allowMultiple: Boolean) {
        SystemPickerLauncher.launchOpenDocument(fragment, requestCode, DocumentPickOptions(mimeTypes, allowMultiple))
    }

    @JvmStatic
    fun parseDocumentUris(resultCode: Int, data: Intent?): List<Uri> =
        SystemPickerLauncher.parseDocumentUris(resultCode, data)

    @JvmStatic
    fun parseVisualResult(resultCode: Int, data: Intent?, kind: VisualMediaKind, maxItems: Int): List<Uri> =
        SystemPickerLauncher.parseVisualResult(resultCode, data, VisualPickOptions(kind, maxItems))

    @JvmStatic
    fun copyToAppFileAsync(context: Context, uri: Uri, options: PickerCopyOptions, callback: PickerCopyCallback) {
        PickerUriFileBridge.copyToAppFileAsync(context, uri, options, callback)
    }
}
