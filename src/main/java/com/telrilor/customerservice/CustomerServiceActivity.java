package com.telrilor.customerservice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.storage.AppStoragePaths;
import com.telrilor.library.storage.StorageAccessFacade;
import com.telrilor.library.storage.VisualMediaKind;
import com.telrilor.library.storage.WebFileChooserAction;
import com.telrilor.library.storage.WebFileChooserSelection;
import com.telrilor.library.storage.WebFileChooserStrategy;

import java.io.File;
import java.util.List;

/**
 * 客服页
 */
public class CustomerServiceActivity extends CommonActivity {

    private ImageView back;
    private TextView title;
    /**
     * Set to null in onDestroy, which is why onBackPressed checks it before use.
     */
    private WebView webView;

    // -----------------------------------------------------------------------
    // HTML file input state
    // -----------------------------------------------------------------------

    private static final int WEB_FILE_CHOOSER_MAX_ITEMS = 30;
    /**
     * The camera and video codes lead to the same handler. Code 203 is used by both the document
     * picker and the visual picker, and handleFileChooserResult tells them apart by the stored
     * selection's action.
     */
    private static final int REQUEST_CODE_LAUNCH_CAMERA = 202;
    private static final int REQUEST_CODE_SELECT_ALBUM = 203;
    private static final int REQUEST_CODE_LAUNCH_VIDEO = 204;

    /**
     * The capture target is kept so the result handler can check whether the camera wrote
     * anything, and so cleanup can delete the file if it is still empty.
     */
    private File fileChooserCaptureFile;
    private Uri fileChooserCaptureUri;
    /**
     * The selection must survive until onActivityResult, because its action, visual kind and max
     * items decide how the result is parsed.
     */
    private WebFileChooserSelection fileChooserSelection;
    /**
     * The pending web callback is answered at most once: finishHtmlUpload reads it and sets it to
     * null before calling it.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    public int bindLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initView(Activity aty) {
        // The views must be looked up first, because configureWebView works on the webView field
        // that initViews assigns.
        initViews();
        configureWebView();
    }

    @Override
    public void initData(Context context) {
        // This needs webView to be assigned already, so it depends on initView having run before
        // it.
        loadCustomerServicePage();
    }

    // -----------------------------------------------------------------------
    // View Setup
    // -----------------------------------------------------------------------

    private void initViews() {
        back = findViewById(R.id.iv_webview_back);
        // The toolbar back button goes through onBackPressed, so it steps back through the web
        // history before it leaves the screen.
        back.setOnClickListener(v -> onBackPressed());
        title = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setFitsSystemWindows(false);
    }

    private void configureWebView() {
        initWebViewSettings();
        setupWebViewClient();
        setupWebChromeClient();
    }

    /**
     * Configures JavaScript, cache mode, DOM storage, and viewport behavior.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with the wide viewport, overview mode zooms the page out so its layout fits the
        // screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Handles URL routing: lyf:// URIs are forwarded to native screens;
     * all other URLs are loaded inside the WebView.
     */
    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.startsWith("lyf://")) {
                    JumpUtils.toActivity(url, new Bundle());
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    /**
     * Updates the toolbar title with the page title and forwards &lt;input type=file&gt;
     * selections to the native file-chooser flow.
     */
    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The outer this is needed because the title parameter hides the title field.
                CustomerServiceActivity.this.title.setText(title);
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                try {
                    // Any earlier pending callback is answered with null before the new one is
                    // stored. Otherwise the new callback would overwrite it and it would never get
                    // a reply.
                    cancelHtmlUpload();
                    CustomerServiceActivity.this.filePathCallback = filePathCallback;

                    // With null params the chooser falls back to no accept types, no capture and
                    // MODE_OPEN, which is single selection.
                    String[] acceptTypes = fileChooserParams == null
                            ? null
                            : fileChooserParams.getAcceptTypes();
                    boolean isCaptureEnabled = fileChooserParams != null && fileChooserParams.isCaptureEnabled();
                    int mode = fileChooserParams == null ? WebChromeClient.FileChooserParams.MODE_OPEN : fileChooserParams.getMode();

                    // The strategy turns the accept types, capture flag and mode into an action,
                    // MIME types, a visual kind and a max item count, with the count capped at 30.
                    CustomerServiceActivity.this.fileChooserSelection =
                            WebFileChooserStrategy.resolve(
                                    acceptTypes,
                                    isCaptureEnabled,
                                    mode,
                                    WEB_FILE_CHOOSER_MAX_ITEMS);

                    launchFileChooser(CustomerServiceActivity.this.fileChooserSelection);
                } catch (Exception e) {
                    e.printStackTrace();
                    cancelHtmlUpload();
                }
                // Returning true tells the WebView this code will answer the callback. That still
                // holds on failure, because the catch block has already answered it with null.
                return true;
            }
        });
    }

    /**
     * Reads the web URL from the incoming Intent extra and loads it into the WebView.
     */
    private void loadCustomerServicePage() {
        try {
            String url = getIntent().getStringExtra("url");

            // A missing or empty extra leaves the WebView blank, and any exception here is
            // ignored.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        } catch (Exception ignored){

        }
    }

    // -----------------------------------------------------------------------
    // HTML file chooser launch
    // -----------------------------------------------------------------------

    /**
     * Dispatches to the appropriate native picker or document API based on the resolved action.
     */
    private void launchFileChooser(WebFileChooserSelection selection) {
        try {
            // With no pending callback there is nowhere to deliver a result, so no picker is
            // launched.
            if (filePathCallback == null) {
                return;
            }

            if (selection == null) {
                cancelHtmlUpload();
                return;
            }

            WebFileChooserAction action = selection.getAction();
            // Both capture actions need the camera permission first. Everything else goes straight
            // to a picker.
            if (action == WebFileChooserAction.IMAGE_CAPTURE || action == WebFileChooserAction.VIDEO_CAPTURE) {
                requestCameraPermissionAndLaunchCapture(selection);
            } else if (action == WebFileChooserAction.OPEN_DOCUMENT) {
                // Only the MIME types and the multiple flag go to the document picker, not the max
                // count, so handleFileChooserResult trims the result itself.
                StorageAccessFacade.launchOpenDocument(
                        this,
                        REQUEST_CODE_SELECT_ALBUM,
                        selection.getMimeTypes(),
                        selection.getAllowMultiple());
            } else {
                // The visual picker defaults to images and videos when the selection has no kind,
                // and it receives the max count itself.
                StorageAccessFacade.launchVisual(
                        this,
                        REQUEST_CODE_SELECT_ALBUM,
                        selection.getVisualKind() == null
                                ? VisualMediaKind.IMAGE_AND_VIDEO
                                : selection.getVisualKind(),
                        selection.getMaxItems());
            }
        } catch (Exception e) {
            e.printStackTrace();
            cancelHtmlUpload();
        }
    }

    // -----------------------------------------------------------------------
    // Capture flow
    // -----------------------------------------------------------------------

    /**
     * Ensures the CAMERA permission is held before launching an in-place capture intent.
     * Falls through to the picker when the user refuses so they can still upload via gallery.
     */
    private void requestCameraPermissionAndLaunchCapture(WebFileChooserSelection selection) {
        requestRxPermissionsEachCombined(R.string.string_record_content, permission -> {
            if (permission.granted) {
                launchNativeCapture(selection);
            } else {
                // The selection without capture replaces the stored field, so the result handler
                // parses the result for the fallback picker and not for capture.
                this.fileChooserSelection = WebFileChooserStrategy.withoutCapture(selection);
                launchFileChooser(this.fileChooserSelection);
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * Builds an output content URI, starts the system camera or video-record activity,
     * and keeps the output file and URI so the result can be read after it returns.
     */
    private void launchNativeCapture(WebFileChooserSelection selection) {
        try {
            boolean isVideo = selection.getAction() == WebFileChooserAction.VIDEO_CAPTURE;
            String extension = isVideo ? ".mp4" : ".jpg";
            // This produces names such as IMG_<millis>_LYF.jpg or VID_<millis>_LYF.mp4, and the
            // millisecond timestamp keeps captures apart.
            String fileName = (isVideo ? "VID_" : "IMG_")
                    + System.currentTimeMillis() + "_LYF" + extension;
            fileChooserCaptureFile = new File(AppStoragePaths.cameraOutputDir(this), fileName);
            // The authority must match the FileProvider declared for this package. If the output
            // directory is not covered by that provider, an exception is thrown and the catch
            // block cancels the upload.
            fileChooserCaptureUri = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".fileprovider",
                    fileChooserCaptureFile);

            Intent intent = new Intent(isVideo
                    ? MediaStore.ACTION_VIDEO_CAPTURE
                    : MediaStore.ACTION_IMAGE_CAPTURE);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileChooserCaptureUri);
            // The grant flags cover the intent's data and ClipData, not its extras. Putting the
            // output URI in ClipData as well is what lets the camera app write to it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setClipData(ClipData.newUri(getContentResolver(), fileName, fileChooserCaptureUri));

            if (isVideo) {
                // A value of 1 asks the recorder for high quality.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            }

            // If no app can handle the capture intent, the flow falls back to a picker without
            // capture, so the upload can still finish.
            if (intent.resolveActivity(getPackageManager()) == null) {
                this.fileChooserSelection = WebFileChooserStrategy.withoutCapture(selection);
                launchFileChooser(this.fileChooserSelection);
                return;
            }

            startActivityForResult(intent, isVideo
                    ? REQUEST_CODE_LAUNCH_VIDEO
                    : REQUEST_CODE_LAUNCH_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            cancelHtmlUpload();
        }
    }

    // -----------------------------------------------------------------------
    // Activity result callbacks
    // -----------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is passed to the superclass, so its own results still reach it.
        switch (requestCode) {
            case REQUEST_CODE_SELECT_ALBUM:
                handleFileChooserResult(resultCode, data);
                break;
            case REQUEST_CODE_LAUNCH_CAMERA:
            case REQUEST_CODE_LAUNCH_VIDEO:
                handleCaptureResult(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Resolves the capture URI — preferring the pre-allocated FileProvider URI when the file
     * has content, otherwise the URI returned in the result intent — and forwards it to the web layer.
     */
    private void handleCaptureResult(int resultCode, Intent data) {
        // A cancelled or failed capture answers with null, and the cleanup step then deletes the
        // empty file that was set aside.
        if (resultCode != RESULT_OK) {
            cancelHtmlUpload();
            return;
        }

        Uri result = null;
        // The set-aside file is used only if it has content. Otherwise the data URI from the
        // result intent is used, and if there is neither, the callback gets null.
        if (fileChooserCaptureUri != null
                && fileChooserCaptureFile != null
                && fileChooserCaptureFile.exists()
                && fileChooserCaptureFile.length() > 0) {
            result = fileChooserCaptureUri;
        } else if (data != null) {
            result = data.getData();
        }

        finishHtmlUpload(result != null ? new Uri[]{result} : null);
    }

    /**
     * Parses the picker result (document URIs or visual picker results), trims to the
     * max item count, and forwards it to the web layer.
     */
    private void handleFileChooserResult(int resultCode, Intent data) {
        try {
            // Without a selection the result cannot be parsed, so the upload is cancelled.
            if (fileChooserSelection == null) {
                cancelHtmlUpload();
                return;
            }

            List<Uri> results;
            if (fileChooserSelection.getAction() == WebFileChooserAction.OPEN_DOCUMENT) {
                results = StorageAccessFacade.parseDocumentUris(resultCode, data);
                // For example, with a max of 30 and 45 returned documents, subList keeps the first
                // 30. toArray then copies them into the array.
                if (results != null && results.size() > fileChooserSelection.getMaxItems()) {
                    results = results.subList(0, fileChooserSelection.getMaxItems());
                }
            } else {
                results = StorageAccessFacade.parseVisualResult(
                        resultCode,
                        data,
                        fileChooserSelection.getVisualKind() == null
                                ? VisualMediaKind.IMAGE_AND_VIDEO
                                : fileChooserSelection.getVisualKind(),
                        fileChooserSelection.getMaxItems());
            }

            // An empty list becomes null, which the WebView treats as a cancelled chooser.
            Uri[] uris = results == null || results.isEmpty()
                    ? null
                    : results.toArray(new Uri[0]);
            finishHtmlUpload(uris);
        } catch (Exception e) {
            e.printStackTrace();
            cancelHtmlUpload();
        }
    }

    // -----------------------------------------------------------------------
    // HTML file chooser — result/cleanup
    // -----------------------------------------------------------------------

    private void cancelHtmlUpload() {
        // A null result tells the web page that the chooser was cancelled.
        finishHtmlUpload(null);
    }

    /**
     * Delivers the final URI array (or null to cancel) to the web callback and clears all
     * upload-related state fields.
     */
    private void finishHtmlUpload(Uri[] results) {
        // The field is set to null before the callback runs, so a second finish or cancel cannot
        // answer the same callback twice.
        ValueCallback<Uri[]> callback = filePathCallback;
        filePathCallback = null;

        if (callback != null) {
            callback.onReceiveValue(results);
        }

        // Cleanup has to run before the reset, because the reset drops the file reference that
        // cleanup needs.
        cleanupEmptyCaptureFile();
        resetFileChooserState();
    }

    /**
     * Deletes a pre-allocated capture file that was cancelled before the camera wrote data to it.
     */
    private void cleanupEmptyCaptureFile() {
        try {
            // Only a zero-length file is deleted, so a photo or video that was actually captured
            // and delivered stays on disk.
            if (fileChooserCaptureFile != null
                    && fileChooserCaptureFile.exists()
                    && fileChooserCaptureFile.length() == 0) {
                //noinspection ResultOfMethodCallIgnored
                fileChooserCaptureFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetFileChooserState() {
        fileChooserSelection = null;
        fileChooserCaptureUri = null;
        fileChooserCaptureFile = null;
    }

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    @Override
    public void onDestroy() {
        // The pending web callback is answered before the WebView is torn down.
        cancelHtmlUpload();
        if (webView != null) {
            webView.removeJavascriptInterface("android");
            webView.clearHistory();
            webView.clearCache(true);
            // The WebView is loaded with a blank page and its child views are removed before
            // destroy() frees it. The field is then set to null so later calls skip it.
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back navigates inside the page history first, and leaves the activity only when there is
        // nothing left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
