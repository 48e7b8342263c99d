package com.telrilor.app.hybrid.handle;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.telrilor.app.hybrid.HandleResult;

public class HttpUrlHandle {
    private static HttpUrlHandle mInstance;
    private static String HTTP_MATCH = "(http://.*)|(https://.*)";

    private HttpUrlHandle() {
    }

    public static HttpUrlHandle getInstance() {
        if (mInstance == null) {
            mInstance = new HttpUrlHandle();
        }
        return mInstance;
    }

    public HandleResult handleWebViewUrl(WebView webView, String url, String title) {
        HandleResult handleResult = HandleResult.NOT_CONSUME;
        // webView is dereferenced before any check, so it must be non-null.
        Context context = webView.getContext();
        if (context == null)
            return handleResult;
        if (TextUtils.isEmpty(url))
            return handleResult;

        if (url.matches(HTTP_MATCH)) {
            Uri uri = Uri.parse(url);
            String path = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
        }
        return handleResult;
    }

    public HandleResult handlePushUrl(Context context, String url, String title) {
        HandleResult handleResult = HandleResult.NOT_CONSUME;
        if (context == null)
            return handleResult;
        if (TextUtils.isEmpty(url))
            return handleResult;

        handleResult = HandleResult.COSUMED;
        Uri uri = Uri.parse(url);
        // Query and fragment are dropped from the derived path.
        String path = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
        return handleResult;
    }

}
