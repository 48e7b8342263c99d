package com.telrilor.app.hybrid.handle;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.telrilor.app.hybrid.HandleResult;
import com.telrilor.app.hybrid.Handler;
import com.telrilor.app.hybrid.HandlerMethond;
import com.telrilor.app.hybrid.HybridEvent;
import com.telrilor.app.hybrid.HybridModel;

/**
 * 获取APP内部信息
 */
@Handler(authority = "app", scheme = "telrilor")
public class AppInfoHandle {

	@HandlerMethond(path = "/version")
	public HandleResult getVersion(@NonNull HybridEvent hybridEvent) {
		// Reports COSUMED without replying to the page.
		HybridModel hybridModel = hybridEvent.getHybridModel();
		return HandleResult.COSUMED;

	}

	@HandlerMethond(path = "/telephone")
	public HandleResult dialPhoneNumber(@NonNull HybridEvent hybridEvent) {
		HybridModel hybridModel = hybridEvent.getHybridModel();
		WebView webView = hybridEvent.getEventSource();
		// Without a payload the number is empty; a payload lacking tel gives tel:null through
		// string concatenation.
		String tel = hybridModel == null ? "" : (String) hybridModel.getData().get("tel");
		// ACTION_DIAL only fills in the dialer, and the user must still place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		webView.getContext().startActivity(intent);
		return HandleResult.COSUMED;

	}
}
