package com.telrilor.activity.top.mvp;

import com.telrilor.activity.top.beans.TopBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;

import java.util.List;

/** Hands a ranking to the view: its products on code 0, else the server's message. */
public class TopMP extends Top.TopPresenter {

    @Override
    public void getTop(String rankType) {
        getRxManager().addObserver(mModel.getTop(rankType), new RxObservableListener<BaseResponse<List<TopBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<TopBean>> result) {
                super.onNext(result);
                boolean ok = result != null && "0".equals(result.code);
                mView.showTob(ok, ok ? result.getData() : null, result == null ? null : result.getAllMessage());
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                mView.showTob(false, null, responseThrowable.message);
            }
        });
    }
}
