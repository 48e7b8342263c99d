/*
 * Presenter for post reports. reportPost first turns the map into a RequestBody with
 * JsonConvertor; reportPostIm sends the map directly. Each subscribes through the inherited
 * RxManager and reduces the outcome to one isReportSuccess call with a message. Exceptions inside
 * onNext are caught, so a failing view callback does not break the stream.
 */
package com.telrilor.community.reportpost;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.discovery.bean.result.ReportResult;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.JsonConvertor;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;

import okhttp3.RequestBody;

public class ReportP extends Report.ReportP {

    @Override
    public void reportPost(HashMap<String, String> map) {
        RequestBody requestBody = JsonConvertor.getRequestBody(map);
        getRxManager().addObserver(mModel.reportPost(requestBody), new RxObservableListener<BaseResponse<ReportResult>>(mView) {
            @Override
            public void onNext(BaseResponse<ReportResult> result) {
                super.onNext(result);
                try {
                    // Success needs a response, code "0", a data object and its result flag set;
                    // e.g. code "0" with result false is a failure that still passes the server's
                    // msg.
                    if (result == null || !"0".equals(result.code) || result.data == null || !result.data.result) {
                        mView.isReportSuccess(false, result == null || result.data == null ? "" : result.data.msg);
                    } else {
                        mView.isReportSuccess(true, result.data.msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                // Network failures report the throwable's message, or an empty one when no
                // throwable arrives.
                mView.isReportSuccess(false, throwable == null ? "" : throwable.message);

            }
        });
    }

    @Override
    public void reportPostIm(HashMap<String, String> hashMap) {
        getRxManager().addObserver(mModel.reportPostIm(hashMap), new RxObservableListener<BaseResponse>(mView) {
            @Override
            public void onNext(BaseResponse result) {
                super.onNext(result);
                try {
                    if (result == null || !"0".equals(result.code)) {
                        // This path has no server message: failure passes an empty string, while
                        // success shows its own toast and passes null.
                        mView.isReportSuccess(false, "");
                    } else {
                        ToastLibUtils.show("举报成功");
                        mView.isReportSuccess(true, null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                mView.isReportSuccess(false, throwable == null ? "" : throwable.message);

            }
        });
    }

}
