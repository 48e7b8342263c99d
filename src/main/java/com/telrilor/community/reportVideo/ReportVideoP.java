/*
 * Presenter for the video report screen. It subscribes to the model's observables through the
 * RxManager inherited from BasePresenter and maps each response onto the view. A code of "0"
 * counts as success. Any other code shows the server message as a toast when there is one. A
 * network error goes to the base listener first. Both onNext callbacks catch exceptions, so a bad
 * response does not crash the screen.
 */
package com.telrilor.community.reportVideo;

import android.text.TextUtils;

import com.telrilor.community.reportVideo.bean.ReportVideoBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;
import java.util.List;

public class ReportVideoP extends ReportVideo.ReportVideoP {


    @Override
    public void getReportList() {
        getRxManager().addObserver(mModel.getReportList(), new RxObservableListener<BaseResponse<List<ReportVideoBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<ReportVideoBean>> listBaseResponse) {
                try {
                    // Only a "0" code delivers the data, which may itself be null or empty; the
                    // view checks that.
                    if (listBaseResponse != null && "0".equals(listBaseResponse.code)) {
                        mView.setReportList(listBaseResponse.data);
                    } else if (listBaseResponse != null && !TextUtils.isEmpty(listBaseResponse.getAllMessage())) {
                        ToastLibUtils.show(listBaseResponse.getAllMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // A failed list load always puts the view into its retry state, on top of what the
                // base listener does.
                mView.viewShowPostDetailError(true);
            }
        });
    }

    @Override
    public void postReport(String reportReason, String videoId, String videoSource) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("reportReason", reportReason);
        params.put("videoSource", videoSource);
        // The reporter id is read from the global user at send time; the view does not pass it in.
        params.put("reportUserId", GlobalUser.INSTANCE.getMemberId());
        params.put("videoId", videoId);

        getRxManager().addObserver(mModel.postReport(params), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> stringBaseResponse) {
                try {
                    if (stringBaseResponse != null && "0".equals(stringBaseResponse.code)) {
                        mView.setReportResult();
                    } else if (stringBaseResponse != null && !TextUtils.isEmpty(stringBaseResponse.getAllMessage())) {
                        ToastLibUtils.show(stringBaseResponse.getAllMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // Only error code 1002 gets an extra toast here; other errors get only what the
                // base listener does.
                if (e != null && e.code == NetWorkCodeException.NETWORK_ERROR) {
                    ToastLibUtils.show("您的网络异常，请稍后重试");
                }
            }
        });
    }


}
