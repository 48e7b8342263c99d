package com.telrilor.app.hybrid;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.telrilor.lyfframework.utils.Base64Utils;
import com.telrilor.lyfframework.utils.GsonUtils;
import com.telrilor.lyfframework.utils.LogUtils;

/**
 * 协议分发事件
 */
public class WebViewHandler {
	private static final String TAG = "WebViewHandler";
	private HybridFactory mHybridFactory;
	/**
	 * Set as the event source so handlers can reach the page and its Context.
	 */
	protected WebView mWebView;

	public WebViewHandler(WebView webView) {
		this.mWebView = webView;
		this.mHybridFactory = HybridFactory.getInstance();
	}

	public HandleResult handleUrl(String urlString) {
		if (!TextUtils.isEmpty(urlString)) {
			try {
				// Parse or dispatch errors are printed and reported as NOT_CONSUME.
				return handleUri(Uri.parse(urlString));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return HandleResult.NOT_CONSUME;
	}

	public HandleResult handleUri(Uri handleUri) {
		HandleResult handleResult = HandleResult.NOT_CONSUME;
		if (handleUri == null) {
			return handleResult;
		}
		String scheme = handleUri.getScheme();
		String authority = handleUri.getAuthority();
		String path = handleUri.getPath();

		// Rejected only when both are empty; if just one is missing, the key contains the text
		// null in its place.
		if (TextUtils.isEmpty(scheme) && TextUtils.isEmpty(authority)) {
			return handleResult;
		}
		String params = handleUri.getQueryParameter("param");
		String cmd = String.format("%s://%s%s", scheme, authority, path);
		HybridEvent hybridEvent = new HybridEvent();
		hybridEvent.setEventSource(this.mWebView);
		hybridEvent.setEventExtras(new Object[]{handleUri.toString()});
		if (!TextUtils.isEmpty(params)) {
			// The query decoder turns a plus sign into a space, so spaces are put back as plus
			// signs before Base64 decoding.
			params = params.replace(" ", "+");
			params = Base64Utils.decode(params);
			HybridModel hybridModel = GsonUtils.fromJson(params, HybridModel.class);
			hybridEvent.setHybridModel(hybridModel);
		}
		handleResult = this.mHybridFactory.execute(cmd, hybridEvent);
		return handleResult;
	}

	/**
	 * Callback helpers for the three outcomes; each sends one JSON string, which executeJS
	 * Base64-encodes.
	 */
	public static boolean executeDoneJS(WebView webView, String resultJSON) {
		return executeJS(webView, "onCallbackDone", resultJSON);
	}

	public static boolean executeFailJS(WebView webView, String resultJSON) {
		return executeJS(webView, "onCallbackFail", resultJSON);
	}

	public static boolean executeCancelJS(WebView webView, String resultJSON) {
		return executeJS(webView, "onCallbackCancel", resultJSON);
	}

	public static boolean executeJS(WebView webView, String jsMethod, String... args) {
		boolean ret = true;
		// Returns false only when webView is null; true means the URL was handed to loadUrl, not
		// that the script ran.
		if (webView != null) {
			String js = "";
			StringBuilder stringBuilderParams = new StringBuilder("");
			if (args != null && args.length > 0) {
				for (int i = 0; i < args.length; i++) {
					if (i > 0) {
						stringBuilderParams.append(", ");
					}
					// Each argument is Base64-encoded and single-quoted, so arguments a and b
					// become 'enc(a)', 'enc(b)'; no arguments give an empty call.
					stringBuilderParams.append("'").append(Base64Utils.encode(args[i])).append("'");
				}
			}

			js = String.format("javascript:Prius.%s(%s)", jsMethod, stringBuilderParams.toString());
			webView.loadUrl(js);
		} else {
			LogUtils.e(TAG, "mWebView is null! Can't execute js!");
			ret = false;
		}

		return ret;
	}
}
