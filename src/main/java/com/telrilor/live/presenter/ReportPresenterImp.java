/*
 * Fetches a list of report entries and submits a LiveReportBean, passing results to IReportView.
 * Both requests use listeners whose onNetStart and onComplete overrides are empty and skip super,
 * so the base listener's handling of those events never runs. Both requests tell the view about
 * network failures.
 */
package com.telrilor.live.presenter;

import android.content.Context;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveReporBean;
import com.telrilor.live.bean.LiveReportBean;
import com.telrilor.live.bean.LiveReportResultBean;
import com.telrilor.live.presenter.view.IReportView;
import com.telrilor.live.presenter.view.ReportPrsenter;

import java.util.List;

public class ReportPresenterImp extends BasePresenter implements ReportPrsenter {
    private Context mContext;
    private IReportView mView;

    /**
     * Stores the context and view given by the caller; nothing here checks them for null.
     */
    public ReportPresenterImp(Context context,IReportView view){
        this.mContext = context;
        this.mView = view;
    }


    @Override
    public void getReportList() {
        // Network failures go to the view's onNetError; a null response or null data gives no view
        // callback.
        getRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class).getReportList(),
                new RxObservableListener<BaseResponse<List<LiveReporBean>>>(mView) {

                    @Override
                    public void onNetStart(String tag) {

                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        mView.onNetError("","请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<List<LiveReporBean>> response) {
                        // The code field is not checked; any non-null data list is passed on, even
                        // when empty.
                        if (response != null && response.data != null){
                            mView.getReportList(response.data);
                        }
                    }
                });
    }

    public void updateReport(LiveReportBean bean) {
        // The bean is passed unchanged to LiveApiService.report; nothing here validates it.
        getRxManager().addObserver(
                OpenV2RetrofitManager.getApiService(LiveApiService.class).report(bean),
                new RxObservableListener<BaseResponse<LiveReportResultBean>>(mView) {

                    @Override
                    public void onNetStart(String tag) {

                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // Every network failure reports an empty code and the fixed message
                        // "请求失败"; the throwable's own message is dropped.
                        mView.onNetError("","请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<LiveReportResultBean> response) {
                        // Null data gives neither a result nor an error, so the view gets no
                        // callback in that case.
                        if (response != null && response.data != null){
                            mView.getReportResult(response.data);
                        }
                    }
                });
    }
}
