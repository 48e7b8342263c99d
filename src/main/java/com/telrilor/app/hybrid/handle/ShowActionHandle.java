package com.telrilor.app.hybrid.handle;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.telrilor.app.hybrid.HandleResult;
import com.telrilor.app.hybrid.Handler;
import com.telrilor.app.hybrid.HandlerMethond;
import com.telrilor.app.hybrid.HybridEvent;
import com.telrilor.app.hybrid.HybridModel;
import com.telrilor.app.hybrid.WebViewHandler;
import com.telrilor.lyfframework.utils.GsonUtils;

/**
 * 展示
 */
@Handler(authority = "show", scheme = "telrilor")
public class ShowActionHandle {

	@HandlerMethond(path = "/toast")
	public HandleResult showToast(@NonNull HybridEvent hybridEvent) {
		HandleResult handleResult = HandleResult.NOT_CONSUME;

		HybridModel hybridModel = hybridEvent.getHybridModel();

		// Without a payload nothing is shown and NOT_CONSUME is returned.
		if (hybridModel != null) {
			// The page's own content is shown before it is replaced, so the callback carries the
			// fixed value rather than that text.
			Toast.makeText(hybridEvent.getEventSource().getContext(),(String)hybridModel.getData().get("content"), Toast.LENGTH_SHORT).show();
			hybridModel.getData().put("content","021");
			WebViewHandler.executeDoneJS(hybridEvent.getEventSource(), GsonUtils.toJson(hybridModel));
			return HandleResult.COSUMED;
		}
		return handleResult;
	}
}
