/*
 * Presenter that turns the view's requests into model calls, subscribes to them through
 * getRxManager, and maps each response or network error onto the view's show callbacks.
 */
package com.telrilor.cloud_store.borrow_arrows.mvp;

import android.text.TextUtils;

import com.telrilor.cloud_store.borrow_arrows.bean.BorrowArrowsStoresBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.search.SearchHintData;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;
import java.util.Map;

public class BorrowArrowsPImp extends BorrowArrowsContract.BorrowArrowsP {

    @Override
    public void getStoreList(double lat, double lon) {
        // Fixed search filters plus the coordinates, which are turned into strings by
        // concatenation, so a lat of 31.23 is sent as "31.23".
        Map<String, Object> params = new HashMap<>();
        params.put("businessType", "cstore");
        params.put("lat", "" + lat);
        params.put("lon", "" + lon);
        params.put("sortType", "10");
        params.put("cstoreType", "3");
        getRxManager().addObserver(getModel(BorrowArrowsMImp.class).getStoreList(params), new RxObservableListener<BaseResponse<BorrowArrowsStoresBean>>(mView) {

            @Override
            public void onNext(BaseResponse<BorrowArrowsStoresBean> response) {
                super.onNext(response);
                // Code "0" means success; response.data is handed to the view as it is and may
                // still be null.
                if (response != null && TextUtils.equals("0", response.code)) {
                    ((BorrowArrowsContract.BorrowArrowsV) mView).showStoreList(true, false, response.data);
                } else {
                    // Any other code shows the server message as a toast and reports failure with
                    // isNetError set to false.
                    ToastLibUtils.show(response.getAllMessage());
                    ((BorrowArrowsContract.BorrowArrowsV) mView).showStoreList(false, false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                // Transport failures are the only path that reports isNetError as true.
                ((BorrowArrowsContract.BorrowArrowsV) mView).showStoreList(false, true, null);
            }
        });
    }

    @Override
    public void getSearchHintList(String keyword) {
        getRxManager().addObserver(getModel(BorrowArrowsMImp.class).getSearchHintList(keyword), new RxObservableListener<BaseResponse<SearchHintData>>(mView) {

            @Override
            public void onNext(BaseResponse<SearchHintData> response) {
                super.onNext(response);
                // Unlike the store list, success here also requires non-null data, and no toast is
                // shown on failure.
                if ("0".equals(response.code)
                        && response.data != null) {
                    ((BorrowArrowsContract.BorrowArrowsV) mView).showSearchHint(true, response.data);
                } else {
                    ((BorrowArrowsContract.BorrowArrowsV) mView).showSearchHint(false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                // A network error for hints is reported the same way as a server failure.
                ((BorrowArrowsContract.BorrowArrowsV) mView).showSearchHint(false, null);
            }
        });
    }
}
