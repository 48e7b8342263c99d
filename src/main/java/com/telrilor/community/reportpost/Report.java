/*
 * Declares the MVP contract for reporting a post. One model call sends a request body and the
 * other sends a plain map. The presenter takes a map for both. Views learn only a success flag and
 * a message.
 */
package com.telrilor.community.reportpost;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.discovery.bean.result.ReportResult;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public interface Report {
    interface ReportV extends BaseView {
        void isReportSuccess(boolean result, String failed);
    }

    interface ReportM extends BaseModel {
        Observable<BaseResponse<ReportResult>> reportPost(@Body RequestBody body);

        Observable<BaseResponse> reportPostIm(HashMap<String, String> map);
    }

    abstract class ReportP extends BasePresenter<ReportM, ReportV> {
        public abstract void reportPost(HashMap<String, String> map);

        public abstract void reportPostIm(HashMap<String, String> map);
    }
}
