/*
 * Declares the MVP contract for reporting a video. The model fetches the list of report reasons
 * and posts a report. The presenter drives both calls. The view receives the list, a success
 * signal or a load-error flag. Presenter implementations get their model and view through
 * BasePresenter.
 */
package com.telrilor.community.reportVideo;

import com.telrilor.community.reportVideo.bean.ReportVideoBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface ReportVideo {
    interface ReportVideoV extends BaseView{
        void setReportList(List<ReportVideoBean> beans);

        void setReportResult();

        void viewShowPostDetailError(boolean show);
    }

    interface ReportVideoM extends BaseModel{
        Observable<BaseResponse<List<ReportVideoBean>>> getReportList();

        Observable<BaseResponse<String>> postReport(HashMap<String, Object> map);
    }

    abstract class ReportVideoP extends BasePresenter<ReportVideoM,ReportVideoV> {
        public abstract void getReportList();


        public abstract void postReport(String reportReason, String videoId, String videoSource);
    }
}
