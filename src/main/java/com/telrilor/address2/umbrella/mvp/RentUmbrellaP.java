/*
 * Runs the nearby-umbrella requests. Each method subscribes to the model's Observable through the
 * RxManager and reports the result to the view. A response with code "0" counts as success and its
 * data goes to the view. Any other code reports failure with null data and shows the response
 * message as a toast. A network error reports failure without a toast.
 */
package com.telrilor.address2.umbrella.mvp;

import com.telrilor.address2.umbrella.bean.RentUmbrellaBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;

import java.util.HashMap;
import java.util.List;

public class RentUmbrellaP extends RentUmbrellaContract.ARentUmbrellaP {

    /**
     * 附近门店
     */
    @Override
    public void nearStorePage(HashMap<String, String> hashMap) {
        // super.onNext is called first, so the base listener's own handling runs before the result
        // is examined.
        getRxManager().addObserver(mModel.nearStorePage(hashMap), new RxObservableListener<BaseResponse<List<RentUmbrellaBean>>>(mView) {
            @Override
            public void onNext(BaseResponse<List<RentUmbrellaBean>> response) {
                super.onNext(response);
                // A null response returns without calling the view, so the screen is told neither
                // success nor failure.
                if (response == null) {
                    return;
                }
                if ("0".equals(response.getCode())) {
                    mView.showRentUmbrella(response.getData(), true);

                } else {
                    mView.showRentUmbrella(null, false);
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                // Failure is reported after the base listener's error handling, and no toast is
                // shown here.
                super.onNetError(throwable);
                mView.showRentUmbrella(null, false);
            }
        });
    }

    /**
     * 租伞页面标题文案
     */
    @Override
    public void getUmbrellaTitle() {
        getRxManager().addObserver(mModel.getUmbrellaTitle(), new RxObservableListener<BaseResponse<String>>(mView) {
            @Override
            public void onNext(BaseResponse<String> response) {
                super.onNext(response);
                if (response == null) {
                    return;
                }
                // The same rule as the store list applies: only code "0" passes the title through.
                if ("0".equals(response.getCode())) {
                    mView.showRentUmbrellaTitle(response.getData(), true);
                } else {
                    mView.showRentUmbrellaTitle(null, false);
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                mView.showRentUmbrellaTitle(null, false);
            }
        });
    }

}
