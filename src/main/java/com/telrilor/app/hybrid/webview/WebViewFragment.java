package com.telrilor.app.hybrid.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.telrilor.app.hybrid.HandleResult;
import com.telrilor.app.hybrid.WebViewHandler;

/**
 * The page of WebViewActivity: a WebView that opens the link given under String's class name and
 * hands each link the page follows to WebViewHandler, which runs the registered H5 handler of a
 * telrilor:// link (pay, share, open...); other links load in the page.
 */
public class WebViewFragment extends Fragment {

    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(inflater.getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        final WebViewHandler handler = new WebViewHandler(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handler.handleUrl(url) == HandleResult.COSUMED;
            }
        });
        String url = getArguments() == null ? null : getArguments().getString(String.class.getName());
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return mWebView;
    }

    public boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public void webViewGoBack() {
        mWebView.goBack();
    }
}
