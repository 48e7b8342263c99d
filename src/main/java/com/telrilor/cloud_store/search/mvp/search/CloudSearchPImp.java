/*
 * Builds request parameters from a code and subscribes through getRxManager to the model's history
 * requests. On success it reports to the view; otherwise it shows a toast of the server message.
 */
package com.telrilor.cloud_store.search.mvp.search;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudSearchPImp extends CloudSearch.CloudSearchP {

    @Override
    public void getSearchHistory(String curCuteIntCode) {
        Map<String, Object> params = new HashMap<>();
        // Both requests derive channelCode by appending "_188" to the code to match the fixed
        // channelType. For example, code "A1" sends "A1_188".
        params.put("channelCode", curCuteIntCode + "_188");
        params.put("channelType", "188");
        // Only the first page of up to 100 entries is requested, and no further pages are fetched.
        params.put("pageNo", 1);
        params.put("pageSize", 100);

        getRxManager().addObserver(getModel(CloudSearchMImp.class).getSearchHistory(params),
                new RxObservableListener<BaseResponse<List<String>>>(mView) {
                    @Override
                    public void onNext(BaseResponse<List<String>> model) {
                        super.onNext(model);
                        // Success means the response code equals "0". model.data is passed on
                        // unchanged and may be null.
                        if (model != null && TextUtils.equals("0", model.code)) {
                            ((CloudSearch.CloudSearchV) mView).showSearchHistory(model.data);
                        }
                        else
                        {
                            ToastLibUtils.show(model.getAllMessage());
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        // Network errors are left entirely to the base listener, and the view
                        // receives no callback.
                        super.onNetError(responseThrowable);
                    }
                });
    }

    @Override
    public void deleteHistory(String curCuteIntCode) {

        Map<String, Object> params = new HashMap<>();
        params.put("channelCode", curCuteIntCode + "_188");
        params.put("channelType", "188");

        getRxManager().addObserver(getModel(CloudSearchMImp.class).deleteHistory(params),
                new RxObservableListener<BaseResponse<Boolean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<Boolean> model) {
                        super.onNext(model);
                        // The view is only ever called with true. A failed response shows a toast
                        // instead of calling deleteHistoryResult(false).
                        if (model != null && TextUtils.equals("0", model.code)) {
                            ((CloudSearch.CloudSearchV) mView).deleteHistoryResult(true);
                        }
                        else
                        {
                            ToastLibUtils.show(model.getAllMessage());
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);
                    }
                });
    }

}
