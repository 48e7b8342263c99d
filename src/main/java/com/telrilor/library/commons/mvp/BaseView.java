/*
 * What a presenter's request reports back to its screen: start, error and finish of a request,
 * each with the request's tag and a text.
 */
package com.telrilor.library.commons.mvp;

public interface BaseView {

    void onNetStart(String tag, String startMsg);

    void onNetError(String tag, String errorMsg);

    void onNetFinish(String tag, String data);
}
