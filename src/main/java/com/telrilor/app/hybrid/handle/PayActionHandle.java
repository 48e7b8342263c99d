package com.telrilor.app.hybrid.handle;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.telrilor.app.hybrid.HandleResult;
import com.telrilor.app.hybrid.Handler;
import com.telrilor.app.hybrid.HandlerMethond;
import com.telrilor.app.hybrid.HybridEvent;
import com.telrilor.app.hybrid.HybridModel;
import com.telrilor.app.hybrid.WebViewHandler;
import com.telrilor.lyfframework.utils.GsonUtils;
import com.umaman.telrilor.wxapi.WXPayEntryActivity;

/**
 * 支付功能
 */
@Handler(authority = "pay", scheme = "telrilor")
public class PayActionHandle {

	@HandlerMethond(path = "/alipay")
	public HandleResult aliPayHandle(HybridEvent hybridEvent) {
		HandleResult handleResult = HandleResult.NOT_CONSUME;
		HybridModel hybridModel = hybridEvent.getHybridModel();
		WebView webView = hybridEvent.getEventSource();
		if (hybridModel != null) {
			return HandleResult.COSUMED;
		}
		return handleResult;
	}

	@HandlerMethond(path = "/weixin")
	public HandleResult wechatPayHandle(HybridEvent hybridEvent) {
		HandleResult handleResult = HandleResult.NOT_CONSUME;
		HybridModel hybridModel = hybridEvent.getHybridModel();
		WebView webView = hybridEvent.getEventSource();
		if (hybridModel != null) {
			boolean isInstallWChatApp = false;
			try {
				// getPackageInfo throws NameNotFoundException when the package is absent; the
				// empty catch leaves the flag false.
				PackageInfo info = webView.getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
				isInstallWChatApp = info != null;
			} catch (PackageManager.NameNotFoundException e) {

			}
			if (!isInstallWChatApp) {
				Toast.makeText(webView.getContext(), "微信支付失败，请先安装微信!", Toast.LENGTH_SHORT).show();
				// The request data is cleared so the page receives only msg in the cancel
				// callback.
				hybridModel.getData().clear();
				hybridModel.getData().put("msg", "微信支付失败，没有安装微信!");
				WebViewHandler.executeCancelJS(webView, GsonUtils.toJson(hybridModel));
				// COSUMED although no payment started, since the page has already been told.
				return HandleResult.COSUMED;
			}
			webView.getContext().startActivity(new Intent(webView.getContext(), WXPayEntryActivity.class)
					.putExtra(HybridModel.class.getName(), hybridModel));
			return HandleResult.COSUMED;
		}
		return handleResult;
	}

}
