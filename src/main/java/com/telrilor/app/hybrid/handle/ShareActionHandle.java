package com.telrilor.app.hybrid.handle;

import android.support.annotation.NonNull;

import com.telrilor.app.hybrid.HandleResult;
import com.telrilor.app.hybrid.Handler;
import com.telrilor.app.hybrid.HandlerMethond;
import com.telrilor.app.hybrid.HybridEvent;
import com.telrilor.app.hybrid.HybridModel;
import com.telrilor.app.hybrid.WebViewHandler;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.lyfframework.utils.GsonUtils;
import com.umeng.sharesdk.ShareHelper;

/**
 * 分享功能事件
 */
@Handler(authority = "share", scheme = "telrilor")
public class ShareActionHandle {
	/**
	 * Time in ms of the last accepted call on this object; starting at 0 lets the first call
	 * through.
	 */
	private long mCurtimemills = 0;
	private ShareHelper mShareHelper;


	@HandlerMethond(path = "/info")
	public HandleResult shareInfo(@NonNull HybridEvent hybridEvent) {
		HandleResult handleResult = HandleResult.NOT_CONSUME;
		// A call within 1000 ms of the last accepted one on the same object returns COSUMED
		// without doing anything.
		if (System.currentTimeMillis() - mCurtimemills <= 1000) {
			return HandleResult.COSUMED;
		}
		mCurtimemills = System.currentTimeMillis();
		if (hybridEvent.getHybridModel() == null) {
			// Creates a model when none was sent and writes into the event itself, so the reply
			// can still be built.
			hybridEvent.setHybridModel(new HybridModel());
		}
		hybridEvent.getHybridModel().getData().put("title", "021");
		hybridEvent.getHybridModel().getData().put("content", "上海");
		UIUtils.showToastSafe(GsonUtils.toJson(hybridEvent.getHybridModel()));
		WebViewHandler.executeDoneJS(hybridEvent.getEventSource(), GsonUtils.toJson(hybridEvent.getHybridModel()));
		handleResult = HandleResult.COSUMED;
		return handleResult;
	}
}
