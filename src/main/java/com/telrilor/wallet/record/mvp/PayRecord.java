/*
 * Groups the view, model and presenter contracts for loading a paged list of PayRecordBean
 * records. The presenter binds a PayRecordM model to a PayRecordV view; the model returns an
 * Observable of the wrapped response, and the view then gets one of four callbacks, each tagged
 * with the requested page number.
 */
package com.telrilor.wallet.record.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;
import com.telrilor.wallet.record.bean.PayRecordBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 流水
 */

public interface PayRecord {

    interface PayRecordV extends BaseView {
        void onGetRecordSuccess(List<PayRecordBean> data,int pageNo);
        void onGetRecordEmpty(int pageNo);
        void onGetRecordError(int pageNo);
        void onGetRecordEnd(int pageNo);
    }

    interface PayRecordM extends BaseModel {
        Observable<BaseResponse<List<PayRecordBean>>> transQueryList(Map<String, Object> map);
    }

    abstract class PayRecordP extends BasePresenter<PayRecordM, PayRecordV> {
        /**
         * Any filter may be null; the implementation leaves null filters out of the request.
         */
        public abstract void transQueryList(String tranSts, String tranType, String beginDate, String endDate, int pageNo);//获取流水

    }
}
