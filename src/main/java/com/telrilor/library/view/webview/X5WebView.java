/*
 * Sets up an X5 WebView for hybrid pages. init applies the settings, registers a JavaToH5Api
 * object for page script under the name mobileAPI and makes the view its own download listener.
 * The host passes its activity and fragment through setActivityWebViewFragment. The execJs
 * variants use that activity to post javascript: URLs to the UI thread, and onDownloadStart uses
 * it to open downloads, so until it is set those calls either do nothing or fail quietly. Activity
 * results and merchantTransfer are forwarded to the bridge object, and scroll changes go to an
 * optional listener that also gets page-top and page-end callbacks.
 */
package com.telrilor.library.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.telrilor.library.base.BaseFragment;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.event.JsEventMessage;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.StringUtils;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class X5WebView extends WebView implements DownloadListener {

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        init();
    }

    public X5WebView(Context context, AttributeSet attributeSet, int defStyle,
                     Map<String, Object> options, boolean privateBrowsing) {
        super(context, attributeSet, defStyle, privateBrowsing);
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The bridge object receives activity results only through this method.
        if (javaToH5Api != null) {
            javaToH5Api.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void merchantTransfer() {
        if (javaToH5Api != null) {
            javaToH5Api.merchantTransfer();
        }
    }

    /**
     * Bridge object exposed to page script as mobileAPI; because it is public, other classes may
     * read or replace it.
     */
    public JavaToH5Api javaToH5Api;

    /**
     * Set only by setActivityWebViewFragment; execJs, execJs2Obj and onDownloadStart depend on it.
     */
    private Activity activity;

    /**
     * Stores the activity used for UI-thread posting and download intents, and hands this view,
     * the activity and the fragment to the bridge.
     */
    public void setActivityWebViewFragment(FragmentActivity fa, BaseFragment fragment) {
        activity = fa;
        if (javaToH5Api != null) {
            javaToH5Api.setWebView(this, fa, fragment);
        }
    }

    private OnScrollChangeListenerWebView mOnScrollChangeListener;

    /**
     * static-access is suppressed because the static setWebContentsDebuggingEnabled is called
     * through this.
     */
    @SuppressLint("static-access")
    private void init() {
        WebSettings wSet = this.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否允许访问文件
        wSet.setAllowFileAccess(true);
        // 缓存模式  不使用缓存
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // WebView 的混合模式为兼容模式：不加载不安全的脚本
        wSet.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 设置支持缩放
        wSet.setSupportZoom(true);
        // Zoom stays enabled but without on-screen controls, so only gestures zoom.
        wSet.setBuiltInZoomControls(false);
        wSet.setDisplayZoomControls(false);
        // 使用概览模式加载页面
        wSet.setUseWideViewPort(true);
        // 与上一语句一起使用，  自适应屏幕
        wSet.setLoadWithOverviewMode(true);
        // 设置是否加载图片  图片资源
        wSet.setLoadsImagesAutomatically(true);
        // 是否支持多窗口
        wSet.setSupportMultipleWindows(true);
        // App 的缓存是否可用
        wSet.setAppCacheEnabled(true);
        wSet.setDatabaseEnabled(true);
        // 启用 DOM 的存储特性  HTML5 里的 Session storage 和 Local storage
        wSet.setDomStorageEnabled(true);
        // 使用地理位置
        wSet.setGeolocationEnabled(true);
        // 不允许从本地文件访问另外一个本地文件
        wSet.setAllowFileAccessFromFileURLs(false);
        // 是否运行 Flash
        wSet.setPluginState(WebSettings.PluginState.ON);
        // Lets media start playing without a tap.
        wSet.setMediaPlaybackRequiresUserGesture(false);

        this.setWebContentsDebuggingEnabled(false);

        // The bridge is built with the context's hash code, and registering it under mobileAPI
        // makes it reachable from page script by that name.
        javaToH5Api = new JavaToH5Api(getContext().hashCode());
        addJavascriptInterface(javaToH5Api, "mobileAPI");
        // Downloads are routed to onDownloadStart below.
        setDownloadListener(this);
        setDrawingCacheEnabled(true);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Content height is in CSS pixels, so it is scaled to screen pixels before it is compared
        // with the visible bottom. For example, content 1000 at scale 2 gives 2000, which matches
        // height 800 plus scrollY 1200 and counts as the end. When a page is both at the end and
        // at scroll 0, only onPageEnd fires.
        if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) {
            // WebView已经滑动到了最底端
            if (mOnScrollChangeListener != null) {
                mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
            }
        } else if (getScrollY() == 0) {
            // WebView回到顶端
            if (mOnScrollChangeListener != null) {
                mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
            }
        }
        // The raw scroll callback fires on every change, after any edge callback.
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * At most one edge callback fires per scroll event, and onScrollChanged follows every event.
     */
    public interface OnScrollChangeListenerWebView {
        void onPageEnd(int l, int t, int oldl, int oldt);
        void onPageTop(int l, int t, int oldl, int oldt);
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangeListener(OnScrollChangeListenerWebView onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            LogUtilsLib.i("tag", "url=" + url + "  userAgent=" + userAgent
                    + " contentDisposition=" + contentDisposition + " mimetype=" + mimetype
                    + " contentLength=" + contentLength);
            // The URL is handed to whatever app handles ACTION_VIEW; any exception, including one
            // from a null activity or from no matching app, is caught and printed.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void execJs(final JsEventMessage cmd) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cmd != null && !StringUtils.isEmpty(cmd.callback)) {
                    // Params that contain both brackets go in unquoted as an array literal, and
                    // anything else becomes a string literal. With callback cb, [1,2] yields
                    // javascript:cb([1,2]) and ok yields javascript:cb("ok").
                    if (cmd.params.contains("[") && cmd.params.contains("]")) {
                        String js = "javascript:" + cmd.callback + "(" + cmd.params + ")";
                        loadUrl(js);
                    } else {
                        String js = "javascript:" + cmd.callback + "(" + jsString(cmd.params) + ")";
                        loadUrl(js);
                    }
                }

            }
        });
    }

    /**
     * Unlike execJs, params are always inserted raw, so they must already be a valid script
     * expression such as a JSON object.
     */
    public void execJs2Obj(JsEventMessage cmd) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (cmd != null && !StringUtils.isEmpty(cmd.callback)) {
                String js = "javascript:" + cmd.callback + "(" + cmd.params + ")";
                loadUrl(js);
            }
        });
    }

    /**
     * Sends the login ut value to h5EventEmit as a JSON string rather than an object, and only
     * when the page defines that function. It calls loadUrl directly, so the caller must be on the
     * UI thread.
     */
    public void pageShow() {
        JSONObject json = new JSONObject();
        try {
            json.put("ut", GlobalUser.INSTANCE.getLoginUt());
            loadUrl("javascript:if (window.h5EventEmit) {" +
                    "h5EventEmit(" +
                    "'pageShow'," +
                    jsString(json.toString()) +
                    ")" +
                    "}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void execJs(final String func, final String params1) {
        execJs(func, params1, null);
    }

    /**
     * Both params empty gives func(), only params2 empty gives one quoted argument, and otherwise
     * there are two quoted arguments. The script is built before the activity check, so nothing is
     * logged or run when no activity is set.
     */
    public void execJs(final String func, final String params1, final String params2) {
        final String js;
        if (StringUtils.isEmpty(params1) && StringUtils.isEmpty(params2)) {
            js = "javascript:" + func + "()";
        } else {
            if (StringUtils.isEmpty(params2)) {
                js = "javascript:" + func + "(" + jsString(params1) + ")";
            } else {
                js = "javascript:" + func + "(" + jsString(params1) + ", " + jsString(params2) + ")";
            }
        }


        if (activity == null) {
            return;
        }
        LogUtilsLib.i("X5WebView", js);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadUrl(js);
            }
        });
    }

    private static String jsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    /**
     * Removes the element with id cms-header-template if the loaded page has one, and otherwise
     * does nothing. Like pageShow, it calls loadUrl on the calling thread.
     */
    public void hideCmsHeader() {
        String hideCmsHeader = "javascript:var headerEle = document.getElementById('cms-header-template'); if (headerEle) {" +
                "headerEle.parentNode.removeChild(headerEle);" +
                "}";
        this.loadUrl(hideCmsHeader);
    }
}
