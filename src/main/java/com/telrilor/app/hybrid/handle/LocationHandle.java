package com.telrilor.app.hybrid.handle;

import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.telrilor.app.hybrid.HandleResult;
import com.telrilor.app.hybrid.Handler;
import com.telrilor.app.hybrid.HandlerMethond;
import com.telrilor.app.hybrid.HybridEvent;
import com.telrilor.app.hybrid.HybridModel;
import com.telrilor.app.hybrid.WebViewHandler;
import com.telrilor.lyfframework.utils.GsonUtils;

/**
 * 获取位置信息
 */
@Handler(authority = "location", scheme = "telrilor")
public class LocationHandle {

    @HandlerMethond(path = "/city")
    public HandleResult getLocationCity(@NonNull HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        return getLocation(hybridEvent.getEventSource(), hybridModel, true);
    }

    @HandlerMethond(path = "/address")
    public HandleResult getLocationAddress(@NonNull HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        return getLocation(hybridEvent.getEventSource(), hybridModel, false);
    }

    private HandleResult getLocation(@NonNull WebView webView, @NonNull HybridModel hybridModel, boolean empty) {
        // A missing payload is replaced by a new model so a reply still goes out.
        if (hybridModel == null) {
            hybridModel = new HybridModel();
        }
        // Keys the page already sent are kept and sent back, with these two added or overwritten.
        hybridModel.getData().put("cityId", "021");
        hybridModel.getData().put("cityName", "上海");
        WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
        // COSUMED even when executeDoneJS could not run because the WebView was null.
        return HandleResult.COSUMED;
    }
}
