/*
 * Turns a web page's file-input accept types, capture flag and open mode into a
 * WebFileChooserSelection that names the picker action to launch and its MIME types. resolve
 * normalizes the raw tokens, sorts them into image, video or other, and then chooses camera
 * capture, the visual media picker or a generic document picker. withoutCapture turns a capture
 * result into the single-item visual picker for the same kind. Every helper is pure and reads only
 * the fixed extension table, so calls need no order.
 */
package com.telrilor.library.storage

object WebFileChooserStrategy {

    const val MODE_OPEN = 0
    const val MODE_OPEN_MULTIPLE = 1

    @JvmStatic
    @JvmOverloads
    fun resolve(
        acceptTypes: Array<String>?,
        captureEnabled: Boolean,
        mode: Int,
        maxVisualItemsWhenMultiple: Int = DEFAULT_MULTIPLE_VISUAL_MAX_ITEMS
    ): WebFileChooserSelection {
        val normalized = normalizeAcceptTypes(acceptTypes)
        val allowMultiple = mode == MODE_OPEN_MULTIPLE
        // Single mode always caps at one item; in multiple mode a zero or negative limit is raised
        // to one, so -5 becomes 1.
        val maxItems = if (allowMultiple) maxVisualItemsWhenMultiple.coerceAtLeast(1) else 1

        // Empty covers a null array and also tokens such as " , " that trim away to nothing.
        if (normalized.isEmpty()) {
            return WebFileChooserSelection(
                action = WebFileChooserAction.OPEN_DOCUMENT,
                mimeTypes = arrayOf("*/*"),
                allowMultiple = allowMultiple,
                maxItems = maxItems
            )
        }

        val hasAllDocuments = normalized.any { it == "*/*" || it == "*" }
        val hasImage = normalized.any { isImageAcceptType(it) }
        val hasVideo = normalized.any { isVideoAcceptType(it) }
        val hasCustomDocumentType = hasAllDocuments || normalized.any {
            !isImageAcceptType(it) && !isVideoAcceptType(it)
        }
        val visualKind = when {
            hasImage || hasVideo -> {
                if (hasImage && hasVideo) VisualMediaKind.IMAGE_AND_VIDEO
                else if (hasVideo) VisualMediaKind.VIDEO
                else VisualMediaKind.IMAGE
            }
            else -> null
        }

        if (visualKind != null && !hasCustomDocumentType) {
            // Capture happens only for exactly one media kind in single mode; IMAGE_AND_VIDEO
            // falls through to the visual picker. Capture selections leave allowMultiple and
            // maxVisualItems at the selection's defaults.
            if (captureEnabled && !allowMultiple) {
                if (visualKind == VisualMediaKind.IMAGE) {
                    return WebFileChooserSelection(
                        action = WebFileChooserAction.IMAGE_CAPTURE,
                        visualKind = visualKind,
                        mimeTypes = arrayOf("image/*")
                    )
                }
                if (visualKind == VisualMediaKind.VIDEO) {
                    return WebFileChooserSelection(
                        action = WebFileChooserAction.VIDEO_CAPTURE,
                        visualKind = visualKind,
                        mimeTypes = arrayOf("video/*")
                    )
                }
            }
            return visualSelection(visualKind, allowMultiple, maxItems)
        }

        return WebFileChooserSelection(
            action = WebFileChooserAction.OPEN_DOCUMENT,
            mimeTypes = toDocumentMimeTypes(normalized),
            allowMultiple = allowMultiple,
            maxItems = maxItems
        )
    }

    @JvmStatic
    fun withoutCapture(selection: WebFileChooserSelection): WebFileChooserSelection {
        return when (selection.action) {
            // Keeps the media kind but fixes the result to a single item, because capture results
            // were single-item to begin with.
            WebFileChooserAction.IMAGE_CAPTURE -> visualSelection(VisualMediaKind.IMAGE, false, 1)
            WebFileChooserAction.VIDEO_CAPTURE -> visualSelection(VisualMediaKind.VIDEO, false, 1)
            else -> selection
        }
    }

    private fun visualSelection(
        visualKind: VisualMediaKind,
        allowMultiple: Boolean,
        maxItems: Int
    ): WebFileChooserSelection {
        // The when covers every VisualMediaKind, so a new kind added to the enum will not compile
        // here until it gets a mapping.
        val documentTypes = when (visualKind) {
            VisualMediaKind.IMAGE -> arrayOf("image/*")
            VisualMediaKind.VIDEO -> arrayOf("video/*")
            VisualMediaKind.IMAGE_AND_VIDEO -> arrayOf("image/*", "video/*")
        }
        return WebFileChooserSelection(
            action = WebFileChooserAction.VISUAL_PICKER,
            visualKind = visualKind,
            mimeTypes = documentTypes,
            allowMultiple = allowMultiple,
            maxItems = maxItems
        )
    }

    private fun normalizeAcceptTypes(acceptTypes: Array<String>?): List<String> {
        if (acceptTypes == null) {
            return emptyList()
        }
        // Splits comma-joined entries, lowercases and removes duplicates, so ["Image/PNG, .JPG",
        // ".jpg"] becomes ["image/png", ".jpg"].
        return acceptTypes
            .flatMap { it.split(",") }
            .map { it.trim().lowercase() }
            .filter { it.isNotEmpty() }
            .distinct()
    }

    private fun toDocumentMimeTypes(tokens: List<String>): Array<String> {
        if (tokens.any { it == "*/*" || it == "*" }) {
            return arrayOf("*/*")
        }
        val mappedMimeTypes = tokens.map { toMimeType(it) }.distinct()
        return if (mappedMimeTypes.isEmpty()) arrayOf("*/*") else mappedMimeTypes.toTypedArray()
    }

    private fun toMimeType(token: String): String {
        if (token.startsWith(".")) {
            return extensionMimeTypes[token] ?: "*/*"
        }
        return if (token.contains("/")) token else "*/*"
    }

    private fun isImageAcceptType(token: String): Boolean {
        return token.startsWith("image/") || (token.startsWith(".") && extensionMimeTypes[token]?.startsWith("image/") == true)
    }

    private fun isVideoAcceptType(token: String): Boolean {
        return token.startsWith("video/") || (token.startsWith(".") && extensionMimeTypes[token]?.startsWith("video/") == true)
    }

    /**
     * Keys are lowercase with a leading dot so that they match the tokens produced by
     * normalizeAcceptTypes.
     */
    private val extensionMimeTypes = mapOf(
        ".jpg" to "image/jpeg",
        ".jpeg" to "image/jpeg",
        ".png" to "image/png",
        ".gif" to "image/gif",
        ".webp" to "image/webp",
        ".bmp" to "image/bmp",
        ".heic" to "image/heic",
        ".heif" to "image/heif",
        ".mp4" to "video/mp4",
        ".m4v" to "video/mp4",
        ".mov" to "video/quicktime",
        ".3gp" to "video/3gpp",
        ".3gpp" to "video/3gpp",
        ".webm" to "video/webm",
        ".pdf" to "application/pdf",
        ".txt" to "text/plain",
        ".csv" to "text/csv",
        ".zip" to "application/zip",
        ".doc" to "application/msword",
        ".docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        ".xls" to "application/vnd.ms-excel",
        ".xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        ".ppt" to "application/vnd.ms-powerpoint",
        ".pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    )

    private const val DEFAULT_MULTIPLE_VISUAL_MAX_ITEMS = 30
}
