/*
 * Saves local files to user-chosen locations through the Storage Access Framework, using this
 * activity only as a go-between for the system picker. The companion's start() keeps each request
 * in an in-memory map under a random id and launches the activity with only that id. The activity
 * looks the request up, opens either a create-document or an open-tree picker, and takes the
 * request out of the map when the result arrives. Copying runs on a ThreadPoolManager worker, and
 * the outcome is passed to the callback on the UI thread just before the activity finishes.
 */
package com.telrilor.library.storage

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import com.telrilor.library.helper.ThreadPoolManager
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * SAF save proxy activity.
 * <p>
 * Supports single-file save via system file picker and multi-file save via directory picker.
 */
class SafSaveProxyActivity : Activity() {

    /**
     * A file to copy, along with the name and MIME type shown to the picker or used when the
     * document is created.
     */
    data class SaveItem(
        val source: File,
        val displayName: String,
        val mimeType: String
    )

    /**
     * Called on the UI thread once the picker has returned; onSuccess receives the string form of
     * every document URI that was written.
     */
    interface SaveCallback {
        fun onSuccess(savedTargets: List<String>)
        fun onFailure()
    }

    /**
     * Request state held in pendingRequests, because the callback object cannot be carried in an
     * Intent.
     */
    private data class PendingSaveRequest(
        val items: List<SaveItem>,
        val useDirectory: Boolean,
        val callback: SaveCallback
    )

    /**
     * Key into pendingRequests, saved with the instance state so that a recreated activity finds
     * the same request.
     */
    private var requestId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestId = savedInstanceState?.getString(EXTRA_REQUEST_ID)
            ?: intent.getStringExtra(EXTRA_REQUEST_ID)
        val currentRequestId = requestId
        if (currentRequestId == null) {
            finish()
            return
        }
        // pendingRequests lives only in memory, so if the entry is gone the activity finishes
        // without calling any callback.
        val request = pendingRequests[currentRequestId] ?: run {
            finish()
            return
        }
        // The picker is launched only on first creation; after recreation its result comes back to
        // the new instance.
        if (savedInstanceState == null) {
            launchSaf(request)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_REQUEST_ID, requestId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val currentRequestId = requestId ?: run {
            finish()
            return
        }
        // Removing the entry here means a request can produce a result only once.
        val request = pendingRequests.remove(currentRequestId) ?: run {
            finish()
            return
        }

        val targetUri = if (resultCode == RESULT_OK) data?.data else null
        // A cancelled picker or one that returns no URI is reported as a failure.
        if (resultCode != RESULT_OK || data == null || targetUri == null) {
            request.callback.onFailure()
            finish()
            return
        }
        // The grant is kept beyond this activity, but only for the access bits the picker actually
        // granted.
        takePersistableWritePermission(targetUri, data.flags)

        when (requestCode) {
            REQUEST_CREATE_DOCUMENT -> saveSingleFile(request, targetUri)
            REQUEST_OPEN_TREE -> saveFilesToTree(request, targetUri)
            else -> {
                request.callback.onFailure()
                finish()
            }
        }
    }

    private fun launchSaf(request: PendingSaveRequest) {
        val intent = if (request.useDirectory) {
            SystemPickerLauncher.createOpenDocumentTreeIntent()
        } else {
            // A single-file save with no items cannot name a document, so it fails immediately.
            val item = request.items.firstOrNull() ?: run {
                request.callback.onFailure()
                finish()
                return
            }
            SystemPickerLauncher.createCreateDocumentIntent(item.displayName, item.mimeType)
        }
        try {
            startActivityForResult(intent, if (request.useDirectory) REQUEST_OPEN_TREE else REQUEST_CREATE_DOCUMENT)
        } catch (_: ActivityNotFoundException) {
            // The request is dropped here because onActivityResult will never run for it.
            requestId?.let { pendingRequests.remove(it) }
            request.callback.onFailure()
            finish()
        }
    }

    private fun saveSingleFile(request: PendingSaveRequest, targetUri: Uri) {
        val item = request.items.firstOrNull() ?: run {
            request.callback.onFailure()
            finish()
            return
        }
        ThreadPoolManager.getInstance().executeTask(Runnable {
            // Any exception from the copy becomes an empty list, which is then reported as
            // onFailure.
            val result = runCatching {
                copyFileToUri(item.source, targetUri)
                listOf(targetUri.toString())
            }.getOrDefault(emptyList())

            runOnUiThread {
                if (result.isEmpty()) {
                    request.callback.onFailure()
                } else {
                    request.callback.onSuccess(result)
                }
                finish()
            }
        })
    }

    private fun saveFilesToTree(request: PendingSaveRequest, treeUri: Uri) {
        ThreadPoolManager.getInstance().executeTask(Runnable {
            val savedTargets = mutableListOf<String>()
            // Converts the picked tree URI into a document URI for its root, which createDocument
            // needs as the parent.
            val parentDocumentUri = DocumentsContract.buildDocumentUriUsingTree(
                treeUri,
                DocumentsContract.getTreeDocumentId(treeUri)
            )
            // Each item is handled on its own and failures are ignored; with three items and one
            // failure, onSuccess gets two URIs, and it fails only if none were saved.
            request.items.forEach { item ->
                runCatching {
                    val fileUri = DocumentsContract.createDocument(
                        contentResolver,
                        parentDocumentUri,
                        item.mimeType,
                        item.displayName
                    ) ?: throw IOException("Unable to create SAF document")
                    copyFileToUri(item.source, fileUri)
                    savedTargets.add(fileUri.toString())
                }
            }

            runOnUiThread {
                if (savedTargets.isEmpty()) {
                    request.callback.onFailure()
                } else {
                    request.callback.onSuccess(savedTargets)
                }
                finish()
            }
        })
    }

    /**
     * The stream is fully copied and both streams are closed; if the provider returns no stream,
     * an IOException is thrown so callers treat the save as failed.
     */
    private fun copyFileToUri(source: File, targetUri: Uri) {
        contentResolver.openOutputStream(targetUri)?.use { output ->
            FileInputStream(source).use { input ->
                input.copyTo(output)
            }
        } ?: throw IOException("Unable to open SAF output stream")
    }

    private fun takePersistableWritePermission(targetUri: Uri, intentFlags: Int) {
        // Masks the intent flags down to read/write grants; for example, flags that hold both
        // grants plus unrelated bits keep only the two grants.
        val modeFlags = intentFlags and
            (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        if (modeFlags == 0) return
        runCatching {
            contentResolver.takePersistableUriPermission(targetUri, modeFlags)
        }
    }

    companion object {
        private const val EXTRA_REQUEST_ID = "com.telrilor.library.storage.EXTRA_REQUEST_ID"
        private const val REQUEST_CREATE_DOCUMENT = 14849
        private const val REQUEST_OPEN_TREE = 14850

        /**
         * Shared by every instance and thread, which is why it is a ConcurrentHashMap; entries are
         * added in start() and removed on result or when a launch fails.
         */
        private val pendingRequests = ConcurrentHashMap<String, PendingSaveRequest>()

        @JvmStatic
        fun saveFile(context: Context, item: SaveItem, callback: SaveCallback): Boolean {
            return start(context, listOf(item), false, callback)
        }

        @JvmStatic
        fun saveFilesToDirectory(
            context: Context,
            items: List<SaveItem>,
            callback: SaveCallback
        ): Boolean {
            return start(context, items, true, callback)
        }

        private fun start(
            context: Context,
            items: List<SaveItem>,
            useDirectory: Boolean,
            callback: SaveCallback
        ): Boolean {
            // Missing files and directories are dropped; if nothing is left, failure is reported
            // synchronously and no activity is started.
            val validItems = items.filter { it.source.exists() && it.source.isFile }
            if (validItems.isEmpty()) {
                callback.onFailure()
                return false
            }
            val newId = UUID.randomUUID().toString()
            pendingRequests[newId] = PendingSaveRequest(validItems, useDirectory, callback)
            val proxyIntent = Intent(context, SafSaveProxyActivity::class.java).apply {
                putExtra(EXTRA_REQUEST_ID, newId)
                // Starting an activity from a non-Activity context requires a new task.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            // If the launch throws, the pending entry is removed and failure is reported; the
            // Boolean only tells whether the activity was started.
            return runCatching {
                context.startActivity(proxyIntent)
            }.onFailure {
                pendingRequests.remove(newId)
                callback.onFailure()
            }.isSuccess
        }
    }
}
