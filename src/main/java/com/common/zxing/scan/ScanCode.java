package com.common.zxing.scan;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.library.commons.zxing.ScanResult;

import io.reactivex.Observable;

/**
 * Groups the contract for sending a scanned code and its scene to the server. The presenter runs
 * the model's request and reports to the view: a success flag, the data, and the original code and
 * scene.
 */
public interface ScanCode {
    abstract class ScanCodeP extends BasePresenter<ScanCodeM, ScanCodeV> {
        abstract void scan(String code, String scene);
    }

    interface ScanCodeM extends BaseModel {
        Observable<BaseResponse<ScanResult>> scan(String code, String scene);
    }

    interface ScanCodeV extends BaseView {
        void scan(boolean flag, ScanResult data, String code, String scene);
    }
}
