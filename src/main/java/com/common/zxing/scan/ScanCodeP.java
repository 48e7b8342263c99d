package com.common.zxing.scan;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.zxing.ScanResult;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;

public class ScanCodeP extends ScanCode.ScanCodeP {
    @Override
    void scan(String code, String scene) {
        // The request is registered with the rx manager. Both callbacks pass the original code and
        // scene back to the view.
        getRxManager().addObserver(mModel.scan(code, scene), new RxObservableListener<BaseResponse<ScanResult>>(mView) {
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                try {
                    // A network error reports failure with null data.
                    mView.scan(false, null, code, scene);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNext(BaseResponse<ScanResult> body) {
                super.onNext(body);
                // A null body reports nothing to the view.
                if (body != null) {
                    try {
                        // Success needs both response code "0" and non-null data; otherwise the
                        // view gets false along with whatever data came back.
                        mView.scan("0".equals(body.code) && body.getData() != null, body.getData(), code, scene);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public boolean showServerError() {
                return false;
            }
        });
    }
}
