/*
 * Builds and parses system picker intents: the photo picker for images and video, and Storage
 * Access Framework intents for opening files, creating a file and choosing a directory tree.
 * VisualPickOptions.maxItems picks the contract: a value above 1 uses PickMultipleVisualMedia,
 * otherwise PickVisualMedia. Launching and parsing must apply the same rule so the result shape
 * matches. The launch methods go through startActivityForResult, so the caller must route
 * onActivityResult to the matching parse method with the same options. Results come back as Uri
 * lists, which are empty when the user cancels.
 */
package com.telrilor.library.storage

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.fragment.app.Fragment
import kotlin.jvm.JvmStatic

object SystemPickerLauncher {
    /**
     * A sentinel for "no caller-set limit". createPickMultipleVisualMedia maps it to the
     * contract's no-argument constructor instead of passing Int.MAX_VALUE as a limit.
     */
    const val DEFAULT_MULTIPLE_MAX_ITEMS = Int.MAX_VALUE

    /**
     * Only the media kind goes into the request; the item limit is carried by the contract chosen
     * in createVisualIntent.
     */
    @JvmStatic
    fun createVisualRequest(options: VisualPickOptions): PickVisualMediaRequest =
        PickVisualMediaRequest.Builder()
            .setMediaType(toMediaType(options.kind))
            .build()

    @JvmStatic
    fun createVisualIntent(context: Context, options: VisualPickOptions): Intent {
        val request = createVisualRequest(options)
        return if (options.maxItems > 1) {
            createPickMultipleVisualMedia(options.maxItems).createIntent(context, request)
        } else {
            PickVisualMedia().createIntent(context, request)
        }
    }

    /**
     * Needs the same options that built the intent, because maxItems decides which contract parses
     * the result. A cancelled single pick yields null, which becomes an empty list. A multi-pick
     * result is cut to maxItems: five Uris with maxItems 3 return the first three.
     */
    @JvmStatic
    fun parseVisualResult(resultCode: Int, data: Intent?, options: VisualPickOptions): List<Uri> {
        val parsedUris = if (options.maxItems > 1) {
            createPickMultipleVisualMedia(options.maxItems).parseResult(resultCode, data)
        } else {
            PickVisualMedia().parseResult(resultCode, data)
                ?.let { listOf(it) }
                ?: emptyList()
        }
        return limitResultUris(parsedUris, options.maxItems)
    }

    @JvmStatic
    fun limitResultUris(uris: List<Uri>, maxItems: Int): List<Uri> {
        return limitItems(uris, maxItems)
    }

    /**
     * Keeps the first maxItems entries in order. With 5 items and maxItems 3 it returns items 0 to
     * 2; with 2 items it returns the same list. A zero or negative limit throws
     * IllegalArgumentException.
     */
    internal fun <T> limitItems(items: List<T>, maxItems: Int): List<T> {
        require(maxItems > 0) { "maxItems must be greater than 0" }
        return if (items.size > maxItems) items.take(maxItems) else items
    }

    /**
     * The default limit uses the no-argument constructor; any other value is passed as an explicit
     * limit.
     */
    private fun createPickMultipleVisualMedia(maxItems: Int): PickMultipleVisualMedia {
        return if (maxItems == DEFAULT_MULTIPLE_MAX_ITEMS) {
            PickMultipleVisualMedia()
        } else {
            PickMultipleVisualMedia(maxItems)
        }
    }

    @JvmStatic
    fun createOpenDocumentIntent(options: DocumentPickOptions): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            type = openDocumentBaseType(options.mimeTypes)
            if (options.mimeTypes.size > 1) {
                putExtra(Intent.EXTRA_MIME_TYPES, options.mimeTypes)
            }
            if (options.allowMultiple) {
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
        }
    }

    @JvmStatic
    fun openDocumentBaseType(mimeTypes: Array<String>): String {
        return if (mimeTypes.size == 1) {
            mimeTypes.firstOrNull().orEmpty().ifBlank { "*/*" }
        } else {
            "*/*"
        }
    }

    @JvmStatic
    fun createCreateDocumentIntent(title: String, mimeType: String): Intent {
        return Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            type = mimeType.ifBlank { "*/*" }
            putExtra(Intent.EXTRA_TITLE, title)
        }
    }

    @JvmStatic
    fun createOpenDocumentTreeIntent(): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
        }
    }

    /**
     * Multi-select results arrive in clipData, and its non-null Uris are returned in order. If
     * clipData is missing or holds no Uri, the single data Uri is used instead. A result other
     * than RESULT_OK, or null data, gives an empty list. Unlike parseVisualResult, no item limit
     * is applied.
     */
    @JvmStatic
    fun parseDocumentUris(resultCode: Int, data: Intent?): List<Uri> {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return emptyList()
        }

        val clipData: ClipData? = data.clipData
        if (clipData != null && clipData.itemCount > 0) {
            val uris = ArrayList<Uri>(clipData.itemCount)
            for (index in 0 until clipData.itemCount) {
                clipData.getItemAt(index).uri?.let { uris.add(it) }
            }
            if (uris.isNotEmpty()) {
                return uris
            }
        }

        data.data?.let { return listOf(it) }
        return emptyList()
    }

    @JvmStatic
    fun launchVisual(activity: Activity, requestCode: Int, options: VisualPickOptions) {
        activity.startActivityForResult(createVisualIntent(activity, options), requestCode)
    }

    /**
     * Builds the intent with requireContext, so the fragment must be attached or this throws.
     */
    @JvmStatic
    fun launchVisual(fragment: Fragment, requestCode: Int, options: VisualPickOptions) {
        fragment.startActivityForResult(createVisualIntent(fragment.requireContext(), options), requestCode)
    }

    @JvmStatic
    fun launchOpenDocument(activity: Activity, requestCode: Int, options: DocumentPickOptions) {
        activity.startActivityForResult(createOpenDocumentIntent(options), requestCode)
    }

    @JvmStatic
    fun launchOpenDocument(fragment: Fragment, requestCode: Int, options: DocumentPickOptions) {
        fragment.startActivityForResult(createOpenDocumentIntent(options), requestCode)
    }

    /**
     * The when is exhaustive over the enum, so adding a kind without a mapping fails to compile.
     */
    private fun toMediaType(kind: VisualMediaKind): ActivityResultContracts.PickVisualMedia.VisualMediaType {
        return when (kind) {
            VisualMediaKind.IMAGE -> ActivityResultContracts.PickVisualMedia.ImageOnly
            VisualMediaKind.VIDEO -> ActivityResultContracts.PickVisualMedia.VideoOnly
            VisualMediaKind.IMAGE_AND_VIDEO -> ActivityResultContracts.PickVisualMedia.ImageAndVideo
        }
    }
}
