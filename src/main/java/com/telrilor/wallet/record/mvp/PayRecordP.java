/*
 * Presenter that builds the query for one page of flow records, sends it through the model and
 * maps the reply onto exactly one view callback. Parameters go into a map, the model's Observable
 * is registered with the RxManager, and the listener chooses success, empty, end or error from the
 * response code, the data list and the page number.
 */
package com.telrilor.wallet.record.mvp;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.wallet.record.bean.PayRecordBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 获取流水业务类
 */

public class PayRecordP extends PayRecord.PayRecordP {

    @Override
    public void transQueryList(String tranSts, String tranType, String beginDate, String endDate, int pageNo) {
        // LinkedHashMap keeps insertion order; null filters are left out of the map rather than
        // put in as null values.
        final Map<String, Object> map = new LinkedHashMap<>();
        if (beginDate != null) {
            map.put("beginDate", beginDate);
        }
        if (endDate != null) {
            map.put("endDate", endDate);
        }
        map.put("pageNum", pageNo);//当前页
        // Page size is always 20, whatever the caller passes.
        map.put("pageSize", 20);//每页条数
        if (tranSts != null) {
            map.put("tranSts", tranSts);
        }
        if (tranType != null) {
            map.put("tranType", tranType);
        }

        getRxManager().addObserver(mModel.transQueryList(map), new RxObservableListener<BaseResponse<List<PayRecordBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<PayRecordBean>> listBaseResponse) {
                super.onNext(listBaseResponse);
                // A null response or any code other than "0" is reported as an error, so the view
                // gets onGetRecordError with the page number.
                if (listBaseResponse == null || !"0".equals(listBaseResponse.getCode())) {
                    mView.onGetRecordError(pageNo);
                    return;
                }
                List<PayRecordBean> mList = listBaseResponse.getData();
                // An empty or null list on page 1 means there are no records at all; on a later
                // page, such as page 3, it means the previous page was the last one.
                if (mList == null || mList.size() <= 0) {
                    if (pageNo == 1) {
                        mView.onGetRecordEmpty(pageNo);
                    } else {
                        mView.onGetRecordEnd(pageNo);
                    }
                } else {
                    mView.onGetRecordSuccess(mList, pageNo);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                // Network failures reach the view only through onGetRecordError, with the page
                // number so the view knows which page failed.
                mView.onGetRecordError(pageNo);
            }
        });
    }
}
