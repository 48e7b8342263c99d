/*
 * Plain carrier passed from WebViewHandler to annotated handler methods: the WebView that issued
 * the URI, extra arguments and the decoded payload.
 */
package com.telrilor.app.hybrid;

import android.webkit.WebView;

public class HybridEvent {
	private WebView eventSource;//事件来源
	/**
	 * WebViewHandler stores the full URI string as the only element.
	 */
	private Object[] eventExtras;//事件额外参数
	/**
	 * Null when the URI carried no param query value.
	 */
	private HybridModel hybridModel;//事件数据

	public WebView getEventSource() {
		return eventSource;
	}

	public void setEventSource(WebView eventSource) {
		this.eventSource = eventSource;
	}

	public Object[] getEventExtras() {
		return eventExtras;
	}

	public void setEventExtras(Object[] eventExtras) {
		this.eventExtras = eventExtras;
	}

	public HybridModel getHybridModel() {
		return hybridModel;
	}

	public void setHybridModel(HybridModel hybridModel) {
		this.hybridModel = hybridModel;
	}
}
