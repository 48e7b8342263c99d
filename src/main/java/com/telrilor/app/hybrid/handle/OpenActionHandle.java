package com.telrilor.app.hybrid.handle;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.telrilor.app.hybrid.HandleResult;
import com.telrilor.app.hybrid.Handler;
import com.telrilor.app.hybrid.HandlerMethond;
import com.telrilor.app.hybrid.HybridEvent;
import com.telrilor.app.hybrid.HybridModel;
import com.telrilor.app.hybrid.WebViewHandler;
import com.telrilor.app.hybrid.webview.WebViewActivity;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.lyfframework.utils.GsonUtils;

/**
 * 打开各页面功能
 */
@Handler(authority = "open", scheme = "telrilor")
public class OpenActionHandle {

	@HandlerMethond(path = "/newpage")
	public HandleResult openNewPage(@NonNull HybridEvent hybridEvent) {
		HandleResult handleResult = HandleResult.NOT_CONSUME;
		HybridModel hybridModel = hybridEvent.getHybridModel();
		// A non-empty link is required; otherwise nothing opens and NOT_CONSUME is returned.
		if (hybridModel != null && !TextUtils.isEmpty((String) hybridModel.getData().get("link"))) {
			WebView webView = hybridEvent.getEventSource();
			// title may be absent, in which case the titleStr extra is null.
			webView.getContext()
					.startActivity(new Intent(webView.getContext(), WebViewActivity.class)
							.putExtra("titleStr", (String) hybridModel.getData().get("title"))
							.putExtra("linkUrl", (String) hybridModel.getData().get("link"))
					);
			handleResult = HandleResult.COSUMED;

			// The reply is sent right after the start is requested, so it does not wait for the
			// new page.
			UIUtils.showToastSafe(GsonUtils.toJson(hybridModel));
			WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
		}
		return handleResult;

	}
}
